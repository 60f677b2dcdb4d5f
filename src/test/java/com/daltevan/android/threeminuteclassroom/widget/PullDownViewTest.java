/*
 * Checks that PullDownView, wrapped around a 40-row list, fires one refresh when dragged down at
 * the top and one load at a time when dragged up at the end. onLoadFinished must allow the next
 * load. Listener counters record each call, and each drag is a full down, move, move, up gesture
 * followed by draining the main looper.
 */
package com.daltevan.android.threeminuteclassroom.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daltevan.android.threeminuteclassroom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.OnPullDownListener;

/**
 * A list pulls down to refresh and loads more at its end.
 */
@RunWith(RobolectricTestRunner.class)
public class PullDownViewTest {

    /**
     * Counters the anonymous listener increments. They are fields because the listener cannot
     * change local variables.
     */
    private int refreshes;
    private int loads;

    @Test
    public void pullsDownToRefreshAndLoadsMoreAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullDownView view = new PullDownView(activity);
        activity.setContentView(view);
        String[] rows = new String[40];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "row " + i;
        }
        ListView list = view.getListView();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        view.setShowFooter();
        view.setOnPullDownListener(new OnPullDownListener() {
            @Override
            public void onRefresh() {
                refreshes++;
                // Finishing at once leaves the view out of its refreshing state for the rest of
                // the test.
                view.onLoadFinished();
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // pulled down at the top, then let go: one refresh
        drag(list, 100, 300);
        assertEquals(1, refreshes);
        assertEquals(0, loads);

        // at the end, dragged up: one load; a second drag while it loads asks nothing more
        list.setSelection(rows.length - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, 300, 100);
        // The load started by the previous drag is still running, so this drag must not call
        // onLoadMore again. The footer shows the refreshing text meanwhile.
        drag(list, 300, 100);
        assertEquals(1, loads);
        assertEquals(activity.getString(R.string.user_consumed_refreshing_hint),
                PullDownView.footerTextOf(view).getText().toString());

        // the page came: the footer offers more again, and the next drag loads the next page
        view.onLoadFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.more_text), PullDownView.footerTextOf(view).getText().toString());
        drag(list, 300, 100);
        assertEquals(2, loads);
        assertEquals(1, refreshes);
    }

    /**
     * One vertical gesture at x 100, with a move at the midpoint; for 300 to 100 the moves are at
     * 200 and 100. Events are 50 ms apart, and the looper is drained so anything the view posts
     * runs before the asserts.
     */
    private static void drag(ListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
