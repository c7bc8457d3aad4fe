/*
 * Integer resource identifiers, used to match or look up views and menu items by id.
 */
package com.wellenix.xnfc;

public final class R$id {
    public static final int about = 0x7f09002a;
    public static final int clear = 0x7f090128;
    public static final int help = 0x7f0901b8;
}
