/*
 * Drives password recovery for an account named by a phone number or an email. onCreate wires the
 * injected views, registers an SMS receiver and fetches the shared RemoteApiService. onClick then
 * either asks for an SMS code through SendCodeThread or checks the typed code and starts
 * FindPasswordRequestThread. The flags sendingCode, verifying, requesting and codeRequested, the
 * stored RegisterInfo and the pending SmsCountDownTimer can be reached from outside only through
 * the static accessors at the end of the class. The receiver registered in onCreate is removed in
 * onDestroy, so the two must stay paired.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.RegisterInfo;
import com.daltevan.android.threeminuteclassroom.widget.EditTextWithDel;
import com.daltevan.android.threeminuteclassroom.widget.IdentifyingCodeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.FindPasswordCallback;
import unnamed.FindPasswordHandler;
import unnamed.FindPasswordRequestThread;
import unnamed.RequestCallback;
import unnamed.SendCodeThread;
import unnamed.SmsCodeReceiver;
import unnamed.SmsCountDownTimer;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UsernameFocusListener;
import unnamed.RemoteApiService;

/**
 * 找回用户密码
 */
public class FindUserPasswordAct extends GeneralActivityParent implements
		View.OnClickListener {

	@ViewInject(value = R.id.title_left_textview)
	private TextView titleTextView;
	
	@ViewInject(value = R.id.title_back_layer)
	private LinearLayout titleBackLayout;

	@ViewInject(value = R.id.find_user_password_username)
	private EditTextWithDel usernameEdit;

	@ViewInject(value = R.id.find_user_password_identifying_code_edit)
	private EditTextWithDel identifyingCodeEdit;

	/** 图片验证码 */
	@ViewInject(value = R.id.find_user_password_identifying_code_view)
	private IdentifyingCodeView identifyingCodeView;

	@ViewInject(value = R.id.find_user_password_sms_code_tv)
	private TextView smsCodeTextView;

	@ViewInject(value = R.id.find_user_password_send_button)
	private Button sendButton;

	private RemoteApiService dataManager;

	private InputMethodManager inputMethodManager;

	/**
	 * Busy flags. While requesting or verifying is true, a tap on the SMS-code text is ignored.
	 */
	private boolean sendingCode = false;
	private boolean verifying = false;
	private boolean requesting = false;

	private SmsCountDownTimer pendingRequest;

	/** 是否获取过验证码 */
	private boolean codeRequested = false;

	/**
	 * 为true时跳过一次加载提示框，随后设置为false
	 */
	private boolean skipNextRequest = false;

	private BroadcastReceiver receiver;

	private IntentFilter intentFilter;

	// 短信验证码提取正则表达式
	private String codePattern = "(?<!\\d)\\d{6}(?!\\d)";

	private RegisterInfo registerInfo = new RegisterInfo();

	@SuppressLint("HandlerLeak")
	private Handler handler = new FindPasswordHandler(this);

	public RequestCallback requestCallback = new FindPasswordCallback(this, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_user_password_layout);
		// 添加SMS监听器
		intentFilter = new IntentFilter();
		// Listens for the platform's incoming-SMS broadcast. Priority 1000 puts this receiver
		// ahead of lower-priority receivers for that ordered broadcast.
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		intentFilter.setPriority(1000);
		receiver = new SmsCodeReceiver(this);
		registerReceiver(receiver, intentFilter);

		// 设置事件监听器
		identifyingCodeView.setOnClickListener(this);
		smsCodeTextView.setOnClickListener(this);
		titleBackLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		// 按钮初始失效
		sendButton.setEnabled(false);
		// 设置焦点监听器
		UsernameFocusListener f = new UsernameFocusListener(this);
		usernameEdit.setOnEditTextFocusChangeListener(f);
		identifyingCodeEdit.setOnEditTextFocusChangeListener(f);
		// 获取数据管理器
		dataManager = RemoteApiService.getInstance();
		// 显示
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.find_user_password_text);
		// Starts the SMS-code text in its enabled look: underlined and blue.
		this.applySmsStyle(true);
		smsCodeTextView.setText(R.string.get_your_sms_validate_text);
		// 获取对像
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onDestroy() {
		// 销毁SMS监听器
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_user_password_identifying_code_view:
			// 刷新图片验证码
			identifyingCodeView.refresh();
			break;
		case R.id.find_user_password_sms_code_tv:
			// 短信验证码
			usernameEdit.clearFocus();
			if (this.requesting || this.verifying) {
				// 正在获取短信验证码或者正在验证信息，点击无效
				break;
			}
			// The loading dialog is shown only while no code has been requested yet (codeRequested
			// false), and one pending skipNextRequest suppresses it once.
			if (skipNextRequest) {
				skipNextRequest = false;
			} else if (!codeRequested) {
				this.showProgressDialog2(R.string.get_your_sms_validate_from_server_text);
			}
			// With no mobile number in registerInfo, no thread starts. The first such tap only
			// marks codeRequested and drops focus from the username field, and later taps do
			// nothing here.
			if (StringUtils.isBlank(registerInfo.getMobile())) {
				if (!codeRequested) {
					codeRequested = true;
					// 手机号码校验，分两次校验，首先判空
					usernameEdit.clearFocus();
				}
				break;
			}
			// 验证
			new SendCodeThread(this).start();
			break;
		case R.id.find_user_password_send_button:
			// 找回密码
			String username = usernameEdit.getText().toString();
			String code = identifyingCodeEdit.getText().toString();
			if (StringUtils.anyBlank(username)) {
				ToastUtils.show(this,
						R.string.user_get_password_username_cannot_empty,
						Toast.LENGTH_SHORT);
				break;
			}
			// 0 means neither format, 1 a phone number, 2 an email. The phone test runs first, so
			// a string that passes both tests is treated as a phone.
			int registerModel = 0;
			if (StringUtils.isPhoneNumber(username)) {
				registerModel = 1;
			} else if (StringUtils.isEmail(username)) {
				registerModel = 2;
			}
			if (registerModel == 0) {
				// 注册类型错误
				ToastUtils.show(this, R.string.username_style_is_wrong_text,
						Toast.LENGTH_SHORT);
				break;
			}
			usernameEdit.clearFocus();
			String validateCode = null;
			// The loading text defaults to the email variant and is switched to the mobile one in
			// phone mode.
			int mp = R.string.loading_email_forget_password_text;
			// In phone mode the expected value is the SMS code stored in registerInfo. When none
			// is stored, a fixed placeholder string becomes the expected value, so the typed code
			// must equal it to pass.
			if (registerModel == 1) {
				// 手机验证码，需要与服务器验证
				if (registerInfo.getSmsValidateCode() != null) {
					// 通过检测
					validateCode = registerInfo.getSmsValidateCode();
				} else {
					// 没有通过验证
					validateCode = "-1-x*";
				}
				mp = R.string.loading_mobile_forget_password_text;
			} else {
				// 图片验证码，前端验证
				validateCode = identifyingCodeView.getCode();
			}
			// The comparison ignores case, so an image code shown as aB3d accepts AB3D. In email
			// mode a mismatch also draws a new image, so the old code cannot be tried again.
			if (!validateCode.equalsIgnoreCase(code)) {
				// 验证码出错
				ToastUtils.show(this, R.string.identifying_code_wrong_text,
						Toast.LENGTH_SHORT);
				if (registerModel == 2) {
					// 也许用户的验证码输入错误，生成新的图片验证码
					identifyingCodeView.refresh();
				}
				break;
			}
			this.showProgressDialog2(mp);
			// Reached only after the code check passes. The request thread gets the username and
			// the mode, 1 or 2.
			new FindPasswordRequestThread(this, username, registerModel).start();
			break;
		case R.id.title_back_layer:
			// 返回
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 调整短信验证码样式，包括下划线
	 * 
	 * @param enabled
	 *            true表示可用
	 */
	private void applySmsStyle(boolean enabled) {
		// Paint.setFlags replaces every paint flag instead of adding one. The enabled state
		// therefore keeps only the underline flag, and the disabled state removes it by setting
		// LINEAR_TEXT_FLAG alone. The text size is in scaled pixels in both states.
		if (enabled) {
			smsCodeTextView.getPaint().setFlags(
					android.graphics.Paint.UNDERLINE_TEXT_FLAG);
			smsCodeTextView.setTextColor(getResources().getColor(
					R.color.blue_326899));
		} else {
			smsCodeTextView.getPaint().setFlags(
					android.graphics.Paint.LINEAR_TEXT_FLAG);
			smsCodeTextView.setTextColor(getResources().getColor(
					R.color.gray_666666));
		}
		smsCodeTextView.setTextSize(16);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches that no view consumed. A touch-down on such
		// empty area while some view has focus hides the soft keyboard and consumes the event.
		// HIDE_NOT_ALWAYS leaves up a keyboard that was forced open.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Static accessors read or write the private state of a given instance. Each setter returns
	 * the value it stored, and resetCodeRequested always returns false.
	 */
	public static SmsCountDownTimer setPendingRequest(
			FindUserPasswordAct act, SmsCountDownTimer timer) {
		act.pendingRequest = timer;
		return timer;
	}
	
	public static RegisterInfo getRegisterInfo(FindUserPasswordAct act) {
		return act.registerInfo;
	}
	
	/**
	 * Returns the first six-digit run that codePattern finds in message. It returns null for a
	 * null or empty message or when nothing matches, and compiles the pattern anew on every call.
	 */
	public static String extractVerifyCode(FindUserPasswordAct act,
			String message) {
		if (!TextUtils.isEmpty(message)) {
			Pattern pattern = Pattern.compile(act.codePattern);
			Matcher matcher = pattern.matcher(message);
			if (matcher.find()) {
				return matcher.group();
			}
		}
		return null;
	}
	
	public static boolean setVerifying(FindUserPasswordAct act, boolean verifying) {
		act.verifying = verifying;
		return verifying;
	}
	
	public static SmsCountDownTimer getPendingRequest(FindUserPasswordAct act) {
		return act.pendingRequest;
	}
	
	public static boolean setSendingCode(FindUserPasswordAct act, boolean sendingCode) {
		act.sendingCode = sendingCode;
		return sendingCode;
	}

	public static EditTextWithDel getUsernameEdit(FindUserPasswordAct act) {
		return act.usernameEdit;
	}

	public static void setSmsStyle(FindUserPasswordAct act, boolean enabled) {
		act.applySmsStyle(enabled);
	}

	public static EditTextWithDel getIdentifyingCodeEdit(FindUserPasswordAct act) {
		return act.identifyingCodeEdit;
	}

	public static boolean setRequesting(FindUserPasswordAct act, boolean requesting) {
		act.requesting = requesting;
		return requesting;
	}

	public static TextView getSmsCodeTextView(FindUserPasswordAct act) {
		return act.smsCodeTextView;
	}

	public static Button getSendButton(FindUserPasswordAct act) {
		return act.sendButton;
	}

	public static RemoteApiService getDataManager(FindUserPasswordAct act) {
		return act.dataManager;
	}

	public static boolean resetCodeRequested(FindUserPasswordAct act) {
		act.codeRequested = false;
		return false;
	}

	public static IdentifyingCodeView getIdentifyingCodeView(FindUserPasswordAct act) {
		return act.identifyingCodeView;
	}

	public static Handler getHandler(FindUserPasswordAct act) {
		return act.handler;
	}

	public static boolean isSendingCode(FindUserPasswordAct act) {
		return act.sendingCode;
	}
	
	public static boolean isRequesting(FindUserPasswordAct act) {
		return act.requesting;
	}
}
