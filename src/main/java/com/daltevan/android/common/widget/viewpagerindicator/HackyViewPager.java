/*
 * A ViewPager whose touch interception swallows IllegalArgumentException. When that exception
 * occurs it returns false, so the touch stays with the child views and the app does not crash.
 */
package com.daltevan.android.common.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager of zoomable pictures. A pinch that starts on one page can end with a pointer index
 * that ViewPager no longer knows, which makes it throw; such an event is not intercepted.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take over this gesture, so the children
            // keep receiving it.
            return false;
        }
    }
}
