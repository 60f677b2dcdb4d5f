/*
 * Maps layout names to fixed int values that all start with 0x7f03, with no methods or state. As
 * public static final ints set from literals, they are compile-time constants: callers hold copies
 * made when they compiled and see a changed value only after a rebuild. Values are unique within
 * the class but scattered with gaps, and they are not declared in numeric order.
 */
package unnamed;

public final class LayoutRes {

    /**
     * The five upload_answer constants fill 0x00c3 to 0x00c7. The base layout, listed first, sits
     * in the middle at 0x00c5.
     */
    public static final int upload_answer_list_base_layout = 0x7f0300c5;
    public static final int upload_answer_image_item = 0x7f0300c3;
    public static final int upload_answer_imageview = 0x7f0300c4;
    public static final int upload_answer_text_item = 0x7f0300c6;
    public static final int upload_answer_textview = 0x7f0300c7;

    public static final int item_composer_header = 0x7f030065;

    public static final int child_single_answer_layer = 0x7f030026;
    public static final int answer_big_pic_layout = 0x7f03001f;
    public static final int answer_pic_layout = 0x7f030020;


    /**
     * Both names also appear in IdRes, at 0x7f050073 and 0x7f050190. References must name the
     * class, and that class picks the number.
     */
    public static final int alertdialog_edittext = 0x7f03001a;
    public static final int error_question_record_item_imageview = 0x7f030053;

    public static final int item_pager_image = 0x7f030067;
    public static final int ac_image_pager = 0x7f030017;

    public static final int image_crop_and_rotate_pic_layout = 0x7f030062;
    public static final int image_crop_and_rotate_layout = 0x7f030061;

    /**
     * The objective and subjective layouts are adjacent at 0x008b and 0x008c.
     */
    public static final int question_child_objective_layout = 0x7f03008b;
    public static final int question_child_subjective_layout = 0x7f03008c;


    public static final int circular_toast_layout = 0x7f030028;

    public static final int activity_levitationlayer = 0x7f030018;
    public static final int support_simple_spinner_dropdown_item = 0x7f0300bb;

    public static final int alert_dialog_progress_holo = 0x7f030019;
    public static final int crop_image_view = 0x7f03004b;


    /**
     * The abc_ group fills 0x0000 to 0x0016, twenty-three values with no gap and in declaration
     * order, despite the blank lines between its sub-blocks.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;

    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;

    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_include = 0x7f030008;

    public static final int abc_activity_chooser_view_list_item = 0x7f030009;

    public static final int abc_expanded_menu_layout = 0x7f03000a;
    public static final int abc_list_menu_item_checkbox = 0x7f03000b;
    public static final int abc_list_menu_item_icon = 0x7f03000c;
    public static final int abc_list_menu_item_layout = 0x7f03000d;
    public static final int abc_list_menu_item_radio = 0x7f03000e;
    public static final int abc_popup_menu_item_layout = 0x7f03000f;
    public static final int abc_screen_content_include = 0x7f030010;
    public static final int abc_screen_simple = 0x7f030011;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030012;
    public static final int abc_screen_toolbar = 0x7f030013;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;
    public static final int abc_search_view = 0x7f030015;
    public static final int abc_simple_dropdown_hint = 0x7f030016;
}
