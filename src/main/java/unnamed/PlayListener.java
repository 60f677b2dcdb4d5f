/*
 * Single-callback interface; each implementer decides how to report the failure.
 */
package unnamed;

/**
 * Told by SoundRecordAndPlayService when a sound cannot be played.
 */
public interface PlayListener {

    void onSoundPlayError();
}
