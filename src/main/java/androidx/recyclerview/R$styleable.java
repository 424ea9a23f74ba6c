/*
 * Holds the RecyclerView attribute array and the index constants that select entries from it when
 * styled attributes are read.
 */
package androidx.recyclerview;

public final class R$styleable {

    /**
     * Each index names a position in the RecyclerView array below, which has twelve entries; the
     * twelve constants cover 0 through 11 once each, for example orientation at 0 is the first
     * entry.
     */
    public static final int RecyclerView_android_clipToPadding = 1;

    public static final int RecyclerView_android_descendantFocusability = 2;

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_fastScrollEnabled = 3;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static final int RecyclerView_layoutManager = 8;

    public static final int RecyclerView_reverseLayout = 9;

    public static final int RecyclerView_spanCount = 10;

    public static final int RecyclerView_stackFromEnd = 11;

    /**
     * The order here fixes the meaning of every index constant above, so reordering entries
     * without updating those indices would read the wrong attribute.
     */
    public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969445, 2130969871, 2130969983, 2130970008};
}
