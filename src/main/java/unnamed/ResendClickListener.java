/*
 * Swaps a failed message's fail icon for its progress bar, read from the icon's keyed tag, then
 * asks the resend listener to resend, passing the icon, whose plain tag is the position.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;

final class ResendClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final int position;

	ResendClickListener(ChatMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View paramView) {
		paramView.setVisibility(View.GONE);
		((View) paramView.getTag(R.id.progress_bar_sending)).setVisibility(View.VISIBLE);
		adapter.resendListener.onMsgResendClick(paramView);
	}
}
