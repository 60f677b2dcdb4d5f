/*
 * Recharge screen for the logged-in user: it shows their head image, name and balance, and keeps
 * rechargeAmount in step with the chosen radio button or typed text. Each change calls
 * refreshNeedRmb, which derives needRmb from the amount, rate and privilegeDiscount and enables
 * the recharge button only for a positive amount. The recharge button starts SelectPayAmountThread
 * once, behind the submitting flag. The static accessors at the end hand the amount, price, user
 * id, order, handler and flag reset to outside code that holds the activity. A result for request
 * code 1 may close the screen, and it opens the recharge record list.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.Order;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import unnamed.AppLog;
import unnamed.ImageLoader;
import unnamed.SelectPayAmountHandler;
import unnamed.SelectPayAmountThread;

public class SelectPayAmountAct extends CheckUserLoginStatusAct implements TextWatcher, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener
{
	
	@ViewInject(id = R.id.title_left_textview)
	private TextView titleLeftText;
	@ViewInject(id = R.id.select_pay_amount_dragon_money)
	private TextView dragonMoneyText;
	@ViewInject(id = R.id.select_pay_amount_user_head)
	private ImageView userHeadImage;
	@ViewInject(id = R.id.select_pay_amount_user_name)
	private TextView	userNameText;
	@ViewInject(id = R.id.select_pay_amount_recharge_radiogroup)
	private RadioGroup rechargeRadioGroup;
	@ViewInject(id = R.id.select_pay_amount_recharge)
	private Button rechargeButton;
	@ViewInject(id = R.id.select_pay_amount_need_rmb)
	private TextView needRmbText;
	@ViewInject(id = R.id.select_pay_amount_privilege)
	private TextView privilegeText;
	@ViewInject(id = R.id.title_back_layer)
	private LinearLayout titleBackLayout;
	private TextView rightTitleText;
	
	/**
	 * Price per unit of recharge; at 1.0 the price equals the amount.
	 */
	private float rate = 1.0f;
	/**
	 * Discount as a percentage of the price. Only values from 1 to 99 change the price, so the
	 * default 100, and also 0, leave it whole.
	 */
	private int privilegeDiscount = 100;
	/**
	 * 0 means no amount is chosen and keeps the recharge button disabled.
	 */
	private int rechargeAmount = 0;
	private float needRmb = 0.0f;
	
	private ImageLoader imageLoader;
	private String userId;
	
	/**
	 * Set when an order submit starts and cleared only by clearSubmitting; taps while it is set
	 * are ignored.
	 */
	private boolean submitting;
	private Order order;

	@SuppressLint("HandlerLeak")
    private Handler handler = new SelectPayAmountHandler(this);

	@Override
	public final void initContent(Bundle savedInstanceState)
	{

	    setContentView(R.layout.select_pay_amount_layout);
	    imageLoader =ImageLoader.getInstance(this);
		titleBackLayout.setOnClickListener(this);
		rechargeRadioGroup.setOnCheckedChangeListener(this);
		rechargeButton.setOnClickListener(this);

		titleLeftText.setVisibility(View.VISIBLE);
		titleLeftText.setText(R.string.recharge_text);
		
		User user = ThreeMinuteClassroomApplication.getInstance().getUser();
		userId = String.valueOf(user.getUserId());
		LoginAct.loadUserHead(user, imageLoader, userHeadImage);
		userNameText.setText(user.getRealName());
		dragonMoneyText.setText(Integer.toString(user.getBalance()));
		// The change listener is already registered, so this check runs onCheckedChanged, which
		// sets the amount to 500 and fills in the price before the screen shows.
		rechargeRadioGroup.check(R.id.select_pay_amount_recharge_five_hundred);
		
		rightTitleText = (TextView) findViewById(R.id.title_right_textview);
		rightTitleText.setVisibility(View.VISIBLE);
		rightTitleText.setText(R.string.my_dragon_money_text);
		rightTitleText.setTextColor(getResources().getColor(R.color.green_529a04));
		
		rightTitleText.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// For request code 1 with RESULT_OK, a true pay_success_status closes this screen, and in
		// either case the recharge record list opens next.
		if(requestCode == 1 && resultCode == RESULT_OK)
		{
		    boolean payStatus = data.getBooleanExtra("pay_success_status", false);
		    if(payStatus)
		    {
		        finish(); 
		    }
		    
			Intent intent = new Intent(this, ConsumedRechargedRecorderListAct.class);
			startActivity(intent);
		}
	}
	
	private void refreshNeedRmb()
	{
        // Price = amount × rate, then × discount/100 when the discount is between 1 and 99. For
        // example, 500 at rate 1.0 with discount 80 gives 400.0.
        needRmb = rechargeAmount * rate;
		if (this.privilegeDiscount > 0 && this.privilegeDiscount < 100)
		{
			privilegeText.setText(this.getString(R.string.privilege_text, privilegeDiscount));
			needRmb = (float) (needRmb * (this.privilegeDiscount / 100.0));
		}
		// The price is shown through Float.toString followed by the unit string, e.g. "400.0" plus
		// the unit.
		needRmbText.setText(Float.toString((float) needRmb) + getString(R.string.rmb_units_text));
		rechargeButton.setEnabled(rechargeAmount > 0);
	}
	
	@Override
	public void onClick(View v)
	{
        switch (v.getId())
        {
            case R.id.select_pay_amount_recharge:
                if (!submitting){
                    // The flag is set before the thread starts, so a second tap cannot send a
                    // second order.
                    submitting = true;
                    Thread sumbitRechargeOrder = new SelectPayAmountThread(this);
                    // Runs the submit thread above normal priority.
                    sumbitRechargeOrder.setPriority(Thread.NORM_PRIORITY + 2);
                    showProgressDialog2(R.string.submiting_order_text);
                    sumbitRechargeOrder.start();
                }
                break;
            case R.id.title_back_layer:
                onBackPressed();
                break;
            case R.id.title_right_textview:
                Intent intent = new Intent(this, ConsumedRechargedRecorderListAct.class);
                startActivity(intent);
                break;
        }
    }
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// An id outside these six, such as -1 after clearCheck, leaves the amount as it was.
		switch (checkedId)
		{
		case R.id.select_pay_amount_recharge_one_hundred:
				rechargeAmount = 100;
			break;
		case R.id.select_pay_amount_recharge_two_hundred:
				rechargeAmount = 200;
			break;
		case R.id.select_pay_amount_recharge_five_hundred:
				rechargeAmount = 500;
			break;
		case R.id.select_pay_amount_recharge_one_thousand:
				rechargeAmount = 1000;
			break;
		case R.id.select_pay_amount_recharge_two_thousand:
				rechargeAmount = 2000;
			break;
		case R.id.select_pay_amount_recharge_three_thousand:
				rechargeAmount = 3000;
			break;

		}
		AppLog.logInfo(this.getClass(), "checkedId:" + checkedId + "   rechargeDragonMoneyValue:" + rechargeAmount);
		refreshNeedRmb();
	}
	
	@Override
	public void afterTextChanged(Editable arg0)
	{
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Typed text overrides the radio choice. clearCheck fires onCheckedChanged with no
		// matching id, then the amount is parsed; Integer.valueOf throws NumberFormatException for
		// text that is not a whole number in int range.
		if (s.length() > 0)
		{
			rechargeRadioGroup.clearCheck();
			rechargeAmount = Integer.valueOf(s.toString());
			refreshNeedRmb();
		}
		else
		{
			// Empty text falls back to the 100 option, which sets the amount through
			// onCheckedChanged.
			rechargeRadioGroup.check(R.id.select_pay_amount_recharge_one_hundred);
		}
	}

	// Accessors of SelectPayAmountThread and SelectPayAmountHandler

	public static void setOrder(SelectPayAmountAct act, Order order) {
		act.order = order;
	}

	public static Order getOrder(SelectPayAmountAct act) {
		return act.order;
	}

	public static int getRechargeAmount(SelectPayAmountAct act) {
		return act.rechargeAmount;
	}

	public static int getPrivilegeDiscount(SelectPayAmountAct act) {
		return act.privilegeDiscount;
	}

	public static float getRate(SelectPayAmountAct act) {
		return act.rate;
	}

	public static float getNeedRmb(SelectPayAmountAct act) {
		return act.needRmb;
	}

	public static String getUserId(SelectPayAmountAct act) {
		return act.userId;
	}

	public static Handler getHandler(SelectPayAmountAct act) {
		return act.handler;
	}

	public static void clearSubmitting(SelectPayAmountAct act) {
		act.submitting = false;
	}
}
