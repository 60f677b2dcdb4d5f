/*
 * Runs on the UI thread for the teacher-selection screen and coordinates its workers. Message 5
 * starts a page load, and 6 applies the loaded groups to the list. 19 and 20 answer
 * RequestTeacherThread's balance fetch: 19 either sends the request through SendRequestThread or
 * shows a dialog saying the balance is too low. 12 and 13 report that send's success or failure,
 * and 0 and 1 are UI resets.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

public final class SelectTeachersHandler extends Handler {
	final SelectTeachersActivity activity;
	public SelectTeachersHandler(SelectTeachersActivity activity) {
		this.activity = activity;
	}
	
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Sent 500 ms after the last selected-teacher chip is removed, by
        // TeacherChipRemoveListener.
        case 0:
            SelectTeachersActivity.applyUnfocusedTitle(this.activity, R.color.record_question_task_can_not_submit_color);
            SelectTeachersActivity.collapsePanel(this.activity);
            SelectTeachersActivity.getNoContentView(this.activity).setVisibility(View.GONE);
            break;
        case 1:
            SharedPreferences.Editor editor = SelectTeachersActivity.getPrefs(this.activity).edit();
            editor.putBoolean("is_first_select_teachers", false);
            // commit writes the preference synchronously, so the first-use reminder stays hidden
            // from the next launch on.
            editor.commit();
            SelectTeachersActivity.getFirstReminderView(this.activity).setVisibility(View.GONE);
            break;
        // A new load starts only when none is running. arg1 is the page index, arg2 the last group
        // index and obj the search key. All three are stored before start, so the worker thread
        // reads the new values.
        case 5:
            if (!SelectTeachersActivity.isLoading(this.activity)) {
            	Thread thread = new Thread(SelectTeachersActivity.getLoadRunnable(this.activity));
            	SelectTeachersActivity.setLoading(this.activity, true);
            	SelectTeachersActivity.setPageIndex(this.activity, msg.arg1);
            	SelectTeachersActivity.setLastGroupIndex(this.activity, msg.arg2);
            	SelectTeachersActivity.setSearchKey(this.activity, (String) msg.obj);
                thread.start();
            }
            break;
        // Replaces the adapter's groups and expands each one, so both the my-teachers and the
        // search-result groups open after every load.
        case 6:
        	SelectTeachersActivity.getExpandableAdapter(this.activity).setGroups(SelectTeachersActivity.getGroupedTeachers(this.activity));
        	SelectTeachersActivity.getExpandableAdapter(this.activity).notifyDataSetChanged();
            int groupCount = SelectTeachersActivity.getExpandableAdapter(this.activity).getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                SelectTeachersActivity.getExpandableListView(this.activity).expandGroup(i);
            }
            break;
            
        case 12: //发送成功
        {
    		this.activity.dismissProgressDialog();
    	   	Toast.makeText(this.activity.getApplicationContext(), R.string.record_send_success_message, Toast.LENGTH_SHORT).show();
    	   	// Thread.start may be called only once per Thread object; this case then finishes the
    	   	// activity.
    	   	this.activity.workerThread.start();
    		SelectTeachersActivity.setSubmitted(this.activity, false);
    		
    		// A fromSource of 2 returns RESULT_OK to the caller; any other source opens
    		// RecordErrorQuestionActivity instead.
    		if (SelectTeachersActivity.getFromSource(this.activity) == 2) {
    			Intent intent = new Intent(this.activity, ErrorQuestionDetailsAct.class);
    			this.activity.setResult(Activity.RESULT_OK, intent);
    		} else {
    			Intent intent = new Intent(this.activity, RecordErrorQuestionActivity.class);
        		this.activity.startActivity(intent);
    		}
    		SelectTeachersActivity.getSelectedTeachers(this.activity).clear();
    		this.activity.finish();
        }
        break;
        case 13: //发送失败
        {
        	this.activity.dismissProgressDialog();
      	  	Toast.makeText(this.activity.getApplicationContext(), R.string.record_send_fail_message, Toast.LENGTH_SHORT).show();
      	  	SelectTeachersActivity.setSubmitted(this.activity, false);
        }
        break;
        // Reached after RequestTeacherThread stored a fresh balance. A balance of 5 or more pays
        // for the request; for example, 5 sends and 4 shows the top-up dialog.
        case 19: {
        	SelectTeachersActivity.resetSubmitting(this.activity);
			if (SelectTeachersActivity.getCurrentUser(this.activity).getBalance() >= 5) {
				SelectTeachersActivity.setSubmitted(this.activity, true);
        	   	this.activity.showProgressDialog2(R.string.record_sending_message);
        	   	// Selected user ids are joined with commas and no trailing comma. For example, ids
        	   	// 11, 42 and 7 become "11,42,7".
        	   	StringBuffer sb = new StringBuffer();
        	   	for (int i=0; i<SelectTeachersActivity.getSelectedTeachers(this.activity).size(); i++) {
        	   		sb.append(SelectTeachersActivity.getSelectedTeachers(this.activity).get(i).getUserId());
        	   		if (i != SelectTeachersActivity.getSelectedTeachers(this.activity).size()-1) {
        	   			sb.append(",");
        	   		}
        	   	}
        		// SendRequestThread posts 12 or 13 back here when the server call ends.
        		new SendRequestThread(this, sb).start();
			} else {
				// The dialog text shows the cost of 5. Confirm opens the pay-amount screen; cancel
				// only closes the dialog.
				View view = this.activity.getLayoutInflater().inflate(R.layout.error_question_detail_act_dialog_view_layout, null);
				TextView errorQuestionDetailActDVMessageFirstTv = (TextView)view.findViewById(R.id.error_question_detail_act_dialog_view_message_first_tv);
	            TextView errorQuestionDetailActDVMessageSecondTv = (TextView)view.findViewById(R.id.error_question_detail_act_dialog_view_message_second_tv);
	            errorQuestionDetailActDVMessageSecondTv.setText(this.activity.getString(R.string.request_teacher_resove_question_cost_string, 5));
	            errorQuestionDetailActDVMessageFirstTv.setText(R.string.request_teacher_resove_question_cost_not_enough_string);
	            new AlertDialog.Builder(new ContextThemeWrapper(this.activity, GeneralActivityParent.dialogTheme))
	             .setTitle(R.string.warm_prompt_text)
	             .setView(view)
	             .setPositiveButton(R.string.confirm_text, new ConfirmPayDialogListener(this))
	             .setNegativeButton(R.string.cancel_text, new CancelDialogListener(this))
	             .create().show();
			}
			if (this.activity==null || this.activity.isFinishing()) {
        	    return;
        	}
		}
        	break;
		// The balance fetch returned -1, so the submit state is reset and a failure toast is
		// shown.
		case 20: {
			SelectTeachersActivity.resetSubmitting(this.activity);
			ToastUtils.show(this.activity, R.string.get_user_dragon_money_fail_text, Toast.LENGTH_SHORT);
		}
			break;
		default:
			break;
        }
    }
}
