/*
 * First registration screen: collects a phone number and a six-digit SMS code, records in boolean
 * flags whether each has passed validation, and only when both have passed sends a RegisterInfo to
 * RegisterStep2Act. An SMS broadcast receiver is registered in onCreate and unregistered in
 * onDestroy, and any countdown timer is cancelled there too. A terms-of-service panel slides in
 * over the form and slides out again through the close icon or the back key. The static accessors
 * at the end take the activity as an argument and read or write its private fields, letting code
 * outside the class share the views, flags, handler and timer. When step 2 reports success, the
 * result is passed up and this screen finishes.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.RegisterInfo;
import com.daltevan.android.threeminuteclassroom.widget.EditTextWithDel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.RegisterStep1AnimationListener;
import unnamed.RegisterStep1CallListener;
import unnamed.RegisterStep1CancelListener;
import unnamed.RegisterStep1FocusListener;
import unnamed.RegisterStep1Handler;
import unnamed.RegisterStep1PhoneCallback;
import unnamed.RegisterStep1SmsCallback;
import unnamed.RegisterStep1SmsReceiver;
import unnamed.RegisterStep1SmsThread;
import unnamed.RegisterStep1TextResetTask;
import unnamed.RegisterStep1Timer;
import unnamed.RemoteApiService;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 注册第一步
 */
public class RegisterStep1Act extends GeneralActivityParent implements View.OnClickListener {

    @ViewInject(id = R.id.register_user_name_by_phone)
    private EditTextWithDel phoneInput;
    @ViewInject(id = R.id.check_sms_validate)
    private EditTextWithDel smsCodeEdit;
    @ViewInject(id = R.id.register_step1_next_button)
    private Button nextButton;
    @ViewInject(id = R.id.register_agree_terms_text)
    private TextView agreeTermsText;
    @ViewInject(id = R.id.register_error_phone)
    private TextView phoneErrorText;
    @ViewInject(id = R.id.sms_code_tv)
    private TextView smsCodeText;
    @ViewInject(id = R.id.check_sms_error)
    private TextView smsErrorText;
    @ViewInject(id = R.id.register_terms_of_service_close)
    private ImageView termsCloseImage;
    @ViewInject(id = R.id.register_terms_of_service_layout)
    private LinearLayout termsLayout;
    @ViewInject(id = R.id.register_second_layer_layout)
    private LinearLayout secondLayerLayout;
    @ViewInject(id = R.id.title_left_textview)
    private TextView titleText;
    @ViewInject(id = R.id.title_back_layer)
    private LinearLayout titleBackLayer;
    @ViewInject(id = R.id.hot_call_text)
    private TextView hotCallText;

    /**
     * Obtained once in onCreate through getInstance and exposed through getApiClient.
     */
    private RemoteApiService apiClient;

    /**
     * Kept as a field so onDestroy unregisters the same receiver instance that onCreate
     * registered.
     */
    private BroadcastReceiver smsReceiver;

    private IntentFilter smsFilter;

    /**
     * 手机验证、 短信验证通过标志
     */
    private boolean phoneCheckEnabled = true, phoneValid = false, smsValid = false;
    /**
     * 短信是否已经发给用户
     */
    private boolean smsSending = false;

    /**
     * 获取短信验证码是否可用
     */
    private boolean smsCountingDown = false;

    /**
     * Used by onTouchEvent to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Set when the SMS link is tapped while no phone is stored; while it is true, further taps
     * neither show the progress dialog nor start the SMS thread. Cleared through
     * resetSmsCodeRequested.
     */
    private boolean smsCodeRequested = false;

    /**
     * One-shot flag set by markSkipSmsRequest; the next accepted tap on the SMS link clears it and
     * skips the progress dialog for that tap.
     */
    private boolean skipSmsRequest = false;

    /**
     * Six digits with no digit directly before or after, so "code 123456." yields "123456", while
     * a seven-digit run such as "1234567" yields no match at all.
     */
    private final static String SMS_CODE_PATTERN = "(?<!\\d)\\d{6}(?!\\d)";

