/*
 * Shows a run of full-screen guide images in a ViewFlipper on first launch only, tracked by a
 * boolean under firstRunKey in the prefsName preferences file. Subclasses must set prefsName,
 * firstRunKey and guideImages before this onCreate runs. Horizontal flings move between pages,
 * with currentPage kept in step with the flipper. The last image gets a UserGuideClickListener.
 */
package com.daltevan.android.common.activity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import unnamed.UserGuideClickListener;

/**
 * User Guide, shown once on first run.
 */
public class UserGuideActivity extends GeneralActivityParent implements
		GestureDetector.OnGestureListener {

	/**
	 * The prefs name.
	 */
	protected String prefsName; // 比如"LOS_PREFS";
	
	/**
	 * The key to first run.
	 */
	protected String firstRunKey; // 比如"FIRST_RUN";
	
	/**
	 * The drawable IDs of user guide images. <br />
	 * and last page message.
	 */
	protected int lastPageMessage;
	protected int[] guideImages;

	/**
	 * Minimum horizontal travel, in pixels, for a fling to change the page.
	 */
	private final int swipeThreshold = 100;
	private SharedPreferences prefs;

	private ViewFlipper flipper;
	private GestureDetector gestureDetector;
	private Animation slideInNext;
	private Animation slideOutNext;
	private Animation slideInPrev;
	private Animation slideOutPrev;

	private int orientation;
	/**
	 * Index of the page the flipper shows; it changes only together with showNext or showPrevious.
	 */
	private int currentPage = 0;

	public static void injectViews() {


	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		// A missing key counts as a first run.
		boolean showProductIntro = prefs.getBoolean(firstRunKey, true);
		orientation = this.getWindowManager().getDefaultDisplay()
				.getOrientation();

		// When the guide was already shown, no content view is set and gestureDetector stays null,
		// so onTouchEvent falls back to the default handling.
		if (showProductIntro) {
			flipper = new ViewFlipper(this);
			flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			this.setContentView(flipper);

			gestureDetector = new GestureDetector(this);

			checkTopActivity();

			// The flag is written as soon as the pages are built, so leaving the guide early still
			// counts as having seen it.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(firstRunKey, false);
			editor.commit();
		}
	}

	private void checkTopActivity() {

		// Clearing first lets a rebuild replace the pages instead of appending to them.
		flipper.removeAllViews();

		int len = guideImages.length;
		for (int i = 0; i < len; i++) {
			ImageView view = new ImageView(this);

			view.setBackgroundResource(guideImages[i]);

			flipper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			// Only the last page reacts to a click.
			if ((i + 1) == guideImages.length) {
				view.setOnClickListener(new UserGuideClickListener(this));
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (gestureDetector == null) {
			return super.onTouchEvent(me);
		}
		return gestureDetector.onTouchEvent(me);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {

		} else {

		}

		if (guideImages == null) {
			return false;
		}

		// e1 is where the fling began and e2 where it ended. From x 500 to x 350 is 150 px
		// leftward, past the 100 px threshold, so the next page shows unless currentPage is
		// already the last. A rightward swipe goes back, and at page 0 it shows lastPageMessage
		// instead.
		if (e1.getX() - e2.getX() > swipeThreshold) {
			if (currentPage < guideImages.length - 1) {
				flipper.setInAnimation(slideInNext);
				flipper.setOutAnimation(slideOutNext);
				flipper.showNext();

				currentPage++;
			}

		} else if (e2.getX() - e1.getX() > swipeThreshold) {
			if (currentPage > 0) {
				flipper.setInAnimation(slideInPrev);
				flipper.setOutAnimation(slideOutPrev);
				flipper.showPrevious();

				currentPage--;
			} else {
				Toast.makeText(this, lastPageMessage, Toast.LENGTH_SHORT).show();
			}

		}
		// Always false, so the fling is reported as unhandled.
		return false;
	}

}
