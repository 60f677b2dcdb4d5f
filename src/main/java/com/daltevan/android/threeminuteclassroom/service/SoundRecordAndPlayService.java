/*
 * Records AMR audio into a file and plays sound files back, holding a wake lock while either is
 * active. Static methods that take the service instance expose its private fields and methods to
 * other classes, such as the binder and the listener objects created here with this service.
 * Starting a recording or a playback acquires the wake lock. Stopping, a prepare failure, a player
 * error and onDestroy all release it. onCreate must run first because it creates the lock, and the
 * callbacks given to setCallbacks are kept in public fields for other classes to call.
 */
package com.daltevan.android.threeminuteclassroom.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;

import com.daltevan.android.threeminuteclassroom.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.PlayerErrorListener;
import unnamed.PlayerPreparedListener;
import unnamed.RecorderErrorListener;
import unnamed.GetDurationThread;
import unnamed.PlayListener;
import unnamed.SoundPlayCallback;
import unnamed.DurationCallback;
import unnamed.SoundRecordBinder;

/**
 * 错题录音/播放服务, 录音的方式底层实现用的AMR格式
 */
public class SoundRecordAndPlayService extends Service{
	/**
	 * Durations are formatted as a Date built from the millisecond count; formatDuration picks one
	 * of these two patterns.
	 */
	private static final SimpleDateFormat secondsFormat = new SimpleDateFormat("s″", Locale.getDefault());
	private static final SimpleDateFormat minutesSecondsFormat = new SimpleDateFormat("m′ss″", Locale.getDefault());

	private MediaRecorder recorder = null;
	private MediaPlayer player = null;
	private MediaPlayer previewPlayer = null;

	/**
	 * Length of the recording in milliseconds; it is written only through setRecordDuration.
	 */
	private long recordDuration;
	/**
	 * isRecording stops startRecording from starting twice, and isPlaying makes startPlaying stop
	 * the current playback first.
	 */
	private boolean isRecording;
	private boolean isPlaying;

	public DurationCallback recordCallback;// 录音回调接口
	public SoundPlayCallback playCallback;// 播放回调接口
	public PlayListener stateCallback;// 语音播放状态回调接口

	private String currentSoundPath;

	private PowerManager.WakeLock wakeLock;
	private PowerManager powerManager;

	/**
	 * Returns the stored value so a caller can set it and use it in one expression.
	 */
	public static long setRecordDuration(SoundRecordAndPlayService service, long duration) {
		service.recordDuration = duration;
		return duration;
	}

	public static MediaPlayer getPlayer(SoundRecordAndPlayService service) {
		return service.player;
	}

	public static MediaPlayer setPreviewPlayer(SoundRecordAndPlayService service, MediaPlayer previewPlayer) {
		service.previewPlayer = previewPlayer;
		return previewPlayer;
	}

	public static void handlePlayerError(SoundRecordAndPlayService service, MediaPlayer mp, String log) {
		service.handlePlayerError(mp, log);
	}

	/** 在新线程中获取录音时长 */
	public static void startDurationThread(SoundRecordAndPlayService service, String soundFilePath) {
		// Each call starts its own thread, so measuring the duration stays off the caller's
		// thread.
		new GetDurationThread(service, soundFilePath).start();
	}

	public static String getCurrentSoundPath(SoundRecordAndPlayService service) {
		return service.currentSoundPath;
	}

	public static void startRecording(SoundRecordAndPlayService service, String soundFilePath) {
		service.startRecording(soundFilePath);
	}

	public static MediaRecorder getRecorder(SoundRecordAndPlayService service) {
		return service.recorder;
	}

	public static void startPlaying(SoundRecordAndPlayService service, String soundFilePath) {
		service.startPlaying(soundFilePath);
	}

	public static MediaPlayer getPreviewPlayer(SoundRecordAndPlayService service) {
		return service.previewPlayer;
	}

	/**录音的时长(单位毫秒)*/
	public static long getRecordDuration(SoundRecordAndPlayService service) {
		return service.recordDuration;
	}

	public static void stopRecording(SoundRecordAndPlayService service) {
		service.stopRecording();
	}

	public static void stopPlaying(SoundRecordAndPlayService service) {
		service.stopPlaying();
	}

	/** 将毫秒时长格式化为 秒″ 或 分′秒″ */
	public static String formatDuration(long duration) {
		// Below one minute the seconds pattern is used, so 45000 gives "45″". A value of 75000 is
		// at least 60000 and takes the minutes-and-seconds pattern.
		return duration < 60000L ? secondsFormat.format(new Date(duration)) : minutesSecondsFormat.format(new Date(duration));
	}

