/*
 * Drives press-and-hold voice recording on the chat screen's record button. A press stops any
 * playback and prepares a sound file path. When the record binder exists and the path is
 * non-empty, it starts recording and opens the recording popup. While the finger moves, the button
 * and popup switch between send and cancel hints depending on how far it has risen. A release or
 * cancel past that line marks the send as cancelled, then finishes the popup if recording is still
 * on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class RecordButtonTouchListener implements View.OnTouchListener {

    final ChatingMoreAskAct activity;

    public RecordButtonTouchListener(ChatingMoreAskAct activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            default:
                break;
            // The press Y is stored so later moves and the release can be measured against it.
            case MotionEvent.ACTION_DOWN:
                ChatingMoreAskAct.getRecordBtn(activity).setText(R.string.release_btn_talk_for_send);
                ChatingMoreAskAct.setTouchY(activity, motionevent.getY());
                // Any clip that is playing is stopped before recording begins.
                if (ChatingMoreAskAct.isPlaying(activity))
                	ChatingMoreAskAct.stopPlayback(activity);
                // A press while already recording does not restart it; only the button text and
                // the stored press Y change.
                if (!ChatingMoreAskAct.isRecording(activity)) {
                	ChatingMoreAskAct.prepareSoundFilePath(activity);
                	// If the binder is not bound or no path was produced, nothing is recorded and
                	// no popup opens, though the button already shows the release hint.
                	if (ChatingMoreAskAct.getSoundRecordBinder(activity) != null && !StringUtils.isEmpty(ChatingMoreAskAct.getSoundFilePath(activity))) {
                		ChatingMoreAskAct.getSoundRecordBinder(activity).startRecording(ChatingMoreAskAct.getSoundFilePath(activity));
                		ChatingMoreAskAct.openRecordPopup(activity);
                        AppLog.logInfo(this.getClass(), "start record");
                        ChatingMoreAskAct.markRecording(activity);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
            	// a finger moved more than 150px above the press point means "release to cancel"
            	if ((ChatingMoreAskAct.getTouchY(activity) - 150F) > motionevent.getY()) {
            		// The popup status view may be null when no popup was opened, so it is checked
            		// before each use.
            		if (ChatingMoreAskAct.getPopupStatusTv(activity) != null)
            			ChatingMoreAskAct.getPopupStatusTv(activity).setText(
                                R.string.release_btn_talk_for_cancel);
            		ChatingMoreAskAct.getRecordBtn(activity).setText(
                            R.string.release_btn_talk_for_cancel);
                } else {
                	if (ChatingMoreAskAct.getPopupStatusTv(activity) != null)
                		ChatingMoreAskAct.getPopupStatusTv(activity).setText(
                                R.string.release_btn_talk_for_send);
                    ChatingMoreAskAct.getRecordBtn(activity).setText(
                                R.string.release_btn_talk_for_send);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            	ChatingMoreAskAct.getRecordBtn(activity).setText(R.string.press_btn_talk_for_record);
                // ACTION_UP past the same 150px line cancels, and ACTION_CANCEL always cancels.
                // Example: press at Y=600, release at Y=400 gives 450 > 400, so it cancels.
                if (motionevent.getAction() == MotionEvent.ACTION_CANCEL
                        || (ChatingMoreAskAct.getTouchY(activity) - 150F) > motionevent.getY()) {
                	ChatingMoreAskAct.markCancelSend(activity);
                    AppLog.logInfo(ChatingMoreAskAct.class, " cancle record ");
                }
                // The popup is finished with false here, whereas RecordCountDownTimer passes true
                // when recording time runs out. Any cancellation has already been flagged above.
                if (ChatingMoreAskAct.isRecording(activity))
                	ChatingMoreAskAct.finishRecordPopup(activity, false);
                break;
        }
        // Returning true claims the whole gesture, so the MOVE and UP events keep arriving after
        // DOWN.
        return true;
    }
}
