/*
 * Fetches the user's balance in the background and reports to the activity handler: message 19 on
 * success, message 20 when the count is -1.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SubmitedActivity;

public final class SubmitCheckThread extends Thread {
	final SubmitedActivity activity;

	// 获取用户点豆数目
	public SubmitCheckThread(SubmitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int dragonMoney = ErrorQuestionManager.getInstance().getCount();
		if (dragonMoney != -1) {
			// The balance is stored on the user before message 19 is sent, because the handler
			// reads it back from there.
			SubmitedActivity.getUser(activity).setBalance(dragonMoney);
			ClassroomDbHelper.getDefault().getUserBalance(
					SubmitedActivity.getUser(activity));
			SubmitedActivity.getHandler(activity).sendEmptyMessage(19);
		} else {
			SubmitedActivity.getHandler(activity).sendEmptyMessage(20);
		}
	}
}
