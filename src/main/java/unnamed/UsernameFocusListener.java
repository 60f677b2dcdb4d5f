/*
 * Checks the password-recovery username when focus changes and switches the screen between mobile
 * and e-mail modes. On the username field it first enables the send button only when a code has
 * been typed. On losing focus it classifies the username and stores it in the register info. It
 * shows the SMS-code view for a phone number or the identifying-code view for an e-mail, and sets
 * the sending-code flag that the code field's branch reads. Blank or unrecognised input resets
 * that state, sends message 3 to the activity's handler and shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.FindUserPasswordAct;

public final class UsernameFocusListener extends BaseFocusChangeListener {

    final FindUserPasswordAct activity;

    public UsernameFocusListener(FindUserPasswordAct act) {
        activity = act;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        String username = FindUserPasswordAct.getUsernameEdit(activity).getText().toString();
        String code = FindUserPasswordAct.getIdentifyingCodeEdit(activity).getText().toString();
        switch (view.getId()) {
        case R.id.find_user_password_username:
            if (!StringUtils.isBlank(code))
                FindUserPasswordAct.getSendButton(activity).setEnabled(true);
            else
                FindUserPasswordAct.getSendButton(activity).setEnabled(false);
            if (!hasFocus)
            {
                // A blank username clears the sending and code-requested state and hides both code
                // views before the toast, so no code UI stays visible.
                if (StringUtils.anyBlank(new String[] { username }))
                {
                    FindUserPasswordAct.setSendingCode(activity, false);
                    FindUserPasswordAct.resetCodeRequested(activity);
                    FindUserPasswordAct.getSmsCodeTextView(activity).setVisibility(View.GONE);
                    FindUserPasswordAct.getIdentifyingCodeView(activity).setVisibility(View.GONE);
                    FindUserPasswordAct.getHandler(activity).sendEmptyMessage(3);
                    ToastUtils.show(activity, R.string.user_get_password_username_cannot_empty, Toast.LENGTH_SHORT);
                    break;
                }
                // 1 = mobile number, 2 = e-mail, 0 = neither
                int usernameType;
                if (StringUtils.isPhoneNumber(username))
                {
                    FindUserPasswordAct.getRegisterInfo(activity).setMobile(username);
                    FindUserPasswordAct.getRegisterInfo(activity).setUsername(username);
                    FindUserPasswordAct.getIdentifyingCodeView(activity).setVisibility(View.GONE);
                    FindUserPasswordAct.getSmsCodeTextView(activity).setVisibility(View.VISIBLE);
                    usernameType = 1;
                }
                else if (StringUtils.isEmail(username))
                {
                    usernameType = 2;
                    // The mobile is set to null for an e-mail, so only a phone-number entry leaves
                    // a mobile in the register info.
                    FindUserPasswordAct.getRegisterInfo(activity).setMobile(null);
                    FindUserPasswordAct.getRegisterInfo(activity).setUsername(username);
                    FindUserPasswordAct.getSmsCodeTextView(activity).setVisibility(View.GONE);
                    FindUserPasswordAct.getIdentifyingCodeView(activity).setVisibility(View.VISIBLE);
                }
                else
                {
                    usernameType = 0;
                }
                // usernameType is only tested against 0; past this check, the username is a valid
                // phone number or e-mail.
                if (usernameType == 0)
                {
                    FindUserPasswordAct.setSendingCode(activity, false);
                    FindUserPasswordAct.resetCodeRequested(activity);
                    FindUserPasswordAct.getSmsCodeTextView(activity).setVisibility(View.GONE);
                    FindUserPasswordAct.getIdentifyingCodeView(activity).setVisibility(View.GONE);
                    FindUserPasswordAct.getHandler(activity).sendEmptyMessage(3);
                    ToastUtils.show(activity, R.string.username_style_is_wrong_text, Toast.LENGTH_SHORT);
                    break;
                }
                // Reached only for a valid username; this flag decides whether the code field's
                // focus change keeps the code views.
                FindUserPasswordAct.setSendingCode(activity, true);
                FindUserPasswordAct.getSendButton(activity).setEnabled(true);
            }
            break;
        case R.id.find_user_password_identifying_code_edit:
            // Without a valid username, a focus change on the code field keeps both code views
            // hidden.
            if (!FindUserPasswordAct.isSendingCode(activity))
            {
                FindUserPasswordAct.getSmsCodeTextView(activity).setVisibility(View.GONE);
                FindUserPasswordAct.getIdentifyingCodeView(activity).setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }
}
