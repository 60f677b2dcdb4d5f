/*
 * Shows the recharge order passed in by intent. The pay button starts PayRequestThread with the
 * order written as key="value" pairs joined by &. Results come back through PayConfirmHandler,
 * which reads retryCount, the user, the remote and local data helpers and the coin value through
 * the static accessors. retryCount restarts at 0 with every tap on pay.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.Order;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import unnamed.ClassroomDbHelper;
import unnamed.PayConfirmHandler;
import unnamed.PayRequestThread;
import unnamed.RemoteApiService;

/**
 * 确认支付页面: shows the recharge order that SelectPayAmountAct got and pays it through Alipay;
 * a paid order is then checked against the coin balance on the server before it counts.
 */
public class ConfirmPayAct extends CheckUserLoginStatusAct implements View.OnClickListener {

	@ViewInject(R.id.title_left_textview)
	private TextView titleLeftText;
	@ViewInject(R.id.title_back_layer)
	private LinearLayout titleBackLayout;
	@ViewInject(R.id.confirm_pay_subject)
	private TextView subjectText;
	@ViewInject(R.id.confirm_pay_dragon_money)
	private TextView dragonMoneyText;
	@ViewInject(R.id.confirm_pay_rmb)
	private TextView rmbText;
	@ViewInject(R.id.confirm_pay_button)
	private Button payButton;

	@SuppressLint("HandlerLeak")
	public Handler payHandler = new PayConfirmHandler(this);

	private Order order;
	private float payRmb;
	private int dragonMoneyValue;
	private String rechargeAccount;
	private int retryCount;

	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.confirm_pay_layout);
		titleLeftText.setVisibility(View.VISIBLE);
		titleLeftText.setText(R.string.confirm_pay_title);
		titleBackLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);

		// The order must be present: its subject is read a few lines down, so a missing extra
		// stops initContent with an exception.
		order = getIntent().getParcelableExtra("recharge_order");
		// Missing extras give 0f and 0; rechargeAccount may be null and then appears as null in
		// the order text.
		payRmb = getIntent().getFloatExtra("pay_rmb", 0f);
		dragonMoneyValue = getIntent().getIntExtra("recharge_dragon_money_value", 0);
		rechargeAccount = getIntent().getStringExtra("recharge_account");
		subjectText.setText(order.getSubject());
		dragonMoneyText.setText(Integer.toString(dragonMoneyValue));
		// Float.toString gives text such as 30.0 for 30, with the unit string after it.
		rmbText.setText(Float.toString(payRmb) + getString(R.string.rmb_units_text));
	}

	/** The order in Alipay's order form (unsigned: no key is kept in the app). */
	private String getOrderInfo() {
		// Each value is put between quotes as it is; trade number T1 and subject S start the text
		// as out_trade_no="T1"&subject="S", and total_fee carries payRmb's float text, such as
		// 30.0.
		return "out_trade_no=\"" + order.getTradeNo() + "\"&subject=\"" + order.getSubject() + "\"&body=\""
				+ order.getBody() + "\"&total_fee=\"" + payRmb + "\"&notify_url=\"" + order.getNotifyUrl()
				+ "\"&it_b_pay=\"" + order.getUnpaidTimeOut() + "\"&extern_token=\"" + rechargeAccount + "\"";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layer:
			onBackPressed();
			break;
		case R.id.confirm_pay_button:
			// Reset for each tap so that counting starts over with every payment attempt.
			retryCount = 0;
			new PayRequestThread(this, getOrderInfo()).start();
			break;
		default:
			break;
		}
	}

	// Accessors of PayConfirmHandler and PayStatusThread

	public static int getRetryCount(ConfirmPayAct act) {
		return act.retryCount;
	}

	public static void incrementRetryCount(ConfirmPayAct act) {
		act.retryCount++;
	}

	public static User getUser(ConfirmPayAct act) {
		return ThreeMinuteClassroomApplication.getInstance().getUser();
	}

	public static RemoteApiService getDataManager(ConfirmPayAct act) {
		return RemoteApiService.getInstance();
	}

	public static ClassroomDbHelper getCacheManager(ConfirmPayAct act) {
		// Built from this activity as its context, on every call.
		return ClassroomDbHelper.getInstance(act);
	}

	public static int getDragonMoneyValue(ConfirmPayAct act) {
		return act.dragonMoneyValue;
	}
}
