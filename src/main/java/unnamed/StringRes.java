/*
 * Names string entries with 115 int constants that use every value from 0x7f0a0000 to 0x7f0a0072
 * exactly once; there are no methods or state. As compile-time constants they are copied into
 * referencing classes at compile time, so a changed number takes effect only after those classes
 * are recompiled. Past the first block, declaration order follows no numeric order, so finding a
 * value means checking the whole list.
 */
package unnamed;

public final class StringRes {
    /**
     * These first sixteen run 0x0000 to 0x000f in numeric order, before the values begin to
     * scatter.
     */
    public static final int abc_action_mode_done = 0x7f0a0000;
    public static final int abc_action_bar_home_description = 0x7f0a0001;
    public static final int abc_action_bar_up_description = 0x7f0a0002;
    public static final int abc_action_menu_overflow_description = 0x7f0a0003;
    public static final int abc_toolbar_collapse_description = 0x7f0a0004;
    public static final int abc_action_bar_home_description_format = 0x7f0a0005;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0a0006;
    public static final int abc_searchview_description_search = 0x7f0a0007;
    public static final int abc_searchview_description_query = 0x7f0a0008;
    public static final int abc_searchview_description_clear = 0x7f0a0009;
    public static final int abc_searchview_description_submit = 0x7f0a000a;
    public static final int abc_searchview_description_voice = 0x7f0a000b;
    public static final int abc_activitychooserview_choose_application = 0x7f0a000c;
    public static final int abc_activity_chooser_view_see_all = 0x7f0a000d;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0a000e;
    public static final int abc_shareactionprovider_share_with = 0x7f0a000f;

    /**
     * The same name is 0x7f0502b6 in IdRes but 0x7f0a0055 here, so the enclosing class decides
     * which number a reference resolves to.
     */
    public static final int question_child_right_answer_text = 0x7f0a0055;


    /**
     * Declared alone, but its value 0x0012 sits with app_name (0x0010) and personal_information
     * (0x0011), which appear further down.
     */
    public static final int change_user =  0x7f0a0012;

    /**
     * From app_english_name to subject_geography_text the values climb from 0x0034 to 0x0045. The
     * exceptions are user_center_english_app_name_text, which jumps to 0x0049, and the skipped
     * 0x0039 and 0x003b, which belong to downloaded_apk_text and downloading_apk_title_text lower
     * down.
     */
    public static final int app_english_name =  0x7f0a0034;
    public static final int check_new_version_text =  0x7f0a0035;
    public static final int upgrade_description_text =  0x7f0a0036;
    public static final int user_center_english_app_name_text =  0x7f0a0049;
    public static final int start_download_text =  0x7f0a0037;
    public static final int on_verra_text =  0x7f0a0038;
    public static final int already_downloaded_apk_percent_text =  0x7f0a003a;
    public static final int download_apk_fail_text =  0x7f0a003c;
    /**
     * The nine subject constants run from 0x003d to 0x0045 in declaration order.
     */
    public static final int subject_chinese_text =  0x7f0a003d;
    public static final int subject_math_text =  0x7f0a003e;
    public static final int subject_english_text =  0x7f0a003f;
    public static final int subject_physics_text =  0x7f0a0040;
    public static final int subject_chemistry_text =  0x7f0a0041;
    public static final int subject_biology_text =  0x7f0a0042;
    public static final int subject_politics_text = 0x7f0a0043;
    public static final int subject_history_text =  0x7f0a0044;
    public static final int subject_geography_text = 0x7f0a0045;

    public static final int user_center_download_title =  0x7f0a0046;
    public static final int user_center_download_message =  0x7f0a0047;

    /**
     * This is a mixed block: get_pic_fail and the two image_editor errors take 0x001c to 0x001e,
     * while user_center_app_name_text, placed among them, takes 0x0048.
     */
    public static final int get_pic_fail = 0x7f0a001c;
    public static final int user_center_app_name_text =  0x7f0a0048;
    public static final int image_editor_err_no_such_image = 0x7f0a001d;
    public static final int image_editor_err_permissions =  0x7f0a001e;

    public static final int app_name = 0x7f0a0010;


    public static final int network_dialog_title =  0x7f0a001f;
    public static final int network_dialog_content =  0x7f0a0020;

    public static final int setting_text =  0x7f0a0021;

    /**
     * These eight fall from 0x0023 to 0x0016, except that cancel_text (0x0017) is listed before
     * ok_text (0x0018).
     */
    public static final int loading_text =  0x7f0a0022;
    public static final int loading_picture_data_text =  0x7f0a0023;
    public static final int progressing_text = 0x7f0a001b;
    public static final int saveing = 0x7f0a001a;
    public static final int save_text = 0x7f0a0019;
    public static final int cancel_text = 0x7f0a0017;
    public static final int ok_text = 0x7f0a0018;
    public static final int server_phone_number = 0x7f0a0016;

    public static final int server_timeout_text =  0x7f0a0024;

    public static final int downloaded_apk_text =  0x7f0a0039;

    public static final int personal_information = 0x7f0a0011;

