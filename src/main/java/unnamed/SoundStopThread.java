/*
 * Worker thread that starts playback of the screen's recorded sound.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * After a recording stops, asks the sound service for the recorded file's length; the screen's
 * DurationCallback then shows it.
 */
public final class SoundStopThread extends Thread {
    final RecordErrorQuestionActivity activity;

    public SoundStopThread(RecordErrorQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SoundRecordBinder recorder = RecordErrorQuestionActivity.getSoundRecorder(activity);
        // Nothing happens when the screen holds no recorder, and startPlaying runs on this thread,
        // not the UI thread.
        if (recorder != null) {
            recorder.startPlaying(RecordErrorQuestionActivity.getSoundPath(activity));
        }
    }
}
