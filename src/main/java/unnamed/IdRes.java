/*
 * Gives fixed names to int values. Every member is a public static final int set from a
 * hexadecimal literal, so the class has no methods, no instance state and no required call order.
 * Because each initializer is a constant expression, Java treats these fields as compile-time
 * constants and copies the number into any class that names them when that class compiles, so a
 * changed value reaches callers only after they are rebuilt. Every value here starts with 0x7f05.
 * No two constants share a value, but they are declared out of numeric order.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed. No constructor is declared, so the implicit one
 * remains, although only static fields are ever read.
 */
public final class IdRes {
    /**
     * Every literal in the class is positive because the top byte 0x7f leaves the int sign bit
     * clear; for example, 0x7f05016b is 2131034475.
     */
    public static final int ImageView_image = 0x7f05016b;
    /**
     * It shares the 0x7f05 upper half with all its neighbours, so it differs from the line above
     * only in the low half: 0x016c against 0x016b.
     */
    public static final int CropOverlayView = 0x7f05016c;
    /**
     * From here to child_red_heart the low halves lie between 0x00ac and 0x00bb or between 0x02b2
     * and 0x02bf, apart from delete at 0x007f. They are interleaved rather than sorted, so
     * checking whether a value is taken means scanning the whole class.
     */
    public static final int answer_user_layer = 0x7f0500ad;
    public static final int answer_user_text = 0x7f0500af;
    public static final int answer_user_pic_layout = 0x7f0500b0;
    public static final int commened_layer = 0x7f0500b1;
    public static final int child_red_hear_layer = 0x7f0500b3;
    public static final int circular_toast_tv = 0x7f0500bb;
    public static final int rating = 0x7f0500b2;
    public static final int delete = 0x7f05007f;
    public static final int teacher_reply = 0x7f0500b6;
    public static final int to_recommend_page = 0x7f0500b5;
    public static final int unsubmit_layer = 0x7f0502b9;
    public static final int question_child_qid = 0x7f0502b2;
    public static final int question_child_state = 0x7f0502b3;
    public static final int question_child_btn_layer = 0x7f0502b4;
    public static final int question_child_right_answer_layer = 0x7f0502b5;
    public static final int question_child_right_answer_text = 0x7f0502b6;
    public static final int right_answer_text = 0x7f0500b7;
    public static final int child_question_qid_text = 0x7f0502b7;
    public static final int child_question_subjective_qid_prompt = 0x7f0502b8;
    public static final int child_question_camera = 0x7f0502ba;
    public static final int child_question_edit = 0x7f0502bc;
    public static final int child_question_edit_layer = 0x7f0502bb;
    public static final int child_question_show_answer = 0x7f0502bd;
    public static final int submit_layer = 0x7f0502bf;
    public static final int child_question_unsubmit_picture_layer = 0x7f0502be;
    public static final int child_theme_text = 0x7f0500ac;
    public static final int child_red_heart = 0x7f0500b4;

    /**
     * The thirteen constants from here to alertdialog_edittext run from 0x0067 to 0x0073 with no
     * gap and in declaration order.
     */
    public static final int levitation_welcome_layer_lable = 0x7f050067;
    public static final int xuanfuchuang_function_layout = 0x7f050068;
    public static final int xuanfuchuang_apps_layout = 0x7f050069;
    public static final int xuanfuchuang_menus_layout = 0x7f05006a;
    public static final int levitationlayer_menu_user_information = 0x7f05006b;
    public static final int levitationlayer_menu_textbook_setting = 0x7f05006c;
    public static final int levitationlayer_menu_change_user = 0x7f05006d;
    public static final int levitation_layer_close = 0x7f05006e;
    public static final int progress = 0x7f05006f;
    public static final int progress_percent = 0x7f050070;
    public static final int progress_second = 0x7f050071;
    public static final int progress_percent_second = 0x7f050072;
    public static final int alertdialog_edittext = 0x7f050073;