	@Override
	@SuppressLint("Wakelock")
	public void onCreate() {
		super.onCreate();
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen and CPU on; the app's English name string is the lock's
		// tag.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, getString(R.string.app_english_name));
	}

	@Override
	public void onDestroy() {
		// Each media object still held is released and nulled before the lock is released and
		// dropped.
		if (player != null) {
			player.release();
			player = null;
		}
		if (previewPlayer != null) {
			previewPlayer.release();
			previewPlayer = null;
		}
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		releaseWakeLock();
		wakeLock = null;
		powerManager = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new SoundRecordBinder(this);
	}

	/**
	 * 开始录音 soundFilePath(String型) 录音后文件保存的路径
	 */
	private void startRecording(final String soundFilePath) {
		// A call made while already recording is ignored, so the lock is acquired once per
		// recording.
		if (!isRecording) {
			wakeLock.acquire();
			// stopRecording and the failure path both null the recorder, so a new one is normally
			// created here.
			if (recorder == null) {
				recorder = new MediaRecorder();
			}
			try {
				// MediaRecorder needs this order: source, then output format, then encoder and
				// file, then prepare. Any other order throws IllegalStateException.
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(soundFilePath);
				recorder.setOnErrorListener(new RecorderErrorListener(this, soundFilePath));
				recorder.prepare();
			} catch (IOException e) {
				// On a prepare failure the recorder is freed and the lock dropped, and isRecording
				// stays false so a later call can try again.
				AppLog.logInfo(SoundRecordAndPlayService.class, "mRecorder prepare() failed: soundFilePath=" + soundFilePath);
				recorder.release();
				recorder = null;
				releaseWakeLock();
				return;
			}
			recorder.start();
			isRecording = true;
		}
	}

	/**
	 * 停止录音
	 */
	private void stopRecording() {
		// stop runs only when a recorder exists, but isRecording and the lock are reset either
		// way.
		if (recorder != null) {
			recorder.stop();
			recorder.reset();
			recorder.release();
			recorder = null;
		}
		isRecording = false;
		releaseWakeLock();
	}

	/** 停止播放 */
	private void stopPlaying() {
		if (player != null) {
			player.release();
			player = null;
		}
		isPlaying = false;
		releaseWakeLock();
	}
	
	/**
	 * 播放录音
	 */
	private void startPlaying(String soundFilePath) {
		// The lock is taken first, and both failure paths below release it again through
		// handlePlayerError.
		wakeLock.acquire();
		currentSoundPath = playCallback != null ? playCallback.toString() : "";
		// Starting a new file while another plays stops the old one first, which releases and
		// nulls the player, so a fresh one is created below.
		if (isPlaying) {
			stopPlaying();
			isPlaying = false;
		}
		if (player == null) {
			player = new MediaPlayer();
		}
		try {
			player.setDataSource(getApplicationContext(), Uri.parse(soundFilePath));
			player.setOnErrorListener(new PlayerErrorListener(this, soundFilePath));
			player.setOnPreparedListener(new PlayerPreparedListener(this));
			player.prepareAsync();
			// prepareAsync returns at once, so isPlaying turns true as soon as preparation is
			// requested, not when sound begins.
			isPlaying = true;
		} catch (IOException e) {
			handlePlayerError(player, "prepare() failed: soundFilePath=" + soundFilePath);
		} catch (NullPointerException e) {
			handlePlayerError(player, "sound path is error: soundFilePath=" + soundFilePath);
		}
	}

	/**播放结束或播放出错的处理方法*/
	private void handlePlayerError(MediaPlayer mp, String log){
		AppLog.logInfo(SoundRecordAndPlayService.class, log);
		releaseWakeLock();
		// reset returns the player to its idle state so it can accept a new data source.
		mp.reset();
		if(stateCallback != null){
			stateCallback.onSoundPlayError();
		}
	}

	/*
	 * 设置回调
	 */
	public final void setCallbacks(DurationCallback recordCallback,
								   SoundPlayCallback playCallback, PlayListener stateCallback) {
		// All three are replaced together, so passing null clears that callback.
		this.recordCallback = recordCallback;
		this.playCallback = playCallback;
		this.stateCallback = stateCallback;
	}
	
	/**
	 * 释放唤醒锁
	 */
	private void releaseWakeLock() {
		// The isHeld check avoids the RuntimeException that releasing a lock not held would throw.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
