/*
 * Static entry points for clamping numbers to bounds and for building integer progressions. Each
 * method passes its arguments to RangesKt___RangesKt, which this class also extends, and returns
 * the result unchanged. The int, long and double overloads differ only in primitive type, so the
 * argument types at the call site choose which delegate runs.
 */
package kotlin.ranges;

public final class RangesKt extends RangesKt___RangesKt {
    public static final int coerceAtLeast(int receiver, int minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(receiver, minimumValue);
    }

    public static final long coerceAtLeast(long receiver, long minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(receiver, minimumValue);
    }

    public static final int coerceAtMost(int receiver, int maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(receiver, maximumValue);
    }

    public static final long coerceAtMost(long receiver, long maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(receiver, maximumValue);
    }

    public static final double coerceAtMost(double receiver, double maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(receiver, maximumValue);
    }

    /**
     * Bounds come either as two separate values or, in the overload below, as a ClosedRange of
     * Integer.
     */
    public static final int coerceIn(int receiver, int minimumValue, int maximumValue) {
        return RangesKt___RangesKt.coerceIn(receiver, minimumValue, maximumValue);
    }

    public static final long coerceIn(long receiver, long minimumValue, long maximumValue) {
        return RangesKt___RangesKt.coerceIn(receiver, minimumValue, maximumValue);
    }

    public static final int coerceIn(int receiver, ClosedRange<Integer> closedRange) {
        return RangesKt___RangesKt.coerceIn(receiver, closedRange);
    }

    /**
     * until, downTo and step return progression objects rather than filled arrays, and step takes
     * an existing IntProgression, so it can be chained after downTo.
     */
    public static final IntRange until(int receiver, int to) {
        return RangesKt___RangesKt.until(receiver, to);
    }

    public static final IntProgression downTo(int receiver, int to) {
        return RangesKt___RangesKt.downTo(receiver, to);
    }

    public static final IntProgression step(IntProgression receiver, int step) {
        return RangesKt___RangesKt.step(receiver, step);
    }
}
