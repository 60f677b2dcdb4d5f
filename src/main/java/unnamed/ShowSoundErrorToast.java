/*
 * Shows the short sound-play error toast on the owning SoundErrorListener's activity.
 */
package unnamed;

import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;

final class ShowSoundErrorToast implements Runnable
{
	ShowSoundErrorToast(SoundErrorListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		ToastUtils.show(this.owner.activity, R.string.sound_play_error_text, Toast.LENGTH_SHORT);
	}
	
	final SoundErrorListener owner;
}
