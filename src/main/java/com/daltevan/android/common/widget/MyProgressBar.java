/*
 * Draws a horizontal row of numbered points joined by divider bitmaps, with a labelled indicator
 * bitmap above one point, and reports presses on the points. setNumber and onSizeChanged run
 * updateLayout, which sizes the view from the point count and screen and reloads every bitmap at
 * one scale factor. The bitmap resource setters must therefore be called before setNumber, because
 * onDraw and dispatchTouchEvent both use those loaded bitmaps. The status setters fill the two
 * maps that onDraw reads to choose filled or empty images. Touches are mapped to a point index
 * with the geometry onDraw uses, then highlighted and posted to the handler after a delay.
 */
package com.daltevan.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppLog;
import unnamed.ChangeHandler;
import unnamed.TouchingPointListener;

public class MyProgressBar extends View {
	
	/**
	 * Format string filled with the 1-based index of the point under the indicator.
	 */
	String indicateStr = "第%s题";

	int indicateBitmapResId;
	Bitmap indicateBitmap;

	int pointBitmapEResId;
	Bitmap pointBitmapE;

	int pointBitmapUResId;
	Bitmap pointBitmapU;

	int horizontalDivideBitmapEResId;
	Bitmap horizontalDivideBitmap;
	
	int horizontalDivideBitmapUResId;
	Bitmap horizontalDivideBitmapU;
	
	/**
	 * Set in updateLayout; bitmaps, text size and vertical offsets are all multiplied by it to fit
	 * the screen, and 1 means natural size.
	 */
	double scale;

	int pointCount;

	/**
	 * Keyed by divider index i, meaning the divider after point i; true draws
	 * horizontalDivideBitmap, false or absent draws horizontalDivideBitmapU.
	 */
	Map<Integer, Boolean> horizontalDivideStatus = new HashMap<Integer, Boolean>();

	/**
	 * True draws pointBitmapE for that point; false or absent draws pointBitmapU.
	 */
	Map<Integer, Boolean> pointStatus = new HashMap<Integer, Boolean>();

	/**
	 * Point highlighted in blue while touched, or -1 for none.
	 */
	int selectedIndex = -1;

	/**
	 * Last point pressed; unlike selectedIndex it is not reset on release.
	 */
	public int pressedIndex = -1;

	/**
	 * Point above which the indicator is drawn: one past the divider index last passed to
	 * setHorizontalDivideStatus.
	 */
	int horizontalDivideIndex = 0;
	
	double contentWidth = 0, contentHeight = 0, realWidth = 0;
	int realHeight = 0;
	/**
	 * Bottom edge of the point images, computed in onDraw and reused by dispatchTouchEvent for hit
	 * testing, so touches before the first draw test against 0.
	 */
	int baseY;
	
	Paint paint = new Paint();

	/**
	 * The what code of the delayed touch messages; getMessageWhat exposes it to the receiving
	 * side.
	 */
	private static int messageWhat = 1;
	
	public static int getMessageWhat() {
		return messageWhat ;
	}
	
	Handler handler = new ChangeHandler(this);

