/*
 * Holds a second name-to-integer table in the same package, built the same way: public static
 * final int fields with literal initializers and no methods or state. Its numbers run from
 * 2131230848 to 2131231186, which lies wholly above the highest value in Dimen, so no field here
 * equals any field there. Every field is a compile-time constant that javac inlines into readers,
 * so a changed number reaches other classes only after they are recompiled. Values ascend strictly
 * down the class in consecutive runs separated by unused gaps.
 */
package c.b;

/**
 * Final and without a declared constructor, so Java gives it a public no-argument one. Instances
 * carry no data because every member is static, and the fields are read through the class name.
 */
public final class Drawable {
    /**
     * Opens the longest run: 86 consecutive values, 2131230848 through 2131230933, down to the
     * last name sharing this prefix. Keeping each number unique matters because two equal fields
     * would be indistinguishable when compared and could not both appear as case labels in one
     * switch.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230848;
    public static final int abc_action_bar_item_background_material = 2131230849;
    public static final int abc_btn_borderless_material = 2131230850;
    public static final int abc_btn_check_material = 2131230851;
    public static final int abc_btn_check_material_anim = 2131230852;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230853;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230854;
    public static final int abc_btn_colored_material = 2131230855;
    public static final int abc_btn_default_mtrl_shape = 2131230856;
    public static final int abc_btn_radio_material = 2131230857;
    public static final int abc_btn_radio_material_anim = 2131230858;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230859;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230860;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230861;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230862;
    public static final int abc_cab_background_internal_bg = 2131230863;
    public static final int abc_cab_background_top_material = 2131230864;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230865;
    public static final int abc_control_background_material = 2131230866;
    public static final int abc_dialog_material_background = 2131230867;
    public static final int abc_edit_text_material = 2131230868;
    public static final int abc_ic_ab_back_material = 2131230869;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230870;
    public static final int abc_ic_clear_material = 2131230871;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230872;
    public static final int abc_ic_go_search_api_material = 2131230873;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230874;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230875;
    public static final int abc_ic_menu_overflow_material = 2131230876;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230877;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230878;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230879;
    public static final int abc_ic_search_api_material = 2131230880;
    public static final int abc_ic_star_black_16dp = 2131230881;
    public static final int abc_ic_star_black_36dp = 2131230882;
    public static final int abc_ic_star_black_48dp = 2131230883;
    public static final int abc_ic_star_half_black_16dp = 2131230884;
    public static final int abc_ic_star_half_black_36dp = 2131230885;
    public static final int abc_ic_star_half_black_48dp = 2131230886;
    public static final int abc_ic_voice_search_api_material = 2131230887;
    public static final int abc_item_background_holo_dark = 2131230888;
    public static final int abc_item_background_holo_light = 2131230889;
    public static final int abc_list_divider_material = 2131230890;
    public static final int abc_list_divider_mtrl_alpha = 2131230891;
    public static final int abc_list_focused_holo = 2131230892;
    public static final int abc_list_longpressed_holo = 2131230893;
    public static final int abc_list_pressed_holo_dark = 2131230894;
    public static final int abc_list_pressed_holo_light = 2131230895;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230896;
    public static final int abc_list_selector_background_transition_holo_light = 2131230897;
    public static final int abc_list_selector_disabled_holo_dark = 2131230898;
    public static final int abc_list_selector_disabled_holo_light = 2131230899;
    public static final int abc_list_selector_holo_dark = 2131230900;
    public static final int abc_list_selector_holo_light = 2131230901;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230902;
    public static final int abc_popup_background_mtrl_mult = 2131230903;
    public static final int abc_ratingbar_indicator_material = 2131230904;
    public static final int abc_ratingbar_material = 2131230905;
    public static final int abc_ratingbar_small_material = 2131230906;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230907;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230908;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230909;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230910;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230911;
    public static final int abc_seekbar_thumb_material = 2131230912;
    public static final int abc_seekbar_tick_mark_material = 2131230913;
    public static final int abc_seekbar_track_material = 2131230914;
    public static final int abc_spinner_mtrl_am_alpha = 2131230915;
    public static final int abc_spinner_textfield_background_material = 2131230916;
    public static final int abc_switch_thumb_material = 2131230917;
    public static final int abc_switch_track_mtrl_alpha = 2131230918;
    public static final int abc_tab_indicator_material = 2131230919;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230920;
    public static final int abc_text_cursor_material = 2131230921;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230922;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230923;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230924;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230925;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230926;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230927;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230928;
    public static final int abc_textfield_default_mtrl_alpha = 2131230929;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230930;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230931;
    public static final int abc_textfield_search_material = 2131230932;
    public static final int abc_vector_test = 2131230933;
    /**
     * New run after a gap. The field above holds 2131230933 and this one 2131230995, so the 61
     * integers between them are unused in this class; the run goes on for eight values to
     * 2131231002.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230995;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230996;
    public static final int btn_checkbox_unchecked_mtrl = 2131230997;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230998;
    public static final int btn_radio_off_mtrl = 2131230999;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231000;
    public static final int btn_radio_on_mtrl = 2131231001;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231002;
    /**
     * Gap of 122 unused integers, from 2131231002 to 2131231125. Twelve consecutive values follow,
     * ending at 2131231136.
     */
    public static final int notification_action_background = 2131231125;
    public static final int notification_bg = 2131231126;
    public static final int notification_bg_low = 2131231127;
    public static final int notification_bg_low_normal = 2131231128;
    public static final int notification_bg_low_pressed = 2131231129;
    public static final int notification_bg_normal = 2131231130;
    public static final int notification_bg_normal_pressed = 2131231131;
    public static final int notification_icon_background = 2131231132;
    public static final int notification_template_icon_bg = 2131231133;
    public static final int notification_template_icon_low_bg = 2131231134;
    public static final int notification_tile_bg = 2131231135;
    public static final int notify_panel_notification_icon_bg = 2131231136;
    /**
     * Last run, two fields at 2131231185 and 2131231186, after a gap of 48 from 2131231136. Since
     * the values here and in Dimen never overlap, one switch can use fields from both classes as
     * case labels without a duplicate-label compile error.
     */
    public static final int tooltip_frame_dark = 2131231185;
    /**
     * Highest value in the class. Appending a field with a larger, unused number keeps the strict
     * ascending order that guarantees uniqueness within this class and the separation from Dimen's
     * range.
     */
    public static final int tooltip_frame_light = 2131231186;
}
