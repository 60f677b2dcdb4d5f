/*
 * Background thread that measures a sound file's length. It installs a new preview MediaPlayer on
 * the service, points it at the file URI, attaches the error and prepared listeners and then calls
 * prepare(). The duration is delivered and the player released by DurationPlayerPreparedListener,
 * not by this thread.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;

import java.io.IOException;

public final class GetDurationThread extends Thread {

    final SoundRecordAndPlayService service;
    final String soundFilePath;

    public GetDurationThread(SoundRecordAndPlayService service, String soundFilePath) {
        this.service = service;
        this.soundFilePath = soundFilePath;
    }

    @Override
    public void run() {
        AppLog.logInfo(SoundRecordAndPlayService.class, "getDuration");
        // 获取音频时长
        SoundRecordAndPlayService.setPreviewPlayer(service, new MediaPlayer());
        try {
            SoundRecordAndPlayService.getPreviewPlayer(service).setDataSource(service.getApplicationContext(), Uri.parse(soundFilePath));
            // Both listeners are attached before prepare(), so they are already in place when
            // preparation reports back.
            SoundRecordAndPlayService.getPreviewPlayer(service).setOnErrorListener(new DurationPlayerErrorListener(this));
            SoundRecordAndPlayService.getPreviewPlayer(service).setOnPreparedListener(new DurationPlayerPreparedListener(this));
            SoundRecordAndPlayService.getPreviewPlayer(service).prepare();
        } catch (IOException e) {
            AppLog.logInfo(SoundRecordAndPlayService.class, "tPlayer prepare() failed: soundFilePath=" + soundFilePath);
        }
        super.run();
    }
}
