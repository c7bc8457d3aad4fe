/*
 * Holds a flat table of named integer constants in one final class with no methods, so reading a
 * value is a plain static field access with no shared mutable state and no required call order.
 * Every field is a public static final int set from a literal, which makes each one a compile-time
 * constant that Java copies into any class that reads it. Editing a value here therefore leaves
 * classes already built against the old number unchanged until they are rebuilt too. Values rise
 * strictly in declaration order, so no two names share a number, but the step between neighbours
 * is not always one.
 */
package com.zd.calendarlibrary;

/**
 * Being final, the class cannot be subclassed, and an instance of it would carry no state of its
 * own, so the fields are read through the class name exactly as written, dollar sign included.
 */
public final class R$drawable {
    /**
     * The leading underscore is part of the identifier as it stands; this entry holds the smallest
     * value in the table, 2131230727, one below the next entry.
     */
    public static final int _xpopup_shadow = 2131230727;

    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;

    public static final int abc_action_bar_item_background_material = 2131230729;

    public static final int abc_btn_borderless_material = 2131230730;

    public static final int abc_btn_check_material = 2131230731;

    public static final int abc_btn_check_material_anim = 2131230732;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

    public static final int abc_btn_colored_material = 2131230735;

    public static final int abc_btn_default_mtrl_shape = 2131230736;

    public static final int abc_btn_radio_material = 2131230737;

    public static final int abc_btn_radio_material_anim = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

    public static final int abc_cab_background_internal_bg = 2131230743;

    public static final int abc_cab_background_top_material = 2131230744;

    /**
     * Values up to this point run without a gap, from 2131230727 to 2131230745, one per name in
     * declaration order.
     */
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

    public static final int abc_control_background_material = 2131230746;

    public static final int abc_dialog_material_background = 2131230747;

    public static final int abc_edit_text_material = 2131230748;

    public static final int abc_ic_ab_back_material = 2131230749;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

    public static final int abc_ic_clear_material = 2131230751;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

    public static final int abc_ic_go_search_api_material = 2131230753;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

    public static final int abc_ic_menu_overflow_material = 2131230756;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

    public static final int abc_ic_search_api_material = 2131230760;

    public static final int abc_ic_voice_search_api_material = 2131230761;

    public static final int abc_item_background_holo_dark = 2131230762;

    public static final int abc_item_background_holo_light = 2131230763;

    public static final int abc_list_divider_material = 2131230764;

    public static final int abc_list_divider_mtrl_alpha = 2131230765;

    public static final int abc_list_focused_holo = 2131230766;

    public static final int abc_list_longpressed_holo = 2131230767;

    public static final int abc_list_pressed_holo_dark = 2131230768;

    public static final int abc_list_pressed_holo_light = 2131230769;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;

    public static final int abc_list_selector_background_transition_holo_light = 2131230771;

    public static final int abc_list_selector_disabled_holo_dark = 2131230772;

    public static final int abc_list_selector_disabled_holo_light = 2131230773;

    public static final int abc_list_selector_holo_dark = 2131230774;

    public static final int abc_list_selector_holo_light = 2131230775;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;

    public static final int abc_popup_background_mtrl_mult = 2131230777;

    public static final int abc_ratingbar_indicator_material = 2131230778;

    public static final int abc_ratingbar_material = 2131230779;

    public static final int abc_ratingbar_small_material = 2131230780;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;

    public static final int abc_seekbar_thumb_material = 2131230786;

    public static final int abc_seekbar_tick_mark_material = 2131230787;

    public static final int abc_seekbar_track_material = 2131230788;

    public static final int abc_spinner_mtrl_am_alpha = 2131230789;

    public static final int abc_spinner_textfield_background_material = 2131230790;

    /**
     * The sequence jumps from 2131230790 to 2131230793 here, so two numbers between the entry
     * above and this one have no name in this table; never derive one constant by adding an offset
     * to a neighbour.
     */
    public static final int abc_switch_thumb_material = 2131230793;

    public static final int abc_switch_track_mtrl_alpha = 2131230794;

    public static final int abc_tab_indicator_material = 2131230795;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;

    public static final int abc_text_cursor_material = 2131230797;

    /**
     * Another gap: 2131230797 is followed by 2131230801, leaving three numbers unnamed.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;

    public static final int abc_textfield_default_mtrl_alpha = 2131230802;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;

    public static final int abc_textfield_search_material = 2131230805;

    public static final int abc_vector_test = 2131230806;

    public static final int avd_hide_password = 2131230807;

    public static final int avd_show_password = 2131230808;

    /**
     * The values jump by 104 here, from 2131230808 to 2131230912, the largest step so far in the
     * table.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230912;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230913;

    public static final int btn_checkbox_unchecked_mtrl = 2131230914;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230915;

    public static final int btn_radio_off_mtrl = 2131230916;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230917;

    public static final int btn_radio_on_mtrl = 2131230918;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230919;

    /**
     * The values step by 25, from 2131230919 to 2131230944, between the last radio entry and this
     * one.
     */
    public static final int cv_bg_material = 2131230944;

