/*
 * Countdown shared by recording and playback on the chat screen. Each tick, once per second,
 * writes the formatted remaining time to the record popup or to the playback time label. On expiry
 * it either finishes the recording popup or stops playback.
 */
package unnamed;

import android.os.CountDownTimer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class RecordCountDownTimer extends CountDownTimer {

    final ChatingMoreAskAct activity;
    private boolean recording;

    public RecordCountDownTimer(ChatingMoreAskAct activity, long millisInFuture,
            boolean recordMode) {
        super(millisInFuture, 1000L);
        this.activity = activity;
        // The mode is fixed at construction, so switching between record and playback needs a new
        // timer.
        recording = recordMode;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if(recording){
        	String text = SoundRecordAndPlayService.formatDuration(millisUntilFinished);
            ChatingMoreAskAct.getPopupTv(activity).setText(text);
    	}else{
    		String text = SoundRecordAndPlayService.formatDuration(millisUntilFinished);
            ChatingMoreAskAct.getPlayTimeTv(activity).setText(text);
    	}
    }

    @Override
    public final void onFinish() {
    	if(recording){
    		// Passes true, whereas a release of the record button passes false.
    		ChatingMoreAskAct.finishRecordPopup(activity, true);
    	}else{
    		ChatingMoreAskAct.stopPlayback(activity);
    	}
    }
}
