/*
 * Second registration screen: takes the RegisterInfo passed by step 1, checks that the password
 * and its confirmation match, and sends the info, now with the password, to RegisterStep3Act. The
 * Next button combines that match with the passwordValid flag, which only setPasswordValid
 * changes. When step 3 reports success, this screen sets an OK result carrying a success extra and
 * finishes, which step 1 passes up in turn. Otherwise the back key opens a confirmation dialog,
 * and callSuperBackPressed runs the default back behaviour that the override replaces.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.RegisterInfo;
import com.daltevan.android.threeminuteclassroom.widget.EditTextWithDel;

import unnamed.RegisterStep2BackListener;
import unnamed.RegisterStep2CallListener;
import unnamed.RegisterStep2CancelListener;
import unnamed.RegisterStep2FocusListener;
import unnamed.RegisterStep2TextResetTask;
import unnamed.ToastUtils;

/**
 * 注册第二步
 */
public class RegisterStep2Act extends GeneralActivityParent implements View.OnClickListener {

    @ViewInject(id = R.id.register_step2_user_password)
    private EditTextWithDel passwordEdit;
    @ViewInject(id = R.id.register_step2_user_confirm_password)
    private EditTextWithDel confirmPasswordEdit;
    @ViewInject(id = R.id.register_step2_next_button)
    private Button nextButton;
    @ViewInject(id = R.id.register_step2_error_password)
    private TextView passwordErrorText;
    @ViewInject(id = R.id.register_step2_error_confirm_password)
    private TextView confirmPasswordErrorText;
    @ViewInject(id = R.id.title_left_textview)
    private TextView titleText;
    @ViewInject(id = R.id.title_back_layer)
    private LinearLayout titleBackLayer;
    @ViewInject(id = R.id.hot_call_text)
    private TextView hotCallText;

    /**
     * Used by onTouchEvent to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 密码验证通过标志
     */
    private boolean passwordValid = false;

    /**
     * 是否注册成功
     */
    private boolean registerSuccess = false;

