/*
 * Merges a freshly fetched page of transactions into the shown list on the main thread, in answer
 * to messages from TransactionLoadTask. Code 2 appends, 3 prepends and 4 replaces. Each then gives
 * the list to the adapter, updates the empty view and notifies the adapter. The fetched list is
 * shared with the loading task, so it is cleared only after its items have been copied.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.daltevan.android.threeminuteclassroom.ui.user.ConsumedRechargedRecorderListAct;

public final class TransactionListHandler extends Handler {

    final ConsumedRechargedRecorderListAct activity;

    public TransactionListHandler(ConsumedRechargedRecorderListAct act) {
        activity = act;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // append
                ConsumedRechargedRecorderListAct.getTransactions(activity).addAll(ConsumedRechargedRecorderListAct.getFetchedTransactions(activity));
                // notifyDataSetChanged comes after setData and the empty-view update, so the list
                // redraws from the merged data.
                ConsumedRechargedRecorderListAct.getRecordAdapter(activity).setData(ConsumedRechargedRecorderListAct.getTransactions(activity));
                ConsumedRechargedRecorderListAct.refreshEmptyView(activity);
                ConsumedRechargedRecorderListAct.getRecordAdapter(activity).notifyDataSetChanged();
                ConsumedRechargedRecorderListAct.getFetchedTransactions(activity).clear();
                break;
            case 3:
                // prepend
                ConsumedRechargedRecorderListAct.getTransactions(activity).addAll(0, ConsumedRechargedRecorderListAct.getFetchedTransactions(activity));
                ConsumedRechargedRecorderListAct.getRecordAdapter(activity).setData(ConsumedRechargedRecorderListAct.getTransactions(activity));
                ConsumedRechargedRecorderListAct.refreshEmptyView(activity);
                ConsumedRechargedRecorderListAct.getRecordAdapter(activity).notifyDataSetChanged();
                ConsumedRechargedRecorderListAct.getFetchedTransactions(activity).clear();
                break;
            case 4:
                // replace
                ConsumedRechargedRecorderListAct.getTransactions(activity).clear();
                ConsumedRechargedRecorderListAct.getTransactions(activity).addAll(ConsumedRechargedRecorderListAct.getFetchedTransactions(activity));
                ConsumedRechargedRecorderListAct.getRecordAdapter(activity).setData(ConsumedRechargedRecorderListAct.getTransactions(activity));
                ConsumedRechargedRecorderListAct.refreshEmptyView(activity);
                ConsumedRechargedRecorderListAct.getRecordAdapter(activity).notifyDataSetChanged();
                ConsumedRechargedRecorderListAct.getFetchedTransactions(activity).clear();
                break;
            default:
                break;
        }
    }
}
