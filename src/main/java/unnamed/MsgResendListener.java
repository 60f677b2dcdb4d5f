/*
 * Callback for resending a failed chat message, given the tapped view.
 */
package unnamed;

import android.view.View;

public interface MsgResendListener {
	public void onMsgResendClick(View view);
}
