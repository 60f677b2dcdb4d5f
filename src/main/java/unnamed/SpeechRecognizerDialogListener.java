/*
 * Feeds speech recognition results into the chat message box: each result is parsed to text and
 * appended, and the cursor moves to the end so the next result follows it.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public final class SpeechRecognizerDialogListener implements RecognizerDialogListener {

    final ChatingMoreAskAct activity;

    public SpeechRecognizerDialogListener(ChatingMoreAskAct act) {
        this.activity = act;
    }

    @Override
    public final void onResult(RecognizerResult results, boolean isLast) {
        String text = SpeechTextUtils.parseResult(results.getResultString());
        // A last result that is only the full stop "。" is dropped, so a trailing full stop is
        // never appended; a full stop in an earlier result is kept.
        if (isLast && "。".equals(text)) {

        } else {
            ChatingMoreAskAct.getMessageEdit(activity).append(text);
            ChatingMoreAskAct.getMessageEdit(activity).setSelection(ChatingMoreAskAct.getMessageEdit(activity).length());
        }
    }

    @Override
    public final void onError(SpeechError error) {

    }

}
