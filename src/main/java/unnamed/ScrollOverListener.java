package unnamed;

import android.view.MotionEvent;

/**
 * Told by a ScrollOverListView when its list is pulled past its top or its bottom.
 */
public interface ScrollOverListener {

    /** The list was dragged up while its last rows show; true when this starts loading more. */
    boolean onScrollOverBottom();

    /** A touch went down on the list. */
    boolean onTouchDown(MotionEvent event);

    /** Whether the list takes this move from its rows. */
    boolean shouldIntercept(MotionEvent event);

    /** The finger was lifted after the list was pulled down past its top. */
    boolean onScrollOverTop();
}