	/**
	 * Extra pixels, not scaled, added around each point's hit area.
	 */
	int touchTolerance = 10;

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void updateLayout()
	{
	    ViewGroup.LayoutParams params = getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        
		// Example: density 2.0 and 7 points give (103 + 128*6) * 1 = 871 px of content width and a
		// contentHeight of 90.
		contentWidth = (103 +128* (pointCount - 1))* (dm.density/2.0);
		contentHeight = 90 * (dm.density/2.0);
		realWidth = (getPaddingLeft()  + getPaddingRight()) + contentWidth;
		realHeight = (int) ((getPaddingBottom()  + getPaddingTop()) + contentHeight);
		
		// Content wider than the screen minus padding is clamped: on a 720 px screen with no
		// padding, 871 > 720, so realWidth becomes 720.
		if (contentWidth > dm.widthPixels  - (getPaddingLeft()  + getPaddingRight())) {
		    
            realWidth = dm.widthPixels;
        }
		if(contentHeight > dm.heightPixels  - (getPaddingBottom()  + getPaddingTop())) {
		    realHeight = dm.heightPixels;
		}
		
		// Continuing the example, 720 / 871 ≈ 0.83, so bitmaps shrink to about 83 percent and
		// realHeight becomes (int)(90 * 0.83) = 74.
		scale = (realWidth - getPaddingLeft() - getPaddingRight()) / contentWidth;
		// With a WRAP_CONTENT width the bitmaps keep natural size even if realWidth was clamped.
		if(scale <= 0 || (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT)) {
		    scale = 1;
        }
		realHeight = (int) (realHeight * scale);
		
		// Bitmaps are reloaded here at the new scale, so each resource id must already be set.
		indicateBitmap = loadScaledBitmap(indicateBitmapResId);
		pointBitmapE = loadScaledBitmap(pointBitmapEResId);
		pointBitmapU = loadScaledBitmap(pointBitmapUResId);
		horizontalDivideBitmap = loadScaledBitmap(horizontalDivideBitmapEResId);
		horizontalDivideBitmapU = loadScaledBitmap(horizontalDivideBitmapUResId);
		
        // Writes the computed size into the layout params so the parent lays the view out at that
        // size.
        if(params == null)
        {
            params = new ViewGroup.LayoutParams((int)realWidth, realHeight);
        }
        else
        {
            params.height = realHeight;
            params.width = (int) realWidth;
        }
        
		setLayoutParams(params);
    
		AppLog.logInfo(getClass(), "initBitmap  be >>> " + scale +"  number >>> " + pointCount+ " realWidth>>>"+realWidth+"  realHeight>>>"+realHeight);
	}
	
	private Bitmap loadScaledBitmap(int resId)
	{
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();           

        // 设置图片的缩放比
        Matrix matrix = new Matrix();     
        // The same factor on both axes keeps each bitmap's aspect ratio.
        matrix.postScale((float)scale, (float)scale);

        // 生产resize后的Bitmap对象
        Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        // Falls back to the unscaled decode if no scaled copy is produced.
        if(scaleBitmap != null)
        {
            return scaleBitmap;
        }
        return bitmap;
	}

	/**
	 * Call this after the bitmap id setters, since updateLayout decodes those ids and onDraw needs
	 * the results.
	 */
	public void setNumber(int _number) {
		this.pointCount = _number;
		updateLayout();
		invalidate();
		AppLog.logInfo(getClass(), "setNumber");
	}

	public void setIndicateStr(String _indicateStr) {
		this.indicateStr = _indicateStr;
	}
	public void setIndicateBitmapId(int indicateBitmapResId) {
		this.indicateBitmapResId = indicateBitmapResId;
	}

	public void setPointBitmapEId(int pointBitmapId) {
		this.pointBitmapEResId = pointBitmapId;
	}

	public void setPointBitmapUId(int pointBitmapUId) {
		this.pointBitmapUResId = pointBitmapUId;
	}

	public void setHorizontalDivideBitmapEId(int horizontalDivideBitmapId) {
		this.horizontalDivideBitmapEResId = horizontalDivideBitmapId;
	}

	public void setHorizontalDivideBitmapUId(int horizontalDivideBitmapUId) {
		this.horizontalDivideBitmapUResId = horizontalDivideBitmapUId;
	}
	
	public synchronized void setHorizontalDivideStatus(int index, boolean status) {
		// Accepts -1..pointCount-1; -1 moves the indicator to the first point without recording a
		// divider status. Example: index 2 marks the divider after point 2 and moves the indicator
		// to point 3, labelled with 4.
		if (pointCount - 1 >= index && index >= -1) {
			horizontalDivideIndex = index + 1;
			if (index != -1)
				horizontalDivideStatus.put(index, status);
			invalidate();
			AppLog.logInfo(getClass(), "setHorizontalDivideStatus");
		}
	}

