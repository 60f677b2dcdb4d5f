/*
 * Recorder error listener that logs the failing file path and then resets the service's
 * MediaRecorder.
 */
package unnamed;

import android.media.MediaRecorder;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;

public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    final SoundRecordAndPlayService service;
    final String soundFilePath;

    public RecorderErrorListener(SoundRecordAndPlayService service, String soundFilePath) {
        this.service = service;
        this.soundFilePath = soundFilePath;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        AppLog.logInfo(SoundRecordAndPlayService.class, "mRecorder onError: soundFilePath=" + soundFilePath);
        // After reset() the recorder is back in its idle state, so it must be configured again
        // before the next recording.
        SoundRecordAndPlayService.getRecorder(service).reset();
    }
}
