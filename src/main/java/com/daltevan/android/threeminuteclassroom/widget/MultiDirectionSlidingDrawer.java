/*
 * Keeps one opened flag and makes the content child's visibility follow it. onFinishInflate wires
 * the handle and applies the closed state. open(), close() and a handle tap all set the flag,
 * update visibility, then call the matching listener.
 */
package com.daltevan.android.threeminuteclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.DrawerCloseListener;
import unnamed.DrawerOpenListener;

/**
 * A drawer laid out as a LinearLayout in the direction of its orientation: its first child is the
 * handle, which stays shown and opens or closes the drawer when tapped, and its last child is the
 * content, shown only while the drawer is open. The drawer starts closed.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout implements View.OnClickListener {

    private boolean opened;
    /** Which content the screen shows in the drawer (the screen's own numbering). */
    private int mode;
    private DrawerOpenListener openListener;
    private DrawerCloseListener closeListener;

    public MultiDirectionSlidingDrawer(Context context) {
        super(context);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children there is no separate content, so the handle is not made
        // clickable and getContent() returns null.
        if (getChildCount() > 1) {
            getChildAt(0).setOnClickListener(this);
        }
        // Hides the content at inflation, since opened starts false.
        showContent();
    }

    private View getContent() {
        // The last child, not the second, so any children between handle and content stay shown
        // whatever the state.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private void showContent() {
        View content = getContent();
        if (content != null) {
            content.setVisibility(opened ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        opened = true;
        showContent();
        // Listeners fire on every call, even when the drawer was already open; a null listener is
        // skipped.
        if (openListener != null) {
            openListener.onDrawerOpened();
        }
    }

    public void close() {
        opened = false;
        showContent();
        if (closeListener != null) {
            closeListener.onDrawerClosed();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnDrawerOpenListener(DrawerOpenListener listener) {
        openListener = listener;
    }

    public void setOnDrawerCloseListener(DrawerCloseListener listener) {
        closeListener = listener;
    }

    /** A tap on the handle. */
    @Override
    public void onClick(View handle) {
        if (opened) {
            close();
        } else {
            open();
        }
    }
}
