/*
 * Click listener for a message's play button: it passes the tagged InteractionMessage to the
 * adapter's sound-play listener, then logs the click.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.InteractionMessage;

final class TaskSoundPlayClickListener implements View.OnClickListener {
	final TaskListAdapter adapter;


	TaskSoundPlayClickListener(TaskListAdapter taskListAdapter) {
		adapter = taskListAdapter;
	}

	@Override
	public final void onClick(View view) {
		// Without a listener, clicks are ignored; the adapter sets it to null in its constructor.
		if (adapter.soundPlayListener != null) {
			// Expects an InteractionMessage in the view's tag; -1 is passed as the second
			// argument.
			InteractionMessage msg = (InteractionMessage) view.getTag();
			// The listener is read from the adapter on every click, so it can be set or replaced
			// after this click listener is attached.
			adapter.soundPlayListener.playSound(msg, -1L);
			AppLog.logInfo(getClass(), "onSoundPlayClickListener.onSoundPlayClick ");
		}
	}
}
