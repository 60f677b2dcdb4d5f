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
        SoundRecordAndPlayService.setDuration(owner.service, SoundRecordAndPlayService.getDurationPlayer(owner.service).getDuration());
        AppLog.logInfo(SoundRecordAndPlayService.class, "tPlayer.getDuration()=" + SoundRecordAndPlayService.getDuration(owner.service));
        // 回调以通知时间已获得
        owner.service.durationCallback.onDurationReady(SoundRecordAndPlayService.getDuration(owner.service));
        // 时长获取完成后释放tPlayer
        SoundRecordAndPlayService.getDurationPlayer(owner.service).release();
        SoundRecordAndPlayService.setDurationPlayer(owner.service, null);
    }
}
