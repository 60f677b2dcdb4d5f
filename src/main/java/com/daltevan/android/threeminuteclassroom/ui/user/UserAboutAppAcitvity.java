/*
 * About screen: it sets the title, hands the back and check-for-update clicks to listener classes,
 * and reads the installed package's version. The version name reaches the UI only through a
 * message posted to UserAboutAppHandler. The static getters expose that handler and the version
 * text view to outside code that holds the activity.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import unnamed.AppLog;
import unnamed.UserAboutAppBackClickListener;
import unnamed.UserAboutAppCheckClickListener;
import unnamed.UserAboutAppHandler;

public class UserAboutAppAcitvity extends CheckUserLoginStatusAct {
    @ViewInject(id = R.id.title_left_textview)
	private TextView titleLeftText;
    @ViewInject(id = R.id.verson_name_text)
    private TextView versionNameText;
    @ViewInject(id = R.id.cheak_new_version)
    private TextView checkNewVersionText;
    @ViewInject(id = R.id.title_back_layer)
    private LinearLayout titleBackLayout;

    /**
     * Receives message 103, which getVersionCode posts with the version name.
     */
    private Handler handler = new UserAboutAppHandler(this);

    public static Handler getHandler(UserAboutAppAcitvity acitvity) {
        return acitvity.handler;
    }

    public static TextView getVersionNameText(UserAboutAppAcitvity acitvity) {
        return acitvity.versionNameText;
    }
	
	@Override
	public final void initContent(Bundle savedInstanceState) {		
		setContentView(R.layout.user_setting_about);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(new UserAboutAppBackClickListener(this));
		
		titleLeftText.setVisibility(View.VISIBLE);
		titleLeftText.setText(R.string.about_app_text);
		
		checkNewVersionText.setOnClickListener(new UserAboutAppCheckClickListener(this));
		// Called for its side effect of posting the version name; the returned code is not used
		// here.
		getVersionCode();
	}
	
    @Override
    public final int getVersionCode()
    {
        // Stays 0 when the package lookup fails or returns null.
        int versionCode = 0;
        PackageManager pm = getPackageManager();
        PackageInfo pi;
        try
        {
            pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null)
            {
                versionCode = pi.versionCode;
                AppLog.logVerbose(this.getClass(), "Version=" + versionCode);
                String versionName = pi.versionName;
                // Message 103 carries the version name as its obj and goes to handler, which
                // processes it on the thread that owns its looper.
                Message msg = Message.obtain(handler, 103, versionName);
                msg.sendToTarget();
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }
}
