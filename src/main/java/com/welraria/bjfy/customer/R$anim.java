/*
 * Holds integer IDs for 72 animation resources as public static final int constants, so other code
 * can name an animation by a Java symbol instead of a literal. Each value follows the usual
 * Android resource ID layout: 0x7f in the top byte for the app package, 0x01 in the next byte for
 * the anim type, and a 16-bit entry index in the low half. The fields hold no state, need no call
 * order and are only read.
 */
package com.welraria.bjfy.customer;

import androidx.annotation.AnimRes;

/**
 * The class is final and has only static constants, so it serves only as a namespace. The
 * constants are compile-time constants, which Java copies into every class that reads them. A
 * class compiled against an older value therefore keeps that old number until it is rebuilt.
 */
public final class R$anim {
  /**
   * AnimRes lets Android lint flag an ID from here passed where another resource type is expected,
   * or a plain int passed where an anim ID is expected. For example, 0x7f010000 splits into
   * package 0x7f, type 0x01 and entry 0, the first index.
   */
  @AnimRes
  public static final int abc_fade_in = 0x7f010000;

  @AnimRes
  public static final int abc_fade_out = 0x7f010001;

  @AnimRes
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  @AnimRes
  public static final int abc_popup_enter = 0x7f010003;

  @AnimRes
  public static final int abc_popup_exit = 0x7f010004;

  @AnimRes
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  @AnimRes
  public static final int abc_slide_in_bottom = 0x7f010006;

  @AnimRes
  public static final int abc_slide_in_top = 0x7f010007;

  @AnimRes
  public static final int abc_slide_out_bottom = 0x7f010008;

  @AnimRes
  public static final int abc_slide_out_top = 0x7f010009;

  @AnimRes
  public static final int abc_tooltip_enter = 0x7f01000a;

  @AnimRes
  public static final int abc_tooltip_exit = 0x7f01000b;

  @AnimRes
  public static final int anim_marquee_in = 0x7f01000c;

  @AnimRes
  public static final int anim_marquee_out = 0x7f01000d;

  @AnimRes
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000e;

  @AnimRes
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000f;

  @AnimRes
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010010;

  @AnimRes
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010011;

  @AnimRes
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010012;

  @AnimRes
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010013;

  @AnimRes
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010014;

  @AnimRes
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010015;

  @AnimRes
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010016;

  @AnimRes
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010017;

  @AnimRes
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010018;

  @AnimRes
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010019;

  /**
   * Entries run in alphabetical name order across prefixes:
   * btn_radio_to_on_mtrl_ring_outer_path_animation at 0x19 is followed by this one at 0x1a.
   */
  @AnimRes
  public static final int com_ycuwq_datepicker_dialog_in = 0x7f01001a;

  @AnimRes
  public static final int com_ycuwq_datepicker_dialog_out = 0x7f01001b;

  @AnimRes
  public static final int decelerate_cubic = 0x7f01001c;

  @AnimRes
  public static final int design_bottom_sheet_slide_in = 0x7f01001d;

  @AnimRes
  public static final int design_bottom_sheet_slide_out = 0x7f01001e;

  @AnimRes
  public static final int design_snackbar_in = 0x7f01001f;

  @AnimRes
  public static final int design_snackbar_out = 0x7f010020;

  @AnimRes
  public static final int dialog_in = 0x7f010021;

  @AnimRes
  public static final int dialog_out = 0x7f010022;

  /**
   * The short names enter and exit are separate from nav_default_enter_anim and
   * picture_anim_enter, and each holds its own entry index, here 0x23 and 0x24.
   */
  @AnimRes
  public static final int enter = 0x7f010023;

  @AnimRes
  public static final int exit = 0x7f010024;

  @AnimRes
  public static final int fragment_fast_out_extra_slow_in = 0x7f010025;

  @AnimRes
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010026;

  @AnimRes
  public static final int mtrl_bottom_sheet_slide_out = 0x7f010027;

  @AnimRes
  public static final int mtrl_card_lowers_interpolator = 0x7f010028;

  @AnimRes
  public static final int nav_default_enter_anim = 0x7f010029;

  @AnimRes
  public static final int nav_default_exit_anim = 0x7f01002a;

  @AnimRes
  public static final int nav_default_pop_enter_anim = 0x7f01002b;

  @AnimRes
  public static final int nav_default_pop_exit_anim = 0x7f01002c;

  @AnimRes
  public static final int pickerview_dialog_scale_in = 0x7f01002d;

  @AnimRes
  public static final int pickerview_dialog_scale_out = 0x7f01002e;

  @AnimRes
  public static final int pickerview_slide_in_bottom = 0x7f01002f;

  @AnimRes
  public static final int pickerview_slide_out_bottom = 0x7f010030;

  @AnimRes
  public static final int picture_anim_album_dismiss = 0x7f010031;

  @AnimRes
  public static final int picture_anim_album_show = 0x7f010032;

  @AnimRes
  public static final int picture_anim_anticipate_interpolator = 0x7f010033;

  @AnimRes
  public static final int picture_anim_down_out = 0x7f010034;

  @AnimRes
  public static final int picture_anim_enter = 0x7f010035;

  @AnimRes
  public static final int picture_anim_exit = 0x7f010036;

  @AnimRes
  public static final int picture_anim_fade_in = 0x7f010037;

  @AnimRes
  public static final int picture_anim_fade_out = 0x7f010038;

  @AnimRes
  public static final int picture_anim_modal_in = 0x7f010039;

  @AnimRes
  public static final int picture_anim_modal_out = 0x7f01003a;

  @AnimRes
  public static final int picture_anim_overshoot_interpolator = 0x7f01003b;

  @AnimRes
  public static final int picture_anim_up_in = 0x7f01003c;

  /**
   * pop_enter (0x3d) and popup_enter (0x3f) differ by one name part but are separate entries, so
   * choosing one over the other in code selects a different animation.
   */
  @AnimRes
  public static final int pop_enter = 0x7f01003d;

  @AnimRes
  public static final int pop_exit = 0x7f01003e;

  @AnimRes
  public static final int popup_enter = 0x7f01003f;

  @AnimRes
  public static final int popup_exit = 0x7f010040;

  @AnimRes
  public static final int rotate = 0x7f010041;

  @AnimRes
  public static final int ucrop_anim_fade_in = 0x7f010042;

  @AnimRes
  public static final int ucrop_close = 0x7f010043;

  @AnimRes
  public static final int ucrop_item_animation_fall_down = 0x7f010044;

  @AnimRes
  public static final int ucrop_layout_animation_fall_down = 0x7f010045;

  @AnimRes
  public static final int ucrop_loader_circle_path = 0x7f010046;

  /**
   * This is the last entry. Its low half, 0x0047, is index 71, so indices 0 through 71 cover all
   * 72 fields with no gaps, in the same order as the names.
   */
  @AnimRes
  public static final int ucrop_loader_circle_scale = 0x7f010047;
}
