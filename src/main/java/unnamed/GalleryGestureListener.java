/*
 * Gesture listener for MyGallery that acts only on scrolling. On the first scroll of a touch it
 * uses the scroll direction to decide whether the gallery intercepts; every other callback does
 * nothing or returns false, so no event is consumed here.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.daltevan.android.common.widget.MyGallery;

/**
 * 触摸手势监听器
 */
public final class GalleryGestureListener implements GestureDetector.OnGestureListener {

	/** 宿主 */
	final MyGallery gallery;

	private GalleryGestureListener(MyGallery myGallery) {
		this.gallery = myGallery;
	}

	/**
	 * The byte argument is ignored; this only delegates to the private constructor.
	 */
	public GalleryGestureListener(MyGallery myGallery, byte unused) {
		this(myGallery);
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Only a scroll seen while neither flag is set decides. Mostly horizontal movement (|dx| >
		// |dy|) passes 1, otherwise 0, and touchStarted becomes the negation of what
		// isIntercepting then reports, so one of the two checks holds and later scrolls skip this
		// block.
		if (!MyGallery.isIntercepting(gallery) && !MyGallery.isTouchStarted(gallery)) {
			MyGallery.setInterceptingFlags(gallery, Math.abs(distanceX) > Math.abs(distanceY) ? 1 : 0);
			MyGallery.setTouchStarted(gallery, !MyGallery.isIntercepting(gallery));
		}
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
