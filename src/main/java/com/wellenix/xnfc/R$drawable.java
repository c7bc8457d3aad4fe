/*
 * Integer resource identifiers for drawable images and backgrounds, passed to Android resource
 * lookups or view setters instead of the drawables themselves.
 */
package com.wellenix.xnfc;

public final class R$drawable {
    public static final int btn_ripple_bg = 0x7f0800c8;
    public static final int button_bg_blue = 0x7f0800c9;
    public static final int ic_app_main = 0x7f0800f4;
    public static final int ic_menu_about = 0x7f0800fa;
    public static final int ic_menu_clear = 0x7f0800fb;
    public static final int ic_menu_help = 0x7f0800fc;
    public static final int shouji = 0x7f0802c4;
    public static final int tab_bottom = 0x7f0802cd;
}
