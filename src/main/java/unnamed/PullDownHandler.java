/*
 * The no-argument Handler constructor binds it to the looper of the thread that creates it, so
 * messages are handled on that thread. Codes other than 3 and 5 are ignored. Under 5, resetLoading
 * runs before the footer text is restored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.widget.PullDownView;

/**
 * UI-thread steps of a PullDownView: 3 when a load starts, 5 when it ends, which lets the next
 * load start.
 */
public final class PullDownHandler extends Handler {
    final PullDownView view;

    public PullDownHandler(PullDownView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                PullDownView.footerTextOf(view).setText(R.string.user_consumed_refreshing_hint);
                break;
            case 5:
                PullDownView.resetLoading(view);
                PullDownView.footerTextOf(view).setText(R.string.more_text);
                break;
        }
    }
}
