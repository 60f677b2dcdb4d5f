/*
 * Calls finishSoundRecord with false; the countdown's expiry passes true, so the flag separates a
 * tap from a timeout.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * A tap on the recording popup ends the recording before the time limit.
 */
public final class RecordPopupClickListener implements View.OnClickListener {
    final RecordErrorQuestionActivity activity;

    public RecordPopupClickListener(RecordErrorQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RecordErrorQuestionActivity.finishSoundRecord(activity, false);
    }
}
