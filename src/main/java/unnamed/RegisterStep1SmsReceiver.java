/*
 * Broadcast receiver for incoming SMS messages. When a message carries the app's signature text
 * and a code that the activity can extract, it types that code into the code field, hides the
 * request label and enables the next button.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class RegisterStep1SmsReceiver extends BroadcastReceiver
{
    public RegisterStep1SmsReceiver(RegisterStep1Act registerStep1Act)
    {
    	registerAct = registerStep1Act;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The "pdus" extra holds one raw PDU per message part. Each part is decoded and checked on
        // its own, so a later matching part overwrites the code set by an earlier one.
        Object pdus[] = (Object[])intent.getExtras().get("pdus");
        int i = pdus.length;
        for (int j = 0; j < i; j++)
        {
            String messageText = SmsMessage.createFromPdu((byte[])pdus[j]).getMessageBody();
            String messageSig = registerAct.getString(R.string.beijing_icloud_text);
            // Parts that are blank or lack the signature text from resources are skipped, as are
            // parts where extractSmsCode finds no code.
            if(StringUtils.isBlank(messageText) || !messageText.contains(messageSig))
                continue;
            String smsCode = RegisterStep1Act.extractSmsCode(registerAct, messageText);
            if(TextUtils.isEmpty(smsCode))
                continue;
            RegisterStep1Act.getSmsCodeEdit(registerAct).requestFocus();
            RegisterStep1Act.getSmsCodeEdit(registerAct).setText(smsCode);
            RegisterStep1Act.getSmsCodeText(registerAct).setVisibility(View.GONE);
            RegisterStep1Act.getNextButton(registerAct).setEnabled(true);
        }

    }
    
    final RegisterStep1Act registerAct;
}
