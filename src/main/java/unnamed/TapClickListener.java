/*
 * Detects taps on a view from raw touch events and from clicks, calling the subclass's onTap in
 * both cases. A down event records position and time, a move beyond the touch slop cancels the
 * tap, and an up within 1500 ms of the down calls onTap and returns its result. Multi-touch events
 * are consumed without being handled.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class TapClickListener implements View.OnClickListener, View.OnTouchListener {

    boolean tapCandidate;
    float downX = 0f;
    float downY = 0f;
    long downTime = 0;
    boolean armed = false;
    /**
     * Squared so the move check can compare against dx² + dy² without a square root.
     */
    int touchSlopSquared;
    
    public abstract boolean onTap();

    public TapClickListener() {
        super();
        armed = true;
        int touchSlop = ViewConfiguration.getTouchSlop();
        touchSlopSquared = touchSlop * touchSlop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppLog.logInfo(getClass(), "onTouch");
        
        if (event.getPointerCount() != 1) {
            return true;
        }
        
        float x = event.getX();
        float y = event.getY();
        boolean result = true;
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                tapCandidate = true;
                break;
                
            case MotionEvent.ACTION_UP:
                if (tapCandidate ) {
                    long nTimer = System.currentTimeMillis() - downTime;
                    // A press held 1600 ms calls nothing, yet result stays true, so the event is
                    // still consumed.
                    if (nTimer < 1500) {
                        Log.i("MyWebViewOnClickListener", " User Click WebView , the point is (" + (downX - x) + "," + (downY - y) +") , press time is " + (System.currentTimeMillis() - downTime) + "!");
                        result = onTap();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // moving farther than the touch slop cancels the tap
                int deltaX = (int) (downX - x);
                // Deltas are truncated to int before squaring; with a slop of 8 (64 squared), a
                // move of 5 by 5 gives 50 and keeps the tap, 6 by 6 gives 72 and cancels it.
                int deltaY = (int) (downY - y);
                int distance = deltaX * deltaX + deltaY * deltaY;
                if (distance > touchSlopSquared) {
                    tapCandidate = false;
                }
                break;
        }
        
        return result;
    }

    @Override
    public void onClick(View v) {
        AppLog.logInfo(getClass(), "onClick");
        
        onTap();
    }
}
