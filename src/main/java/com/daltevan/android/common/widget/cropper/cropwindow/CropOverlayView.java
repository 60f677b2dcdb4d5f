/*
 * Draws and edits one crop window whose four coordinates live in the static Edge constants, so
 * every read and write goes through Edge. setBitmapRect, or an aspect change once a rect is set,
 * rebuilds the window through initCropWindow. Touch picks a handle on ACTION_DOWN, reshapes or
 * moves the window by per-event deltas on ACTION_MOVE and releases it on ACTION_UP, every change
 * clamped to bitmapRect and to Edge.MIN_CROP_LENGTH_PX. onDraw paints the dimmed surround,
 * guidelines, border and corner marks from the current coordinates.
 */
package com.daltevan.android.common.widget.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daltevan.android.common.widget.cropper.cropwindow.edge.Edge;

/**
 * The crop window drawn over the picture of a CropImageView: the area outside it is dimmed, and
 * its corners and edges are dragged to resize it, or its inside to move it, within the bitmap's
 * rect on screen. The window's coordinates are held by Edge.
 */
public class CropOverlayView extends View {

    /** Guidelines: 0 never, 1 while the window is touched, 2 always. */
    private static final int GUIDELINES_ON_TOUCH = 1;
    private static final int GUIDELINES_ON = 2;

    /**
     * A handle is HANDLE_NONE, HANDLE_MOVE or an OR of the edge bits below; the top-left corner,
     * for example, is 2 | 4 = 6.
     */
    private static final int HANDLE_NONE = 0;
    private static final int HANDLE_MOVE = 1;
    // bit flags of the edges a handle moves
    private static final int HANDLE_LEFT = 2;
    private static final int HANDLE_TOP = 4;
    private static final int HANDLE_RIGHT = 8;
    private static final int HANDLE_BOTTOM = 16;

    private final Paint borderPaint = new Paint();
    private final Paint guidelinePaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private final Paint cornerPaint = new Paint();

    /** The bitmap's rect on screen; the crop window stays inside it. */
    private Rect bitmapRect;

    private int guidelines = GUIDELINES_ON_TOUCH;
    private boolean fixAspectRatio = false;
    /**
     * Both stay positive, since every setter ignores values of 0 or less, so the ratio
     * aspectRatioX / aspectRatioY never divides by zero.
     */
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    /**
     * Touch tolerance around each edge, in pixels; half of it is the length of each corner mark.
     */
    private float handleRadius;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; while it is set, on-touch
     * guidelines show.
     */
    private int pressedHandle = HANDLE_NONE;
    private float lastX;
    /**
     * The previous pointer position, so drag gets the movement since the last event rather than
     * since the press.
     */
    private float lastY;
    /**
     * Becomes true once initCropWindow has run with a rect; until then resetCropWindow does
     * nothing, so the aspect setters only store their values.
     */
    private boolean initialized = false;

    public CropOverlayView(Context context) {
        super(context);
        init(context);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 the radius is 48 pixels.
        handleRadius = 24 * density;
        borderPaint.setColor(0xAAFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * density);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(1);
        backgroundPaint.setColor(0xB0000000);
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(5 * density);
    }

    /** The crop window in the view's pixels. */
    public static Rect getCropRect() {
        // Static because the coordinates live in Edge; the casts truncate, so 10.7 becomes 10.
        return new Rect((int) Edge.LEFT.getCoordinate(), (int) Edge.TOP.getCoordinate(),
                (int) Edge.RIGHT.getCoordinate(), (int) Edge.BOTTOM.getCoordinate());
    }

    /** The crop window in the view's pixels, unrounded. */
    public static RectF getCropBounds() {
        return new RectF(Edge.LEFT.getCoordinate(), Edge.TOP.getCoordinate(),
                Edge.RIGHT.getCoordinate(), Edge.BOTTOM.getCoordinate());
    }

    /** Sets the bitmap's rect on screen and puts the crop window back over it. */
    public void setBitmapRect(Rect bitmapRect) {
        // Every call rebuilds the window, so any crop the user made is replaced.
        this.bitmapRect = bitmapRect;
        initCropWindow(bitmapRect);
    }

    public void resetCropWindow() {
        if (initialized) {
            initCropWindow(bitmapRect);
            invalidate();
        }
    }

    /**
     * Neither rebuilds the window nor redraws, so it shows only through a later setBitmapRect; a
     * ratio of 0 or less keeps the previous value.
     */
    public void setInitialAttributeValues(int guidelines, boolean fixAspectRatio, int aspectRatioX,
            int aspectRatioY) {
        this.guidelines = guidelines;
        this.fixAspectRatio = fixAspectRatio;
        if (aspectRatioX > 0) {
            this.aspectRatioX = aspectRatioX;
        }
        if (aspectRatioY > 0) {
            this.aspectRatioY = aspectRatioY;
        }
    }

