/*
 * Callback that receives the player's current state and a position.
 */
package unnamed;

public interface SoundPlayListener {

	public void playSound(PlaybackState state, long position);
}
