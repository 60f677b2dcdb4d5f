/*
 * Listens to the speech SDK for a login result on the chat screen; only the completion callback
 * does anything.
 */
package unnamed;

import android.os.Bundle;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;

public final class ChatSpeechListener implements SpeechListener {

    final ChatingMoreAskAct activity;

    public ChatSpeechListener(ChatingMoreAskAct act) {
        this.activity = act;
    }

    @Override
    public final void onData(final byte[] arg0) {
    }

    /**
     * 语音登录的结果回调，出错时提示登录错误。
     */
    @Override
    public final void onCompleted(final SpeechError arg0) {
        // A null error means success and shows nothing.
        if (arg0 != null) {
            ToastUtils.show(activity, activity.getString(R.string.text_login_fail));
        }
    }

    @Override
    public final void onEvent(final int arg0, final Bundle arg1) {
    }
}
