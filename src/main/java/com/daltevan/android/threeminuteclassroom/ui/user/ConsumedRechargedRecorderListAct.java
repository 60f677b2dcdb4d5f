/*
 * Lists the user's coin transactions in a PullDownView, with one radio tab per direction. A tab
 * change calls reload, which empties the list and loads page 1. Pulling down loads page 1 again
 * with refreshing set, and pulling up loads the page after the rows already shown.
 * TransactionLoadTask fetches and TransactionListHandler applies the result. The requesting flag
 * allows only one load at a time, and refreshEmptyView sets the empty text and footer from the
 * list size and totalRecordCount.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.Transaction;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.widget.PullDownView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorQuestionManager;
import unnamed.OnPullDownListener;
import unnamed.TransactionAdapter;
import unnamed.TransactionListHandler;
import unnamed.TransactionLoadTask;

/**
 * 龙币消费/充值记录页面: the user's coin transactions of one direction (consumed or recharged),
 * newest first, ten a page; pulling down reloads, pulling up loads the next page.
 */
public class ConsumedRechargedRecorderListAct extends CheckUserLoginStatusAct implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, OnPullDownListener {

	/** transaction_type of the records that spent coins */
	public static final int TYPE_CONSUMED = 1;
	/** transaction_type of the records that added coins */
	public static final int TYPE_RECHARGED = 2;

	@ViewInject(R.id.title_left_textview)
	private TextView titleLeftText;
	@ViewInject(R.id.title_back_layer)
	private LinearLayout titleBackLayout;
	@ViewInject(R.id.consumed_recharged_type_radiogroup)
	private RadioGroup typeRadioGroup;
	@ViewInject(R.id.consumed_recharged_pulldown_view)
	private PullDownView pullDownView;
	@ViewInject(R.id.consumed_recharged_no_data_view)
	private TextView emptyView;

	@SuppressLint("HandlerLeak")
	public Handler recordHandler = new TransactionListHandler(this);

