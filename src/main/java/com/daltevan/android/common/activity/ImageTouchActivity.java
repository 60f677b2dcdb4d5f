/*
 * Shows one bitmap full screen and lets the user drag it with one finger and pinch-zoom it with
 * two. The bitmap comes from the intent as a parcelable, or is decoded by ImageDecodeThread from
 * the keyBitmapSource path, or is loaded by BitmapSampleUtil from keyBitmapPath; with none of
 * these the activity finishes. Once a bitmap is set, injectViews fits and centres it by writing
 * baseMatrix, and refitImage lets code outside the class do this after a background load. On each
 * move, onTouch rebuilds baseMatrix from the copy saved in savedMatrix when the gesture began.
 */
package com.daltevan.android.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.AppLog;
import unnamed.BitmapSampleUtil;
import unnamed.ImageDecodeThread;
import unnamed.ImageTouchHandler;
import unnamed.BitmapLoadListener;
import unnamed.StringRes;
import unnamed.StringUtils;

@SuppressLint({ "HandlerLeak", "FloatMath" })
public class ImageTouchActivity extends GeneralActivityParent implements
		View.OnTouchListener {

	/**
	 * 1、缩放效果
	 * <p>
	 * 在单点触摸下拖动移动图片，而双点触摸下拖动图片放大缩小； <br />
	 * 2、图片来源
	 * <p>
	 * 直接可以处理Bitmap对象；支持从网络，图片路径异步获取图片
	 * 
	 */

	public String sourcePath;

	public Bitmap bitmap;

	// Intent extra keys: a bitmap object takes priority over the source key, which in turn takes
	// priority over the path key.
	public static String keyBitmapSource = "data_intent_bitmap_source";

	public static String keyBitmapPath = "data_intent_bitmap_path";

	public static String keyBitmapObject = "data_intent_bitmap_object";

	public ImageView imageView;

	public Handler handler = new ImageTouchHandler(this);

	// flag, used to indicate which transform is going to be done.
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;

	// baseMatrix is the matrix shown on the image view; savedMatrix holds its value from the start
	// of a drag or pinch.
	Matrix baseMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	int mode = NONE;

	// Define the start point & mid point
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();

	// distance between two finger
	float oldDist = 1f;

	public static void refitImage(ImageTouchActivity myActivity) {
		myActivity.injectViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		bitmap = (Bitmap) intent.getParcelableExtra(keyBitmapObject);
		if (bitmap == null) {
			sourcePath = intent.getStringExtra(keyBitmapSource);
			if (!StringUtils.isEmpty(sourcePath)) {
				this.showProgressDialog2(StringRes.loading_picture_data_text);
				new ImageDecodeThread(this).start();
			} else {
				sourcePath = intent.getStringExtra(keyBitmapPath);
				if (StringUtils.isEmpty(sourcePath)) {
					this.finish();
					return;
				}
				this.showProgressDialog2(StringRes.loading_picture_data_text);
				BitmapSampleUtil.getInstance().load(sourcePath, new BitmapLoadListener(this));
			}

		}

		FrameLayout mainLayout = new FrameLayout(this);

		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		mainLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		this.setContentView(mainLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setOnTouchListener(this);
		imageView.setBackgroundColor(Color.WHITE);

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			this.injectViews();
		}

	}

	// Requires a non-null bitmap. It scales the image down to fit the screen less 10 px per axis,
	// keeping the aspect ratio, then centres it. For a 1080x1920 screen and a 2000x1000 bitmap,
	// scale is min(1070/2000, 1910/1000) = 0.535, giving offsets 5 and 692.5. A smaller bitmap is
	// only centred, and its offsets use integer division, so a 501 px width gives (1080-501)/2 =
	// 289. Because this posts onto baseMatrix instead of resetting it, it expects the matrix to be
	// the identity.
	private void injectViews() {
		int bwidth = bitmap.getWidth();
		int bheight = bitmap.getHeight();

		displayMetrics = this.getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;

		int totalScreenWidth = screenWidth - 10;
		int totalScreenHeight = screenHeight - 10;

		float sim = (screenWidth - bwidth) / 2;
		float sim2 = (screenHeight - bheight) / 2;
		if (bwidth > totalScreenWidth || bheight > totalScreenHeight) {
			// 这边是要等比压缩,所以选小的
			float scale = Math.min((float) totalScreenWidth / bwidth,
					(float) totalScreenHeight / bheight);
			// 进行缩放
			baseMatrix.postScale(scale, scale);
			// 获取缩放后的位置
			sim = (screenWidth - bwidth * scale) / 2.0F;
			sim2 = (screenHeight - scale * bheight) / 2.0F;

		}
		baseMatrix.postTranslate(sim, sim2);
		imageView.setImageMatrix(baseMatrix);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;

		// Handle touch events here.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(baseMatrix);
			startPoint.set(event.getX(), event.getY());
			AppLog.logDebug(this.getClass(), "mode=DRAG");
			mode = DRAG;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			AppLog.logDebug(this.getClass(), "oldDist=" + oldDist);
			// A pinch starts only when the two fingers are more than 10 px apart.
			if (oldDist > 10f) {
				savedMatrix.set(baseMatrix);
				// mid point of the first two fingers
				midPoint.set((event.getX(0) + event.getX(1)) / 2.0F,
						(event.getY(0) + event.getY(1)) / 2.0F);
				mode = ZOOM;
				AppLog.logDebug(this.getClass(), "mode=ZOOM");
			}
			break;

		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture; a finger still down does not drag until a new
		// ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			AppLog.logDebug(this.getClass(), "mode=NONE");
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				baseMatrix.set(savedMatrix);
				baseMatrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
				updateMatrixBounds(baseMatrix);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				AppLog.logDebug(this.getClass(), "newDist=" + newDist);
				if (newDist > 10f) {
					baseMatrix.set(savedMatrix);
					// Zoom is relative to the start of the pinch: fingers 200 px apart that move
					// to 300 px scale the saved matrix by 1.5 about the midpoint.
					float scale = (newDist / oldDist);
					baseMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					updateMatrixBounds(baseMatrix);
				}
			}
			break;
		}

		view.setImageMatrix(baseMatrix);

		// Returning true keeps the rest of the gesture coming to this listener.
		return true; // indicate event was handled
	}

	/**
	 * Determine the space between the first two fingers
	 */
	private static float spacing(MotionEvent event) {
		// Euclidean distance between pointers 0 and 1, so callers need at least two pointers down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	DisplayMetrics displayMetrics;

	private void updateMatrixBounds(Matrix matrix) {
		float[] value = new float[9];
		// Matrix values 0 and 4 are the x and y scales, and 2 and 5 are the x and y translation,
		// giving the drawn image's size and top-left corner.
		matrix.getValues(value);
		float width = bitmap.getWidth() * value[0];
		float height = bitmap.getHeight() * value[4];
		float left = value[2];
		float top = value[5];

		float scale = value[0];
		int screenHeight = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;

		float middleX = (width / 2) + left;
		float middleY = (height / 2) + top;

	}

	@Override
	protected final void releaseFields() {
		startPoint = null;
		midPoint = null;
		// The bitmap is recycled even when it came from the intent.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		displayMetrics = null;
		imageView = null;
		super.releaseFields();
	}

}
