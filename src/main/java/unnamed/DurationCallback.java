/*
 * Callback that receives a sound file's duration once a player has measured it.
 */
package unnamed;

public interface DurationCallback {
    void onDurationReady(long duration);
}
