/*
 * Holds the attribute arrays and index constants that the drawer layout uses to read its styled
 * attributes.
 */
package androidx.drawerlayout;

public final class R$styleable {

    /**
     * Index into the DrawerLayout array below, which has exactly one entry, so 0 is its only valid
     * index.
     */
    public static final int DrawerLayout_elevation = 0;

    public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968631, 2130969430};

    /**
     * Each array lists attribute resource IDs; an index constant picks one position from the
     * matching array.
     */
    public static final int[] DrawerLayout = {2130969048};

    public static final int[] FontFamily = {2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165};

    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969156, 2130969166, 2130969167, 2130969168, 2130970268};

    public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] GradientColorItem = {16843173, 16844052};
}
