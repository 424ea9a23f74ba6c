/*
 * Declares an empty internal class with no members and no behaviour.
 */
package com.rallevik.ets.utils

internal class ExternalSyntheticApiModelOutline0 {

}
