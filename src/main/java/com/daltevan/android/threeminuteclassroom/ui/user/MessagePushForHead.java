/*
 * Shows one pushed text message. The title, body and creation time come from intent extras, and
 * the time is formatted through DisplayTextUtil. The body is rendered as HTML, with images fetched
 * by HtmlImageGetter and tables handled by HtmlTableHandler, and links in it are then made
 * clickable.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;

import unnamed.DialogUtils;
import unnamed.DisplayTextUtil;
import unnamed.HtmlFormatter;
import unnamed.HtmlImageGetter;
import unnamed.HtmlTableHandler;
import unnamed.MessagePushOnClickListener;

/**
 * 消息推送，文本信息，用于显示推送的文本消息
 */
public class MessagePushForHead extends GeneralActivityParent {
	/** 文本新消息内容 */
	private String content;

	private String title;

	private long createTime;
	
	/** 标题栏 */
	@ViewInject(value = R.id.title_back_layer)
	private LinearLayout titleBackLayout;

	/** 标题栏文本 */
	@ViewInject(value = R.id.title_left_textview)
	private TextView titleTextView;
	
	@ViewInject(value = R.id.push_title_text)
	private TextView pushTitleText;

	@ViewInject(value = R.id.push_time_text)
	private TextView pushTimeText;
	
	@ViewInject(value = R.id.push_content_text)
	private TextView pushContentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_text_message_layout);
		Intent i = this.getIntent();
		content = i.getStringExtra("content_text");
		title = i.getStringExtra("title");
		// A missing create_time extra reads as 0 and is still passed to the formatter.
		createTime = i.getLongExtra("create_time", 0);
		pushTimeText.setText(DisplayTextUtil.formatTime(createTime));
		pushTitleText.setText(title);
		// 显示推送的文本
		Spanned sp = HtmlFormatter.fromHtml(content,
				HtmlImageGetter.create(pushContentText,
						content, R.drawable.download_image_error_break),
				new HtmlTableHandler(), 0);
		pushContentText.setText(sp);
		// Link handling is applied only after the HTML spans are already set on the view.
		DialogUtils.enableLinks(new TextView[] { pushContentText });
		// 显示标题栏文本
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.push_message_text);
		// 添加事件监听器
		titleBackLayout.setOnClickListener(new MessagePushOnClickListener(this));

	}
}
