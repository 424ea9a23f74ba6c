/*
 * Holds the integer resource ID constant for the drawerLayoutStyle attribute.
 */
package androidx.drawerlayout;

public final class R$attr {

    public static final int drawerLayoutStyle = 2130969037;
}
