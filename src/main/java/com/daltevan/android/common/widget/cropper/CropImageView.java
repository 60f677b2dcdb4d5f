package com.daltevan.android.common.widget.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daltevan.android.common.widget.cropper.cropwindow.CropOverlayView;
import com.daltevan.android.common.widget.cropper.cropwindow.edge.Edge;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.Styleable;
import unnamed.ZoomRunnable;
import unnamed.PendingLayout;
import unnamed.CropRetry;
import unnamed.RotateAnimator;
import unnamed.RotatedBitmap;
import unnamed.BitmapUtils;
import unnamed.RectFitter;

public class CropImageView extends FrameLayout {

    protected Matrix baseMatrix = new Matrix();
    /**
     * Matrices for transformations
     */
    protected Matrix supportMatrix = new Matrix();

    /**
     * Display matrix that is used for drawing the image on the UI
     */
    private final Matrix displayMatrix = new Matrix();

    /**
     * Array to temporarily hold matrix values
     */
    private final float[] matrixValues = new float[9];
    /**
     * Image bitmap and rotation to crop
     */
    public final RotatedBitmap loadedImage = new RotatedBitmap(null);

    // View dimensions, set in onLayout
    int viewWidth = -1;
    int viewHeight = -1;

    /**
     * Rectangle used in image cropping.
     * Displayed to user as an overlay to the image.
     */
    private CropOverlayView cropOverlayView;

    /**
     * The Layout Width and Height of this View
     */
    private int measuredWidth;

    private int measuredHeight;

    /**
     * The amount of degrees that the image is rotated, clockwise.
     */
    private int degreesRotated = 0;

    // Instance Variables
    private Runnable pendingLayoutAction;

    /**
     * Binds the inflated image ImageView from the layout.
     */
    private ImageView imageView;

    // Initialize styleable attributes
    private int guideLinesMode = 1;

    private boolean fixAspectRatio = false;

    private int aspectRatioX = 1;

    private int aspectRatioY = 1;

    private int imageResourceId = 0;

    private boolean isAnimating;

    float maxZoom;

    //Constructors//////////////////////////////////////////////////////////////////////////////////

    public CropImageView(Context context) {
        super(context);
        initView(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load styleable attributes
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.CropImageView, 0, 0);
        // Attributes must be read before initView, which loads imageResourceId and passes the
        // other values to the overlay. The TypedArray is recycled even if a read throws.
        try {
            guideLinesMode = ta.getInteger(0, 1);
            fixAspectRatio = ta.getBoolean(1, false);
            aspectRatioX = ta.getInteger(2, 1);
            aspectRatioY = ta.getInteger(3, 1);
            imageResourceId = ta.getResourceId(4, 0);
        } finally {
            ta.recycle();
        }
        initView(context);
    }

    //Instance Methods//////////////////////////////////////////////////////////////////////////////

    // Saving Instance State ///////////////////////////////////////////////////////////////////////

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the rotation is saved. The bitmap, zoom and crop window are not restored.
        Bundle bundle = new Bundle();

        Parcelable instanceState = super.onSaveInstanceState();
        bundle.putParcelable("instanceState", instanceState);
        bundle.putInt("DEGREES_ROTATED", degreesRotated);

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            // A missing key reads as 0, meaning no rotation.
            int orientation = bundle.getInt("DEGREES_ROTATED");

            // The rotation starts from 0 and finishRotation adds the saved angle when the rotation
            // ends, so degreesRotated ends up holding the saved value. The call is dropped if a
            // rotation is already animating.
            degreesRotated = 0;
            rotateImage(orientation);

