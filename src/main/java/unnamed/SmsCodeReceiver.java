/*
 * Fills in the verification code from an incoming SMS on the password-recovery screen. It acts
 * only when the username field holds a phone number. Each message body in the intent's pdus extra
 * that contains the signature string goes to extractVerifyCode. A non-empty code is written into
 * the code field, the SMS hint is hidden and the send button is enabled.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.FindUserPasswordAct;

public final class SmsCodeReceiver extends BroadcastReceiver {

    final FindUserPasswordAct activity;

    public SmsCodeReceiver(FindUserPasswordAct act) {
        activity = act;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String username = FindUserPasswordAct.getUsernameEdit(activity).getText().toString();
        if (!StringUtils.anyBlank(new String[] { username })) {
            // 1 = mobile number, 2 = e-mail
            int usernameType = 0;
            if (StringUtils.isPhoneNumber(username))
                usernameType = 1;
            else if (StringUtils.isEmail(username))
                usernameType = 2;
            // An e-mail or an unrecognised username leaves the broadcast unhandled.
            if (usernameType == 1) {
                Object pdus[] = (Object[])intent.getExtras().get("pdus");
                int pduCount = pdus.length;
                // Each PDU is checked on its own, so if several match, the last code found is the
                // one that stays in the field.
                for (int k = 0; k < pduCount; k++) {
                    String body = SmsMessage.createFromPdu((byte[])pdus[k]).getMessageBody();
                    String signature = activity.getString(R.string.beijing_icloud_text);
                    if (!StringUtils.isBlank(body) && body.contains(signature)) {
                        String code = FindUserPasswordAct.extractVerifyCode(activity, body);
                        if (!TextUtils.isEmpty(code)) {
                            FindUserPasswordAct.getIdentifyingCodeEdit(activity).setText(code);
                            FindUserPasswordAct.getSmsCodeTextView(activity).setVisibility(View.GONE);
                            FindUserPasswordAct.getSendButton(activity).setEnabled(true);
                        }
                    }
                }

            }
        }
    }
}
