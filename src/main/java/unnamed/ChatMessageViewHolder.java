/*
 * A plain holder with no methods: its package-private fields are filled and read by the code that
 * binds a chat row, and it keeps no state beyond those references.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one chat row (ChatMessageAdapter); leftMessage tells a received row from an own one.
 */
final class ChatMessageViewHolder {
	TextView sendTimeTv;
	ImageView chatImageIv;
	ImageView headPortraitIv;
	ImageView sendFailIv;
	ProgressBar sendingProgressBar;
	TextView soundNotPlayTv;
	TextView usernameTv;
	TextView contentTv;
	LinearLayout soundPlayLl;
	ImageView soundPlayIv;
	TextView soundPlayTimeTv;
	boolean leftMessage;
}