    /**
     * Starts empty, so getPhone is empty until it is filled; this file only clears its SMS code
     * before forwarding it.
     */
    private RegisterInfo registerInfo = new RegisterInfo();

    /**
     * Null when no countdown exists; onDestroy cancels and nulls it, and setSmsTimer replaces it.
     */
    private RegisterStep1Timer smsTimer;

    /**
     * Built with this activity and exposed through getHandler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new RegisterStep1Handler(this);

    /**
     * Slides the terms panel out with push_out_from_above. clearAnimation stops a slide that is
     * still running so the new one starts fresh. animationListener is a field initializer, so it
     * is already set whenever this runs.
     */
    private void injectViews() {
        Animation translate = AnimationUtils.loadAnimation(this,
                R.anim.push_out_from_above);
        termsLayout.clearAnimation();
        termsLayout.startAnimation(translate);
        translate.setAnimationListener(animationListener);
    }

    /**
     * 从短信内容中提取6位验证码
     */
    private String extractSmsCode(String content) {
        if (!TextUtils.isEmpty(content)) {
            Matcher matcher = Pattern.compile(SMS_CODE_PATTERN).matcher(content);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step1_layout);

        // 注册接收短信广播接收器
        smsFilter = new IntentFilter();
        // The receiver stays registered for the whole life of the activity. Priority 1000 places
        // it early among receivers of the ordered SMS broadcast.
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(1000);
        smsReceiver = new RegisterStep1SmsReceiver(this);
        registerReceiver(smsReceiver, smsFilter);

        apiClient = RemoteApiService.getInstance();
        nextButton.setOnClickListener(this);
        // Starts disabled, and no code in this file enables it; getNextButton gives outside code
        // access to it.
        nextButton.setEnabled(false);
        titleBackLayer.setOnClickListener(this);
        termsCloseImage.setOnClickListener(this);
        agreeTermsText.setOnClickListener(this);
        smsCodeText.setOnClickListener(this); // 设置点击事件

        // 设置获取焦点事件
        RegisterStep1FocusListener focusChangeListener = new RegisterStep1FocusListener(this);
        phoneInput.setOnEditTextFocusChangeListener(focusChangeListener);
        smsCodeEdit.setOnEditTextFocusChangeListener(focusChangeListener);
        hotCallText.setOnClickListener(this);

        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.free_register_text);
        // The SMS link starts in its enabled style: underlined and blue.
        updateSmsTextStyle(true);
        smsCodeText.setText(R.string.get_your_sms_validate_text);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        // Any running countdown is cancelled and dropped before the receiver registered in
        // onCreate is unregistered.
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    /**
     * 显示错误文本
     *
     * @param errorTextView
     * @param msgId
     */
    public static void showErrorText(TextView errorTextView, int msgId,
                                     boolean isPassed) {
        // msgId 0 clears both text and icon and leaves the current colour unchanged.
        if (msgId == 0) {
            errorTextView.setText("");
            errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            errorTextView.setText(msgId);
            // A passed message shows in green with no icon, and a reset task is queued to run
            // after 2000 ms. A failed message shows in red with the error icon to the left of the
            // text and stays until it is replaced.
            if (isPassed) {
                errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                errorTextView.setTextColor(errorTextView.getResources()
                        .getColor(R.color.green_62b00e));
                postDelayed(new RegisterStep1TextResetTask(errorTextView), 2000L);
            } else {
                errorTextView.setTextColor(errorTextView.getResources()
                        .getColor(R.color.red));
                errorTextView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.input_error_icon, 0, 0, 0);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        // Used only by the Next branch.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_back_layer:
                onBackPressed();
                break;
            case R.id.register_agree_terms_text: // 显示注册协议页面
                secondLayerLayout.setVisibility(View.VISIBLE);
                Animation translate = AnimationUtils.loadAnimation(this,
                        R.anim.push_in_from_bottom);
                termsLayout.startAnimation(translate);
                break;
            case R.id.register_terms_of_service_close: // 关闭注册协议页面
                injectViews();
                break;
            case R.id.sms_code_tv: // 获取短信验证
                // Taps are ignored while a send is in progress or while the countdown is running.
                if (smsSending || smsCountingDown) { // 发送短信过程中和短信验证码获取可用时间无效
                    break;
                }
                if (skipSmsRequest) {
                    skipSmsRequest = false;
                } else {
                    if (!smsCodeRequested) {
                        showProgressDialog2(R.string.get_your_sms_validate_from_server_text);
                    }
                }
                // Example with an empty phone: on the first tap smsCodeRequested is false, so the
                // dialog is shown, the flag is set and the phone field loses focus. Later taps do
                // nothing until the flag is reset. With a phone already stored, each accepted tap
                // starts a new SMS thread.
                if (StringUtils.isEmpty(registerInfo.getPhone())) { // 手机号为空时先触发手机号校验
                    if (!smsCodeRequested) {
                        smsCodeRequested = true;
                        // Clearing focus fires the focus listener that onCreate attached to the
                        // phone field.
                        phoneInput.clearFocus();
                    }
                } else { // --开启线程check验证码
                    new RegisterStep1SmsThread(this).start();
                }
                break;
            case R.id.register_step1_next_button: // 如果有错误弹个提醒
                // Both fields lose focus first, which fires their focus listeners before the flags
                // below are read.
                phoneInput.clearFocus();
                smsCodeEdit.clearFocus();
                // The phone is checked before the SMS code. Only a phone failure also disables
                // Next; an SMS failure just moves focus and shows a toast.
                if (!phoneValid) {
                    phoneInput.requestFocus();
                    nextButton.setEnabled(false);
                    ToastUtils.show(this,
                            R.string.please_input_right_content_mobile_text, Toast.LENGTH_SHORT);
                    break;
                } else if (!smsValid) {
                    smsCodeEdit.requestFocus();
                    ToastUtils.show(this,
                            R.string.please_input_right_content_sms_validate_text, Toast.LENGTH_SHORT);
                    break;
                }
                if (phoneValid && smsValid) {
                    // The code is cleared before registerInfo is serialised into the intent, so
                    // step 2 receives it without the SMS code. Request code 0 is the one
                    // onActivityResult checks.
                    registerInfo.setSmsCode(null);
                    intent = new Intent(this, RegisterStep2Act.class);
                    intent.putExtra("register_info", registerInfo);
                    startActivityForResult(intent, 0);
                    // After step 2 starts, the SMS part of the form is reset: Next is disabled,
                    // the code field is emptied, the link is shown again and smsValid becomes
                    // false. phoneValid stays true, so coming back requires only a new code.
                    nextButton.setEnabled(false);
                    smsCodeEdit.setText("");
                    smsCodeText.setVisibility(View.VISIBLE);
                    smsValid = false;
                }
                break;
            case R.id.hot_call_text: // 热线电话
                // Builds a dialog from the shared error-question layout and sets its first message
                // line. The call and cancel buttons are handled by listeners constructed with this
                // activity.
                final View dialogview = getLayoutInflater().inflate(
                        R.layout.error_question_detail_act_dialog_view_layout,
                        null);
                TextView.class
                        .cast(dialogview
                                .findViewById(R.id.error_question_detail_act_dialog_view_message_first_tv))
                        .setText(R.string.user_center_hot_call_text);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, dialogTheme));
                AlertDialog dialog = null;
                builder.setTitle(R.string.warm_prompt_text).setView(dialogview)
                        .setPositiveButton(R.string.call_text, new RegisterStep1CallListener(this))
                        .setNegativeButton(R.string.cancel_text, new RegisterStep1CancelListener(this));
                dialog = builder.create();
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // isShown is true only if the layer and all its ancestors are visible; in that case back
        // slides the terms panel out instead of leaving the screen.
        if (secondLayerLayout.isShown()) {
            injectViews();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Initialised with the field so injectViews can attach it at any time after construction.
     */
    Animation.AnimationListener animationListener = new RegisterStep1AnimationListener(this);

    /**
     * 更改获取短信验证码文本样式
     *
     * @param enabled
     */
    private void updateSmsTextStyle(boolean enabled) {
        // setFlags replaces every paint flag, so the disabled branch removes the underline along
        // with any other flag. Both branches set the size to 16 sp.
        if (enabled) {
            smsCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            smsCodeText.setTextColor(getResources()
                    .getColor(R.color.blue_326899));
        } else {
            smsCodeText.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
            smsCodeText.setTextColor(getResources()
                    .getColor(R.color.gray_666666));
        }
        smsCodeText.setTextSize(16);
    }

    /**
     * Both callbacks are constructed with this activity passed twice and are kept as public
     * fields.
     */
    public RequestCallback phoneTextWatcher = new RegisterStep1PhoneCallback(this, this);

    public RequestCallback smsTextWatcher = new RegisterStep1SmsCallback(this, this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success extra from step 2 is passed up unchanged, and this screen finishes.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // 判断是否注册成功
            if (data.getBooleanExtra("regist_success_status", false)) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Activity.onTouchEvent receives only touches that no view consumed, so a press on empty
        // space hides the keyboard of whichever view has focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Static accessors that give code outside the class access to private views, fields and
     * methods. Each one takes the activity explicitly.
     */
    public static EditTextWithDel getPhoneInput(RegisterStep1Act act) {
        return act.phoneInput;
    }

    public static EditTextWithDel getSmsCodeEdit(RegisterStep1Act act) {
        return act.smsCodeEdit;
    }

    public static Button getNextButton(RegisterStep1Act act) {
        return act.nextButton;
    }

    public static TextView getPhoneErrorText(RegisterStep1Act act) {
        return act.phoneErrorText;
    }

    public static TextView getSmsCodeText(RegisterStep1Act act) {
        return act.smsCodeText;
    }

    public static TextView getSmsErrorText(RegisterStep1Act act) {
        return act.smsErrorText;
    }

    public static LinearLayout getSecondLayerLayout(RegisterStep1Act act) {
        return act.secondLayerLayout;
    }

    public static RemoteApiService getApiClient(RegisterStep1Act act) {
        return act.apiClient;
    }

    public static RegisterInfo getRegisterInfo(RegisterStep1Act act) {
        return act.registerInfo;
    }

    public static Handler getHandler(RegisterStep1Act act) {
        return act.handler;
    }

    public static RegisterStep1Timer getSmsTimer(RegisterStep1Act act) {
        return act.smsTimer;
    }

    /**
     * Replaces the timer without cancelling the previous one.
     */
    public static void setSmsTimer(RegisterStep1Act act, RegisterStep1Timer timer) {
        act.smsTimer = timer;
    }

    public static boolean isPhoneCheckEnabled(RegisterStep1Act act) {
        return act.phoneCheckEnabled;
    }

    public static void setPhoneCheckEnabled(RegisterStep1Act act, boolean enabled) {
        act.phoneCheckEnabled = enabled;
    }

    public static boolean isPhoneValid(RegisterStep1Act act) {
        return act.phoneValid;
    }

    public static void setPhoneValid(RegisterStep1Act act, boolean valid) {
        act.phoneValid = valid;
    }

    public static void setSmsValid(RegisterStep1Act act, boolean valid) {
        act.smsValid = valid;
    }

    public static void setSmsSending(RegisterStep1Act act, boolean sending) {
        act.smsSending = sending;
    }

    public static boolean isSmsCountingDown(RegisterStep1Act act) {
        return act.smsCountingDown;
    }

    public static void setSmsCountingDown(RegisterStep1Act act, boolean countingDown) {
        act.smsCountingDown = countingDown;
    }

    public static boolean isSmsCodeRequested(RegisterStep1Act act) {
        return act.smsCodeRequested;
    }

    public static void resetSmsCodeRequested(RegisterStep1Act act) {
        act.smsCodeRequested = false;
    }

    public static void markSkipSmsRequest(RegisterStep1Act act) {
        act.skipSmsRequest = true;
    }

    /**
     * Applies the enabled or disabled SMS link style described at updateSmsTextStyle.
     */
    public static void setSmsTextStyle(RegisterStep1Act act, boolean enabled) {
        act.updateSmsTextStyle(enabled);
    }

    /**
     * Delegates to the private extractor, so the same six-digit rule and null result apply.
     */
    public static String extractSmsCode(RegisterStep1Act act, String content) {
        return act.extractSmsCode(content);
    }

}
