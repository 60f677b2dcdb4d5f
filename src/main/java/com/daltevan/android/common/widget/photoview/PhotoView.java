/*
 * Draws through one image matrix built as baseMatrix, which fits the drawable, followed by
 * suppMatrix, which holds the user's zoom and drag. Gestures from the two detectors change only
 * suppMatrix, and every change ends in applyMatrix, which shifts it so the picture leaves no gap
 * and then sets the combined matrix. A new drawable or view size resets both matrices.
 */
package com.daltevan.android.common.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An ImageView whose picture fits the view and is zoomed by pinching or double tapping (which
 * switches between the fitted size and MID_SCALE) and dragged while zoomed. While the picture
 * can still move, the parent (a pager) is kept from taking the drag.
 */
public class PhotoView extends ImageView {

    /**
     * Scales are relative to the fitted size, as read from suppMatrix.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.5f;
    private static final float MAX_SCALE = 4.0f;

    /** Fits the drawable into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and drag on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffer for getScale, so reading the scale allocates nothing.
     */
    private final float[] values = new float[9];

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An ImageView uses the image matrix only with ScaleType.MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: at scale 1 the factor is 2.5, at scale 3 it is 1/3, each
                // about the tap point.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                zoom(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // During a pinch the fingers' movement is left to the scale detector rather than
                // also applied as a drag.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are from the previous scroll event and grow when the finger moves
                // left or up, so they are negated.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // keep the zoom between MIN_SCALE and MAX_SCALE
                factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, factor));
                // Example: at scale 3.5 a factor of 1.5 was cut to 4 / 3.5, about 1.14, so the
                // zoom ends at 4.
                zoom(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** The user's zoom; 1 is the fitted size. */
    private float getScale() {
        suppMatrix.getValues(values);
        // Only uniform scales and translations are applied, so the X scale stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Scaling about the focus keeps that point still, before applyMatrix closes any gap.
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // the ImageView constructor sets an XML src before this class's fields exist
        if (suppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the picture and drops the user's zoom.
        resetMatrix();
    }

    private void resetMatrix() {
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, a laid-out size or an intrinsic size, baseMatrix stays the identity.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly and centres: a 1000x500 drawable in a 500x500 view becomes
            // 500x250, 125 from the top.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the picture from leaving a gap at an edge, then shows it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            // A picture narrower than the view is centred; a wider one is pulled in where it
            // leaves a gap. Example with width 500 and the picture from 30 to 1030: dx is -30.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction goes into suppMatrix, so the next gesture starts from the corrected
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        // Rebuilt after the correction; without a drawable it just combines the two matrices as
        // they are.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        // Two or more pointers also keep the parent out, so a pinch starting at the fitted size
        // reaches the scale detector.
        if (parent != null) {
            // a zoomed picture takes the drag; at the fitted size the pager may page
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        // The scale detector runs first, so isInProgress is current when onScroll checks it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Every event is consumed, whatever the detectors return.
        return true;
    }
}
