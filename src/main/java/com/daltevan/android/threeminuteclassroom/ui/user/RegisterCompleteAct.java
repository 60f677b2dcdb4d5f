/*
 * Landing screen after registration with two paths: completing the profile in UserInformationAct
 * or going to MainActivity. The back key, the title back button and the enter-main row all end in
 * the overridden onBackPressed, which starts MainActivity and finishes this screen.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;

/**
 * 用户注册完成，可以选择去完善信息，或者直接点击进入主界面
 */
public class RegisterCompleteAct extends GeneralActivityParent implements
		View.OnClickListener {

	/** 完善信息 */
	@ViewInject(value = R.id.register_complete_perfect_information)
	private LinearLayout performInfoLayout;

	/** 进入主界面 */
	@ViewInject(value = R.id.register_complete_enter_main_act)
	private LinearLayout enterMainLayout;

	/** 标题栏文本 */
	@ViewInject(value = R.id.title_left_textview)
	private TextView titleTextView;

	/** 标题栏 */
	@ViewInject(value = R.id.title_back_layer)
	private LinearLayout titleBackLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_complete_layout);
		// 设置监听器
		performInfoLayout.setOnClickListener(this);
		enterMainLayout.setOnClickListener(this);
		titleBackLayout.setOnClickListener(this);
		// 显示
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.free_register_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_complete_perfect_information:
			// 完善信息
			Intent s = new Intent(this, UserInformationAct.class);
			// Passes act_mode 2 to the profile screen and then finishes, so going back from that
			// screen does not return here.
			s.putExtra("act_mode", 2);
			startActivity(s);
			finish();
			break;
		case R.id.title_back_layer:
			// 返回，进入主界面
			onBackPressed();
			break;
		case R.id.register_complete_enter_main_act:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the default back behaviour. Instead of returning to the previous screen it always
	 * opens MainActivity and closes this one.
	 */
	@Override
	public void onBackPressed() {
		// 进入主界面
		Intent e = new Intent(this, MainActivity.class);
		startActivity(e);
		finish();
	}
}
