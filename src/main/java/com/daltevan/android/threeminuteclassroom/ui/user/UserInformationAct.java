/*
 * Shows the signed-in user's profile and lets it be edited in one of two modes, chosen by the
 * "act_mode" intent extra. In mode 1 stored values are displayed, and each row opens an editor
 * screen or a dialog whose result is sent to the server one field at a time through
 * updateUserInfo. In mode 2 (perfect mode) the entries are gathered into pendingParams and
 * submitted together from the save button by a background thread. Helper listeners, threads, the
 * handler and the request callback are built with this activity and reach its private state
 * through the static accessors. Results from the camera, gallery, crop, text-edit and school
 * screens come back through onActivityResult, keyed by request code; cropping (103) always follows
 * a camera (102) or gallery (104) result and reads the photoPath set before them.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.ImageCropAndRotateAct;
import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.Grade;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;
import com.daltevan.android.threeminuteclassroom.widget.EditTextWithDel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import unnamed.UserInformationCallback;
import unnamed.UserInformationGradeClickListener;
import unnamed.UserInformationBirthdayListener;
import unnamed.UserInformationAreaClickListener;
import unnamed.UserInformationSexClickListener;
import unnamed.UserInformationDialogClickListener;
import unnamed.UserInformationDismissListener;
import unnamed.UserInformationCancelClickListener;
import unnamed.UserInformationGradeUpdateThread;
import unnamed.UserInformationHandler;
import unnamed.UserInformationRefreshThread;
import unnamed.UserInformationUploadThread;
import unnamed.UpdatePhoneNumberTask;
import unnamed.UpdateRealNameTask;
import unnamed.SaveUserInfoThread;
import unnamed.SexChooseListener;
import unnamed.GradeChildClickListener;
import unnamed.UpdateUserInfoCallback;
import unnamed.AppConstants;
import unnamed.TaskQueueManager;
import unnamed.RequestCallback;
import unnamed.ImageLoader;
import unnamed.EducationStep;
import unnamed.AppLog;
import unnamed.StringUtils;
import unnamed.EducationDictionary;
import unnamed.DialogUtils;
import unnamed.ToastUtils;
import unnamed.GradeExpandableAdapter;
import unnamed.ClassroomDbHelper;
import unnamed.RemoteApiService;
import unnamed.MaxLengthCjkInputFilter;
import unnamed.MaxLengthDigitsInputFilter;

public class UserInformationAct extends CheckUserLoginStatusAct implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    
    /**
     * Replaced by the "act_mode" extra in initContent. Any value other than 1 wires the save
     * button and the inline fields, but only 2 also sets perfectMode.
     */
    private int actMode = 1;
    @ViewInject(id = R.id.user_information_head_portrait_view)
    private View headPortraitView;
    @ViewInject(id = R.id.user_information_birthday_view)
    private View birthdayView;
    @ViewInject(id = R.id.user_information_phone_number_tv)
    private TextView phoneNumberTv;
    @ViewInject(id = R.id.user_information_birthday_tv)
    private TextView birthdayTv;
    @ViewInject(id = R.id.user_information_city_tv)
    private TextView cityTv;
    @ViewInject(id = R.id.user_information_school_tv)
    private TextView schoolTv;
    @ViewInject(id = R.id.user_information_city_view)
    private View cityView;
    @ViewInject(id = R.id.user_information_school_view)
    private View schoolView;
    @ViewInject(id = R.id.user_information_edacation_step_tv)
    private TextView educationStepTv;
    @ViewInject(id = R.id.user_information_edacation_step_view)
    private View educationStepView;

    /**
     * Keys written in this class are "pic_path", "sex", "real_name", "phone", "school_id",
     * "school_name" and "code"; values stay until overwritten or removed.
     */
    private Map<String, Object> pendingParams = new HashMap<String, Object>();// 待上传的数据
    /**
     * Set only through setSelectedCityId by helper classes; 0 until then.
     */
    private int selectedCityId = 0;
    /**
     * 1 means male and 2 female, matching onCheckedChanged and the sex dialog; 0 until a choice is
     * made.
     */
    private int selectedSex = 0;
    /**
     * Sent as "education_phase" with every grade update. It is reset from the user's stored step
     * when dialog 5 is created and from the bundle when dialog 6 is created.
     */
    private int selectedEducationStep = 3;
    private RemoteApiService networkManager;
    private ClassroomDbHelper areaManager;
    private ImageLoader imageLoader;
    private User user;
    private Resources resources;
    private SharedPreferences preferences;
    /**
     * Both are set together in pickHeadPortrait, and photoPath is the output file that the crop
     * screen writes and the crop result checks.
     */
    private String photoFileName;
    private String photoPath;
    private LayoutInflater layoutInflater;

    /**
     * True only when actMode is 2; it decides whether results go into pendingParams or are applied
     * at once.
     */
    private boolean perfectMode = false;
    /**
     * Guards the save button against a second submit while one is running; cleared on a missing
     * photo here or through resetSaving.
     */
    private boolean saving = false;
    /**
     * Stays null until a helper calls setSelectedCityCode. A school pick in perfect mode needs it
     * to be non-empty, and when set it is sent as "cityid" in place of the user's stored city
     * code.
     */
    private String selectedCityCode = null;
    /**
     * Keyed by city id as text, so keys sort as strings: ids 2 and 10 come out as "10" then "2".
     * Dialog 8 copies keys and values in this same order, so both arrays share indexes.
     */
    private TreeMap<String, String> cityMap = new TreeMap<String, String>();
    @ViewInject(id = R.id.title_left_textview)
    private TextView titleTv;
    @ViewInject(id = R.id.user_information_head_portrait_layout)
    private LinearLayout headPortraitLayout;
    @ViewInject(id = R.id.user_information_reality_name_layout)
    private LinearLayout realityNameLayout;
    @ViewInject(id = R.id.user_information_sex_layout)
    private LinearLayout sexLayout;
    @ViewInject(id = R.id.user_information_birthday_layout)
    private LinearLayout birthdayLayout;
    @ViewInject(id = R.id.user_information_city_layout)
    private LinearLayout cityLayout;
    @ViewInject(id = R.id.user_information_school_layout)
    private LinearLayout schoolLayout;
    @ViewInject(id = R.id.user_information_phone_number_layout)
    private LinearLayout phoneNumberLayout;
    @ViewInject(id = R.id.user_information_edacation_step_layout)
    private LinearLayout educationStepLayout;
    @ViewInject(id = R.id.title_back_layer)
    private LinearLayout backLayout;
    @ViewInject(id = R.id.user_information_save_button)
    private Button saveButton;
    @ViewInject(id = R.id.user_information_sex_group)
    private RadioGroup sexGroup;
    @ViewInject(id = R.id.user_information_reality_name_ed)
    private EditTextWithDel realityNameEd;
    @ViewInject(id = R.id.user_information_phone_number_ed)
    private EditTextWithDel phoneNumberEd;
    @ViewInject(id = R.id.user_information_head_portrait_title_tv)
    private TextView headPortraitTitleTv;
    @ViewInject(id = R.id.user_information_sex_title_tv)
    private TextView sexTitleTv;
    @ViewInject(id = R.id.user_information_head_portrait_iv)
    private ImageView headPortraitIv;
    @ViewInject(id = R.id.user_information_reality_name_tv)
    private TextView realityNameTv;
    @ViewInject(id = R.id.user_information_sex_tv)
    private TextView sexTv;

    /**
     * Static accessors like this let the helper classes read and write private fields; each setter
     * returns the value it stored.
     */
    public static int setSelectedCityId(UserInformationAct act, int cityId) {
        act.selectedCityId = cityId;
        return cityId;
    }

    public static String setSelectedCityCode(UserInformationAct act, String cityCode) {
        act.selectedCityCode = cityCode;
        return cityCode;
    }

    /**
     * Expects act.dialog to be set, because it is dismissed right after the update thread starts.
     * The progress dialog stays up while the thread runs.
     */
    public static void updateGrade(UserInformationAct act, Grade grade, boolean updateGrade) {
        act.showProgressDialog2(R.string.loading_update_grade_text);
        new UserInformationGradeUpdateThread(act, grade, updateGrade).start();
        act.dialog.dismiss();
    }

    /**
     * 提交单项用户信息修改，修改年级时同时提交学段
     */
    public static void updateUserInfo(UserInformationAct act, String key, Object value, TextView tv,
            String tvString, boolean updateGrade) {
        // Example: key "grade" with value 7 and no step chosen yet gives keys {"grade",
        // "education_phase"} and values {7, 3}.
        Object[] values;
        String[] keys;
        if ("grade".equals(key)) {
            keys = new String[]{key, "education_phase"};
            values = new Object[]{value, act.selectedEducationStep};
        } else {
            keys = new String[]{key};
            values = new Object[]{value};
        }
        tv.getTag();
        // The tag carries this request's key, value, target view, display text and grade flag to
        // the shared userInfoCallback, which receives the server's answer.
        act.userInfoCallback.setTag(new UpdateUserInfoCallback(act, key, value, tv, tvString, updateGrade));
        act.networkManager.updateUserInfo(act.userInfoCallback, keys, values);
    }

    /**
     * 调用系统相机、图库
     * 
     * @param fromCamera 是否调用相机拍照
     */
    public static void pickHeadPortrait(UserInformationAct act, boolean fromCamera) {
        // When external storage is not mounted, nothing happens and the user sees no message.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // The result of mkdirs is not checked; a failure surfaces only later, when the
                // photo file cannot be written.
                File file = new File(AppConstants.IMAGE_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // A new name is made on each call, so every pick gets a fresh target file and the
                // crop result later checks this exact path.
                act.photoFileName = StringUtils.createImageFileName();
                act.photoPath = new File(file, act.photoFileName).getPath();
                if (fromCamera) {
                    act.takePhoto(act.photoPath);
                } else {
                    // Gallery picks return under request code 104; onActivityResult sends them to
                    // cropping along with photoPath.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    act.startActivityForResult(intent, 104);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isPerfectMode(UserInformationAct act) {
        return act.perfectMode;
    }

    /**
     * Always returns false, the value just stored.
     */
    public static boolean resetSaving(UserInformationAct act) {
        act.saving = false;
        return false;
    }

    public static User getUser(UserInformationAct act) {
        return act.user;
    }

    public static User setUser(UserInformationAct act, User user) {
        act.user = user;
        return user;
    }

    public static int getSelectedEducationStep(UserInformationAct act) {
        return act.selectedEducationStep;
    }

    /**
     * After a change of school stage, loads the user again from the server under the loading
     * dialog, as the user center does; userInfoCallback closes the dialog when the answer comes.
     */
    public final void showLoadingDialog() {
        showProgressDialog2(R.string.loading_user_info_data_text);
        new UserInformationRefreshThread(this).start();
    }

    public static TextView getEducationStepTv(UserInformationAct act) {
        return act.educationStepTv;
    }

    /**
     * Blank or unparsable text gives a Calendar set to the current time.
     */
    public static Calendar toCalendar(String birthday) {
        return parseBirthday(birthday);
    }

    public static TextView getSchoolTv(UserInformationAct act) {
        return act.schoolTv;
    }

    public static ImageView getHeadPortraitIv(UserInformationAct act) {
        return act.headPortraitIv;
    }

    public static ImageLoader getImageLoader(UserInformationAct act) {
        return act.imageLoader;
    }

    public static String getPhotoPath(UserInformationAct act) {
        return act.photoPath;
    }

    public static RemoteApiService getNetworkManager(UserInformationAct act) {
        return act.networkManager;
    }

    public static TextView getPhoneNumberTv(UserInformationAct act) {
        return act.phoneNumberTv;
    }

    public static TextView getRealityNameTv(UserInformationAct act) {
        return act.realityNameTv;
    }

    public static Map getPendingParams(UserInformationAct act) {
        return act.pendingParams;
    }

    /**
     * Safe to call when no dialog was created or it is already hidden.
     */
    public static void dismissCurrentDialog(UserInformationAct act) {
        if (act.dialog != null && act.dialog.isShowing()) {
            act.dialog.dismiss();
        }
    }

    public static int getSelectedSex(UserInformationAct act) {
        return act.selectedSex;
    }

    public static int getSelectedCityId(UserInformationAct act) {
        return act.selectedCityId;
    }

    public static TextView getSexTv(UserInformationAct act) {
        return act.sexTv;
    }

    public static TextView getBirthdayTv(UserInformationAct act) {
        return act.birthdayTv;
    }

    public static TreeMap getCityMap(UserInformationAct act) {
        return act.cityMap;
    }

    public static ClassroomDbHelper getAreaManager(UserInformationAct act) {
        return act.areaManager;
    }

    public static TextView getCityTv(UserInformationAct act) {
        return act.cityTv;
    }

    public static String getSelectedCityCode(UserInformationAct act) {
        return act.selectedCityCode;
    }

    /**
     * 初始化
     */
    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.user_information_layout);
        // The network service, image loader, database helper and current user all come from shared
        // instances, so changes to user made here are seen by other code that holds the same
        // object.
        networkManager = RemoteApiService.getInstance();
        imageLoader = ImageLoader.getInstance(this);
        areaManager = ClassroomDbHelper.getDefault();
        user = ThreeMinuteClassroomApplication.getInstance().getCurrentUser();
        resources = getResources();
        // This preferences file holds the saved head portrait file name under "user_head_portrait"
        // plus the user id.
        preferences = getSharedPreferences("three_minute_classroom_app_config",
                Context.MODE_MULTI_PROCESS);
        layoutInflater = LayoutInflater.from(this);
        // Request keys and defaults: a missing extra gives mode 1.
        actMode = getIntent().getIntExtra("act_mode",
                1);
        perfectMode = actMode == 2;
        backLayout.setOnClickListener(this);
        headPortraitLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        educationStepLayout.setOnClickListener(this);
        // In mode 1 the rows open editors; otherwise the inline EditTexts, input filters, radio
        // group and save button are used.
        if (actMode == 1) {
            realityNameLayout.setOnClickListener(this);
            sexLayout.setOnClickListener(this);
            phoneNumberLayout.setOnClickListener(this);
        } else {
            saveButton.setOnClickListener(this);
            sexGroup.setOnCheckedChangeListener(this);
            phoneNumberEd.setFilters(new InputFilter[] {
                new MaxLengthDigitsInputFilter()
            });
            realityNameEd.setFilters(new InputFilter[] {
                new MaxLengthCjkInputFilter()
            });
            // The listener is registered just above, so this check already runs onCheckedChanged
            // and puts "sex" = 1 into pendingParams before the user touches anything.
            sexGroup.check(R.id.user_information_sex_male);//默认选择male
        }
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(actMode == 1 ?
                R.string.user_information_text :
                R.string.perfect_user_information_text);
        schoolTv.setSingleLine(true);// 学校不支持多行
        // valueOf("END") resolves to TextUtils.TruncateAt.END.
        schoolTv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        if (actMode == 1) {
            headPortraitView.setVisibility(View.VISIBLE);
            birthdayView.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.VISIBLE);
            schoolView.setVisibility(View.VISIBLE);
            educationStepLayout.setVisibility(View.VISIBLE);
            educationStepView.setVisibility(View.VISIBLE);
            realityNameEd.setVisibility(View.GONE);
            phoneNumberEd.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            sexGroup.setVisibility(View.GONE);
            headPortraitTitleTv.setText(R.string.user_head_portrait_show_text);
            sexTitleTv.setText(R.string.sex_text);
            // Removes the row icons and greys the text, since mode 1 shows values only and edits
            // them elsewhere.
            resetTextViewStyle(realityNameTv);
            resetTextViewStyle(sexTv);
            resetTextViewStyle(phoneNumberTv);
            resetTextViewStyle(birthdayTv);
            resetTextViewStyle(cityTv);
            resetTextViewStyle(schoolTv);
            resetTextViewStyle(educationStepTv);
            // For user id 42 the key is "user_head_portrait42". The default "no file" is not
            // blank, so with no saved entry only the server file name decides whether the photo is
            // shown.
            final String userHeadPortraitPath = "user_head_portrait" + user.getUserId();
            String userHeadPortraitSavedName = preferences.getString(userHeadPortraitPath,
                    "no file");
            String weChatFileName = null;
            String headPortraitUrlString = user.getHeadPortraitPath();
            // Falls back to the thumbnail path when no full head portrait path is stored.
            if (StringUtils.isEmpty(headPortraitUrlString)) {
                headPortraitUrlString = user.getThumbnailPicPath();
            }
            if (!StringUtils.anyBlank(new String[] {headPortraitUrlString})) {
                // Takes the last path segment and drops a "small_" prefix: "a/b/small_abc.jpg"
                // gives "small_abc.jpg", then "abc.jpg".
                int locationNum = headPortraitUrlString.lastIndexOf("/");
                if (locationNum != -1) {
                    weChatFileName = headPortraitUrlString.substring(locationNum + 1, headPortraitUrlString.length());
                    if (weChatFileName.startsWith("small_")) {// 检测是不是含有small_
                        weChatFileName = weChatFileName.substring(6);
                    }
                }
            }
            // A blank saved name or a missing server file name shows the no-photo toast and leaves
            // the image view as it is.
            if (StringUtils.anyBlank(new String[] {userHeadPortraitSavedName, weChatFileName})) {
                ToastUtils.show(this, R.string.have_not_user_photo, Toast.LENGTH_SHORT);
            } else {
                imageLoader.setDisplayMode(headPortraitIv, 2);
                // When the saved local name contains the server file name, the local copy is
                // shown; otherwise the remote path is loaded. Both use the default head image as
                // placeholder and error image.
                if (userHeadPortraitSavedName.contains(weChatFileName)) {
                    imageLoader.display(headPortraitIv, userHeadPortraitSavedName,
                            R.drawable.deafult_user_head_small, R.drawable.deafult_user_head_small);
                } else {
                    imageLoader.display(headPortraitIv, headPortraitUrlString,
                            R.drawable.deafult_user_head_small, R.drawable.deafult_user_head_small);
                }
            }
            if (StringUtils.isEmpty(user.getRealName())) {
                realityNameTv.setText(R.string.no_information_text);
            } else {
                realityNameTv.setText(user.getRealName());
            }
            // 0 means not chosen; any other value goes through getSexResId.
            if (user.getSex() == 0) {
                sexTv.setText(R.string.please_chose_text);
            } else {
                sexTv.setText(getSexResId(user.getSex()));
            }
            // "-1" marks a cleared phone number; it is the value sent when the phone editor
            // returns empty text.
            if (!StringUtils.isEmpty(user.getPhoneNumber()) && !"-1".equals(user.getPhoneNumber())) {
                phoneNumberTv.setText(user.getPhoneNumber());
            } else {
                phoneNumberTv.setText(R.string.no_information_text);
            }
            if (StringUtils.isEmpty(user.getBirthday())) {
                birthdayTv.setText(R.string.please_chose_text);
            } else {
                birthdayTv.setText(user.getBirthday());
            }
            // The stored city code is turned into a name through the local database; an empty
            // result counts as not chosen.
            String cityNameString = areaManager.getCityOrAreaName(user.getCityCode());
            if (StringUtils.isEmpty(cityNameString)) {
                cityTv.setText(R.string.please_chose_text);
            } else {
                cityTv.setText(cityNameString);
            }
            if (StringUtils.isEmpty(user.getSchoolName())) {
                schoolTv.setText(R.string.please_chose_text);
            } else {
                schoolTv.setText(user.getSchoolName());
            }
            // 0 means no grade; other values are named by EducationDictionary.
            if (user.getGrade() == 0) {
                educationStepTv.setText(R.string.please_chose_text);
            } else {
                educationStepTv.setText(EducationDictionary.getGradeName(user.getGrade()));
            }
        }
    }

    // 清除TextView的图标并设置为灰色文字
    public final void resetTextViewStyle(TextView tv) {
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tv.setCompoundDrawablePadding(0);
        tv.setTextColor(resources.getColor(R.color.gray_888888));
    }

    /**
     * Any value other than 1, 0 included, maps to the female text, so callers check for 0 first.
     */
    public static int getSexResId(int sex) {
        return sex == 1 ? R.string.sex_male_text : R.string.sex_female_text;
    }

    /**
     * 处理各页面返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Both camera and gallery results go to the crop screen with request code 103 and
            // photoPath as its output file; only the gallery case also passes the picked image's
            // Uri.
            if (requestCode == 102) {// 调用相机拍照
                Intent cropIntent = new Intent(this, ImageCropAndRotateAct.class);
                cropIntent.putExtra("extra_key_is_user_head_portrait", true);
                cropIntent.putExtra("extra_key_image_path", photoPath);
                startActivityForResult(cropIntent, 103);
            } else if (requestCode == 104) {// 选择图片
                Uri uri = intent.getData();
                Intent cropIntent = new Intent(this, ImageCropAndRotateAct.class);
                cropIntent.putExtra("extra_key_is_user_head_portrait", true);
                cropIntent.putExtra("extra_key_selected_image_uri", uri);
                cropIntent.putExtra("extra_key_image_path", photoPath);
                startActivityForResult(cropIntent, 103);
            } else if (requestCode == 103) {// 照片裁剪
                try {
                    // The crop output must exist at photoPath. In perfect mode the path is only
                    // stored and sent to the handler as message 6 with arg1 1; otherwise the
                    // upload thread starts at once. A missing file sends message 7.
                    if (new File(photoPath).exists()) {// 判断文件是否存在
                        if (perfectMode) {// 完善用户信息模式
                            pendingParams.put("pic_path", photoPath);
                            Message.obtain(handler, 6,
                                    1, 0, photoPath).sendToTarget();
                        } else {
                            new UserInformationUploadThread(this).start();
                        }
                    } else {
                        handler.sendEmptyMessage(7);
                    }
                } catch (Exception e) {
                    AppLog.logDebug(this.getClass(), e.getMessage());
                }
            } else if (requestCode == 5) {
                final String phoneNumberString = intent.getStringExtra("first_text_content");
                final String requestPhoneNumberString = StringUtils.isEmpty(phoneNumberString) ? "-1" :
                        phoneNumberString;
                postDelayed(new UpdatePhoneNumberTask(this, requestPhoneNumberString), 800L);
            } else if (requestCode == 4) {
                final String realNameString = intent.getStringExtra("first_text_content");
                // An empty real name falls back to the user's username before it is sent, again
                // after an 800 ms delay.
                final String requestRealNameString = StringUtils.isEmpty(realNameString) ? user.getUsername() : realNameString;
                postDelayed(new UpdateRealNameTask(this, requestRealNameString), 800L);
            } else if (requestCode == 15) {
                String schoolNameString = intent.getStringExtra("school_name");
                // Only one form of school is kept in pendingParams: a new school sends
                // "school_name" with the area "code" and drops "school_id"; an existing one sends
                // "school_id" and drops the other two.
                if (perfectMode) {// 判断是否是完善用户信息
                    final boolean isNewSchool = intent.getBooleanExtra("update_school_name",
                            false);
                    final int schoolIdInt = intent.getIntExtra("school_id",
                            0);
                    final String areaCode = intent.getStringExtra("area_code");
                    if (isNewSchool) {// 新添加学校
                        pendingParams.remove("school_id");
                        pendingParams.put("school_name",
                                schoolNameString);
                        pendingParams.put("code",
                                areaCode);
                    } else {// 选择已添加学校
                        pendingParams.remove("school_name");
                        pendingParams.remove("code");
                        pendingParams.put("school_id",
                                schoolIdInt);
                    }
                }
                // In both modes the chosen school name is written to the shared user, saved to the
                // local database and shown, before any server update.
                user.setSchoolName(schoolNameString);
                areaManager.updateUser(user);
                schoolTv.setText(schoolNameString);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layer: {
                onBackPressed();
            }
                break;
            case R.id.user_information_head_portrait_layout: {// 选择头像来源
                // Activity creates a managed dialog for an id only the first time it is shown
                // unless it is removed, so onCreateDialog may not run again on later clicks.
                showDialog(10);
            }
                break;
            case R.id.user_information_reality_name_layout: {
                Intent intent = new Intent(this, TextInformationEditAct.class);
                intent.putExtra("edit_mode",
                        3);
                intent.putExtra("first_text_content", user.getRealName());
                startActivityForResult(intent,
                        4);
            }
                break;
            case R.id.user_information_sex_layout: {
                showDialog(4);
            }
                break;
            case R.id.user_information_phone_number_layout: {
                Intent intent = new Intent(this, TextInformationEditAct.class);
                intent.putExtra("edit_mode",
                        4);
                // The "-1" marker for a cleared phone number is turned into empty text for the
                // editor.
                String phoneNumberString = user.getPhoneNumber();
                intent.putExtra("first_text_content",
                        "-1".equals(phoneNumberString) ? ""
                                : phoneNumberString);
                startActivityForResult(intent,
                        5);
            }
                break;
            case R.id.user_information_birthday_layout: {
                showDialog(7);
            }
                break;
            case R.id.user_information_city_layout: {
                // The map is rebuilt from EducationDictionary.CITIES on each click, and entry 0 is
                // skipped.
                cityMap.clear();
                Set<Entry<Integer, String>> citySet = EducationDictionary.CITIES
                        .entrySet();
                for (Iterator<Map.Entry<Integer, String>> it = citySet.iterator(); it.hasNext();) {
                    Map.Entry<Integer, String> entry = it.next();
                    if (entry.getKey() != 0) {
                        cityMap.put(entry.getKey().toString(), entry.getValue());
                    }
                }
                Bundle bundle = new Bundle();
                // Dialog 8 reads this flag as its isProvinceSelect value.
                bundle.putBoolean("extra_key_city_datas", true);
                showDialog(8, bundle);
            }
                break;
            case R.id.user_information_school_layout: {// 学校信息
                String cityCodeString = user.getCityCode();
                // Perfect mode needs a city picked on this screen; mode 1 needs a stored city code
                // that is neither empty nor "0". Either failure shows a toast and stops.
                if (perfectMode) {
                    if (StringUtils.isEmpty(selectedCityCode)) {// 提示该用户选择城市
                        ToastUtils.show(this, R.string.please_choose_your_city,
                                Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(cityCodeString) ||
                            "0".equals(cityCodeString)) {
                        ToastUtils.show(this, R.string.please_choose_your_city,
                                Toast.LENGTH_SHORT);
                        return;
                    }
                }
                Intent intent = new Intent(this, ChooseSchoolAct.class);
                intent.putExtra("perfect_user_information", perfectMode);
                intent.putExtra("cityid",
                        StringUtils.isEmpty(selectedCityCode) ? cityCodeString : selectedCityCode);
                // The extra named "last_choose_school_id" carries the school name, not an id.
                intent.putExtra("last_choose_school_id",
                        user.getSchoolName());
                startActivityForResult(intent,
                        15);
            }
                break;
            case R.id.user_information_edacation_step_layout: {
                // When the task queue still holds items, the upload warning (11) is shown instead
                // of the grade chooser (5).
                if (TaskQueueManager.getInstance(UserInformationAct.this).getTotalSize() > 0) {
                    showDialog(11);
                } else {
                    showDialog(5);
                }
            }
                break;
            case R.id.user_information_save_button: {
                if (!saving) {
                    saving = true;
                    // Only non-empty fields are written, so clearing a field after an earlier
                    // failed save leaves the old value in pendingParams.
                    if (!StringUtils.isEmpty(realityNameEd.getText().toString())) {
                        pendingParams.put("real_name",
                                realityNameEd.getText().toString());
                    }
                    if (!StringUtils.isEmpty(phoneNumberEd.getText().toString())) {
                        pendingParams
                                .put("phone",
                                        phoneNumberEd.getText().toString());
                    }
                    // "pic_path" is set only by the crop result in perfect mode, so a profile
                    // photo is required before saving.
                    if (!(pendingParams.get("pic_path") instanceof String)) {
                        ToastUtils.show(this, R.string.have_not_user_photo,
                                Toast.LENGTH_SHORT);
                        saving = false;
                        return;
                    }
                    showProgressDialog2(R.string.loading_perfect_user_information_text);
                    Thread thread =
                            new SaveUserInfoThread(this);
                    // MAX_PRIORITY (10) minus 2 gives the save thread priority 8.
                    thread.setPriority(Thread.MAX_PRIORITY - 2);
                    thread.start();
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * 新建Dialog
     */
    @Override
    @SuppressLint("InflateParams")
    protected Dialog onCreateDialog(int id, Bundle bundle) {
        // Each listed id builds a new dialog into the shared field; an unlisted id leaves the
        // field as it was and returns it.
        switch (id) {
            case 10: {
                // Image source chooser: the items come from the image_source_item_text array, and
                // the chosen item is handled by UserInformationSexClickListener.
                dialog = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, dialogTheme))
                        .setTitle(
                                R.string.hint_please_select_image_souce_text)
                        .setItems(R.array.image_source_item_text,
                                new UserInformationSexClickListener(this)).create();
            }
                break;
            case 4: {
                View contentView = layoutInflater.inflate(
                        R.layout.user_update_sex, null);
                RadioGroup gradeGroup = (RadioGroup) contentView
                        .findViewById(R.id.User_grande_radiogroup);
                // A stored sex of 1 or 2 selects the matching radio button; any other value
                // preselects boy and sets selectedSex to 1, so confirming without a change sends
                // male.
                int checkRadioId = 0;
                if (user.getSex() == 1) {
                    checkRadioId = R.id.User_grande_radio_boy;
                    selectedSex = 1;
                } else if (user.getSex() == 2) {
                    checkRadioId = R.id.User_grande_radio_girl;
                    selectedSex = 2;
                } else {
                    checkRadioId = R.id.User_grande_radio_boy;// 默认为男性
                    selectedSex = 1;
                }
                // The checked item is set before the listener is attached, so this preselection
                // does not run onCheckedChanged; later taps do, and they also write "sex" into
                // pendingParams.
                gradeGroup.check(checkRadioId);
                gradeGroup.setOnCheckedChangeListener(this);
                dialog = createDialog(R.string.hint_please_choose_your_sex,
                        contentView, new SexChooseListener(this), true);
            }
                break;
            case 7: {
                Calendar currentCalendar = Calendar.getInstance();
                // The picker starts at the stored birthday, or today when it is blank or
                // unparsable. Calendar.MONTH is zero-based, which is what DatePickerDialog
                // expects.
                Calendar birthdayCalendar = parseBirthday(user.getBirthday());
                DatePickerDialog.OnDateSetListener listener = new UserInformationBirthdayListener(this,
                        currentCalendar);
                dialog = new DatePickerDialog(new ContextThemeWrapper(this,
                        dialogTheme), listener, birthdayCalendar
                        .get(Calendar.YEAR), birthdayCalendar
                        .get(Calendar.MONTH), birthdayCalendar
                        .get(Calendar.DATE));
                dialog.setTitle(
                        R.string.hint_please_choose_your_brithday);
            }

                break;
            case 8: {
                boolean isProvinceSelect = false;
                // The bundle comes from the city click; keys and values are copied from cityMap in
                // its sorted order so that the listener can map a tapped index back to its key.
                isProvinceSelect = bundle.getBoolean("extra_key_city_datas");
                String[] keys = new String[cityMap.size()];
                String[] values = new String[cityMap.size()];
                if (cityMap != null) {
                    cityMap.keySet().toArray(keys);
                    cityMap.values().toArray(values);
                }
                DialogInterface.OnClickListener listener = new UserInformationAreaClickListener(this,
                        isProvinceSelect, keys, values);
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        dialogTheme))
                        .setTitle(R.string.user_chose_city)
                        .setIcon(android.R.drawable.ic_dialog_map)
                        .setItems(values, listener).create();
            }
                break;
            case 5: {
                // The step is reset to the user's stored value each time this dialog is created,
                // and every group is expanded. The dialog has no buttons; a child tap is handled
                // by GradeChildClickListener.
                selectedEducationStep = user.getStudyStep();
                List<EducationStep> educationSteps = EducationDictionary.getEducationSteps();
                ExpandableListView expandableListView = new ExpandableListView(this);
                GradeExpandableAdapter studyInformationAdapter = new GradeExpandableAdapter(
                        educationSteps, this);
                expandableListView.setAdapter(studyInformationAdapter);
                for (int i = 0; i < studyInformationAdapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
                expandableListView.setGroupIndicator(null);
                expandableListView
                        .setOnChildClickListener(new GradeChildClickListener(this, educationSteps));
                dialog = createDialog(
                        R.string.user_chose_grade,
                        expandableListView,
                        null, false);
            }
                break;
            case 6: {
                // The confirmation needs "extra_key_education_step_id" and "extra_key_grade" in
                // the bundle. selectedEducationStep is set here, before the user confirms, so the
                // next grade update sends this step and the message names it.
                int studyInformationId = bundle
                        .getInt("extra_key_education_step_id");
                selectedEducationStep = studyInformationId;
                Grade grade = (Grade) bundle
                        .getSerializable("extra_key_grade");
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        dialogTheme))
                        .setTitle(R.string.update_study_step_warn_title)
                        .setMessage(
                                getString(R.string.update_study_step_warn_content,
                                        EducationDictionary.getEducationStepName(selectedEducationStep)))
                        .setPositiveButton(R.string.ok_text,
                                new UserInformationGradeClickListener(this, grade))
                        .setNegativeButton(R.string.cancel_text,
                                new UserInformationCancelClickListener(this))
                        .create();
            }
                break;
            case 11: {
                // A single confirm button warns that queued tasks still need to be uploaded.
                dialog = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, dialogTheme))
                        .setTitle(R.string.warm_prompt_text)
                        .setMessage(R.string.task_queue_need_upload)
                        .setPositiveButton(R.string.confirm_text,
                                new UserInformationDialogClickListener(this)).create();
            }
                break;
            default:
                break;

        }
        // Each dialog gets a dismiss listener that knows its id and goes through
        // DialogUtils.hookDialogHandler before it is returned.
        dialog.setOnDismissListener(new UserInformationDismissListener(this, id));
        DialogUtils.hookDialogHandler(dialog);
        return dialog;
    }

    /**
     * 解析用户生日，生日用date字符串表示
     */
    private static Calendar parseBirthday(String birthday) {
        Date birthdayDate = null;
        // With "yy", two-digit years map into the current century window and longer years are
        // taken literally: "05-03-14" and "2005-03-14" both give 14 March 2005.
        if (StringUtils.anyBlank(new String[] {birthday})) {
            birthdayDate = new Date();
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yy-MM-dd",
                    Locale.getDefault());
            try {
                birthdayDate = dateFormat.parse(birthday);
            } catch (ParseException e) {
                birthdayDate = new Date();
                e.printStackTrace();
            }
        }
        // Always returns a Calendar; blank or unparsable input falls back to the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthdayDate);
        return calendar;
    }

    /**
     * 创建alertDialog
     */
    private Dialog createDialog(int id, View contentView,
            DialogInterface.OnClickListener listener, boolean showPositiveAndNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, dialogTheme))
                .setTitle(getString(id)).setView(contentView);
        // Buttons are added only when requested: the sex dialog gets OK with the given listener
        // plus Cancel, and the grade dialog passes false and gets none.
        if (showPositiveAndNegativeButton) {
            builder.setPositiveButton(R.string.ok_text, listener)
                    .setNegativeButton(R.string.cancel_text,
                            new UserInformationCancelClickListener(this));

        }
        return builder.create();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int resId) {
        // Shared by the inline radio group and the sex dialog's group. An unknown id leaves
        // selectedSex unchanged, but its value is still written to "sex".
        switch (resId) {
            case R.id.user_information_sex_male:// 男生
            case R.id.User_grande_radio_boy:
                selectedSex = 1;
                break;
            case R.id.user_information_sex_female:// 女生
            case R.id.User_grande_radio_girl:
                selectedSex = 2;
                break;
            default:
                break;
        }
        // This runs in both modes, so in mode 1 pendingParams gathers "sex" even though only the
        // save button submits that map.
        pendingParams.put("sex", selectedSex);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new UserInformationHandler(this);
    /**
     * A single callback is shared by every updateUserInfo request; each request attaches its own
     * tag to it.
     */
    public RequestCallback userInfoCallback = new UserInformationCallback(this, this);
    /**
     * Holds the most recently created dialog, which may differ from the one on screen when a
     * managed dialog is reused.
     */
    public Dialog dialog = null;
}
