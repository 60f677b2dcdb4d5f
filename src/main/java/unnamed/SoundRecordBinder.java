/*
 * Binder through which clients drive SoundRecordAndPlayService, with each method forwarding to a
 * static helper on the service. Duration and playback results come back through the callbacks
 * given to registerCallbacks, for example the duration reaching recordCallback after startPlaying.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Binder;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;

import java.text.SimpleDateFormat;

public final class SoundRecordBinder extends Binder {

    final SoundRecordAndPlayService service;

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat durationFormat = new SimpleDateFormat("mm′ss″");

    public SoundRecordBinder(SoundRecordAndPlayService service) {
        this.service = service;
    }

    /**
     * 开始录制录音。
     */
    public void startRecording(String recordVolumeFilePath) {
        SoundRecordAndPlayService.startRecording(service, recordVolumeFilePath);
    }

    /**
     * Reads the length of a recorded sound file; the service hands it to the registered
     * DurationCallback.
     */
    public void startPlaying(String soundFilePath) {
        SoundRecordAndPlayService.startDurationThread(service, soundFilePath);
    }

    /**
     * 停止录制。
     */
    public void stopRecording() {
        SoundRecordAndPlayService.stopRecording(service);
    }

    /**
     * 继续播放。
     */
    public void resumePlaying(String soundFilePath) {
        // The path goes through toFileUrl before reaching the service's startPlaying, unlike this
        // binder's startPlaying, which passes its path unchanged to the duration thread.
        SoundRecordAndPlayService.startPlaying(service, StringUtils.toFileUrl(soundFilePath));
    }

    /**
     * 停止播放。
     */
    public void stopPlaying() {
        SoundRecordAndPlayService.stopPlaying(service);
    }

    public void registerCallbacks(DurationCallback durationCallback, SoundPlayCallback soundPlayCallback, PlayListener playListener) {
        // Replaces all three callbacks at once; PlayerPreparedListener then starts playback only
        // while the play callback matches the current sound path.
        service.setCallbacks(durationCallback, soundPlayCallback, playListener);
    }


}
