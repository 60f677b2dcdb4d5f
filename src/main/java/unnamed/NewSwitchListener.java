/*
 * Saves the new-notifications switch state and turns push delivery on or off to match.
 */
package unnamed;

import android.widget.CompoundButton;

import com.daltevan.android.threeminuteclassroom.ui.user.UserSettingActivity;

/**
 * The "new notifications" switch: keeps its state and turns push delivery on or off.
 */
public final class NewSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final UserSettingActivity activity;

	public NewSwitchListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The setting is saved before push is changed, whichever way the switch goes.
		activity.saveBooleanSetting("user_setting_new_button_status_", isChecked);
		if (isChecked) {
			// The application context is passed rather than the activity.
			UserSettingActivity.getPushManager(activity).turnOnPush(activity.getApplicationContext());
		} else {
			UserSettingActivity.getPushManager(activity).turnOffPush(activity.getApplicationContext());
		}
	}
}
