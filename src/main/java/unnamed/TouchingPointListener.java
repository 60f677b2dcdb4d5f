/*
 * Callback interface with one method that receives the index of the point being touched.
 */
package unnamed;

/**
 * Told which point of a MyProgressBar the finger has rested on.
 */
public interface TouchingPointListener {

    void onTouchingPointChanged(int index);
}
