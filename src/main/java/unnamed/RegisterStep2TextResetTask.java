/*
 * Runnable that calls showErrorText with resource 0 and flag true on the held text view, so the
 * call can be posted to run later.
 */
package unnamed;

import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep2Act;

public final class RegisterStep2TextResetTask  implements Runnable{
	public RegisterStep2TextResetTask(TextView textView)
	{
		view = textView;
	}

    @Override
    public final void run() {
        RegisterStep2Act.showErrorText(view, 0, true);
    }
    
    final TextView view;
}
