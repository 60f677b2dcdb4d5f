/*
 * Starts the main player once it is prepared, but only when a play callback exists and its
 * toString equals the service's current sound path.
 */
package unnamed;

import android.media.MediaPlayer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final SoundRecordAndPlayService service;

    public PlayerPreparedListener(SoundRecordAndPlayService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // When the callback's text differs from the current path, for example a.amr against b.amr,
        // nothing starts and no callback fires.
        if (service.playCallback != null && service.playCallback.toString().equals(SoundRecordAndPlayService.getCurrentSoundPath(service))) {
            SoundRecordAndPlayService.getPlayer(service).start();
            service.playCallback.onSoundStarted();
        }
    }
}
