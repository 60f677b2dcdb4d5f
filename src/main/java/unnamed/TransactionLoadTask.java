/*
 * Loads one page of transaction records in the background and decides how it joins the shown list.
 * A pull-down refresh queries from the current time, and any other load from the last pull time.
 * The page is stored as the activity's fetched list, and a message tells TransactionListHandler to
 * append, prepend or replace it. The pre- and post-execute steps pair the dialog or the pull-down
 * indicator with the load and clear the activity's flags.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.Transaction;
import com.daltevan.android.threeminuteclassroom.ui.user.ConsumedRechargedRecorderListAct;

public final class TransactionLoadTask extends AsyncTask<Integer, Void, Boolean> {

    final ConsumedRechargedRecorderListAct activity;

    public TransactionLoadTask(ConsumedRechargedRecorderListAct act) {
        activity = act;
    }

    /**
     * Hands the code to the activity's handler, so the merge runs on the main thread.
     */
    private void sendStatusMessage(int i) {
        Message message = new Message();
        message.what = i;
        activity.recordHandler.sendMessage(message);
    }

    @Override
    protected final Boolean doInBackground(Integer[] params) {
        PageList<Transaction> pagelist;
        if (ConsumedRechargedRecorderListAct.isRefreshing(activity)) {
            // params[0] is passed unchanged as the third argument of getTransactionPage.
            pagelist = ConsumedRechargedRecorderListAct.getRecordManager(activity).getTransactionPage(System.currentTimeMillis(), ConsumedRechargedRecorderListAct.getTransactionType(activity), params[0].intValue());
        } else {
            pagelist = ConsumedRechargedRecorderListAct.getRecordManager(activity).getTransactionPage(ConsumedRechargedRecorderListAct.getLastPullLoadTime(activity), ConsumedRechargedRecorderListAct.getTransactionType(activity), params[0].intValue());
        }
        if (pagelist != null) {
            ConsumedRechargedRecorderListAct.setFetchedTransactions(activity, pagelist.getDataList());
            // A null or empty page returns false without posting a message, so the shown list is
            // left as it was.
            if (ConsumedRechargedRecorderListAct.getFetchedTransactions(activity) != null && ConsumedRechargedRecorderListAct.getFetchedTransactions(activity).size() > 0) {
                // The stored total is set only when none is known yet, so a later refresh has
                // something to compare against.
                if (ConsumedRechargedRecorderListAct.getTotalRecordCount(activity) == 0)
                    ConsumedRechargedRecorderListAct.setTotalRecordCount(activity, pagelist.getTotalRecord());
                // The first successful load records the total and the time of its first record,
                // then appends.
                if (ConsumedRechargedRecorderListAct.isFirstRequest(activity)) {
                    ConsumedRechargedRecorderListAct.clearFirstRequest(activity);
                    ConsumedRechargedRecorderListAct.setTotalRecordCount(activity, pagelist.getTotalRecord());
                    ConsumedRechargedRecorderListAct.setLastPullLoadTime(activity, ((Transaction)ConsumedRechargedRecorderListAct.getFetchedTransactions(activity).get(0)).getTransactionTime());
                    sendStatusMessage(2);
                } else if (ConsumedRechargedRecorderListAct.isRefreshing(activity)) {
                    // number of records added since the last load
                    int i = pagelist.getTotalRecord() - ConsumedRechargedRecorderListAct.getTotalRecordCount(activity);
                    // Example: a stored total of 40 and a server total of 45 give 5, so the first
                    // 5 records are prepended. A total of 55 gives 15, more than 10, so the list
                    // is replaced. A total of 40 or less posts nothing but still returns true.
                    if (i > 10) {
                        ConsumedRechargedRecorderListAct.setLastPullLoadTime(activity, ((Transaction)ConsumedRechargedRecorderListAct.getFetchedTransactions(activity).get(0)).getTransactionTime());
                        ConsumedRechargedRecorderListAct.setTotalRecordCount(activity, pagelist.getTotalRecord());
                        sendStatusMessage(4);
                    } else if (i > 0 && i < 11) {
                        ConsumedRechargedRecorderListAct.setFetchedTransactions(activity, ConsumedRechargedRecorderListAct.getFetchedTransactions(activity).subList(0, i));
                        ConsumedRechargedRecorderListAct.setTotalRecordCount(activity, pagelist.getTotalRecord());
                        sendStatusMessage(3);
                    }
                } else {
                    // A load that is neither the first nor a refresh appends the page.
                    sendStatusMessage(2);
                }
                return Boolean.valueOf(true);
            }
        }
        return Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Boolean loaded) {
        super.onPostExecute(loaded);
        // Both branches end the pull-down view's loading state; only a non-refresh load closes the
        // dialog, matching onPreExecute, which shows it only then.
        if (ConsumedRechargedRecorderListAct.isRefreshing(activity)) {
            ConsumedRechargedRecorderListAct.clearRefreshing(activity);
            ConsumedRechargedRecorderListAct.getPullDownView(activity).onLoadFinished();
        } else {
            activity.dismissProgressDialog();
            ConsumedRechargedRecorderListAct.getPullDownView(activity).onLoadFinished();
        }
        ConsumedRechargedRecorderListAct.clearRequesting(activity);
        // After a failed or empty load, the empty view is refreshed here because no merge message
        // was sent.
        if (!loaded.booleanValue())
            ConsumedRechargedRecorderListAct.refreshEmptyView(activity);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!ConsumedRechargedRecorderListAct.isRefreshing(activity))
            activity.showProgressDialog2(R.string.loading_text);
    }
}
