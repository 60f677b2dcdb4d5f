/*
 * Runs on the submission screen's message loop and reacts to three message codes. Code 2 opens
 * CropImageAct on the current image path with request code 103. Code 19 is sent by
 * SubmitCheckThread after the balance is stored; it either moves on to teacher selection or shows
 * a top-up dialog. Code 20 reports that the balance could not be read.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.CropImageAct;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SubmitedActivity;

public final class SubmitedHandler extends Handler {

	final SubmitedActivity activity;

	public SubmitedHandler(SubmitedActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			Intent intent = new Intent(activity, CropImageAct.class);
			intent.putExtra("extra_key_image_path",
					SubmitedActivity.getImagePath(activity));
			activity.startActivityForResult(intent, 103);
			break;
		}
		case 19: {
			// 获取用户点豆数目
			activity.dismissProgressDialog();
			int dragonMoney = SubmitedActivity.getUser(activity).getBalance();
			// A balance of 5 or more continues: the subject id and error question id go to
			// SelectTeachersActivity, and this screen finishes. A balance of 4, for example, shows
			// the dialog instead.
			if (dragonMoney >= 5) {
				Intent i = new Intent(activity, SelectTeachersActivity.class);
				i.putExtra("KEY_SUBJECT_ID", SubmitedActivity.getSubjectId(activity));
				Bundle bundle = new Bundle();
				bundle.putLong("errorquestionId",
						SubmitedActivity.getErrorQuestionId(activity));
				i.putExtras(bundle);

				activity.startActivity(i);
				activity.finish();

			} else {
				// The dialog is not built once the activity is finishing, so nothing is attached
				// to a closing screen.
				if (activity == null || activity.isFinishing()) {
					return;
				}
				AlertDialog.Builder builder;
				LayoutInflater inflater = activity.getLayoutInflater();
				final View dialoglayout = inflater
						.inflate(
								R.layout.error_question_detail_act_dialog_view_layout,
								null);
				TextView firstTV = (TextView) dialoglayout
						.findViewById(R.id.error_question_detail_act_dialog_view_message_first_tv);
				TextView secondTV = (TextView) dialoglayout
						.findViewById(R.id.error_question_detail_act_dialog_view_message_second_tv);
				// The second line formats the cost of 5 into its string, matching the threshold
				// above; the first line says the balance is too low.
				secondTV.setText(activity.getString(
						R.string.request_teacher_resove_question_cost_string,
						5));
				firstTV.setText(R.string.request_teacher_resove_question_cost_not_enough_string);
				// 弹出对话框
				builder = new AlertDialog.Builder(new ContextThemeWrapper(
						activity, GeneralActivityParent.dialogTheme));
				builder.setTitle(R.string.warm_prompt_text)
						.setView(dialoglayout)
						.setPositiveButton(R.string.confirm_text,
								new PayClickListener(this))
						.setNegativeButton(R.string.cancel_text,
								new PayCancelClickListener(this)).create().show();

			}
			break;
		}
		case 20: {
			activity.dismissProgressDialog();
			ToastUtils.show(activity, R.string.get_user_dragon_money_fail_text,
					Toast.LENGTH_SHORT);
			break;
		}
		default:
			break;
		}
	}
}
