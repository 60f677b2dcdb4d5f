/*
 * List adapter that binds each Transaction to one row. The row shows a consumed or recharged
 * title, with the course name appended when there is one, the amount with a sign, and the time as
 * local date text to the minute. setData keeps the caller's list itself, so later changes to that
 * list reach the adapter directly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.Transaction;
import com.daltevan.android.threeminuteclassroom.ui.user.ConsumedRechargedRecorderListAct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 龙币交易记录列表适配器: one row a transaction (what, how many coins, when).
 */
public final class TransactionAdapter extends BaseAdapter {

	/**
	 * SimpleDateFormat holds mutable state, so this one instance suits use from the single thread
	 * that binds rows.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	private final Context context;
	/**
	 * Starts empty, so getCount is 0 before setData.
	 */
	private List<Transaction> data = new ArrayList<Transaction>();

	public TransactionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Nothing is notified here; the caller triggers the redraw.
	 */
	public final void setData(List<Transaction> data) {
		this.data = data;
	}

	@Override
	public final int getCount() {
		return data.size();
	}

	@Override
	public final Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, and every text is overwritten below, so no value
		// carries over from a previous row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.transaction_list_item, parent, false);
		}
		// The time is read as milliseconds since the epoch, as Date(long) expects, and formatted
		// in the default time zone.
		Transaction transaction = data.get(position);
		// Any type other than TYPE_CONSUMED counts as a recharge and gets a plus sign.
		boolean consumed = transaction.getTransactionType() == ConsumedRechargedRecorderListAct.TYPE_CONSUMED;
		String title = context.getString(consumed ? R.string.consumed_text : R.string.recharged_text);
		// A null or empty course name leaves just the type label; otherwise the row reads the
		// label, a space, then the course name.
		if (transaction.getCourseName() != null && transaction.getCourseName().length() > 0) {
			title = title + " " + transaction.getCourseName();
		}
		((TextView) convertView.findViewById(R.id.transaction_item_title)).setText(title);
		((TextView) convertView.findViewById(R.id.transaction_item_amount)).setText(
				(consumed ? "-" : "+") + transaction.getTransactionAmount());
		((TextView) convertView.findViewById(R.id.transaction_item_time)).setText(
				dateFormat.format(new Date(transaction.getTransactionTime())));
		return convertView;
	}
}