            Parcelable instanceState = bundle.getParcelable("instanceState");
            super.onRestoreInstanceState(instanceState);

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /*
    * onSizeChanged gets called to assign proper BitmapRect values in the CropOverlayView.
    * */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (loadedImage.bitmap != null) {
            Rect originalDrawableBounds = RectFitter.getFittedRect(loadedImage.bitmap, this);
            cropOverlayView.setBitmapRect(originalDrawableBounds);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With no bitmap, the spec sizes are used as they are, whatever the mode.
        if (loadedImage.bitmap == null) {
            // If no bitmap, so nothing to do here
            setMeasuredDimension(widthSize, heightSize);
            return;
        }

        // Children are measured by the superclass first. This view's own size is then overridden
        // by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // using height to compute the scale
        if (heightSize == 0) {
            heightSize = loadedImage.getHeight();
        }

        // Infinity marks an axis that needs no shrinking, so the other axis decides the scale.
        double widthScale = Double.POSITIVE_INFINITY;
        if (widthSize < loadedImage.getWidth()) {
            widthScale = (double) widthSize / (double) loadedImage.getWidth();
        }
        double heightScale = Double.POSITIVE_INFINITY;
        if (heightSize < loadedImage.getHeight()) {
            heightScale = (double) heightSize / (double) loadedImage.getHeight();
        }

        int width;
        int height;

        // choose the smaller scale, or the original size if neither side is too large
        if (widthScale == Double.POSITIVE_INFINITY && heightScale == Double.POSITIVE_INFINITY) {
            width = loadedImage.getWidth();
            height = loadedImage.getHeight();
        } else if (widthScale <= heightScale) {
            height = (int) (widthScale * loadedImage.getHeight());
            width = widthSize;
        } else {
            width = (int) (heightScale * loadedImage.getWidth());
            height = heightSize;
        }

        width = measureDimension(widthMode, widthSize, width);
        height = measureDimension(heightMode, heightSize, height);

        measuredWidth = width;
        measuredHeight = height;

        // The overlay's bitmap rect is updated on every measure pass that has a bitmap.
        Rect computedRect = RectFitter.computeCenterFitRect(loadedImage.getWidth(), loadedImage.getHeight(), measuredWidth,
            measuredHeight);
        cropOverlayView.setBitmapRect(computedRect);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /*
    * onLayout() properly sizes the CropView and image View.
    * */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = right - left;
        viewHeight = bottom - top;

        // Gets original parameters and sets the measured size
        ViewGroup.LayoutParams origParams = this.getLayoutParams();
        // Layout params are overwritten with the size computed in onMeasure when a bitmap is
        // loaded and that size differs from the current params.
        if (loadedImage.bitmap != null
            && (origParams.width != measuredWidth || origParams.height != measuredHeight)) {
            origParams.width = measuredWidth;
            origParams.height = measuredHeight;

            // Sets the new parameters
            this.setLayoutParams(origParams);
        }

        // Run the pending layout runnable, if any
        Runnable pending = pendingLayoutAction;
        // The field is cleared before running, so a layout triggered by the action does not run it
        // a second time.
        if (pending != null) {
            pendingLayoutAction = null;
            pending.run();
        } else if (loadedImage.bitmap != null) {
            applyInitialMatrix(loadedImage, baseMatrix);
            imageView.setImageMatrix(getDisplayMatrix());
        }

        Rect bitmapRect = CropOverlayView.getCropRect();
        float bitmapWidth = bitmapRect.width();
        float bitmapHeight = bitmapRect.height();

        float showWidth = getWidth();
        float showHeight = getHeight();

        // Target zoom makes the crop rect fill 60% of the view on its tighter axis. Example: view
        // 1000 wide, crop 300 wide at scale 1 gives 1000/300*0.6 = 2.
        float ratio = Math.min(showWidth / bitmapWidth * .6f, showHeight / bitmapHeight * .6f);
        float screenCurrentScale = getCurrentScale() * ratio;
        screenCurrentScale = Math.max(1f, screenCurrentScale);

        // Animate only when the target differs by more than 10%. Example: current 1.0 and target
        // 1.05 differ by about 4.8%, so nothing is posted.
        if (Math.abs(screenCurrentScale - getCurrentScale()) / screenCurrentScale > 0.1) {
            float mCenterX;
            float mCenterY;
            mCenterX = CropOverlayView.getCropBounds().centerX();
            mCenterY = CropOverlayView.getCropBounds().centerY();
            //把上面的点映射到屏幕上
            final float[] pts = new float[]{mCenterX, mCenterY};
            // The crop centre is mapped through the current image matrix so the zoom pivots on
            // that point in view coordinates.
            imageView.getImageMatrix().mapPoints(pts);
            mCenterX = pts[0];
            mCenterY = pts[1];

            final long startTime = System.currentTimeMillis();
            final int time = 300;
            // This is the scale change per millisecond over 300 ms. Example: going from 1 to 2
            // gives 1/300 per ms.
            final float deltaScale = (screenCurrentScale - getCurrentScale()) / time;
            final float oldScale = getCurrentScale();
            post(new ZoomRunnable(this, startTime, oldScale, deltaScale, mCenterX, mCenterY));
        }


        //保证边栏在边框里面,如果不在里面，就偏移到在里面

        Rect cropRect = CropOverlayView.getCropRect();

        // These offsets shift the image so the crop rect lies inside the view bounds. Example:
        // cropRect.left = -20 gives deltaX = 20. When both sides overflow, the
        // left and top offsets win.
        int deltaX1 = Math.max(0, -cropRect.left);
        int deltaX2 = Math.min(0, getWidth() - cropRect.right);

        int deltaY1 = Math.max(0, -cropRect.top);
        int deltaY2 = Math.min(0, getHeight() - cropRect.bottom);

        int deltaX = deltaX1 != 0 ? deltaX1 : deltaX2;
        int deltaY = deltaY1 != 0 ? deltaY1 : deltaY2;
        if (deltaX != 0 || deltaY != 0) {
            supportMatrix.postTranslate(deltaX, deltaY);
            imageView.setImageMatrix(getDisplayMatrix());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracking the first BACK down is what lets onKeyUp see isTracking().
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event.isTracking()
            && !event.isCanceled()) {
            // BACK is consumed only while zoomed in, resetting the zoom to 1 about the view
            // centre. Otherwise it passes on.
            if (getCurrentScale() > 1.0f) {
                zoomTo(1.0f, getWidth() / 2f, getHeight() / 2f);
                return true;
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    // Private methods /////////////////////////////////////////////////////////////////////////////

    private float getCurrentScale() {
        // supportMatrix only receives scales and translations here, so MSCALE_X is the user zoom
        // on top of the fitted base. A value of 1 means not zoomed.
        supportMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    private void applyInitialMatrix(RotatedBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // Example: view 1000 wide, bitmap 400 wide, scale 2 gives an x offset of (1000 - 800) / 2
        // = 100.
        matrix.reset();
        // fit the image into the view, zooming in at most 2x
        float scale = Math.min(Math.min(viewWidth / (float) bitmap.getWidth(), 2.0f),
            Math.min(viewHeight / (float) bitmap.getHeight(), 2.0f));

        Matrix matrix2 = new Matrix();
        if (bitmap.degrees != 0) {

            // This rotates about the centre: it shifts by half the raw bitmap size, rotates, then
            // shifts back by half of getWidth/getHeight. The integer division truncates odd sizes.
            matrix2.preTranslate(
                -(bitmap.bitmap.getWidth() / 2),
                -(bitmap.bitmap.getHeight() / 2));
            matrix2.postRotate(bitmap.degrees);
            matrix2.postTranslate(
                bitmap.getWidth() / 2,
                bitmap.getHeight() / 2);

        }

        matrix.postConcat(matrix2);
        matrix.postScale(scale, scale);
        matrix.postTranslate(
            (viewWidth - scale * (float) bitmap.getWidth()) / 2,
            (viewHeight - scale * (float) bitmap.getHeight()) / 2);
    }

    /**
     * Returns one shared instance that is rebuilt on every call, so callers must not keep it. The
     * base fit applies first, then the user's pan and zoom.
     */
    private Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(supportMatrix);
        return displayMatrix;
    }

    private RectF getDisplayedImageRect() {
        RectF rect = new RectF(0, 0, loadedImage.bitmap.getWidth(), loadedImage.bitmap.getHeight());
        getDisplayMatrix().mapRect(rect);
        return rect;
    }

    public final void zoomTo(float scale, float centerX, float centerY) {
        final float oldScale = getCurrentScale();
        // The factor is relative to the current zoom and capped at maxZoom. Example: current 2 and
        // target 3 give 1.5.
        final float deltaScale = scale > maxZoom ? maxZoom / oldScale : scale / oldScale;
        // 通过Matrix来缩放
        supportMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        imageView.setImageMatrix(getDisplayMatrix());
    }

    // Public methods //////////////////////////////////////////////////////////////////////////////

    private void setImageBitmapInternal(Bitmap bitmap, int degrees) {
        imageView.setImageBitmap(bitmap);

        Drawable d = imageView.getDrawable();
        if (d != null) {
            d.setDither(true);
        }

        Bitmap oldBitmap = loadedImage.bitmap;

        loadedImage.bitmap = bitmap;
        loadedImage.degrees = degrees;

        // cropOverlayView is still null when initView calls setImageResource, because the overlay
        // is looked up afterwards.
        if (cropOverlayView != null) {
            cropOverlayView.resetCropWindow();
        }

        // The old bitmap is recycled only after the ImageView holds the new one, and never when it
        // is the same object. This keeps the view from drawing a recycled bitmap.
        if (oldBitmap != null && oldBitmap != bitmap) {
            oldBitmap.recycle();
            System.gc();
        }
    }

    /**
     * 清除图片
     */
    public final void clearImage() {
        setImageBitmapResetBase(null, true);
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetViewPort) {
        setImageRotateBitmapResetBase(new RotatedBitmap(bitmap), resetViewPort);
    }

    /**
     * Sets a new rotated bitmap and initializes the view.
     *
     * @param bitmap        The RotatedBitmap object to set.
     * @param resetViewPort Whether to fit the bitmap into view.
     */
    public void setImageRotateBitmapResetBase(RotatedBitmap bitmap, boolean resetViewPort) {

        // Before the first layout the action is queued for onLayout, but the bitmap is still set
        // immediately below.
        if (getWidth() <= 0) {
            pendingLayoutAction = new PendingLayout(this, bitmap, resetViewPort);
        }

        if (bitmap.bitmap != null) {
            applyInitialMatrix(bitmap, baseMatrix);
            setImageBitmapInternal(bitmap.bitmap, bitmap.degrees);
        } else {
            baseMatrix.reset();
            setImageBitmapInternal(null, 0);
        }

        if (resetViewPort) {
            supportMatrix.reset();
        }
        imageView.setImageMatrix(getDisplayMatrix());
        // maxZoom is four times the larger image-to-view ratio. Example: an image 4000 wide in a
        // view 1000 wide allows 16. With no bitmap it is 1.
        maxZoom = loadedImage.bitmap == null ? 1f : Math.max((float) loadedImage.getWidth() / viewWidth, (float) loadedImage.getHeight() / viewHeight) * 4f; // Set Maximum Zoom
    }

    /**
     * Sets a Bitmap as the content of the CropImageView.
     *
     * @param resId the drawable resource id to set.
     */
    public void setImageResource(int resId) {
        // A resource id of 0 is ignored, leaving the current image in place.
        if (resId != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            setImageBitmapResetBase(bitmap, true);
        }
    }

    public final Bitmap getCroppedImage() {
        Bitmap croppedBitmap = null;

        // The rect the turned picture covers on screen, after the base fit and the user's pan and zoom.
        RectF displayedImageRect = loadedImage.bitmap == null ? null : getDisplayedImageRect();

        // No displayed image rect yet.
        if (displayedImageRect == null) {
            // Returns null while the displayed rect is unknown. The retry runs later, and this
            // call still returns null.
            post(new CropRetry(this));
        } else {
            // Get the original bit map within the image view.
            float displayedImageWidth = displayedImageRect.width();
            float displayedImageHeight = displayedImageRect.height();
            int originImageWidth = loadedImage.getWidth();
            int originImageHeight = loadedImage.getHeight();

            // Get the scaled display ratio if there was resizing.
            float scaledImageWidth = (float) originImageWidth / displayedImageWidth;
            float scaledImageHeight = (float) originImageHeight / displayedImageHeight;

            float deltaWidth = Edge.LEFT.getCoordinate() - displayedImageRect.left;
            float deltaHeight = Edge.TOP.getCoordinate() - displayedImageRect.top;

            float cropWidth = Edge.getWidth();
            float cropHeight = Edge.getHeight();

            float actualX = deltaWidth * scaledImageWidth;
            float actualY = deltaHeight * scaledImageHeight;
            float actualWidth = cropWidth * scaledImageWidth;
            float actualHeight = cropHeight * scaledImageHeight;
            // A crop that truncates to zero width or height also yields null, so callers must
            // handle null.
            if ((int) actualWidth != 0 && (int) actualHeight != 0) {
                Rect cropRect = new Rect((int) actualX, (int) actualY, (int) (actualWidth + actualX),
                    (int) (actualHeight + actualY));
                // The window can reach a little past the picture on screen, where the fitted rect
                // it is kept in was rounded, so only the picture's own pixels are taken.
                if (cropRect.intersect(0, 0, originImageWidth, originImageHeight)) {
                    croppedBitmap = BitmapUtils.rotateAndCrop(loadedImage.bitmap, loadedImage.degrees, cropRect);
                }
            }
        }

        return croppedBitmap;
    }

    /**
     * Sets whether the aspect ratio is fixed or not; true fixes the aspect ratio, while
     * false allows it to be changed.
     *
     * @param fixAspectRatio Boolean that signals whether the aspect ratio should be maintained.
     */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        cropOverlayView.setFixedAspectRatio(fixAspectRatio);
    }

    /**
     * Sets the guidelines for the CropOverlayView to be either on, off, or to show when resizing the application.
     *
     * @param guidelines Integer that signals whether the guidelines should be on, off, or only showing when resizing.
     */
    public void setGuidelines(int guidelines) {
        cropOverlayView.setGuidelines(guidelines);
    }

    /**
     * Sets the both the X and Y values of the aspectRatio.
     *
     * @param aspectRatioX int that specifies the new X value of the aspect ratio
     * @param aspectRatioY int that specifies the new Y value of the aspect ratio
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        cropOverlayView.setAspectRatioX(this.aspectRatioX);

        this.aspectRatioY = aspectRatioY;
        cropOverlayView.setAspectRatioY(this.aspectRatioY);
    }

    /**
     * Rotates the image by the given degrees, unless a rotation is already running.
     */
    public final void rotateImage(int degrees) {
        if (!isAnimating) {
            isAnimating = true;
            new RotateAnimator(this, degrees).start();
        }
    }

    /**
     * Ends a rotation started by rotateImage: adds its degrees to the saved rotation and lets the
     * next rotation start.
     */
    public static void finishRotation(CropImageView view, int degrees) {
        view.degreesRotated = (view.degreesRotated + degrees) % 360;
        view.isAnimating = false;
    }

    /**
     * Lets go of the picture; its owner recycles the bitmap.
     */
    public void release() {
        imageView.setImageDrawable(null);
        loadedImage.bitmap = null;
    }

    // Private methods /////////////////////////////////////////////////////////////////////////////

    /**
     * Initialize the view.
     */
    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(LayoutRes.crop_image_view, this,
            true);
        imageView = (ImageView) v.findViewById(IdRes.ImageView_image);
        setImageResource(imageResourceId);
        cropOverlayView = (CropOverlayView) v.findViewById(IdRes.CropOverlayView);

        cropOverlayView.setInitialAttributeValues(guideLinesMode, fixAspectRatio, aspectRatioX,
            aspectRatioY);
    }

    private static int measureDimension(int measureSpecMode, int measureSpecSize, int contentSize) {
        int viewSize;
        if (measureSpecMode == MeasureSpec.EXACTLY) {
            // The parent has determined an exact size for the child.
            viewSize = measureSpecSize;
        } else if (measureSpecMode == MeasureSpec.AT_MOST) {
            // The child can be as large as it wants up to the specified size.
            viewSize = Math.min(contentSize, measureSpecSize);
        } else {
            // The parent has not imposed any constraint on the child.
            viewSize = contentSize;
        }
        return viewSize;
    }
}
