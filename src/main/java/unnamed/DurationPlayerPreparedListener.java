/*
 * Runs once the preview player is prepared. It reads the duration into the service and logs it,
 * then passes it to the service's recordCallback, and finally releases the player and clears the
 * service's reference to it.
 */
package unnamed;

import android.media.MediaPlayer;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;

final class DurationPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final GetDurationThread owner;

    DurationPlayerPreparedListener(GetDurationThread owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        SoundRecordAndPlayService.setRecordDuration(owner.service, SoundRecordAndPlayService.getPreviewPlayer(owner.service).getDuration());
        AppLog.logInfo(SoundRecordAndPlayService.class, "tPlayer.getDuration()=" + SoundRecordAndPlayService.getRecordDuration(owner.service));
        // 回调以通知时间已获得
        owner.service.recordCallback.onDurationReady(SoundRecordAndPlayService.getRecordDuration(owner.service));
        // 时长获取完成后释放tPlayer
        SoundRecordAndPlayService.getPreviewPlayer(owner.service).release();
        // Clearing the reference right after release means the service no longer holds a released
        // player.
        SoundRecordAndPlayService.setPreviewPlayer(owner.service, null);
    }
}
