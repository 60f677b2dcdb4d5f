/*
 * A Gallery that turns a fling into a one-item step and damps dragging. Its GestureDetector
 * receives every event passed through onInterceptTouchEvent. Both touch methods return the
 * intercepting flag, which is reset at gesture boundaries. Static helpers let code that holds an
 * instance read and set that flag and touchStarted. A fling reports the direction of the last
 * scroll and the selected position to the registered callback, then sends a left or right d-pad
 * key.
 */
package com.daltevan.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import unnamed.GalleryGestureListener;
import unnamed.AnswerCallback;

public class MyGallery extends Gallery {
    private AnswerCallback horizontallyListener;

    private boolean intercepting = false;
    private boolean touchStarted = false;
    /**
     * Set by every onScroll: true when distanceX is negative. onFling reads it to choose the key.
     */
    private boolean mLeftScroll = false;
    private GestureDetector gestureDetector;

    public static boolean isIntercepting(MyGallery gallery) {
        return gallery.intercepting;
    }

    public static boolean setInterceptingFlags(MyGallery gallery, int mask) {
        // The mask's low bit is ORed into the current flag, so this can turn intercepting on but
        // never off. Example: false with mask 1 becomes true, and true with mask 0 stays true.
        byte bits = (byte) ((gallery.intercepting ? 0x01 : 0x00) | mask);

        gallery.intercepting = (bits & (0x01)) != 0;

        return (bits & (0x01)) != 0;
    }

    public static boolean setTouchStarted(MyGallery gallery, boolean touch) {
        gallery.touchStarted = touch;
        return touch;
    }

    public static boolean isTouchStarted(MyGallery gallery) {
        return gallery.touchStarted;
    }

    /**
     * The constructors chain down to the three-argument one, and each level assigns a new
     * GestureDetector. The one assigned by the constructor called first is the one kept.
     */
    public MyGallery(Context context) {
        this(context, null);
        gestureDetector = new GestureDetector(new GalleryGestureListener(this, (byte) 0));
    }

    public MyGallery(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
        gestureDetector = new GestureDetector(new GalleryGestureListener(this, (byte) 0));
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(new GalleryGestureListener(this, (byte) 0));
    }

    public void setHorizontallyListener(AnswerCallback horizontallyListener) {
        this.horizontallyListener = horizontallyListener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is ignored. After a scroll with negative distanceX the key is DPAD_LEFT,
        // otherwise DPAD_RIGHT, and Gallery's key handling moves the selection one item.
        int keyCode = this.mLeftScroll ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        if (this.horizontallyListener != null) {
            horizontallyListener.onStateChanged(this.mLeftScroll, getSelectedItemPosition());
        }
        onKeyDown(keyCode, null);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The flags reset at the start and end of each gesture, so a gesture is never
            // intercepted just because the previous one was.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                this.intercepting = false;
                this.touchStarted = false;
                break;
        }
        // Every action reaches the detector, not only DOWN and UP. The returned value is the flag
        // as it stands after the detector has run.
        this.gestureDetector.onTouchEvent(event);
        return intercepting;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.mLeftScroll = (distanceX < 0.0F);
        // A step larger than 200 pixels is dropped by returning false. Otherwise the horizontal
        // distance is halved, so a distanceX of 30 scrolls by 15.
        if (Math.abs(distanceX) > 200.0F)
            return false;
        return super.onScroll(e1, e2, distanceX / 2.0F, distanceY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.intercepting = false;
                this.touchStarted = false;
                break;
        }
        // UP and CANCEL clear the flags before super runs, so those events return false. Other
        // actions return the current intercepting flag, not super's result.
        super.onTouchEvent(event);
        return intercepting;
    }
}
