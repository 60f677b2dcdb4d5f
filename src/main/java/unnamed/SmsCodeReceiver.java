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
        String s = FindUserPasswordAct.getUsernameEdit(activity).getText().toString();
        if (!StringUtils.anyBlank(new String[] { s })) {
            // 1 = mobile number, 2 = e-mail
            int i = 0;
            if (StringUtils.isPhoneNumber(s))
                i = 1;
            else if (StringUtils.isEmail(s))
                i = 2;
            if (i == 1) {
                Object pdus[] = (Object[])intent.getExtras().get("pdus");
                int j = pdus.length;
                for (int k = 0; k < j; k++) {
                    String s1 = SmsMessage.createFromPdu((byte[])pdus[k]).getMessageBody();
                    String s2 = activity.getString(R.string.beijing_icloud_text);
                    if (!StringUtils.isBlank(s1) && s1.contains(s2)) {
                        String s3 = FindUserPasswordAct.extractVerifyCode(activity, s1);
                        if (!TextUtils.isEmpty(s3)) {
                            FindUserPasswordAct.getIdentifyingCodeEdit(activity).setText(s3);
                            FindUserPasswordAct.getSmsCodeTextView(activity).setVisibility(View.GONE);
                            FindUserPasswordAct.getSendButton(activity).setEnabled(true);
                        }
                    }
                }

            }
        }
    }
}