    /**
     * The same name exists in LayoutRes with value 0x7f030053. The second byte differs, so the
     * class qualifier alone decides which number a reference gets.
     */
    public static final int error_question_record_item_imageview = 0x7f050190;
    public static final int header = 0x7f050219;

    /**
     * Its value, 0x00ae, falls between answer_user_layer (0x00ad) and answer_user_text (0x00af),
     * which are declared near the top, so placement in the class says nothing about numeric order.
     */
    public static final int answer_user_image = 0x7f0500ae;
    public static final int action_context_bar = 0x7f050058;
    public static final int action_bar_container = 0x7f050056;
    /**
     * top is 0x0021 and bottom is 0x0020, so they are declared in the reverse of their numeric
     * order.
     */
    public static final int top = 0x7f050021;
    public static final int bottom = 0x7f050020;
    public static final int action_bar_spinner = 0x7f050017;
    public static final int action_menu_divider = 0x7f05001a;
    public static final int action_menu_presenter = 0x7f05001b;
    public static final int action_bar_root = 0x7f050052;
    public static final int action_mode_bar_stub = 0x7f050053;
    public static final int action_mode_bar = 0x7f050054;
    public static final int decor_content_parent = 0x7f050055;
    public static final int action_bar = 0x7f050057;
    /**
     * action_bar_activity_content through progress_horizontal take 0x0018 to 0x001d. That is well
     * below the action_bar group listed just before them, which spans 0x0052 to 0x0058.
     */
    public static final int action_bar_activity_content = 0x7f050018;
    public static final int split_action_bar = 0x7f050019;
    public static final int progress_circular = 0x7f05001c;
    public static final int progress_horizontal = 0x7f05001d;
    /**
     * The twelve constants from search_badge to search_voice_btn fill 0x0059 to 0x0064 with no
     * gap, though search_badge (0x005b) is listed ahead of the two lower values.
     */
    public static final int search_badge = 0x7f05005b;
    public static final int edit_query = 0x7f050059;
    public static final int search_bar = 0x7f05005a;
    public static final int search_button = 0x7f05005c;
    public static final int search_edit_frame = 0x7f05005d;
    public static final int search_mag_icon = 0x7f05005e;
    public static final int search_plate = 0x7f05005f;
    public static final int search_src_text = 0x7f050060;
    public static final int search_close_btn = 0x7f050061;
    public static final int submit_area = 0x7f050062;
    public static final int search_go_btn = 0x7f050063;
    public static final int search_voice_btn = 0x7f050064;


    /**
     * These fourteen span 0x0044 to 0x0051, each value used once. icon and title, listed last,
     * take 0x004c and 0x004d from the middle of the range.
     */
    public static final int action_bar_title = 0x7f050044;
    public static final int action_bar_subtitle = 0x7f050045;
    public static final int action_mode_close_button = 0x7f050046;
    public static final int activity_chooser_view_content = 0x7f050047;
    public static final int default_activity_button = 0x7f05004a;
    public static final int expand_activities_button = 0x7f050048;
    public static final int image = 0x7f050049;
    public static final int list_item = 0x7f05004b;
    public static final int expanded_menu = 0x7f05004e;
    public static final int checkbox = 0x7f05004f;
    public static final int radio = 0x7f050051;
    public static final int shortcut = 0x7f050050;
    public static final int icon = 0x7f05004c;
    public static final int title = 0x7f05004d;

    /**
     * indicator (0x0066) and pager (0x0065) sit directly above search_voice_btn's 0x0064 and are
     * declared in reverse order.
     */
    public static final int indicator = 0x7f050066;

    public static final int pager = 0x7f050065;

    /**
     * These nine cover 0x000e to 0x0016. middle, listed after end and home, takes 0x0013, between
     * beginning (0x0012) and end (0x0014).
     */
    public static final int withText = 0x7f05000e;
    public static final int collapseActionView = 0x7f05000f;
    public static final int dialog = 0x7f050010;
    public static final int dropdown = 0x7f050011;
    public static final int beginning = 0x7f050012;
    public static final int end = 0x7f050014;
    public static final int home = 0x7f050015;
    public static final int middle = 0x7f050013;
    public static final int up = 0x7f050016;