    /**
     * Replaced in onCreate by the extra from step 1, and again when step 3 returns without
     * success.
     */
    private RegisterInfo registerInfo = new RegisterInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step2_layout);
        // The empty instance is overwritten here by the object from the extra.
        registerInfo = (RegisterInfo) getIntent().getSerializableExtra(
                "register_info");
        nextButton.setOnClickListener(this);
        // Starts disabled; no code in this file enables it, but getNextButton exposes it.
        nextButton.setEnabled(false);
        titleBackLayer.setOnClickListener(this);
        hotCallText.setOnClickListener(this);

        // 设置获取焦点事件
        RegisterStep2FocusListener focusChangeListener = new RegisterStep2FocusListener(this);
        passwordEdit.setOnEditTextFocusChangeListener(focusChangeListener);
        confirmPasswordEdit
                .setOnEditTextFocusChangeListener(focusChangeListener);

        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.free_register_text);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_back_layer:
                onBackPressed();
                break;
            case R.id.register_step2_next_button: // 如果有错误弹个提醒
                // Both fields lose focus before the check, which fires their focus listeners.
                passwordEdit.clearFocus();
                confirmPasswordEdit.clearFocus();
                // Only the first entry is trimmed; the confirmation is compared untrimmed, so "abc
                // " in both fields compares "abc" with "abc " and fails.
                String password = passwordEdit.getText().toString().trim();
                boolean confirmResult = checkConfirmPassword(password);
                // A mismatch only shows the error text. A match with passwordValid still false
                // moves focus to the confirmation and shows a toast.
                if (confirmResult) {
                    if (passwordValid) { //密码判断--跳转到下一个页面
                        // The trimmed password is stored. Request code 0 matches the check in
                        // onActivityResult.
                        registerInfo.setPassword(password);
                        intent = new Intent(this, RegisterStep3Act.class);
                        intent.putExtra("register_info", registerInfo);
                        startActivityForResult(intent, 0);
                    } else {
                        confirmPasswordEdit.requestFocus();
                        ToastUtils.show(this, R.string.regist_password_not_right, Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.hot_call_text: // 热线电话
                // Hotline dialog, built the same way as in step 1, with listeners specific to this
                // screen.
                final View dialogview = getLayoutInflater().inflate(
                        R.layout.error_question_detail_act_dialog_view_layout,
                        null);
                TextView.class
                        .cast(dialogview
                                .findViewById(R.id.error_question_detail_act_dialog_view_message_first_tv))
                        .setText(R.string.user_center_hot_call_text);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, dialogTheme));
                AlertDialog dialog = null;
                builder.setTitle(R.string.warm_prompt_text).setView(dialogview)
                        .setPositiveButton(R.string.call_text, new RegisterStep2CallListener(this))
                        .setNegativeButton(R.string.cancel_text, new RegisterStep2CancelListener(this));
                dialog = builder.create();
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 密码验证
     *
     * @param password
     */
    private boolean checkConfirmPassword(String password) {
        // A match calls the msgId 0 path, which clears the error text and icon; isPassed has no
        // effect there.
        if (!password.equals(confirmPasswordEdit.getText().toString())) {
            showErrorText(confirmPasswordErrorText,
                    R.string.regist_confirm_password_cannot_same, false);
            return false;
        } else {
            showErrorText(confirmPasswordErrorText, 0, true);
            return true;
        }
    }

    /**
     * 显示错误文本
     *
     * @param errorTextView
     * @param msgId
     */
    public static void showErrorText(TextView errorTextView, int msgId,
                                     boolean isPassed) {
        if (msgId == 0) {
            errorTextView.setText("");
            errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            errorTextView.setText(msgId);
            if (isPassed) {
                errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                errorTextView.setTextColor(errorTextView.getResources()
                        .getColor(R.color.green_62b00e));
                postDelayed(new RegisterStep2TextResetTask(errorTextView), 2000L);
            } else {
                errorTextView.setTextColor(errorTextView.getResources()
                        .getColor(R.color.red));
                errorTextView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.input_error_icon, 0, 0, 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success sets registerSuccess before calling onBackPressed, so the back logic takes its
        // success branch. Otherwise the RegisterInfo sent back by step 3 replaces the local one.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (data.getBooleanExtra("regist_success_status", false)) {
                registerSuccess = true;
                onBackPressed(); // 回到第一个注册页
            } else {
                registerInfo = (RegisterInfo) data
                        .getSerializableExtra("register_info");
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (registerSuccess) {
            // The intent only carries the result; step 1 reads just the success extra.
            Intent data = new Intent(this, RegisterStep1Act.class);
            data.putExtra("regist_success_status", true);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // A "no" answer has a null listener and only closes the dialog.
            new AlertDialog.Builder(new ContextThemeWrapper(this, dialogTheme))
                    .setTitle(R.string.warm_prompt_text)
                    .setMessage(R.string.back_pre_warn_text)
                    .setPositiveButton(R.string.yes_text, new RegisterStep2BackListener(this))
                    .setNegativeButton(R.string.no_text, null).create().show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A press that no view consumed hides the keyboard of whichever view has focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Calls the inherited back behaviour directly, skipping the confirmation dialog in the
     * override.
     */
    private void superBackPressed() {
        super.onBackPressed();
    }

    public static void callSuperBackPressed(RegisterStep2Act act) {
        act.superBackPressed();
    }

    /**
     * Static accessors that give code outside the class access to private views and fields.
     */
    public static EditTextWithDel getPasswordEdit(RegisterStep2Act act) {
        return act.passwordEdit;
    }

    public static EditTextWithDel getConfirmPasswordEdit(RegisterStep2Act act) {
        return act.confirmPasswordEdit;
    }

    public static Button getNextButton(RegisterStep2Act act) {
        return act.nextButton;
    }

    public static TextView getPasswordErrorText(RegisterStep2Act act) {
        return act.passwordErrorText;
    }

    public static TextView getConfirmPasswordErrorText(RegisterStep2Act act) {
        return act.confirmPasswordErrorText;
    }

    /**
     * Runs the full check, so it also updates the confirmation error text as a side effect.
     */
    public static boolean isConfirmPasswordMatch(RegisterStep2Act act, String password) {
        return act.checkConfirmPassword(password);
    }

    /**
     * The only place in this file where passwordValid changes.
     */
    public static void setPasswordValid(RegisterStep2Act act, boolean valid) {
        act.passwordValid = valid;
    }
}
