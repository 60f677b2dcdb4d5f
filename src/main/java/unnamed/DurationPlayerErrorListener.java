/*
 * Error listener for the duration-measuring preview player; it passes the preview player and a
 * message naming the file to the service's shared error handling.
 */
package unnamed;

import android.media.MediaPlayer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;

final class DurationPlayerErrorListener implements MediaPlayer.OnErrorListener {

    final GetDurationThread owner;

    DurationPlayerErrorListener(GetDurationThread owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SoundRecordAndPlayService.handlePlayerError(owner.service, SoundRecordAndPlayService.getPreviewPlayer(owner.service), "tPlayer onError: soundFilePath=" + owner.soundFilePath);
        // False marks the error as unhandled, so MediaPlayer also calls any completion listener.
        return false;
    }
}
