/*
 * Speech-service listener that reacts only to completion: a non-null SpeechError shows the
 * login-failure toast briefly, while a null error, event and data callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SearchResultAct;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;

/**
 * @remark 语音服务登录结果监听器
 */
public final class SpeechRecognitionListener implements
		SpeechListener {
	final SearchResultAct activity;

	public SpeechRecognitionListener(SearchResultAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent(int i, Bundle bundle) {
	}

	@Override
	public final void onData(byte[] b) {
	}

	@Override
	public final void onCompleted(SpeechError e) {
		if (e != null){
			ToastUtils.show(activity, R.string.text_login_fail, Toast.LENGTH_SHORT);
		}
	}
}
