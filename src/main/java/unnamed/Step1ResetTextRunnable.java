package unnamed;

import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep1Act;

public final class Step1ResetTextRunnable implements Runnable
{
	public Step1ResetTextRunnable(TextView textView)
	{
		view = textView;
	}

    @Override
    public final void run() {
        RegisterStep1Act.showErrorText(view, 0, true);
    }
    
    final TextView view;
}