    public static final int menu_check_version_text =  0x7f0a002f;

    public static final int textbook_setting = 0x7f0a0013;

    public static final int menu_change_user_text =  0x7f0a0030;

    public static final int menu_logout_user_text =  0x7f0a0031;

    public static final int menu_user_textbook_setting =  0x7f0a0033;

    public static final int menu_user_setting =  0x7f0a0032;

    /**
     * From yes_text to already_first_page_text the values go 0x0028, 0x0029, then down through
     * 0x0027 and 0x0026 to 0x0025.
     */
    public static final int yes_text =  0x7f0a0028;

    public static final int no_text =  0x7f0a0029;

    public static final int no_longer_show =  0x7f0a0027;

    public static final int prompt_text =  0x7f0a0026;

    public static final int already_first_page_text =  0x7f0a0025;

    public static final int downloading_apk_title_text =  0x7f0a003b;

    public static final int submit =  0x7f0a002a;

    /**
     * These fourteen cover 0x004a to 0x0059 except 0x0050 and 0x0055, which belong to
     * my_answer_text and question_child_right_answer_text elsewhere in the class.
     */
    public static final int default_text_book_data = 0x7f0a004c;
    public static final int download_text = 0x7f0a004a;
    public static final int need_click_back_to_exit_text = 0x7f0a004b;
    public static final int user_answer_question_result_text = 0x7f0a004d;
    /**
     * IdRes has its own right_answer_text at 0x7f0500b7, a different number under the same name.
     */
    public static final int right_answer_text = 0x7f0a004e;
    public static final int is_right_answer_text = 0x7f0a004f;
    public static final int theme_title_text = 0x7f0a0051;
    public static final int question_child_qid_propmt = 0x7f0a0052;
    public static final int no_user_answer = 0x7f0a0053;
    public static final int to_commend_page = 0x7f0a0054;
    /**
     * IdRes also declares question_child_qid, as 0x7f0502b2. This one is 0x7f0a0056.
     */
    public static final int question_child_qid = 0x7f0a0056;
    public static final int question_my_answer_str = 0x7f0a0057;
    public static final int question_right_answer_str = 0x7f0a0058;
    public static final int teacher_name_str = 0x7f0a0059;

    /**
     * question_no_answer (0x002d), question_no_answer_from_server (0x002e) and answerquestions
     * (0x002b) are listed apart, with question at 0x002c declared last in the class.
     */
    public static final int question_no_answer =  0x7f0a002d;

    public static final int question_no_answer_from_server =  0x7f0a002e;

    public static final int answerquestions =  0x7f0a002b;

    /**
     * The two labels take 0x0015 and 0x0014, listed higher first.
     */
    public static final int levitationlayer_lable = 0x7f0a0015;
    public static final int welcome_lable = 0x7f0a0014;

    /**
     * The five bitmap and memory messages hold 0x006e to 0x0072, listed as 0x0071, 0x0072, 0x0070,
     * 0x006f and then 0x006e.
     */
    public static final int rotate_bitmap_fail_text = 0x7f0a0071;
    public static final int bitmap_data_has_error_text = 0x7f0a0072;
    public static final int displayed_image_rect_is_null_error_text = 0x7f0a0070;
    public static final int use_a_recycled_bitmap_error_text = 0x7f0a006f;
    public static final int out_of_memory_error_text = 0x7f0a006e;

    /**
     * The sixteen upload and answer constants from here to stop_text fill 0x005e to 0x006d. The
     * first five are out of order: 0x0061, 0x0062, 0x0060, 0x005f, 0x005e.
     */
    public static final int delete_uploaded_answer_fail_text =0x7f0a0061;
    public static final int upload_answer_fail_text = 0x7f0a0062;
    public static final int upload_text = 0x7f0a0060;
    public static final int text_answer_no_emptry_text = 0x7f0a005f;
    public static final int hint_write_answer_text = 0x7f0a005e;
    public static final int save_answer_end_text = 0x7f0a0063;
    public static final int btn_del = 0x7f0a0064;
    public static final int deleting_uploaded_answer_text = 0x7f0a0065;
    public static final int upload_answer_text = 0x7f0a0066;
    public static final int no_find_error_question_app_text = 0x7f0a0067;
    public static final int can_not_be_delete_or_edit = 0x7f0a0068;
    public static final int upload_data_progress = 0x7f0a0069;
    public static final int upload_data_complete = 0x7f0a006a;
    public static final int upload_data_begin = 0x7f0a006b;
    public static final int retry_text = 0x7f0a006c;
    public static final int stop_text = 0x7f0a006d;

    /**
     * The last six take the values skipped above: 0x0050, 0x005a through 0x005d, and question at
     * 0x002c. This closes the run from 0x0000 to 0x0072.
     */
    public static final int my_answer_text = 0x7f0a0050;
    public static final int photo_answer_text = 0x7f0a005c;
    public static final int write_answer_text = 0x7f0a005d;
    public static final int see_analysis = 0x7f0a005b;
    public static final int see_analysis_hint = 0x7f0a005a;
    public static final int question = 0x7f0a002c;

}
