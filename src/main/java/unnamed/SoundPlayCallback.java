/*
 * Single callback with no arguments, invoked as playback begins.
 */
package unnamed;

/**
 * Told by SoundRecordAndPlayService when a sound starts playing.
 */
public interface SoundPlayCallback {

    void onSoundStarted();
}