	private final ErrorQuestionManager recordManager = ErrorQuestionManager.getInstance();
	private TransactionAdapter recordAdapter;
	private final List<Transaction> transactions = new ArrayList<Transaction>();
	/**
	 * The last page a load returned, set and read only through the accessors; transactions is the
	 * list the adapter shows.
	 */
	private List<Transaction> fetchedTransactions;
	/**
	 * Starts as consumed; onCheckedChanged sets it again before every reload.
	 */
	private int transactionType = TYPE_CONSUMED;
	/**
	 * Set to the current time by reload and otherwise only through the accessor.
	 */
	private long lastPullLoadTime;
	/**
	 * Stays 0 until a load sets it through the accessor; while it is 0, refreshEmptyView hides the
	 * footer.
	 */
	private int totalRecordCount;
	/**
	 * True from reload until clearFirstRequest is called.
	 */
	private boolean firstRequest;
	/**
	 * True only for a pull-down load, until clearRefreshing is called.
	 */
	private boolean refreshing;
	/**
	 * Set by load and reset only by clearRequesting; while it is set, pull refresh and load-more
	 * are refused.
	 */
	private boolean requesting;

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.consumed_recharged_recorder_list_layout);
		titleLeftText.setVisibility(View.VISIBLE);
		titleLeftText.setText(R.string.my_dragon_money_text);
		titleBackLayout.setOnClickListener(this);

		recordAdapter = new TransactionAdapter(this);
		pullDownView.getListView().setAdapter(recordAdapter);
		pullDownView.setOnPullDownListener(this);
		pullDownView.setHideFooter();
		typeRadioGroup.setOnCheckedChangeListener(this);
		// Checking the first tab loads its first page.
		typeRadioGroup.check(R.id.consumed_recharged_consumed_radiobutton);
	}

	/** Starts over with the first page of the current direction. */
	private void reload() {
		// The adapter is given the same list, now emptied, so the old direction's rows disappear
		// before the new page arrives.
		transactions.clear();
		recordAdapter.setData(transactions);
		recordAdapter.notifyDataSetChanged();
		totalRecordCount = 0;
		firstRequest = true;
		// A tab change is not a pull refresh, so this is cleared even if a pull was still pending.
		refreshing = false;
		lastPullLoadTime = System.currentTimeMillis();
		load(1);
	}

	private void load(int page) {
		requesting = true;
		new TransactionLoadTask(this).execute(page);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		transactionType = checkedId == R.id.consumed_recharged_recharged_radiobutton ? TYPE_RECHARGED : TYPE_CONSUMED;
		reload();
	}

	@Override
	public void onRefresh() {
		// A pull made while a load runs only ends the view's pull state, so no overlapping request
		// is started.
		if (requesting) {
			pullDownView.onLoadFinished();
			return;
		}
		// Marks this page-1 load as a pull refresh.
		refreshing = true;
		load(1);
	}

	@Override
	public void onLoadMore() {
		if (requesting) {
			pullDownView.onLoadFinished();
			return;
		}
		// The next page comes from the rows held, at ten per page: 20 rows give page 3, and 25
		// rows also give 3 because the division is integer.
		load(transactions.size() / 10 + 1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back_layer) {
			onBackPressed();
		}
	}

	// Accessors of TransactionLoadTask and TransactionListHandler

	public static boolean isRefreshing(ConsumedRechargedRecorderListAct act) {
		return act.refreshing;
	}

	public static void clearRefreshing(ConsumedRechargedRecorderListAct act) {
		act.refreshing = false;
	}

	public static void clearRequesting(ConsumedRechargedRecorderListAct act) {
		act.requesting = false;
	}

	public static boolean isFirstRequest(ConsumedRechargedRecorderListAct act) {
		return act.firstRequest;
	}

	public static void clearFirstRequest(ConsumedRechargedRecorderListAct act) {
		act.firstRequest = false;
	}

	public static ErrorQuestionManager getRecordManager(ConsumedRechargedRecorderListAct act) {
		return act.recordManager;
	}

	public static int getTransactionType(ConsumedRechargedRecorderListAct act) {
		return act.transactionType;
	}

	public static long getLastPullLoadTime(ConsumedRechargedRecorderListAct act) {
		return act.lastPullLoadTime;
	}

	public static void setLastPullLoadTime(ConsumedRechargedRecorderListAct act, long time) {
		act.lastPullLoadTime = time;
	}

	public static int getTotalRecordCount(ConsumedRechargedRecorderListAct act) {
		return act.totalRecordCount;
	}

	public static void setTotalRecordCount(ConsumedRechargedRecorderListAct act, int count) {
		act.totalRecordCount = count;
	}

	public static List<Transaction> getFetchedTransactions(ConsumedRechargedRecorderListAct act) {
		return act.fetchedTransactions;
	}

	public static void setFetchedTransactions(ConsumedRechargedRecorderListAct act, List<Transaction> list) {
		act.fetchedTransactions = list;
	}

	public static List<Transaction> getTransactions(ConsumedRechargedRecorderListAct act) {
		return act.transactions;
	}

	public static TransactionAdapter getRecordAdapter(ConsumedRechargedRecorderListAct act) {
		return act.recordAdapter;
	}

	public static PullDownView getPullDownView(ConsumedRechargedRecorderListAct act) {
		return act.pullDownView;
	}

	/** Shows the no-data text when the list is empty, and the load-more footer while pages remain. */
	public static void refreshEmptyView(ConsumedRechargedRecorderListAct act) {
		act.emptyView.setVisibility(act.transactions.isEmpty() ? View.VISIBLE : View.GONE);
		// With 20 of 35 records shown the footer stays; with 35 of 35 it is hidden.
		if (act.transactions.size() < act.totalRecordCount) {
			act.pullDownView.setShowFooter();
		} else {
			act.pullDownView.setHideFooter();
		}
	}
}
