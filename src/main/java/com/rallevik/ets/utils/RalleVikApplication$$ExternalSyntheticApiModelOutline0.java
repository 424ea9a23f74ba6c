/*
 * Declares an empty final class with no declared members.
 */
package com.rallevik.ets.utils;

public final class RalleVikApplication$$ExternalSyntheticApiModelOutline0 {
}
