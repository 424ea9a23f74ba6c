/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package net.obvovan.cloudonixsdk.utils.managers;

public final /* synthetic */ class ForegroundManager$$ExternalSyntheticApiModelOutline0 {
}
