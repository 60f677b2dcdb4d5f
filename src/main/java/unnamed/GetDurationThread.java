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
        SoundRecordAndPlayService.setDurationPlayer(service, new MediaPlayer());
        try {
            SoundRecordAndPlayService.getDurationPlayer(service).setDataSource(service.getApplicationContext(), Uri.parse(soundFilePath));
            SoundRecordAndPlayService.getDurationPlayer(service).setOnErrorListener(new DurationPlayerErrorListener(this));
            SoundRecordAndPlayService.getDurationPlayer(service).setOnPreparedListener(new DurationPlayerPreparedListener(this));
            SoundRecordAndPlayService.getDurationPlayer(service).prepare();
        } catch (IOException e) {
            AppLog.logInfo(SoundRecordAndPlayService.class, "tPlayer prepare() failed: soundFilePath=" + soundFilePath);
        }
        super.run();
    }
}
