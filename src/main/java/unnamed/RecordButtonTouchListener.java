package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

/**
 * Drives hold-to-talk recording: press starts recording, dragging up warns of cancel, release
 * sends or cancels.
 */
public final class RecordButtonTouchListener implements View.OnTouchListener {

    final ChatingMoreAskAct activity;

    public RecordButtonTouchListener(ChatingMoreAskAct activity1) {
        super();
        activity = activity1;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            default:
                break;
            // ACTION_DOWN. The press Y is stored so later moves and the release can be measured
            // against it.
            case 0: // '\0'
                activity.getRecordButton(activity).setText(R.string.release_btn_talk_for_send);
                activity.setRecordStartY(activity,motionevent.getY());
                if (activity.isCountDownRunning(activity))
                	activity.cancelCountDown(activity);
                // Recording starts only when none is in progress and a service and a non-empty
                // path exist; otherwise the press changes only the button text.
                if (!activity.isRecording(activity)) {
                	activity.resetRecordState(activity);
                	if (activity.getRecordService(activity) != null && !StringUtils.isEmpty(activity.getRecordPath(activity))) {
                		activity.getRecordService(activity).startRecording(activity.getRecordPath(activity));
                		activity.showRecordingView(activity);
                        AppLog.logInfo(this.getClass(), "start record");
                        activity.startCountDown(activity);
                    }
                }
                break;
            case 2: // '\002'
            	// a finger moved more than 150px above the press point means "release to cancel"
            	if ((activity.getRecordStartY(activity) - 150F) > motionevent.getY()) {
            		if (activity.getCancelHintView(activity) != null)
            			activity.getCancelHintView(activity).setText(
                                R.string.release_btn_talk_for_cancel);
            		activity.getRecordButton(activity).setText(
                            R.string.release_btn_talk_for_cancel);
                } else {
                	if (activity.getCancelHintView(activity) != null)
                		activity.getCancelHintView(activity).setText(
                                R.string.release_btn_talk_for_send);
                    activity.getRecordButton(activity).setText(
                                R.string.release_btn_talk_for_send);
                }
                break;
            case 1: // '\001'
            	activity.getRecordButton(activity).setText(R.string.press_btn_talk_for_record);
                // ACTION_UP past the same 150px line cancels. Example: press at Y=600, release at
                // Y=400 gives 450 > 400, so it cancels.
                if ((activity.getRecordStartY(activity) - 150F) > motionevent.getY()) {
                	activity.cancelRecord(activity);
                    AppLog.logInfo(ChatingMoreAskAct.class, " cancle record ");
                }
                // Runs after a possible cancel, so a recording still marked active is stopped and
                // its state updated.
                if (activity.isRecording(activity))
                	activity.updateRecordingState(activity,false);
                break;
        }
        // Always consumes the event so the button keeps receiving the move and up events.
        return true;
    }
}