    /**
     * bottom_line jumps to 0x012e, even though it is listed with triangle and underline at 0x001e
     * and 0x001f.
     */
    public static final int triangle = 0x7f05001e;
    public static final int underline = 0x7f05001f;
    public static final int bottom_line = 0x7f05012e;

    /**
     * The checkbox is listed first but holds the higher value: 0x0419 against 0x0418 for the
     * textview.
     */
    public static final int upload_answer_text_item_checkbox = 0x7f050419;
    public static final int upload_answer_text_textview = 0x7f050418;
    /**
     * The six image_crop_and_rotate constants fill 0x01dc to 0x01e1. cancle_tv (0x01df) is
     * declared before bottom_ll (0x01de).
     */
    public static final int image_crop_and_rotate_pic_layout_vs = 0x7f0501dc;
    public static final int image_crop_and_rotate_ib = 0x7f0501dd;
    public static final int image_crop_and_rotate_cancle_tv = 0x7f0501df;
    public static final int image_crop_and_rotate_bottom_ll = 0x7f0501de;
    public static final int image_crop_and_rotate_save_tv = 0x7f0501e0;
    public static final int image_crop_and_rotate_pic_iv = 0x7f0501e1;

    /**
     * Together with the image slots below and the two text constants above, these fill 0x040a to
     * 0x0419 without a gap.
     */
    public static final int upload_answer_list_listview = 0x7f050416;
    public static final int upload_answer_list_delete_button = 0x7f050417;

    /**
     * Four slots, a to d, each take three consecutive values in the order framelayout, image,
     * checkbox. Counting a as zero, slot n starts at 0x040a plus three times n, so slot c starts
     * at 0x040a + 6 = 0x0410.
     */
    public static final int upload_answer_image_item_framelayout_a = 0x7f05040a;
    public static final int upload_answer_image_item_image_a = 0x7f05040b;
    public static final int upload_answer_image_item_checkbox_a = 0x7f05040c;
    public static final int upload_answer_image_item_framelayout_b = 0x7f05040d;
    public static final int upload_answer_image_item_image_b = 0x7f05040e;
    public static final int upload_answer_image_item_checkbox_b = 0x7f05040f;
    public static final int upload_answer_image_item_framelayout_c = 0x7f050410;
    public static final int upload_answer_image_item_image_c = 0x7f050411;
    public static final int upload_answer_image_item_checkbox_c = 0x7f050412;
    public static final int upload_answer_image_item_framelayout_d = 0x7f050413;
    public static final int upload_answer_image_item_image_d = 0x7f050414;
    public static final int upload_answer_image_item_checkbox_d = 0x7f050415;

    /**
     * These fourteen are the lowest values in the class and cover 0x0000 to 0x000d. wrap_content
     * equals the bare 0x7f050000 prefix.
     */
    public static final int wrap_content = 0x7f050000;
    public static final int none = 0x7f050004;
    public static final int normal = 0x7f050001;
    public static final int tabMode = 0x7f050003;
    public static final int listMode = 0x7f050002;
    public static final int useLogo = 0x7f050005;
    public static final int homeAsUp = 0x7f050007;
    public static final int showHome = 0x7f050006;
    public static final int showTitle = 0x7f050008;
    public static final int showCustom = 0x7f050009;
    public static final int disableHome = 0x7f05000a;
    public static final int never = 0x7f05000b;
    public static final int ifRoom = 0x7f05000c;
    public static final int always = 0x7f05000d;
    /**
     * on, onTouch, off and tag_key_image_path hold 0x0022 to 0x0025, the top of the low block
     * before the jump to 0x0044.
     */
    public static final int on = 0x7f050022;
    public static final int onTouch = 0x7f050023;
    public static final int off = 0x7f050024;
    public static final int tag_key_image_path = 0x7f050025;

}
