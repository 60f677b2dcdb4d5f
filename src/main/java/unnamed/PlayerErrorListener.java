/*
 * Error listener for the main player; it passes the service's player and a message naming
 * soundFilePath to the service's shared error handling.
 */
package unnamed;

import android.media.MediaPlayer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final SoundRecordAndPlayService service;
    final String soundFilePath;

    public PlayerErrorListener(SoundRecordAndPlayService service, String soundFilePath) {
        this.service = service;
        this.soundFilePath = soundFilePath;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SoundRecordAndPlayService.handlePlayerError(service, SoundRecordAndPlayService.getPlayer(service), "mPlayer onError: soundFilePath=" + soundFilePath);
        // False reports the error as unhandled, so MediaPlayer goes on to call its completion
        // listener if one is set.
        return false;
    }
}
