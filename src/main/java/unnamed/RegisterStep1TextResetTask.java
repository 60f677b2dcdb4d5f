/*
 * Runnable that calls showErrorText with resource 0 and flag true on the held text view, so the
 * call can be posted to run later.
 */
package unnamed;

import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class RegisterStep1TextResetTask implements Runnable
{
	public RegisterStep1TextResetTask(TextView textView)
	{
		view = textView;
	}

    @Override
    public final void run() {
        RegisterStep1Act.showErrorText(view, 0, true);
    }
    
    final TextView view;
}
