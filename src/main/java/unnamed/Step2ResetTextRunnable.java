package unnamed;

import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep2Act;

public final class Step2ResetTextRunnable  implements Runnable{
	public Step2ResetTextRunnable(TextView textView)
	{
		view = textView;
	}

    @Override
    public final void run() {
        RegisterStep2Act.showErrorText(view, 0, true);
    }
    
    final TextView view;
}
