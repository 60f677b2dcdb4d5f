/*
 * Holds named int ids for dimensions as static final fields, running from 2131230720 to
 * 2131230804. Five fields are blank finals that the static block assigns at class initialization,
 * so they are not compile-time constants and are read at run time. The remaining fields are
 * literals that the compiler copies into their readers. Declaration order differs from numeric
 * order in several places.
 */
package unnamed;

public final class DimenRes {
    /**
     * mobile_currency_padding gets 2131230803 in the static block. That places it between
     * answer_objective_bottom_btn_width at 2131230802 and crop_image_margin at 2131230804, even
     * though it is declared first.
     */
    public static final int mobile_currency_padding;

    public static final int offline_padding_10px;

    public static final int answer_subjective_camera_width_big;

    public static final int dialog_fixed_width_major = 2131230732;
    public static final int dialog_fixed_width_minor = 2131230733;
    public static final int dialog_fixed_height_major = 2131230734;
    public static final int dialog_fixed_height_minor = 2131230735;
    public static final int abc_control_inset_material = 2131230736;
    public static final int abc_control_padding_material = 2131230737;
    public static final int abc_action_bar_default_height_material = 2131230740;
    public static final int abc_action_bar_default_padding_material = 2131230741;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131230742;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131230743;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230744;
    public static final int abc_action_button_min_width_overflow_material = 2131230745;
    public static final int abc_action_button_min_width_material = 2131230746;
    public static final int abc_action_button_min_height_material = 2131230747;

    /**
     * abc_config_prefDialogWidth is 2131230722. The two stacked entries that follow are swapped
     * numerically: tab_max_width is 2131230723 and max_height is 2131230724.
     */
    public static final int abc_config_prefDialogWidth = 2131230722;
    public static final int abc_action_bar_stacked_max_height = 2131230724;
    public static final int abc_action_bar_stacked_tab_max_width = 2131230723;


    public static final int abc_panel_menu_list_width = 2131230726;
    public static final int abc_search_view_preferred_width = 2131230728;
    public static final int abc_search_view_text_min_width = 2131230727;
    public static final int abc_dropdownitem_icon_width = 2131230731;
    public static final int abc_dropdownitem_text_padding_left = 2131230729;
    public static final int abc_dropdownitem_text_padding_right = 2131230730;
    /**
     * These two hold the lowest values in the table. The dark variant, 2131230721, is declared
     * before the light one, 2131230720.
     */
    public static final int disabled_alpha_material_dark = 2131230721;
    public static final int disabled_alpha_material_light = 2131230720;
    public static final int abc_text_size_display_4_material = 2131230748;
    public static final int abc_text_size_display_3_material = 2131230749;
    public static final int abc_text_size_display_2_material = 2131230750;
    public static final int abc_text_size_display_1_material = 2131230751;
    public static final int abc_text_size_headline_material = 2131230752;
    public static final int abc_text_size_title_material = 2131230753;
    public static final int abc_text_size_subhead_material = 2131230754;
    public static final int abc_text_size_menu_material = 2131230755;
    public static final int abc_text_size_body_2_material = 2131230756;
    public static final int abc_text_size_body_1_material = 2131230757;
    public static final int abc_text_size_caption_material = 2131230758;
    public static final int abc_text_size_button_material = 2131230759;
    public static final int abc_text_size_large_material = 2131230760;
    public static final int abc_text_size_medium_material = 2131230761;
    public static final int abc_text_size_small_material = 2131230762;

    public static final int default_circle_indicator_radius;
    public static final int default_circle_indicator_stroke_width;

    public static final int default_line_indicator_line_width = 2131230765;
    public static final int default_line_indicator_gap_width = 2131230766;
    public static final int default_line_indicator_stroke_width = 2131230767;
    public static final int default_title_indicator_clip_padding = 2131230768;
    public static final int default_title_indicator_footer_line_height = 2131230769;
    public static final int default_title_indicator_footer_indicator_height = 2131230770;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131230771;
    public static final int default_title_indicator_footer_padding = 2131230772;
    public static final int default_title_indicator_text_size = 2131230773;
    public static final int default_title_indicator_title_padding = 2131230774;
    public static final int default_title_indicator_top_padding = 2131230775;
    public static final int question_title_textsize = 2131230776;
    public static final int question_selector_textsize = 2131230777;
    /**
     * offline_padding is 2131230779 and the 5px variant is 2131230780, while the 10px variant gets
     * 2131230778 in the static block. The three form a single run that starts with the 10px entry.
     */
    public static final int offline_padding = 2131230779;
    public static final int offline_padding_5px = 2131230780;
    public static final int list_item_ratingbar_height = 2131230781;
    public static final int answer_user_pic_width_height = 2131230782;
    public static final int answer_user_head_marginleft = 2131230783;
    public static final int answer_subjective_camera_width_small = 2131230784;

    public static final int answer_subjective_edit_margin_right_camera = 2131230786;
    public static final int answer_pic_width = 2131230787;
    /**
     * answer_pic_height, at 2131230789, is declared before answer_big_pic_width, at 2131230788.
     * Numerically the order is pic width 787, big width 788, pic height 789, big height 790, not
     * the order written here.
     */
    public static final int answer_pic_height = 2131230789;
    public static final int answer_big_pic_width = 2131230788;
    public static final int answer_big_pic_height = 2131230790;
    public static final int answer_pic_margin = 2131230791;
    public static final int answer_pic_delete_width = 2131230792;
    public static final int answer_pic_delete_padding = 2131230793;
    public static final int teacher_reply_padding_right = 2131230794;
    public static final int teacher_reply_padding_left = 2131230795;


    public static final int teacher_reply_padding_top = 2131230796;
    public static final int answer_objective_right_icon_width = 2131230797;
    public static final int answer_objective_childbtn_margin_left = 2131230798;
    public static final int activity_horizontal_margin = 2131230799;
    public static final int activity_vertical_margin = 2131230800;
    public static final int answer_objective_bottom_btn_layer_width = 2131230801;
    public static final int answer_objective_bottom_btn_width = 2131230802;
    public static final int crop_image_margin = 2131230804;


    /**
     * abc_action_bar_progress_bar_size, at 2131230725, is declared near the end but falls between
     * abc_action_bar_stacked_max_height at 2131230724 and abc_panel_menu_list_width at 2131230726.
     */
    public static final int abc_action_bar_progress_bar_size = 2131230725;

    public static final int abc_text_size_subtitle_material_toolbar = 2131230739;
    public static final int abc_text_size_title_material_toolbar = 2131230738;

    static {
        // The five assignments fill the slots 2131230763, 2131230764, 2131230778, 2131230785 and
        // 2131230803. Their order here does not matter, but each blank final must be assigned
        // exactly once, or the class will not compile.
        mobile_currency_padding = 2131230803;
        answer_subjective_camera_width_big = 2131230785;
        default_circle_indicator_stroke_width = 2131230764;
        default_circle_indicator_radius = 2131230763;
        offline_padding_10px = 2131230778;
    }

}
