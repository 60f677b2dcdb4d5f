/*
 * Screen for received messages. It extends CheckUserLoginStatusAct and builds its view in
 * initContent, setting the title text and a back handler.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

/**
 * 接收消息页面
 */
public class ReceiveMessagesAct extends CheckUserLoginStatusAct implements
		View.OnClickListener {

	/** 标题栏文本 */
	@ViewInject(value = R.id.title_left_textview)
	private TextView titleTextView;

	/** 标题栏 */
	@ViewInject(value = R.id.title_back_layer)
	private LinearLayout titleBackLayout;

	/**
	 * initContent is final here, so subclasses cannot replace this setup. The content view is set
	 * before the injected title views are touched.
	 */
	@Override
	public final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.receive_messages_layout);
		// 显示
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.push_message_text);
		// 添加事件监听器
		titleBackLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layer:
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
