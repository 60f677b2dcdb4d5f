/*
 * Saves each change of the switch straight into the activity's boolean settings under one fixed
 * key, so the stored value follows the switch's latest checked state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.daltevan.android.threeminuteclassroom.ui.user.UserSettingActivity;

/**
 * The night mode switch: keeps its state.
 */
public final class NightSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final UserSettingActivity activity;

	public NightSwitchListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.saveBooleanSetting("user_setting_night_button_status_", isChecked);
	}
}
