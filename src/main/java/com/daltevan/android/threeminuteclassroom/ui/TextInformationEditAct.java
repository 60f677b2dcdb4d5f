/*
 * One screen handles several text edits, chosen by the edit_mode extra (default 1). Modes 1, 3, 4
 * and 5 return the trimmed text of the first input as the first_text_content result. Mode 2 shows
 * three password inputs, moves focus across them so their focus listener can set the three flags,
 * and starts PasswordUpdateThread only when all flags are false and no submission is running.
 * Helper listeners and the thread reach private views, flags and the user through the static
 * accessors. They can clear isSubmitting through resetSubmitting.
 */
package com.daltevan.android.threeminuteclassroom.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.widget.EditTextWithDel;

import unnamed.MaxLengthCjkInputFilter;
import unnamed.MaxLengthDigitsInputFilter;
import unnamed.PasswordFocusChangeListener;
import unnamed.PasswordUpdateThread;
import unnamed.StringUtils;
import unnamed.TextColorWatcher;

/**
 * 文本信息修改界面
 */
public class TextInformationEditAct extends CheckUserLoginStatusAct implements
        View.OnClickListener {

    /** 编辑模式：1 描述，2 修改密码，3 真实姓名，4 手机号，5 答案 */
    private int editMode = 1;

    /** 第一个输入框的初始内容 */
    private String firstTextContent;

    @ViewInject(id = R.id.text_information_edit_first)
    private EditTextWithDel firstInput;

    @ViewInject(id = R.id.text_information_edit_second)
    private EditTextWithDel secondInput;

    @ViewInject(id = R.id.text_information_edit_third)
    private EditTextWithDel thirdInput;

    @ViewInject(id = R.id.title_right_textview)
    private TextView rightTitleView;

    @ViewInject(id = R.id.title_left_textview)
    private TextView leftTitleView;

    @ViewInject(id = R.id.title_back_layer)
    private LinearLayout titleBackLayer;

    @ViewInject(id = R.id.text_information_error_first)
    private TextView firstErrorView;

    @ViewInject(id = R.id.text_information_error_second)
    private TextView secondErrorView;

    @ViewInject(id = R.id.text_information_error_third)
    private TextView thirdErrorView;

    /**
     * Written only through setFirstValid; in mode 2 the save action stops while any of the three
     * flags is true.
     */
    private boolean firstValid;

    private boolean secondValid;

    private boolean thirdValid;

    /** 是否在提交新密码 */
    private boolean isSubmitting;

    /**
     * Assigned only in mode 2.
     */
    private User currentUser;

    /**
     * Static accessors let helper classes built with this activity reach its private fields; each
     * setter returns the value it stored.
     */
    public static EditTextWithDel getFirstInput(TextInformationEditAct act) {
        return act.firstInput;
    }

    public static boolean setFirstValid(TextInformationEditAct act, boolean value) {
        act.firstValid = value;
        return value;
    }

    public static EditTextWithDel getSecondInput(TextInformationEditAct act) {
        return act.secondInput;
    }

    public static boolean setSecondValid(TextInformationEditAct act, boolean value) {
        act.secondValid = value;
        return value;
    }

    /**
     * Always returns false after clearing the flag, which allows another submission.
     */
    public static boolean resetSubmitting(TextInformationEditAct act) {
        act.isSubmitting = false;
        return false;
    }

    public static boolean setThirdValid(TextInformationEditAct act, boolean value) {
        act.thirdValid = value;
        return value;
    }

    public static TextView getFirstErrorView(TextInformationEditAct act) {
        return act.firstErrorView;
    }

    public static User getCurrentUser(TextInformationEditAct act) {
        return act.currentUser;
    }

    public static boolean isFirstValid(TextInformationEditAct act) {
        return act.firstValid;
    }

    public static TextView getSecondErrorView(TextInformationEditAct act) {
        return act.secondErrorView;
    }

    public static boolean isSecondValid(TextInformationEditAct act) {
        return act.secondValid;
    }

    public static EditTextWithDel getThirdInput(TextInformationEditAct act) {
        return act.thirdInput;
    }

    public static TextView getThirdErrorView(TextInformationEditAct act) {
        return act.thirdErrorView;
    }

    public static boolean isThirdValid(TextInformationEditAct act) {
        return act.thirdValid;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.text_information_edit_layout);
        // Falls back to the current value of 1 when the extra is missing.
        editMode = getIntent().getIntExtra("edit_mode", editMode);
        firstTextContent = getIntent().getStringExtra(
                "first_text_content");
        this.titleBackLayer.setOnClickListener(this);
        this.titleBackLayer.setOnClickListener(this);
        this.rightTitleView.setOnClickListener(this);

        // Only modes 1 to 4 get a listener or filter here; mode 5 uses the plain input.
        if (editMode == 1) {
            firstInput.addTextChangedListener(new TextColorWatcher(this));
        } else if (editMode == 2) {
            PasswordFocusChangeListener focusChangeListener = new PasswordFocusChangeListener(
                    this);
            firstInput.setOnEditTextFocusChangeListener(focusChangeListener);
            secondInput.setOnEditTextFocusChangeListener(focusChangeListener);
            thirdInput.setOnEditTextFocusChangeListener(focusChangeListener);
        } else if (editMode == 4) {
            // The filter stays, and the input type is set again below to the phone class, which is
            // what remains.
            firstInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            firstInput.setFilters(new InputFilter[] { new MaxLengthDigitsInputFilter() });
        } else if (editMode == 3) {
            firstInput.setFilters(new InputFilter[] { new MaxLengthCjkInputFilter() });
        }
        // Prefills only non-blank content, switches it to black text, and puts the cursor at the
        // end.
        if (!StringUtils.anyBlank(new String[] { firstTextContent })) {
            firstInput.setText(firstTextContent);
            firstInput.setTextColor(Color.BLACK);
            firstInput.setSelection(firstInput.getText().length());
        }

        // The description title and the visible save button are the defaults, which modes 1 and 5
        // keep; mode 5 then swaps the title for its own.
        int titleAreaResId = R.string.record_word_describe_text;
        rightTitleView.setText(R.string.btn_save);
        rightTitleView.setVisibility(View.VISIBLE);
        if (this.editMode == 2) {
            titleAreaResId = R.string.update_password_text;
            currentUser = ThreeMinuteClassroomApplication.getInstance().getCurrentUser();
            // The password variation masks what is typed; IME_ACTION_NEXT moves the keyboard from
            // the old password on to the next box.
            firstInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            firstInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            firstInput.setHint(R.string.old_password_text);
            secondInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            secondInput.setHint(R.string.new_password_text);
            secondInput.setVisibility(View.VISIBLE);
            thirdInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            thirdInput.setHint(R.string.confirm_new_password_text);
            thirdInput.setVisibility(View.VISIBLE);
        } else if (this.editMode == 4) {
            firstInput.setInputType(InputType.TYPE_CLASS_PHONE);
            firstInput.setHint(R.string.enter_user_phone_number_text);
            titleAreaResId = R.string.update_user_phone_number_text;
        } else if (this.editMode == 3) {
            firstInput.setHint(R.string.enter_user_reality_name_text);
            titleAreaResId = R.string.update_user_reality_name_text;
        } else if (this.editMode == 5) {
            titleAreaResId = R.string.error_answer_histories_text;
            firstInput.setHint(R.string.please_input_your_answer_hint);
        }

        leftTitleView.setText(titleAreaResId);
        leftTitleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_layer:
            onBackPressed();
            break;
        case R.id.title_right_textview:
            // These modes return the first input trimmed, so "  abc " comes back as "abc", and the
            // screen closes.
            if (this.editMode == 1
                    || this.editMode == 4
                    || this.editMode == 3
                    || this.editMode == 5) {
                Intent infoIntent = new Intent();
                infoIntent.putExtra("first_text_content", this.firstInput.getText().toString()
                        .trim());
                setResult(RESULT_OK, infoIntent);
                finish();
            } else if (this.editMode == 2) {
                // 依次切换焦点，触发各输入框的焦点变化监听
                firstInput.clearFocus();
                secondInput.requestFocus();
                secondInput.clearFocus();
                thirdInput.requestFocus();
                thirdInput.clearFocus();

                // Submission goes ahead only when all three flags are false; any one that is true
                // stops it here.
                if (this.firstValid || this.secondValid || this.thirdValid) {
                    return;
                }
                // Guards against a second tap starting another update thread while one is running;
                // the flag is reset only through resetSubmitting.
                if (isSubmitting) {
                    return;
                } else {
                    isSubmitting = true;
                    // The progress dialog stays until something else closes it; nothing here does.
                    showProgressDialog2(R.string.loading_update_password_text);
                    new PasswordUpdateThread(this).start();
                }
            }

            break;
        }
    }
}