    public void setGuidelines(int guidelines) {
        // Guidelines change only the drawing, so the window is left as it is.
        this.guidelines = guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropWindow();
    }

    public void setAspectRatioX(int aspectRatioX) {
        if (aspectRatioX > 0) {
            this.aspectRatioX = aspectRatioX;
            resetCropWindow();
        }
    }

    public void setAspectRatioY(int aspectRatioY) {
        if (aspectRatioY > 0) {
            this.aspectRatioY = aspectRatioY;
            resetCropWindow();
        }
    }

    /**
     * A free window starts 10% inside the bitmap on each side; a fixed one is the largest window of
     * the aspect ratio, centred in the bitmap.
     */
    private void initCropWindow(Rect rect) {
        // With no rect the Edge coordinates and initialized stay unchanged.
        if (rect == null) {
            return;
        }
        if (fixAspectRatio) {
            // Example with ratio 4:3: a 400x600 rect gives width 400 and height 300, placed 150
            // down; an 800x300 rect gives height 300 and width 400, placed 200 in.
            float ratio = (float) aspectRatioX / aspectRatioY;
            float width = rect.width();
            float height = width / ratio;
            if (height > rect.height()) {
                height = rect.height();
                width = height * ratio;
            }
            float left = rect.left + (rect.width() - width) / 2f;
            float top = rect.top + (rect.height() - height) / 2f;
            Edge.LEFT.setCoordinate(left);
            Edge.TOP.setCoordinate(top);
            Edge.RIGHT.setCoordinate(left + width);
            Edge.BOTTOM.setCoordinate(top + height);
        } else {
            // A 500x400 rect gives insets of 50 and 40 and a 400x320 window.
            float insetX = 0.1f * rect.width();
            float insetY = 0.1f * rect.height();
            Edge.LEFT.setCoordinate(rect.left + insetX);
            Edge.TOP.setCoordinate(rect.top + insetY);
            Edge.RIGHT.setCoordinate(rect.right - insetX);
            Edge.BOTTOM.setCoordinate(rect.bottom - insetY);
        }
        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapRect == null) {
            return;
        }
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();

