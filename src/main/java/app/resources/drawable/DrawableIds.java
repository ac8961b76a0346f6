/*
 * Holds a fixed table of named int identifiers as static final fields, which other code reads by
 * name rather than through any method. Most fields get their value where they are declared; seven
 * are blank finals filled in by the static initializer at the end. Taken together, the values rise
 * strictly as the names go down the alphabetical list, so no two fields share a value. There is no
 * state beyond these constants and no order of calls to follow.
 */
package app.resources.drawable;

/**
 * The class is final, so no subclass can add or shadow identifiers. It declares no constructor, so
 * the compiler supplies a public no-argument one, but an instance would carry nothing because
 * every field is static.
 */
public final class DrawableIds {
    /**
     * From here through abc_vector_test, each value is one more than the one before, running from
     * 2131230848 to 2131230933 across 86 names. Inserting a name inside this run keeps the strict
     * ordering only if every later value is shifted up as well.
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
     * The sequence jumps here from 2131230933 to 2131230984, and later runs also skip values, such
     * as 2131231061 between the two ic_ entries. The numbers are unique and increasing but not
     * contiguous, so one identifier cannot be found by adding an offset to another across such a
     * gap.
     */
    public static final int avd_hide_password = 2131230984;
    public static final int avd_show_password = 2131230985;
    public static final int btn_checkbox_checked_mtrl = 2131230995;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230996;
    public static final int btn_checkbox_unchecked_mtrl = 2131230997;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230998;
    public static final int btn_radio_off_mtrl = 2131230999;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231000;
    public static final int btn_radio_on_mtrl = 2131231001;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231002;
    public static final int design_fab_background = 2131231036;
    public static final int design_ic_visibility = 2131231037;
    public static final int design_ic_visibility_off = 2131231038;
    /**
     * This field is declared without an initializer, so it is not a constant variable in the Java
     * sense. References from other classes read the field at run time instead of having the number
     * folded in at compile time, and it cannot be used as a switch case label. The static block
     * gives it 2131231039, which falls between design_ic_visibility_off (2131231038) and
     * design_snackbar_background (2131231040).
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131231040;
    public static final int ic_clock_black_24dp = 2131231060;
    public static final int ic_keyboard_black_24dp = 2131231062;
    public static final int ic_mtrl_checked_circle = 2131231072;
    public static final int ic_mtrl_chip_checked_black = 2131231073;
    public static final int ic_mtrl_chip_checked_circle = 2131231074;
    public static final int ic_mtrl_chip_close_circle = 2131231075;
    public static final int material_cursor_drawable = 2131231094;
    /**
     * Another blank final, assigned 2131231095 in the static block, which fills the single gap
     * between material_cursor_drawable (2131231094) and material_ic_clear_black_24dp (2131231096).
     * The edit icon two lines down does the same with 2131231097.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131231096;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231098;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231099;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231100;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231101;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231102;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231103;
    public static final int mtrl_dialog_background = 2131231105;
    /**
     * This field and the next are blank finals whose static-block values, 2131231106 and
     * 2131231107, sit between mtrl_dialog_background (2131231105) and mtrl_ic_arrow_drop_up
     * (2131231108). mtrl_ic_cancel fills the slot at 2131231109 the same way.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 2131231108;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 2131231110;
    public static final int mtrl_navigation_bar_item_background = 2131231111;
    public static final int mtrl_popupmenu_background = 2131231112;
    public static final int mtrl_popupmenu_background_dark = 2131231113;
    public static final int mtrl_tabs_default_indicator = 2131231114;
    /**
     * A blank final set to 2131231119 in the static block, with gaps on both sides: the entry
     * before it is 2131231114 and the entry after it is 2131231125.
     */
    public static final int navigation_empty_icon;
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
     * After the notification run, the values jump to 2131231180 and then 2131231185. The table
     * ends at 2131231186 with the last field, which is its largest value.
     */
    public static final int test_custom_background = 2131231180;
    public static final int tooltip_frame_dark = 2131231185;
    public static final int tooltip_frame_light = 2131231186;

    static {
        // Java requires each of the seven blank finals to be assigned exactly once in this block,
        // or the class does not compile. Moving a name between the in-place form and this block
        // therefore means changing its declaration and its assignment together. The assignments
        // run in textual order during class initialization, and each keeps the overall ascending
        // order of values.
        design_password_eye = 2131231039;
        material_ic_calendar_black_24dp = 2131231095;
        material_ic_edit_black_24dp = 2131231097;
        mtrl_dropdown_arrow = 2131231106;
        mtrl_ic_arrow_drop_down = 2131231107;
        mtrl_ic_cancel = 2131231109;
        navigation_empty_icon = 2131231119;
    }
}
