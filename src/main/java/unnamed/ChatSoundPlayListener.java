/*
 * A one-method callback; implementers play the sound at the given path and update the two views
 * passed in.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Receives the sound URL, its length and the row views to animate while playing or stopping.
 */
public interface ChatSoundPlayListener {
	public void onSoundPlayClick(String soundPath, long soundDuration,
			ImageView playIv, TextView playTv);
}
