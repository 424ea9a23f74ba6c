/*
 * Holds three dimension resource ID constants named for fast-scroll thickness, margin and minimum
 * range.
 */
package androidx.recyclerview;

public final class R$dimen {

    public static final int fastscroll_default_thickness = 2131165523;

    public static final int fastscroll_margin = 2131165524;

    public static final int fastscroll_minimum_range = 2131165525;
}
