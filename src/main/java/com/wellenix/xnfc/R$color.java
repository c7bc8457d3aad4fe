/*
 * Integer resource identifiers for colors, passed to Android resource lookups to get actual color
 * values; the constants themselves hold no color data.
 */
package com.wellenix.xnfc;

public final class R$color {
    public static final int bg_default = 0x7f060032;
    public static final int colorPrimary2 = 0x7f060056;
    public static final int primary_light2 = 0x7f060151;
    public static final int text_alarm = 0x7f060172;
    public static final int text_button = 0x7f060173;
    public static final int text_default = 0x7f060174;
    public static final int text_tip = 0x7f060175;
    public static final int white_color = 0x7f0601a3;
}