	public synchronized void setPointStatus(int index, boolean status) {
		// Indices outside 0..pointCount-1 are ignored and cause no redraw.
		if (pointCount - 1 >= index && index >= 0) {
			pointStatus.put(index, status);
			invalidate();
			AppLog.logInfo(getClass(), "setPointStatus");
		}
	}
    
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    // Rebuilds the bitmaps and layout params for the new size before the superclass handles
	    // the change.
	    updateLayout();
	    super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		AppLog.logInfo(getClass(), "onDraw  be >>> " + scale +"   tounchChoose>>>"+selectedIndex);
		// Points sit on this line; adding (int)scale lowers it by 1 px at scale 1 and by 0 when
		// scale is below 1.
		baseY = getHeight() - getPaddingBottom() + (int)scale;
		
		int pointWidth = pointBitmapE.getWidth();
		int divideWidth = horizontalDivideBitmap.getWidth();
		int divideHeight = horizontalDivideBitmap.getHeight();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize((int)(14 * scale));
		
		// Each point owns a column pointWidth + divideWidth wide starting at x = column * i; the
		// point is centred within the indicator's width and its divider follows it.
		for (int i = 0; i < pointCount; i++) {
			if (i == horizontalDivideIndex) {

				// The indicator's top shifts by baseY * (1 - scale) so it follows the points down
				// as they shrink; at scale 1 it sits at the top padding.
				Rect rect = new Rect((pointWidth + divideWidth) * i,
						(int)(getPaddingTop() + baseY * (1 - scale)),
						(pointWidth + divideWidth) * i + indicateBitmap.getWidth(),
						(int) (indicateBitmap.getHeight() + getPaddingTop() + baseY * (1 - scale)));
				canvas.drawBitmap(indicateBitmap, null, rect, null);
				paint.setColor(Color.WHITE);
				String str = String.format(indicateStr, (i+1)); 
				
				// The label is centred horizontally in the indicator and placed 15 scaled px below
				// its top.
				canvas.drawText(str, (pointWidth + divideWidth) * i
						+ (indicateBitmap.getWidth() - paint.measureText(str)) / 2,
						getPaddingTop() + (int)(15 * scale + baseY* (1 - scale)), paint);
			}

			// The colour set in this branch is used by the number label drawn after it, not by the
			// bitmap: blue and fake-bold for the touched point, otherwise white on a filled point
			// and black on an empty one.
			if (pointStatus.get(i) != null && pointStatus.get(i)) {
				if (i == selectedIndex) {
					paint.setColor(Color.parseColor("#3399ff"));
					paint.setFakeBoldText(true);
				} else {
					paint.setColor(Color.WHITE);
					paint.setFakeBoldText(false);
				}
				
				Rect rect = new Rect(
						(indicateBitmap.getWidth() - pointWidth) / 2
								+ (pointWidth + divideWidth) * i, baseY
								- pointBitmapE.getHeight(),
						(indicateBitmap.getWidth() + pointWidth) / 2
								+ (pointWidth + divideWidth) * i, baseY);
				
				canvas.drawBitmap(pointBitmapE, null, rect, null);
			} else {

				if (i == selectedIndex) {
					paint.setColor(Color.parseColor("#3399ff"));
					paint.setFakeBoldText(true);
				} else {
					paint.setColor(Color.BLACK);
					paint.setFakeBoldText(false);
				}

				canvas.drawBitmap(pointBitmapU, null,
						new Rect(
						(indicateBitmap.getWidth() - pointWidth) / 2
								+ (pointWidth + divideWidth) * i, baseY
								- pointBitmapU.getHeight(),
						(indicateBitmap.getWidth() - pointWidth) / 2
								+ (pointWidth + divideWidth) * i + pointWidth,
						baseY), null);
			}

			// The number is centred in the indicator's width; its baseline is offset from baseY by
			// half the difference between the label's measured width and the point height.
			canvas.drawText("" + (i + 1), (indicateBitmap.getWidth() - paint.measureText("" + (i + 1)))
					/ 2
					+ (pointWidth + divideWidth) * i, baseY
					+ (paint.measureText("" + (i + 1)) - pointBitmapU.getHeight()) / 2, paint);
			
			// No divider is drawn after the last point. Each divider rect is divideHeight tall and
			// centred at baseY - pointWidth/2, the middle of a point as tall as it is wide.
			if (horizontalDivideStatus.get(i) != null && horizontalDivideStatus.get(i)) {
				if (i != pointCount - 1) {
					canvas.drawBitmap(horizontalDivideBitmap, null,
							new Rect((indicateBitmap.getWidth() + pointWidth)
									/ 2 + (pointWidth + divideWidth) * i, baseY
									- (divideHeight + pointWidth) / 2,
									(indicateBitmap.getWidth() + pointWidth)
											/ 2 + (pointWidth + divideWidth)
											* i + divideWidth, baseY
											+ (divideHeight - pointWidth) / 2),
							null);
				}
			} else {
				if (i != pointCount - 1) {
					canvas.drawBitmap(horizontalDivideBitmapU,
							null,
							new Rect((indicateBitmap.getWidth() + pointWidth) / 2
									+ (pointWidth + divideWidth) * i, baseY
									- (divideHeight + pointWidth) / 2,
									(indicateBitmap.getWidth() + pointWidth) / 2
											+ (pointWidth + divideWidth) * i
											+ divideWidth, baseY
											+ (divideHeight - pointWidth) / 2),
							null);
				}
			}
		}

