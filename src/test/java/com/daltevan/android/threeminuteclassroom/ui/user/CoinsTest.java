/*
 * Drives the coin screens in Robolectric against an in-process StubServer. Each test opens
 * activities from the user center or from a built intent, clicks views, then waits until
 * background requests have answered and the main looper has run their replies. setUp seeds one
 * user with a balance of 50 in both the server's store and the app, so every balance check
 * compares against 50. The helpers at the end are shared: open builds and idles an activity,
 * fromUserCenter returns the intent a user-center item starts, and rows, rowText and drag read and
 * move the records list.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.daltevan.android.threeminuteclassroom.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.WapPayActivity;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.Order;
import com.daltevan.android.threeminuteclassroom.widget.PullDownView;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.JsonConverter;

/**
 * Coins from the user center: the recharge amounts, an order from the stand-in, the
 * Alipay stand-in answering unpaid (nothing credited), and the records list paged from the store.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

	/**
	 * Id of the seeded user; records and orders are matched on it, so rows for any other id must
	 * stay out of every list.
	 */
	private static final long USER = 7;

	private ThreeMinuteClassroomApplication app;

	@Before
	public void setUp() throws Exception {
		app = (ThreeMinuteClassroomApplication) RuntimeEnvironment.getApplication();
		TestBackend.pointAppAt(StubServer.start());
		// The same JSON feeds the server row and the app's logged-in user, so both start at
		// balance 50 and agree before any payment.
		String user = "{\"user_id\":" + USER + ",\"balance\":50,\"real_name\":\"Li Lei\",\"password\":\"x\",\"status\":1}";
		StubServer.store().insert("users", new JSONObject(user));
		app.setUser(JsonConverter.fromJson(User.class, user));
	}

	@After
	public void tearDown() {
		// setAnswer is called statically, so its value would carry into the next test; this puts
		// back the answer that tests which never call it expect.
		WapPayActivity.setAnswer(6001);
		StubServer.stop();
	}

	@Test
	public void amountsShowAndChoosingOneGetsAnOrderAndOpensThePayment() throws Exception {
		// The dragon-money field shows 50, which is the seeded balance.
		SelectPayAmountAct select = open(fromUserCenter(R.id.user_center_recharge), SelectPayAmountAct.class);
		assertEquals("50", text(select, R.id.select_pay_amount_dragon_money));
		assertEquals("500.0 yuan", text(select, R.id.select_pay_amount_need_rmb));
		assertEquals("3000", text(select, R.id.select_pay_amount_recharge_three_thousand));

		// Picking 200 moves the price to 200.0 yuan, one yuan per coin at this amount, and the
		// order below is checked against the same 200.
		select.findViewById(R.id.select_pay_amount_recharge_two_hundred).performClick();
		assertEquals("200.0 yuan", text(select, R.id.select_pay_amount_need_rmb));
		select.findViewById(R.id.select_pay_amount_recharge).performClick();
		// The order request runs in the background, so the payment screen starts only after the
		// server has answered.
		waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);

		Intent pay = shadowOf(select).getNextStartedActivity();
		assertEquals(ConfirmPayAct.class.getName(), pay.getComponent().getClassName());
		// Only one order has been placed, so index 0 is the order just created for 200 coins.
		JSONObject stored = StubServer.store().table("orders").get(0);
		assertEquals(200, stored.getInt("recharge_dragon_money_value"));
		assertEquals(200.0, stored.getDouble("price"), 0.001);
		Order order = pay.getParcelableExtra("recharge_order");
		assertEquals(stored.getString("trade_no"), order.getTradeNo());

		ConfirmPayAct confirm = open(pay, ConfirmPayAct.class);
		assertEquals("200 coins", text(confirm, R.id.confirm_pay_subject));
		assertEquals("200.0 yuan", text(confirm, R.id.confirm_pay_rmb));
	}

	@Test
	public void orderRefusedByTheServerIsReportedAndNoPaymentOpens() throws Exception {
		// With the user gone from the store, the server refuses the order; this is how the test
		// makes the refusal happen.
		StubServer.store().delete("users", "user_id", USER);
		SelectPayAmountAct select = open(fromUserCenter(R.id.user_center_recharge), SelectPayAmountAct.class);
		select.findViewById(R.id.select_pay_amount_recharge).performClick();

		// The failure toast must carry exactly this resource text; waiting on a toast of any text
		// could pass on an unrelated message.
		String refused = select.getString(R.string.submit_order_fail_text);
		waitFor(() -> ShadowToast.getLatestToast() != null && refused.equals(toastText()));
		// Besides the toast, no payment activity may start and the orders table must stay empty.
		assertEquals(null, shadowOf(select).getNextStartedActivity());
		assertTrue(StubServer.store().table("orders").isEmpty());
	}

	@Test
	public void alipayStandInAnswersUnpaidAndNothingIsCredited() throws Exception {
		// The web-page payment runs with the default answer left by tearDown.
		ConfirmPayAct confirm = payOnWebPage(200);

		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("The payment was cancelled.", toastText());
		// The confirm screen stays open so the user can try again, and both the app's balance and
		// the server's balance stay at 50.
		assertFalse(confirm.isFinishing());
		assertEquals(50, app.getUser().getBalance());
		assertEquals(50, StubServer.store().find("users", "user_id", USER).getInt("balance"));
	}

	@Test
	public void paidAnswerIsNotCreditedUntilTheServerBalanceShowsIt() throws Exception {
		// This answer makes the page report a payment, but nothing credits the server, so the
		// balance check can only fail.
		WapPayActivity.setAnswer(9000);
		ConfirmPayAct confirm = payOnWebPage(200);

		// paid at Alipay: the app checks the balance on its server a second later, twice
		String failed = confirm.getString(R.string.pay_fail_text);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& failed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The failure dialog appears and the app's own balance is not raised on the page's word
		// alone.
		assertEquals(50, app.getUser().getBalance());
	}

	@Test
	public void recordsListShowsTheUsersTransactionsPagedNewestFirst() throws Exception {
		// Spend i is i minutes older and costs i + 1, so Course 0 is newest at -1 and Course 11 is
		// oldest at -12.
		long now = System.currentTimeMillis();
		for (int i = 0; i < 12; i++) {
			StubServer.store().insert("transactions", Json.obj("user_id", USER, "transaction_type", 1,
					"transaction_amount", i + 1, "transaction_time", now - i * 60000L, "course_name", "Course " + i));
		}
		// A recharge of this user, shown only under the recharged filter as +300.
		StubServer.store().insert("transactions", Json.obj("user_id", USER, "transaction_type", 2,
				"transaction_amount", 300, "transaction_time", now));
		// A record of another user, which must never appear, so the counts of 12 and 1 prove the
		// list filters by user.
		StubServer.store().insert("transactions", Json.obj("user_id", 8L, "transaction_type", 1,
				"transaction_amount", 99, "transaction_time", now));

		ConsumedRechargedRecorderListAct list = open(fromUserCenter(R.id.user_center_my_dragon_money),
				ConsumedRechargedRecorderListAct.class);
		ListView listView = ((PullDownView) list.findViewById(R.id.consumed_recharged_pulldown_view)).getListView();
		// 12 spends exist but the first page holds 10.
		waitFor(() -> rows(listView) == 10);
		assertEquals("Spent Course 0", rowText(listView, 0, R.id.transaction_item_title));
		assertEquals("-1", rowText(listView, 0, R.id.transaction_item_amount));

		// pulled up at the end: the next page
		listView.setSelection(9);
		// The selection is applied on the looper, so the list is at its end before the pull-up
		// gesture starts.
		shadowOf(Looper.getMainLooper()).idle();
		// Dragging from y 300 to 100 moves the finger up, asking for the next page; the two
		// remaining spends make 12.
		drag(listView, 300, 100);
		waitFor(() -> rows(listView) == 12);
		assertEquals("-12", rowText(listView, 11, R.id.transaction_item_amount));

		list.findViewById(R.id.consumed_recharged_recharged_radiobutton).performClick();
		waitFor(() -> rows(listView) == 1);
		assertEquals("+300", rowText(listView, 0, R.id.transaction_item_amount));
	}

	@Test
	public void aNewRecordShowsOnceHoweverOftenTheListIsRefreshed() throws Exception {
		long now = System.currentTimeMillis();
		for (int i = 0; i < 3; i++) {
			StubServer.store().insert("transactions", Json.obj("user_id", USER, "transaction_type", 1,
					"transaction_amount", i + 1, "transaction_time", now - (i + 1) * 60000L, "course_name", "Course " + i));
		}
		ConsumedRechargedRecorderListAct list = open(fromUserCenter(R.id.user_center_my_dragon_money),
				ConsumedRechargedRecorderListAct.class);
		ListView listView = ((PullDownView) list.findViewById(R.id.consumed_recharged_pulldown_view)).getListView();
		waitFor(() -> rows(listView) == 3);

		// a class is bought meanwhile; pulled down, the list shows it on top
		StubServer.store().insert("transactions", Json.obj("user_id", USER, "transaction_type", 1,
				"transaction_amount", 8, "transaction_time", now, "course_name", "Course new"));
		drag(listView, 100, 300);
		waitFor(() -> rows(listView) == 4);
		assertEquals("-8", rowText(listView, 0, R.id.transaction_item_amount));
		waitFor(() -> !ConsumedRechargedRecorderListAct.isRefreshing(list));

		// pulled down again with nothing new: the same four
		listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(listView, 100, 300);
		// Checked right after the drag, this proves a refresh really started, so the later count
		// of 4 shows that the reload added no duplicate row.
		assertTrue(ConsumedRechargedRecorderListAct.isRefreshing(list));
		waitFor(() -> !ConsumedRechargedRecorderListAct.isRefreshing(list));
		assertEquals(4, rows(listView));
	}

	/** Pays an order of the stand-in on the Alipay web page stand-in, which is then closed. */
	private ConfirmPayAct payOnWebPage(int coins) throws Exception {
		// The order comes straight from the API client, so the test skips the amount screen and
		// pays a real server order.
		Order order = unnamed.RemoteApiService.getInstance().fetchRechargeOrder(coins, 100, 1.0f, String.valueOf(USER));
		Intent intent = new Intent(app, ConfirmPayAct.class);
		intent.putExtra("pay_rmb", (float) coins);
		intent.putExtra("recharge_dragon_money_value", coins);
		intent.putExtra("recharge_account", String.valueOf(USER));
		intent.putExtra("recharge_order", order);
		ConfirmPayAct confirm = open(intent, ConfirmPayAct.class);
		// The pay button offers the web page, and the offer dialog is awaited before its text is
		// checked.
		confirm.findViewById(R.id.confirm_pay_button).performClick();

		// no Alipay app on the device: the web page is offered
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(confirm.getString(R.string.wap_pay_text),
				((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
		// The right button accepts the offer, and idling lets the page activity start.
		offer.findViewById(R.id.right_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The page URL must carry the order's trade number, which ties the page to this order.
		Intent page = shadowOf(confirm).getNextStartedActivity();
		assertEquals(WapPayActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").contains(order.getTradeNo()));

		// Creating the page activity and then finishing it ends the web payment, and the confirm
		// screen reacts to the answer set through setAnswer.
		Robolectric.buildActivity(WapPayActivity.class, page).setup().get().finish();
		return confirm;
	}

	/**
	 * Builds a fresh user center, taps the given item and returns the intent it started; the test
	 * fails here if the tap started nothing.
	 */
	private Intent fromUserCenter(int item) {
		UserCenterAct center = Robolectric.buildActivity(UserCenterAct.class).setup().get();
		center.findViewById(item).performClick();
		Intent next = shadowOf(center).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	/**
	 * The app's toasts use a custom view, so the text is read from circular_toast_tv; callers wait
	 * for a toast first, since with none this throws.
	 */
	private static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.circular_toast_tv)).getText().toString();
	}

	/**
	 * setup runs create, start and resume, and idling then runs the tasks those steps posted.
	 */
	private static <T extends Activity> T open(Intent intent, Class<T> cls) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Footer views count in the adapter but are not records, so they are subtracted to get the
	 * number of transactions shown.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/**
	 * The adapter builds a new row with no recycled view, so the text is read without the list
	 * ever being laid out.
	 */
	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Sends a gesture of down, a move to the midpoint, a move to toY and up, 50 ms apart; with
	 * fromY above toY it is a pull-up and below it a pull-down, and the final idle runs what the
	 * gesture posted.
	 */
	private static void drag(ListView list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
