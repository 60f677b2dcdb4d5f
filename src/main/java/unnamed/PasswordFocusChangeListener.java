/*
 * Validates the change-password form when a field loses focus. The old password, the new one and
 * its confirmation each have an error view and a flag on TextInformationEditAct. Gaining focus
 * does nothing beyond the base listener. On each failure the error text is shown, the field shakes
 * and its flag is set to true. On success the error is cleared only if that flag is set, and the
 * flag is then reset, so each error is cleared once.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class PasswordFocusChangeListener extends BaseFocusChangeListener {

    final TextInformationEditAct activity;

    public PasswordFocusChangeListener(TextInformationEditAct act) {
        super();
        this.activity = act;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        String value = "";
        // The base listener runs before the checks for every field, including on focus gain.
        super.onFocusChange(view, hasFocus);
        // Dispatched by view id, so the same listener instance must be set on all three fields;
        // any other id passes through unchecked.
        switch (view.getId()) {
            case R.id.text_information_edit_first:
                if (hasFocus) {
                    break;
                }
                // The old password is not trimmed, matching PasswordUpdateThread, which also sends
                // it untrimmed.
                value = TextInformationEditAct.getFirstInput(activity).getText().toString();
                if (StringUtils.isEmpty(value)) {
                    RegisterStep1Act.showErrorText(TextInformationEditAct.getFirstErrorView(activity),
                            R.string.regist_old_password_cannot_empty, false);
                    TextInformationEditAct.getFirstInput(activity).startAnimation(
                            AnimationUtils.loadAnimation(activity, R.anim.shake));
                    TextInformationEditAct.setFirstValid(activity, true);
                } else {
                    // The old password is checked locally: the fixed prefix plus the input goes
                    // through StringUtils.encrypt and must equal the password stored on the
                    // current user.
                    String md5Password = StringUtils.encrypt("YOUR_PASSWORD_SALT"
                            + value);
                    // A null stored password makes equals return false, so the not-right error is
                    // shown.
                    if (!md5Password.equals(TextInformationEditAct.getCurrentUser(activity).getPassword())) {
                        RegisterStep1Act.showErrorText(TextInformationEditAct.getFirstErrorView(activity),
                                R.string.regist_old_password_not_right, false);
                        TextInformationEditAct.getFirstInput(activity).startAnimation(
                                AnimationUtils.loadAnimation(activity, R.anim.shake));
                        TextInformationEditAct.setFirstValid(activity, true);
                    } else if (TextInformationEditAct.isFirstValid(activity)) {
                        RegisterStep1Act.showErrorText(TextInformationEditAct.getFirstErrorView(activity),
                                0, true);
                        TextInformationEditAct.setFirstValid(activity, false);
                    }
                }
                break;
            case R.id.text_information_edit_second:
                if (hasFocus) {
                    break;
                }
                // Trimmed, so leading or trailing spaces neither count toward the length nor reach
                // the server.
                value = TextInformationEditAct.getSecondInput(activity).getText().toString().trim();
                if (StringUtils.isEmpty(value)) {
                    RegisterStep1Act.showErrorText(TextInformationEditAct.getSecondErrorView(activity),
                            R.string.regist_new_password_cannot_empty, false);
                    TextInformationEditAct.getSecondInput(activity).startAnimation(
                            AnimationUtils.loadAnimation(activity, R.anim.shake));
                    TextInformationEditAct.setSecondValid(activity, true);
                } else {
                    int passwordLength = value.length();
                    // Length is inclusive from 6 to 22: 5 chars fails, 6 and 22 pass, and 23
                    // fails. The format check below runs only for lengths in range.
                    if (passwordLength < 6
                            || passwordLength > 22) {
                        RegisterStep1Act.showErrorText(TextInformationEditAct.getSecondErrorView(activity),
                                R.string.regist_password_length_not_match, false);
                        TextInformationEditAct.getSecondInput(activity).startAnimation(
                                AnimationUtils.loadAnimation(activity, R.anim.shake));
                        TextInformationEditAct.setSecondValid(activity, true);
                    } else if (!StringUtils.isPassword(value)) {
                        RegisterStep1Act.showErrorText(TextInformationEditAct.getSecondErrorView(activity),
                                R.string.regist_password_format_not_right, false);
                        TextInformationEditAct.getSecondInput(activity).startAnimation(
                                AnimationUtils.loadAnimation(activity, R.anim.shake));
                        TextInformationEditAct.setSecondValid(activity, true);
                    } else if (TextInformationEditAct.isSecondValid(activity)) {
                        RegisterStep1Act.showErrorText(TextInformationEditAct.getSecondErrorView(activity),
                                0, true);
                        TextInformationEditAct.setSecondValid(activity, false);
                    }
                }
                break;
            case R.id.text_information_edit_third:
                if (hasFocus) {
                    break;
                }
                // Compares the trimmed new password with the trimmed confirmation. Two empty
                // fields count as equal and clear any error, since emptiness is checked only on
                // the second field.
                if (!TextInformationEditAct.getSecondInput(activity).getText().toString().trim()
                        .equals(TextInformationEditAct.getThirdInput(activity).getText().toString().trim())) {
                    RegisterStep1Act.showErrorText(TextInformationEditAct.getThirdErrorView(activity),
                            R.string.regist_confirm_password_cannot_same, false);
                    TextInformationEditAct.getThirdInput(activity).startAnimation(
                            AnimationUtils.loadAnimation(activity, R.anim.shake));
                    TextInformationEditAct.setThirdValid(activity, true);
                } else if (TextInformationEditAct.isThirdValid(activity)) {
                    RegisterStep1Act.showErrorText(TextInformationEditAct.getThirdErrorView(activity),
                            0, true);
                    TextInformationEditAct.setThirdValid(activity, false);
                }
                break;
        }
    }

}
