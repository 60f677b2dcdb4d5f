/*
 * Receives the record-error screen's messages on the looper that the handler was created on. Code
 * 24 only changes a view. Code 102 closes the screen after an upload that did not go through,
 * while 103 only shows a toast and leaves the screen open. Unknown codes fall through with no
 * effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark message处理
 */
public final class RecordErrorMessageHandler extends Handler {
	final RecordErrorQuestionActivity activity;

	public RecordErrorMessageHandler(RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 24 hides the too-short hint that SoundDurationListener shows for one second.
		case 24:
			RecordErrorQuestionActivity
					.getSoundShortImage(activity).setVisibility(View.GONE);
			return;
		case 102:
			// The dialog is dismissed and the uploading state cleared before the submitted page
			// opens with false; finish then closes this screen.
			activity.dismissDialog();
			RecordErrorQuestionActivity.clearUploading(activity);
			RecordErrorQuestionActivity.startSubmitedPage(
					activity, false);
			activity.finish();
			// arg1 1 picks the failed-upload text, else the no-network text.
			int toastRes = msg.arg1 == 1 ? R.string.upload_error_question_is_failed_save_local
					: R.string.upload_error_question_no_network_save_local;
			// The toast still uses the activity as its context after finish was called.
			ToastUtils.show(activity, toastRes, Toast.LENGTH_SHORT);
			break;
		case 103:
			// As under 102, arg1 1 means the upload failed and 0 no network.
			int res = msg.arg1 == 1 ? R.string.upload_error_question_is_failed
					: R.string.upload_error_question_no_network;
			// These texts differ from the 102 pair, which is the save-local one.
			ToastUtils.show(activity, res, Toast.LENGTH_SHORT);
			break;
		}
	}
}
