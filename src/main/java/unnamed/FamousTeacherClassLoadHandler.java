/*
 * Loads the famous teacher class list and prompts for purchases, on whichever looper it is built
 * with. Code 11 fetches one page of records, using a per-user last-request time kept in
 * preferences, appends them to the activity's record list and reports to the UI handler as message
 * 13 with a state and the page number. Code 21 asks whether to buy the course tied to an error
 * record, and code 22 shows a failure toast.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;

@SuppressLint("InflateParams")
public final class FamousTeacherClassLoadHandler extends Handler {
    @Override
    public final void handleMessage(final Message message) {
        // State sent with message 13: 1 means records were added, 2 means the request returned
        // null, 3 means the list total is zero.
        int state = 1;
        switch (message.what) {
            default:
                return;
            case 11:
                // Whether the network was up is kept, so the UI handler can tell an offline
                // failure from a server one.
                FamousTeacherClassListAct.setPageLoaded(this.activity, NetworkUtils.isNetworkAvailable());
                final int requestedPage = message.arg1;
                // The timestamp key is per user; 0 is the default when no request time has been
                // stored yet.
                final long lastRequestTime = FamousTeacherClassListAct.getConfigPreferences(this.activity)
                        .getLong("famous_teacher_class_list_last_request_time_" + FamousTeacherClassListAct.getUser(this.activity).getUserId(), 0L);
                final PageList result = FamousTeacherClassListAct.getClassManager(this.activity).getEnhancementRecordPageByName(
                        FamousTeacherClassListAct.getSubjectId(this.activity), 1, requestedPage, FamousTeacherClassListAct.getSubjectTag(this.activity),
                        FamousTeacherClassListAct.getSortType(this.activity), lastRequestTime);
                // Page 1 restarts the list: old records are dropped and the total is reset, then
                // taken from the result when there is one. Later pages keep the total set by page
                // 1.
                if (requestedPage == 1) {
                    FamousTeacherClassListAct.getRecords(this.activity).clear();
                    this.activity.totalCount = 0;
                    if (result != null) {
                        this.activity.totalCount = result.getTotalCount();
                    }
                }
                if (result != null) {

                    // A zero total means nothing to show, so page 1 with a non-null result of
                    // total 0 sends state 3 and page 1. Otherwise the server's request time is
                    // saved for the next call and the page's records are appended.
                    if (this.activity.totalCount == 0) {
                        state = 3;
                    } else {
                        final SharedPreferences.Editor editor = FamousTeacherClassListAct.getConfigPreferences(this.activity).edit();
                        editor.putLong("famous_teacher_class_list_last_request_time_" + FamousTeacherClassListAct.getUser(this.activity).getUserId(), result.getRequestTime());
                        // commit writes the preference synchronously on this thread before the UI
                        // is told.
                        editor.commit();
                        FamousTeacherClassListAct.getRecords(this.activity).addAll(result.getList());
                    }
                } else {
                    state = 2;
                }
                // arg1 carries the state and arg2 the page number, which the UI handler uses to
                // show the list on page 1.
                Message.obtain(FamousTeacherClassListAct.getUiHandler(this.activity), 13, state,
                        requestedPage).sendToTarget();
                return;
            case 22:
                // Both 21 and 22 clear the loading flag first, whatever follows.
                FamousTeacherClassListAct.setLoading(this.activity, false);
                ToastUtils.showToast(this.activity, R.string.get_user_dragon_money_fail_text,
                        Toast.LENGTH_SHORT);
                return;
            case 21:
                FamousTeacherClassListAct.setLoading(this.activity, false);
                final ErrorQuestionEnhancementRecord errorRecord =
                        (ErrorQuestionEnhancementRecord) message.obj;
                // The price shown here, and checked against the balance on confirm, comes from the
                // record's solving class.
                final FamousTeacherClassInformation cls = errorRecord.getSolveClass();
                final View view =
                        this.activity
                                .getLayoutInflater()
                                .inflate(
                                        R.layout.error_question_detail_act_dialog_view_layout,
                                        null);
                // Only the first message line is used; the second is hidden, leaving one line with
                // the formatted price.
                final TextView temp =
                        (TextView) view
                                .findViewById(R.id.error_question_detail_act_dialog_view_message_first_tv);
                ((TextView) view.findViewById(R.id.error_question_detail_act_dialog_view_message_second_tv))
                        .setVisibility(View.GONE);
                temp.setText(this.activity.getString(R.string.buy_course_cost_string,
                        cls.getCoursePrice()));
                // The dialog is built only while the activity is not finishing, since a dialog
                // needs a live window.
                if (this.activity != null && !this.activity.isFinishing()) {
                    new AlertDialog.Builder(new ContextThemeWrapper(this.activity,
                            GeneralActivityParent.dialogTheme))
                            .setTitle(R.string.warm_prompt_text)
                            .setView(view)
                            .setPositiveButton(
                                    R.string.yes_text,
                                    new FamousTeacherClassBuyClickListener(this, cls,
                                            errorRecord))
                            .setNegativeButton(R.string.no_text,
                                    new FamousTeacherClassBuyCancelListener(this))
                            .create().show();
                }
        }
    }

    final FamousTeacherClassListAct activity;

    public FamousTeacherClassLoadHandler(final FamousTeacherClassListAct activity, final Looper looper) {
        super(looper);
        this.activity = activity;
    }

}
