/*
 * Base activity for screens that play audio through the bound SoundRecordAndPlayService. onStart
 * binds the service, and onStop stops any playback and unbinds if markServiceBound was called.
 * playSound works as a toggle on a PlaybackState. An item at position 1 is started and switched to
 * 2, and any other position is stopped, which resets it to 1. startCountDown begins the playback
 * timer from startTime, or from the item's duration when startTime is -1.
 */
package com.daltevan.android.threeminuteclassroom.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;

import unnamed.AppLog;
import unnamed.PlayListener;
import unnamed.SoundCountDownTimer;
import unnamed.PlaybackState;
import unnamed.SoundPlayCallback;
import unnamed.SoundPlayErrorListener;
import unnamed.SoundPlayFinishListener;
import unnamed.SoundPlayListener;
import unnamed.SoundRecordBinder;
import unnamed.SoundServiceConnection;

public abstract class SoundPlayBaseAct extends CheckUserLoginStatusAct implements SoundPlayListener {
	/**
	 * playSound leaves the service alone while this is null.
	 */
	public SoundRecordBinder soundPlayer; // 音频播放后端Service绑定实例

	private String currentSoundId = "".intern(); // 当前播放的音频ID

	private boolean serviceBound = false; // 后端Service是否绑定

	public PlaybackState soundItem; // 播放的音频记录

	private SoundCountDownTimer countDownTimer; // 音频播放倒计时

	// 音频播放服务连接实例
	private ServiceConnection serviceConnection = new SoundServiceConnection(this);

	protected SoundPlayCallback playbackListener = new SoundPlayFinishListener(this);

	protected PlayListener soundCallback = new SoundPlayErrorListener(this);

	private long startTime; // 当前音频开始播放时间点

	public static boolean markServiceBound(SoundPlayBaseAct act) {
		act.serviceBound = true;
		return true;
	}

	public static long getStartTime(SoundPlayBaseAct act) {
		return act.startTime;
	}

	/**
	 * @Function: 播放音频
	 * @param soundItemArg 音频播放内容
	 * @param startTimeArg 当前音频播放时间点,为-1时按音频总时长倒计时
	 */

	@Override
	public final void playSound(PlaybackState soundItemArg, long startTimeArg) {

		// The item's title serves as its sound id.
		final String soundId = soundItemArg.getTitle();
		// If another item is playing, whether it has a different title or is a different object,
		// it is stopped before this one takes over.
		if (this.isPlaying() && (!currentSoundId.equals(soundId) || this.soundItem != soundItemArg)) {
			this.stopSoundPlay();
			currentSoundId = soundId;
		} else {
			if (!currentSoundId.equals(soundId)) {
				currentSoundId = soundId;
			}
		}
		this.startTime = startTimeArg;
		this.soundItem = soundItemArg;
		// Position 1 starts playback. Any other value, such as 2 from an earlier call on the same
		// item, stops it, so calling twice toggles.
		if (this.soundItem.getPosition() == 1)
		{
			if (null != soundPlayer) {
				// 将当前音频播放的信息传到服务中
				this.soundItem.setPosition(2);
				this.resetPlayView();
				// Callbacks are registered before resuming so that finish and error events come
				// back to this activity.
				soundPlayer.registerCallbacks(null, playbackListener, soundCallback);
				soundPlayer.resumePlaying(currentSoundId);
			}
		} else {
			this.stopSoundPlay();
		}
	}

	public final boolean isPlaying() {
		return null != this.soundItem && this.soundItem.isPlaying();
	}

	@Override
	public void onStart() {
		// 绑定音频播放服务
		Intent servicePlayIntent = new Intent(this,
				SoundRecordAndPlayService.class);
		// BIND_AUTO_CREATE creates the service if it is not running yet.
		this.bindService(servicePlayIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
		super.onStart();
	}

	@Override
	public void onStop() {
		// 若有音频正在播放,停止播放
		if (this.isPlaying()) {
			this.stopSoundPlay();
		}

		// 解绑音频播放服务
		if (this.serviceBound) {
			this.unbindService(serviceConnection);
			// Cleared so that a later onStop does not unbind again.
			this.serviceBound = false;
		}
		super.onStop();
	}

	/**
	 * Stops the service, cancels the countdown, puts the item back at position 1 and clears the
	 * current id, so the next playSound starts the item fresh.
	 */
	public final void stopSoundPlay() {
		this.soundPlayer.stopPlaying();
		if (null != this.countDownTimer) {
			this.countDownTimer.cancel();
		}
		this.soundItem.setPosition(1);
		this.currentSoundId = "".intern();
		this.resetPlayView();
		AppLog.logInfo(getClass(), "stopSoundPlay");
	}

	public abstract void resetPlayView();

	public abstract TextView getPlayStatusView();

	/**
	 * Cancels any earlier timer so only one runs. For example, startTime 5000 counts from 5000,
	 * while -1 counts from soundItem.getDuration().
	 */
	public static void startCountDown(SoundPlayBaseAct act) {
		if (null != act.countDownTimer) {
			act.countDownTimer.cancel();
		}
		act.countDownTimer = new SoundCountDownTimer(act,
				act.startTime != -1 ? act.startTime : act.soundItem.getDuration());
		act.countDownTimer.start();
	}

}
