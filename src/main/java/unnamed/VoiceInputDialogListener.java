package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SearchResultAct;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

/**
 * @remark 语音输入监听器
 */
public final class VoiceInputDialogListener implements
		RecognizerDialogListener {
	final SearchResultAct activity;

	public VoiceInputDialogListener(
			SearchResultAct act) {
		this.activity = act;
	}

	@Override
	public final void onResult(RecognizerResult res,
			boolean isLast) {
		String words = SpeechTextUtils.parseResult(res.getResultString()); 
		// When isLast is set and the text is only the full-width full stop, it is dropped; anything
		// else is appended with the cursor moved to the end.
		if(isLast && "。".equals(words)) {
		}
		else {
			SearchResultAct.getInput(activity).append(words);
			SearchResultAct.getInput(activity).setSelection(
					SearchResultAct.getInput(activity)
							.length());
		}
	}

	@Override
	public final void onError(SpeechError error) {
	}
}
