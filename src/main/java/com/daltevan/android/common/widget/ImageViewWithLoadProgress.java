/*
 * An ImageView that draws a ProgressWheel in place of its image while the wheel's angle lies in
 * (0, 360], and draws the ordinary image otherwise. The wheel holds all drawing state (sizes,
 * colours, padding, text). This view forwards its setters to the wheel and reads the wheel's
 * initial values from XML attributes. It sizes the wheel from the layout parameters on attach and,
 * if that setup fails, from the measured size at draw time. The private spin speed, delay, handler
 * and wheel are exposed through static getters that take an instance.
 */
package com.daltevan.android.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageProgressHandler;
import unnamed.ProgressWheel;
import unnamed.Styleable;

@SuppressLint("HandlerLeak")
public class ImageViewWithLoadProgress extends ImageView {
    private ProgressWheel progressWheel;
    private int delayMillis = 0;
    private int spinSpeed = 2;
    /**
     * Holds the result of setupBounds. While it is false, onDraw retries the setup with the view's
     * actual width and height.
     */
    private boolean sizeInitialized = false;
    private Handler handler = new ImageProgressHandler(this);

    /**
     * Only the defaults from initWheel apply here, since no styled attributes are read.
     */
    public ImageViewWithLoadProgress(Context context) {
        super(context);
        initWheel();
    }

    public ImageViewWithLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewWithLoadProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWheel();

        // Each index below must match the entry order in Styleable.ProgressWheel. Every getter
        // falls back to the current wheel value when its attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.ProgressWheel);

        // Sizes
        progressWheel.barWidth = (int) array.getDimension(10, progressWheel.barWidth);
        progressWheel.rimWidth = (int) array.getDimension(5, progressWheel.rimWidth);
        // getDimension returns pixels, so a dp value is scaled by density before it is truncated
        // to an int.
        spinSpeed = (int) array.getDimension(6, spinSpeed);

        delayMillis = array.getInteger(7, delayMillis);
        // Only the XML value is clamped at zero; setDelayMillis stores its argument unchanged.
        if (delayMillis < 0) {
            delayMillis = 0;
        }

        // Color properties
        progressWheel.barColor = array.getColor(3, progressWheel.barColor);
        progressWheel.barLength = (int) array.getDimension(11, progressWheel.barLength);

        progressWheel.textSize = (int) array.getDimension(2, progressWheel.textSize);
        progressWheel.textColor = array.getColor(1, progressWheel.textColor);
        // getString returns null when the attribute is missing, and that null is passed on to the
        // wheel.
        setText(array.getString(0));

        progressWheel.rimColor = array.getColor(4, progressWheel.rimColor);
        progressWheel.circleColor = array.getColor(8, progressWheel.circleColor);
        // The TypedArray must not be read after recycle, so this stays last.
        array.recycle();
    }

    private void initWheel() {
        progressWheel = new ProgressWheel();
        // Default ARGB colours, which the three-argument constructor then replaces with any
        // colours given in XML.
        progressWheel.textColor = 0xFF222222;
        progressWheel.rimColor = 0x44000000;
        progressWheel.barColor = 0xFF339BB9;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout params may hold the negative MATCH_PARENT or WRAP_CONTENT constants instead of
        // pixel sizes. The boolean setupBounds returns decides whether onDraw must redo the setup
        // with real dimensions.
        sizeInitialized = progressWheel.setupBounds(getLayoutParams().width, getLayoutParams().height, true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the wheel only while the progress angle is within (0, 360]
        if (progressWheel.progressDegrees > 0.0F
                && progressWheel.progressDegrees <= 360.0F) {
            int w = getWidth();
            int h = getHeight();
            if (!sizeInitialized) {
                sizeInitialized = progressWheel.setupBounds(w, h, true);
            }
            progressWheel.draw(canvas, w, h);

        } else {
            // The wheel and the image are never drawn in the same pass.
            super.onDraw(canvas);
        }
    }

    public void setProgress(int i) {
        progressWheel.setProgress(i);
        // postInvalidate, unlike invalidate, may be called off the UI thread, so progress can be
        // reported from a loader thread.
        postInvalidate();
    }

    public void setText(String text) {
        progressWheel.setText(text);
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setSpinSpeed(int spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    // Sizes
    public void setCircleRadius(int circleRadius) {
        this.progressWheel.circleRadius = circleRadius;
    }

    public void setBarLength(int barLength) {
        progressWheel.barLength = barLength;
    }

    public void setBarWidth(int barWidth) {
        progressWheel.barWidth = barWidth;
    }

    public void setTextSize(int textSize) {
        progressWheel.textSize = textSize;
    }

    // Padding
    @Override
    public int getPaddingTop() {
        return progressWheel.paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        progressWheel.paddingTop = paddingTop;
    }

    @Override
    public int getPaddingBottom() {
        return progressWheel.paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        progressWheel.paddingBottom = paddingBottom;
    }

    @Override
    public int getPaddingLeft() {
        return progressWheel.paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        progressWheel.paddingLeft = paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return progressWheel.paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        progressWheel.paddingRight = paddingRight;
    }

    // Colors
    public void setBarColor(int barColor) {
        progressWheel.barColor = barColor;
    }


    public void setCircleColor(int circleColor) {
        progressWheel.circleColor = circleColor;
    }


    public void setRimColor(int rimColor) {
        progressWheel.rimColor = rimColor;
    }

    public void setRimShader(Shader shader) {
        progressWheel.rimPaint.setShader(shader);
    }

    public void setTextColor(int textColor) {
        progressWheel.textColor = textColor;
    }

    public void setRimWidth(int rimWidth) {
        progressWheel.rimWidth = rimWidth;
    }

    /**
     * Static getters let code that holds an instance reach the private wheel, spin speed, delay
     * and handler.
     */
    public static ProgressWheel getProgressWheel(ImageViewWithLoadProgress imageViewWithLoadProgress) {
        return imageViewWithLoadProgress.progressWheel;
    }

    public static int getSpinSpeed(ImageViewWithLoadProgress imageViewWithLoadProgress) {
        return imageViewWithLoadProgress.spinSpeed;
    }

    public static int getDelayMillis(ImageViewWithLoadProgress imageViewWithLoadProgress) {
        return imageViewWithLoadProgress.delayMillis;
    }

    public static Handler getHandler(ImageViewWithLoadProgress imageViewWithLoadProgress) {
        return imageViewWithLoadProgress.handler;
    }
}