        // dim the bitmap outside the window
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, t, backgroundPaint);
        // Top and bottom strips span the bitmap's width and the side strips only the window's
        // height, so no area is dimmed twice.
        canvas.drawRect(bitmapRect.left, b, bitmapRect.right, bitmapRect.bottom, backgroundPaint);
        canvas.drawRect(bitmapRect.left, t, l, b, backgroundPaint);
        canvas.drawRect(r, t, bitmapRect.right, b, backgroundPaint);

        if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && pressedHandle != HANDLE_NONE)) {
            // The lines split the window in thirds: a 300-pixel-wide window gets vertical lines at
            // l + 100 and r - 100.
            float w = (r - l) / 3;
            float h = (b - t) / 3;
            canvas.drawLine(l + w, t, l + w, b, guidelinePaint);
            canvas.drawLine(r - w, t, r - w, b, guidelinePaint);
            canvas.drawLine(l, t + h, r, t + h, guidelinePaint);
            canvas.drawLine(l, b - h, r, b - h, guidelinePaint);
        }
        canvas.drawRect(l, t, r, b, borderPaint);

        // With a 48-pixel radius each corner mark runs 24 pixels along both edges from the corner.
        float c = handleRadius / 2;
        canvas.drawLine(l, t, l + c, t, cornerPaint);
        canvas.drawLine(l, t, l, t + c, cornerPaint);
        canvas.drawLine(r, t, r - c, t, cornerPaint);
        canvas.drawLine(r, t, r, t + c, cornerPaint);
        canvas.drawLine(l, b, l + c, b, cornerPaint);
        canvas.drawLine(l, b, l, b - c, cornerPaint);
        canvas.drawLine(r, b, r - c, b, cornerPaint);
        canvas.drawLine(r, b, r, b - c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the events go to other views.
        if (!isEnabled() || bitmapRect == null) {
            return false;
        }
        // The action is compared unmasked, so secondary-pointer events match no case and return
        // false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = findHandle(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                if (pressedHandle == HANDLE_NONE) {
                    // Returning false on ACTION_DOWN means this view gets no more events of that
                    // gesture, so a touch outside every handle goes to the views below.
                    return false;
                }
                // Keeps scrolling parents from taking the drag away mid-gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle == HANDLE_NONE) {
                    return false;
                }
                drag(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedHandle == HANDLE_NONE) {
                    return false;
                }
                // Lets the parent intercept again, and the redraw hides on-touch guidelines.
                getParent().requestDisallowInterceptTouchEvent(false);
                pressedHandle = HANDLE_NONE;
                invalidate();
                return true;
        }
        return false;
    }

    /** Corners win over edges, and edges over the inside; a touch elsewhere picks nothing. */
    private int findHandle(float x, float y) {
        // Only points inside the window grown by handleRadius count. Left is tested before right
        // and top before bottom, so a window narrower than twice the radius favours those edges.
        // Example with radius 48 and window 100,100,400,300: (110, 290) gives LEFT | BOTTOM = 18,
        // (250, 200) gives HANDLE_MOVE, and (50, 200) lies outside, since 50 is not above 52.
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();
        boolean nearL = Math.abs(x - l) <= handleRadius;
        boolean nearR = Math.abs(x - r) <= handleRadius;
        boolean nearT = Math.abs(y - t) <= handleRadius;
        boolean nearB = Math.abs(y - b) <= handleRadius;
        boolean withinX = x > l - handleRadius && x < r + handleRadius;
        boolean withinY = y > t - handleRadius && y < b + handleRadius;
        if (!withinX || !withinY) {
            return HANDLE_NONE;
        }
        int handle = 0;
        if (nearL) {
            handle |= HANDLE_LEFT;
        } else if (nearR) {
            handle |= HANDLE_RIGHT;
        }
        if (nearT) {
            handle |= HANDLE_TOP;
        } else if (nearB) {
            handle |= HANDLE_BOTTOM;
        }
        return handle == 0 ? HANDLE_MOVE : handle;
    }

    private void drag(float dx, float dy) {
        float l = Edge.LEFT.getCoordinate();
        float t = Edge.TOP.getCoordinate();
        float r = Edge.RIGHT.getCoordinate();
        float b = Edge.BOTTOM.getCoordinate();
        // Each pressed edge is clamped to the bitmap and kept min pixels from the opposite edge:
        // with min 40, l 100, r 150 and dx 30, l stops at 110.
        int min = Edge.MIN_CROP_LENGTH_PX;

        // Example: a window from 100 to 400 in a bitmap from 0 to 500, dragged by dx 150, moves
        // only 100 and stops at the right edge.
        if (pressedHandle == HANDLE_MOVE) {
            // the window keeps its size and stays inside the bitmap
            dx = Math.max(bitmapRect.left - l, Math.min(bitmapRect.right - r, dx));
            dy = Math.max(bitmapRect.top - t, Math.min(bitmapRect.bottom - b, dy));
            Edge.LEFT.offset(dx);
            Edge.RIGHT.offset(dx);
            Edge.TOP.offset(dy);
            Edge.BOTTOM.offset(dy);
            return;
        }
        if ((pressedHandle & HANDLE_LEFT) != 0) {
            l = Math.max(bitmapRect.left, Math.min(r - min, l + dx));
        }
        if ((pressedHandle & HANDLE_RIGHT) != 0) {
            r = Math.min(bitmapRect.right, Math.max(l + min, r + dx));
        }
        if ((pressedHandle & HANDLE_TOP) != 0) {
            t = Math.max(bitmapRect.top, Math.min(b - min, t + dy));
        }
        if ((pressedHandle & HANDLE_BOTTOM) != 0) {
            b = Math.min(bitmapRect.bottom, Math.max(t + min, b + dy));
        }
        if (fixAspectRatio) {
            // the height follows the width, anchored at the edge that does not move, and both
            // shrink together where the bitmap ends
            float ratio = (float) aspectRatioX / aspectRatioY;
            // When the left or right edge moves, the width leads; a top or bottom edge alone
            // derives the width from the new height.
            boolean horizontal = (pressedHandle & (HANDLE_LEFT | HANDLE_RIGHT)) != 0;
            float width = horizontal ? r - l : (b - t) * ratio;
            float maxHeight = (pressedHandle & HANDLE_TOP) != 0 ? b - bitmapRect.top : bitmapRect.bottom - t;
            float maxWidth = (pressedHandle & HANDLE_LEFT) != 0 ? r - bitmapRect.left : bitmapRect.right - l;
            // The width is also capped by the room toward the bitmap edges on the moving sides.
            // Example with ratio 2, bitmap 0..500 by 0..400, l 200, t 100 and the bottom edge
            // dragged to 300: width 400 is cut to min(400, 300, 600) = 300, so r becomes 500 and b
            // 250.
            width = Math.min(width, Math.min(maxWidth, maxHeight * ratio));
            float height = width / ratio;
            // For a top or bottom edge alone the left edge stays and the right one follows.
            if ((pressedHandle & HANDLE_LEFT) != 0) {
                l = r - width;
            } else {
                r = l + width;
            }
            if ((pressedHandle & HANDLE_TOP) != 0) {
                t = b - height;
            } else {
                b = t + height;
            }
        }
        Edge.LEFT.setCoordinate(l);
        Edge.TOP.setCoordinate(t);
        Edge.RIGHT.setCoordinate(r);
        Edge.BOTTOM.setCoordinate(b);
    }
}
