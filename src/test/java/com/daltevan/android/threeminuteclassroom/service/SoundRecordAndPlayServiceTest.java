/*
 * Drives SoundRecordAndPlayService only through the binder that onBind returns. The test records
 * to a file in the app's files dir, stops, plays the file to learn its length, and resumes to
 * start playback. The three callbacks registered on the binder write into this class's fields.
 * Those fields are checked together with the shadows of the recorder and player, which the service
 * exposes through static getters. Media lengths are registered with ShadowMediaPlayer beforehand,
 * because Robolectric plays no real audio.
 */
package com.daltevan.android.threeminuteclassroom.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import unnamed.DurationCallback;
import unnamed.PlayListener;
import unnamed.SoundPlayCallback;
import unnamed.SoundRecordBinder;

/**
 * A voice note is recorded, its length shown, and played back, through the
 * binder that the screens get from the bound service.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundRecordAndPlayServiceTest {

    /**
     * Starts at -1 so the wait loop can tell that onDurationReady has not yet arrived. It is
     * volatile so that a write made on another thread is seen by the polling loop.
     */
    private volatile long duration = -1;
    /**
     * Counts of onSoundStarted and onSoundPlayError calls, checked after playback starts.
     */
    private int started;
    private int failed;

    @Test
    public void voiceNoteIsRecordedMeasuredAndPlayedBack() throws Exception {
        SoundRecordAndPlayService service = Robolectric.buildService(SoundRecordAndPlayService.class).create().get();
        SoundRecordBinder binder = (SoundRecordBinder) service.onBind(new Intent());
        binder.registerCallbacks(new DurationCallback() {
            @Override
            public void onDurationReady(long d) {
                duration = d;
            }
        }, new SoundPlayCallback() {
            @Override
            public void onSoundStarted() {
                started++;
            }
        }, new PlayListener() {
            @Override
            public void onSoundPlayError() {
                failed++;
            }
        });
        Context context = service.getApplicationContext();
        String path = new File(context.getFilesDir(), "note.amr").getPath();

        binder.startRecording(path);
        // While recording, the service holds a MediaRecorder, and its shadow reports the audio
        // source, output path and state that were set on it.
        ShadowMediaRecorder recorder = shadowOf(SoundRecordAndPlayService.getRecorder(service));
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(path, recorder.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        binder.stopRecording();
        // After stopRecording the service drops its recorder, so the getter returns null.
        assertNull(SoundRecordAndPlayService.getRecorder(service));

        // the recorded file is 75 s long; the service reads it and the screen shows 1′15″
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(75000, 0));
        binder.startPlaying(path);
        // Up to 100 passes of 20 ms, each followed by an idle so the duration callback posted to
        // the main looper can run.
        for (int i = 0; i < 100 && duration < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(75000, duration);
        // 75000 ms is 75 s, which is 1 minute and 15 seconds, written with prime and double-prime
        // marks.
        assertEquals("1′15″", SoundRecordAndPlayService.formatDuration(duration));

        // played back: the player starts and the screen is told
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("file:" + path)), new ShadowMediaPlayer.MediaInfo(75000, 0));
        binder.resumePlaying(path);
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle there must be exactly one start notice and no error, and the player's
        // shadow must be in STARTED.
        assertEquals(1, started);
        assertEquals(0, failed);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SoundRecordAndPlayService.getPlayer(service)).getState());
        assertTrue(SoundRecordAndPlayService.getPlayer(service).isPlaying());
    }
}
