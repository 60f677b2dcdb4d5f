/*
 * Turns touch gestures into listener events. onTouchEvent records where the finger went down and
 * marks a pull of more than PULL_DISTANCE at the top; on lift it asks the listener to refresh. An
 * upward drag with the last rows showing asks the listener at once. The listener can take a
 * gesture from the children through shouldIntercept. Returning true from any of its calls keeps
 * ListView's own handling out of that event.
 */
package com.daltevan.android.threeminuteclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import unnamed.ScrollOverListener;

/**
 * A ListView that tells its ScrollOverListener when it is pulled down past its top (and the finger
 * lifted) or dragged up while its last rows show.
 */
public class ScrollOverListView extends ListView {

    /** How far, in pixels, the top of the list must be pulled down to ask for a refresh. */
    private static final int PULL_DISTANCE = 80;

    /**
     * Set when a pull at the top went far enough; the listener clears it when it starts the
     * refresh.
     */
    public static boolean refreshRequested = false;

    /** Whether pulling down at the top asks for a refresh. */
    public boolean showHeader = true;

    /** How many rows at the end (footers) count as the bottom. */
    private int bottomPosition;

    private ScrollOverListener listener;
    private float downY;

    public ScrollOverListView(Context context) {
        super(context);
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollOverListener(ScrollOverListener listener) {
        this.listener = listener;
    }

    public void setBottomPosition(int bottomPosition) {
        this.bottomPosition = bottomPosition;
    }

    private boolean isAtTop() {
        // An empty list counts as at the top; otherwise the first row must be visible and not
        // scrolled above the top padding.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private boolean isAtBottom() {
        // For example, with 20 rows and bottomPosition 1, row 18 being visible is enough; an empty
        // list is never at the bottom.
        return getCount() > 0 && getLastVisiblePosition() >= getCount() - 1 - bottomPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && listener != null && listener.shouldIntercept(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    refreshRequested = false;
                    if (listener.onTouchDown(event)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates, so the distance is measured from the down point
                    // however the list scrolled meanwhile; a positive value means the finger moved
                    // down.
                    float dy = event.getRawY() - downY;
                    if (showHeader && dy > PULL_DISTANCE && isAtTop()) {
                        // Once set, the flag stays set for the rest of the gesture even if the
                        // finger moves back up.
                        refreshRequested = true;
                    } else if (dy < 0 && isAtBottom() && listener.onScrollOverBottom()) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (refreshRequested && isAtTop() && listener.onScrollOverTop()) {
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
