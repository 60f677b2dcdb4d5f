/*
 * Guide fills in prefsName, firstRunKey and guideImages before calling super.onCreate, so the
 * values are in place for the superclass's start-up. Both tests build it twice in a row, and the
 * second build must behave as a later start.
 */
package com.daltevan.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.daltevan.android.threeminuteclassroom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Main screen: the user guide shows its pages on the first start only. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenGuideTest {

	/** A guide as an app gives it: its preferences, first-run key and pages. */
	public static class Guide extends UserGuideActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			prefsName = "guide_prefs";
			firstRunKey = "first_run";
			// Two drawables, hence the two pages the flipper must hold.
			guideImages = new int[] { R.drawable.first_pic, R.drawable.default_picture };
			super.onCreate(savedInstanceState);
		}
	}

	@Test
	public void guideShowsOnFirstStartOnly() {
		Guide first = Robolectric.buildActivity(Guide.class).setup().get();
		ViewGroup content = (ViewGroup) first.findViewById(android.R.id.content);
		ViewFlipper pages = (ViewFlipper) content.getChildAt(0);
		assertEquals(2, pages.getChildCount());
		// a tap on the last page leaves the guide
		pages.getChildAt(1).performClick();
		assertTrue(first.isFinishing());

		Guide second = Robolectric.buildActivity(Guide.class).setup().get();
		// On the second start nothing is added to the content view at all.
		assertEquals(0, ((ViewGroup) second.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void touchAfterTheGuideWasSeenIsIgnored() {
		// This first start, which is neither tapped nor finished, is already enough for the next
		// one to treat the guide as seen.
		Robolectric.buildActivity(Guide.class).setup();
		Guide second = Robolectric.buildActivity(Guide.class).setup().get();
		long now = SystemClock.uptimeMillis();
		second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A 50 ms tap at (10, 10); with no guide showing, it must not finish the screen.
		second.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(second.isFinishing());
	}
}