		canvas.restore();
		// Reset so the next draw starts only from the settings applied above.
		paint.reset();
	}
    

	public TouchingPointListener listener;

	/**
	 * Because super is never called, every event is consumed here and onTouchEvent and click
	 * listeners are not reached; the method always returns true.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		float x = event.getX();
		int tounchChoose = -1;
		int lastTouchChoose = selectedIndex;
		AppLog.logInfo(getClass(), "action>>>" + action + "   y>>>" + y
				+ "    x>>>" + x);
		// Only the band from a point's top minus the tolerance down to baseY plus the tolerance
		// counts as a hit.
		if (y > baseY - pointBitmapU.getHeight() - touchTolerance
				&& y < baseY + touchTolerance) {
			for (int i = 0; i < pointCount; i++) {
				// The hit zone starts at the point's left edge and spans the indicator's width
				// plus the tolerance on each side; where zones overlap, the lower index wins.
				if (x > (indicateBitmap.getWidth() - pointBitmapE.getWidth())
						/ 2
						+ (pointBitmapE.getWidth() + horizontalDivideBitmap
								.getWidth()) * i
						- touchTolerance
						&& x < (indicateBitmap.getWidth() * 3 - pointBitmapE.getWidth())
						/ 2
						+ (pointBitmapE.getWidth() + horizontalDivideBitmap
								.getWidth()) * i + touchTolerance) {
					tounchChoose = i;
					break;
				}
			}
		}

		switch (action) {
		// Release clears the highlight.
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			invalidate();
			break;

		case MotionEvent.ACTION_DOWN:
			if (tounchChoose >= 0 && tounchChoose < pointCount) {

			    pressedIndex = tounchChoose;
				// Posts the index as arg1 to the handler after 500 ms, while the highlight is
				// applied at once.
				Message message = Message.obtain(handler, messageWhat, tounchChoose, 0);
		        handler.sendMessageDelayed(message, 500); 
				selectedIndex = tounchChoose;
				invalidate();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// Only entering a different point posts a message, and each point entered gets its own
			// delayed message; moving off all points keeps the last highlight until release.
			if (lastTouchChoose != tounchChoose) {
				if (tounchChoose >= 0 && tounchChoose < pointCount) {

				    pressedIndex = tounchChoose;
				    Message message = Message.obtain(handler, messageWhat, tounchChoose, 0);
			        handler.sendMessageDelayed(message, 500); 
					selectedIndex = tounchChoose;
					invalidate();
				}
			}
			break;
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Stores the listener in the public field.
	 */
	public void setOnTouchingPointChangedListener(TouchingPointListener _listener) {
		this.listener = _listener;
	}

}
