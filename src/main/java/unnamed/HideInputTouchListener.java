/*
 * Touch listener that asks the chat activity to hide the soft keyboard on every touch event of the
 * view it watches.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class HideInputTouchListener implements View.OnTouchListener {

    final ChatingMoreAskAct activity;

    
    public HideInputTouchListener(ChatingMoreAskAct activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        ChatingMoreAskAct.hideSoftKeyboard(activity);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
