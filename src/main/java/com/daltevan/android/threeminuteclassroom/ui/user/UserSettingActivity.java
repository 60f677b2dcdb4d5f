/*
 * Settings screen with two switches, new-notification and night mode, whose on/off states live as
 * booleans in the private SharedPreferences file named by PREFERENCE_NAME. onCreate reads both
 * values, sets the switches, then attaches their listeners, each built with this activity.
 * saveBooleanSetting and getPushManager are the public ways other code can write a state back or
 * reach the push manager. Back and About are the only click targets, and About opens the about
 * screen.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.widget.UISwitchButton;
import com.igexin.sdk.PushManager;

import unnamed.NewSwitchListener;
import unnamed.NightSwitchListener;

/**
 * 用户设置
 */
public class UserSettingActivity extends GeneralActivityParent implements android.view.View.OnClickListener {
	@ViewInject(R.id.setting_switch1)
	private UISwitchButton				newButtonSwitch;
	@ViewInject(R.id.setting_switch2)
	private UISwitchButton				nightButtonSwitch;
	@ViewInject(R.id.title_left_textview)
	private TextView					titleText;
	@ViewInject(R.id.user_about)
	private TextView					aboutText;
	@ViewInject(R.id.title_back_layer)
	private LinearLayout				titleBackLayout;

	/**
	 * These defaults match the ones passed to getBooleanSetting in onCreate, which overwrites them
	 * with the stored values.
	 */
	private boolean						nightButtonStatus		= false;
	private boolean						newButtonStatus			= true;

	/** 推送管理器 **/
	private PushManager					pushManager;

	/** 用户设置新通知SharedPreferences标记 */
	private static final String			USER_SETTING_NEW_BUTTON		= "user_setting_new_button_status_";
	/** 用户设置夜间模式SharedPreferences标记 */
	private static final String			USER_SETTING_NIGHT_BUTTON	= "user_setting_night_button_status_";
	/** SharedPreferences保存配置文件 */
	public static final String			PREFERENCE_NAME			= "three_minute_classroom_app_config";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting);
		pushManager = PushManager.getInstance();

		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(this);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.user_setting_text);

		aboutText.setOnClickListener(this);

		// Missing keys fall back to on for new notifications and off for night mode, so a first
		// launch shows that state.
		newButtonStatus = getBooleanSetting(USER_SETTING_NEW_BUTTON, true);
		nightButtonStatus = getBooleanSetting(USER_SETTING_NIGHT_BUTTON, false);

		// Switch states are set before the listeners are attached, so restoring stored values does
		// not reach the listeners.
		nightButtonSwitch.setChecked(nightButtonStatus);
		newButtonSwitch.setChecked(newButtonStatus);

		nightButtonSwitch.setOnCheckedChangeListener(new NightSwitchListener(this));
		newButtonSwitch.setOnCheckedChangeListener(new NewSwitchListener(this));
	}

	public static PushManager getPushManager(UserSettingActivity userSettingActivity) {
		return userSettingActivity.pushManager;
	}

	private boolean getBooleanSetting(String key, boolean defaultValue) {
		SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	/**
	 * commit writes synchronously and returns false if the write fails; that result is passed back
	 * to the caller.
	 */
	public final boolean saveBooleanSetting(String key, boolean value) {
		SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// 返回
			case R.id.title_back_layer:
				onBackPressed();
				break;
			case R.id.user_about:
				intent = new Intent(this, UserAboutAppAcitvity.class);
				break;
			default:
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

}
