/*
 * Applies results to the famous teacher class list on the handler's thread. Code 14 asks the task
 * handler for a page and blocks overlapping requests; code 13 takes that page's outcome and shows
 * the list, an offline notice, a failure notice or an empty notice. Codes 19 and 20 end a
 * purchase, and 15 and 16 update the collect button after a collect or uncollect request succeeds
 * or fails.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;

/**
 * The activity field is shared with the task handler's results: records, adapters and flags are
 * read and written here after that handler posts.
 */
public final class FamousTeacherClassUiHandler extends Handler {
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            default:
                return;
            case 14:
                // Only one page request may be in flight; message 13 clears the flag, so repeated
                // triggers while a page loads are dropped.
                if (!FamousTeacherClassListAct.isLoadingMore(this.activity)) {
                    this.activity.showProgressDialog2(R.string.loading_text);
                    FamousTeacherClassListAct.setLoadingMore(this.activity, true);
                    // arg1 is the page wanted; the task handler's code 11 reads it as the
                    // requested page.
                    Message.obtain(this.activity.taskHandler, 11, message.arg1, 0).sendToTarget();
                }
                return;
            case 19:
                FamousTeacherClassListAct.setRefreshing(this.activity, false);
                ((FamousTeacherClassInformation) message.obj).markBought();
                FamousTeacherClassListAct.getListAdapter(this.activity).notifyDataSetChanged();
                ToastUtils.showToast(this.activity, R.string.buy_course_successl_text, Toast.LENGTH_SHORT);
                return;
            case 20:
                // Failure also clears the refreshing flag, so the user may try to buy again.
                FamousTeacherClassListAct.setRefreshing(this.activity, false);
                ToastUtils.showToast(this.activity, R.string.buy_course_fail_text, Toast.LENGTH_SHORT);
                return;
            case 13:
                FamousTeacherClassListAct.setLoadingMore(this.activity, false);
                this.activity.dismissProgressDialog();
                // State 1 means records were added; only page 1 swaps the empty notice for the
                // list, while later pages just refresh the adapter with the whole record list.
                if (message.arg1 == 1) {
                    if (message.arg2 == 1) {
                        FamousTeacherClassListAct.getNoDataTextView(this.activity).setVisibility(View.GONE);
                        FamousTeacherClassListAct.getListView(this.activity).setVisibility(View.VISIBLE);
                    }
                    FamousTeacherClassListAct.getListAdapter(this.activity).setRecords(
                            FamousTeacherClassListAct.getRecords(this.activity));
                    FamousTeacherClassListAct.getListAdapter(this.activity).notifyDataSetChanged();
                    return;
                } else {
                    // The network state seen at load time picks the message: offline shows the
                    // no-data text and a network or server toast whatever the state was.
                    if (!FamousTeacherClassListAct.isPageLoaded(this.activity)) {
                        FamousTeacherClassListAct.getNoDataTextView(this.activity).setText(R.string.no_correct_message);
                        FamousTeacherClassListAct.getNoDataTextView(this.activity).setVisibility(View.VISIBLE);
                        FamousTeacherClassListAct.getListView(this.activity).setVisibility(View.GONE);
                        FamousTeacherClassListAct.getNoDataTextView(this.activity).setClickable(false);
                        ToastUtils.showToast(this.activity,
                                this.activity.getString(R.string.network_or_server_problem_text));
                    } else {
                        // With the network up, state 2 means the fetch returned null and state 3
                        // means the list is empty.
                        if (message.arg1 == 2) {
                            FamousTeacherClassListAct.getNoDataTextView(this.activity).setVisibility(View.VISIBLE);
                            FamousTeacherClassListAct.getListView(this.activity).setVisibility(View.GONE);
                            ToastUtils.showToast(this.activity,
                                    R.string.get_error_record_list_data_fail_text,
                                    Toast.LENGTH_SHORT);
                        } else {
                            FamousTeacherClassListAct.getNoDataTextView(this.activity).setText(R.string.no_correct_message);
                            FamousTeacherClassListAct.getNoDataTextView(this.activity).setVisibility(View.VISIBLE);
                            FamousTeacherClassListAct.getNoDataTextView(this.activity).setClickable(false);
                            FamousTeacherClassListAct.getListView(this.activity).setVisibility(View.GONE);
                            ToastUtils.showToast(this.activity, R.string.no_correct_message_again,
                                    Toast.LENGTH_SHORT);
                        }
                    }

                    return;
                }
            case 15:
                // message.obj is the row view, whose tag holds the record; the course's current
                // collect flag tells which action just succeeded.
                final TextView tv = (TextView) ((View) message.obj)
                        .findViewById(R.id.famous_teacher_class_item_popwindow_collect_tv);
                final FamousTeacherClassInformation information =
                        ((ErrorQuestionEnhancementRecord) ((View) message.obj).getTag())
                                .getSolveClass();
                // Already collected, so this success was an uncollect: show the empty icon and
                // lower the count by one, 5 becoming 4.
                if (information.isCollect()) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                            this.activity.getResources().getDrawable(R.drawable.favorit), null, null,
                            null);
                    information.setCollectTimes(information.getCollectTimes()
                            - 1);
                    information.setCollect(false);
                    // Concatenating with "" turns the count into text; setText with a bare int
                    // would treat it as a resource id.
                    tv.setText("" + information.getCollectTimes());
                    ToastUtils.showToast(this.activity, R.string.uncollect_course_success_text,
                            Toast.LENGTH_SHORT);
                } else {
                    // Not yet collected, so this was a collect: show the filled icon and raise the
                    // count, 4 becoming 5.
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                            this.activity.getResources().getDrawable(R.drawable.favorited), null, null,
                            null);
                    information.setCollectTimes(information.getCollectTimes()
                            + 1);
                    information.setCollect(true);
                    tv.setText("" + information.getCollectTimes());
                    ToastUtils.showToast(this.activity, R.string.collect_course_success_text,
                            Toast.LENGTH_SHORT);
                }

                // Code 16 clears the same data-loaded flag on failure, so both outcomes leave it
                // false.
                FamousTeacherClassListAct.setDataLoaded(this.activity, false);
                return;
            case 16:
                // On failure the collect flag is unchanged, so still collected means the uncollect
                // failed, and otherwise the collect failed.
                if (((ErrorQuestionEnhancementRecord) ((View) message.obj).getTag())
                        .getSolveClass().isCollect()) {
                    ToastUtils.showToast(this.activity, R.string.uncollect_course_fail_text,
                            Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(this.activity, R.string.collect_course_fail_text, Toast.LENGTH_SHORT);
                }

                FamousTeacherClassListAct.setDataLoaded(this.activity, false);
                return;
        }
    }

    final FamousTeacherClassListAct activity;

    /**
     * The handler is built on the calling thread's looper, which decides the thread that runs
     * these view updates.
     */
    public FamousTeacherClassUiHandler(final FamousTeacherClassListAct activity) {
        this.activity = activity;
    }
}