    public static final int design_bottom_navigation_item_background = 2131230945;

    public static final int design_fab_background = 2131230946;

    public static final int design_ic_visibility = 2131230947;

    public static final int design_ic_visibility_off = 2131230948;

    public static final int design_password_eye = 2131230949;

    public static final int design_snackbar_background = 2131230950;

    /**
     * A step of 23 separates this entry, 2131230973, from the snackbar entry above at 2131230950.
     */
    public static final int ic_mtrl_checked_circle = 2131230973;

    public static final int ic_mtrl_chip_checked_black = 2131230974;

    public static final int ic_mtrl_chip_checked_circle = 2131230975;

    public static final int ic_mtrl_chip_close_circle = 2131230976;

    /**
     * The widest gap in the table sits here: 2131230976 is followed by 2131231271, a step of 295.
     */
    public static final int material_ic_calendar_black_24dp = 2131231271;

    public static final int material_ic_clear_black_24dp = 2131231272;

    public static final int material_ic_edit_black_24dp = 2131231273;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231274;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231275;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231276;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231277;

    public static final int md_btn_selected = 2131231278;

    /**
     * Each dark variant in this run sits exactly one above its plain partner, e.g. 2131231278 and
     * 2131231279, only because the two are declared next to each other; the code sets no rule that
     * pairs them.
     */
    public static final int md_btn_selected_dark = 2131231279;

    public static final int md_btn_selector = 2131231280;

    public static final int md_btn_selector_dark = 2131231281;

    public static final int md_btn_shape = 2131231282;

    public static final int md_item_selected = 2131231283;

    public static final int md_item_selected_dark = 2131231284;

    public static final int md_item_selector = 2131231285;

    public static final int md_item_selector_dark = 2131231286;

    public static final int md_item_shape = 2131231287;

    public static final int md_nav_back = 2131231288;

    public static final int md_transparent = 2131231289;

    public static final int mtrl_dialog_background = 2131231290;

    public static final int mtrl_dropdown_arrow = 2131231291;

    public static final int mtrl_ic_arrow_drop_down = 2131231292;

    public static final int mtrl_ic_arrow_drop_up = 2131231293;

    public static final int mtrl_ic_cancel = 2131231294;

    public static final int mtrl_ic_error = 2131231295;

    public static final int mtrl_popupmenu_background = 2131231296;

    public static final int mtrl_popupmenu_background_dark = 2131231297;

    public static final int mtrl_tabs_default_indicator = 2131231298;

    /**
     * The step from 2131231298 to 2131231304 is 6, and the next entry steps by only 2, to
     * 2131231306.
     */
    public static final int navigation_empty_icon = 2131231304;

    public static final int notification_action_background = 2131231306;

    public static final int notification_bg = 2131231307;

    public static final int notification_bg_low = 2131231308;

    public static final int notification_bg_low_normal = 2131231309;

    public static final int notification_bg_low_pressed = 2131231310;

    public static final int notification_bg_normal = 2131231311;

    public static final int notification_bg_normal_pressed = 2131231312;

    public static final int notification_icon_background = 2131231313;

    public static final int notification_template_icon_bg = 2131231314;

    public static final int notification_template_icon_low_bg = 2131231315;

    public static final int notification_tile_bg = 2131231316;

    public static final int notify_panel_notification_icon_bg = 2131231317;

    /**
     * The values step by 85 here, from 2131231317 to 2131231402.
     */
    public static final int progress_loading_bg = 2131231402;

    /**
     * A step of 28 leads into these five state entries, which then run with no gap from 2131231430
     * through 2131231434.
     */
    public static final int state_end_range = 2131231430;

    public static final int state_first_range = 2131231431;

    public static final int state_middle_range = 2131231432;

    public static final int state_selected = 2131231433;

    public static final int state_today = 2131231434;

    /**
     * The step from the last state entry, 2131231434, to this one, 2131231438, is 4.
     */
    public static final int test_custom_background = 2131231438;

    public static final int tooltip_frame_dark = 2131231439;

    /**
     * The last and largest value, 2131231440, is below Integer.MAX_VALUE of 2147483647, so every
     * literal here fits an int without a long suffix and all values stay positive.
     */
    public static final int tooltip_frame_light = 2131231440;
}
