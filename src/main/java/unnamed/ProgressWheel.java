/*
 * All sizes, colours and paints are public fields that callers set first. setupBounds then fits a
 * square inside the padded view, places the arcs within it and, when asked, copies the fields into
 * the paints; draw paints the fill, the rim, the bar and the text. The bar has two forms: a
 * barLength arc at angle progress while isSpinning, or a sweep of progressDegrees from twelve
 * o'clock, which setProgress selects. Changes to colours or widths reach the paints only through
 * another setupBounds call with setupPaints true.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * State and drawing of the progress wheel that ImageViewWithLoadProgress shows while its picture
 * loads: a rim circle, a bar arc of progressDegrees degrees over it, and a centred text.
 */
public final class ProgressWheel {
    // Sizes, in pixels
    public int barWidth = 20;
    public int rimWidth = 20;
    /**
     * Sweep, in degrees, of the bar while spinning.
     */
    public int barLength = 60;
    public int textSize = 20;
    /**
     * Overwritten by setupBounds and never read by draw.
     */
    public int circleRadius = 80;

    // Padding, in pixels
    public int paddingTop = 5;
    public int paddingBottom = 5;
    public int paddingLeft = 5;
    public int paddingRight = 5;

    // Colors
    public int barColor = 0xAA000000;
    public int rimColor = 0xAADDDDDD;
    /**
     * ARGB values; circleColor has alpha 0, so the fill draws nothing unless it is changed.
     */
    public int circleColor = 0x00000000;
    public int textColor = 0xFF000000;

    // Paints
    public final Paint barPaint = new Paint();
    public final Paint rimPaint = new Paint();
    public final Paint circlePaint = new Paint();
    public final Paint textPaint = new Paint();

    /** Bounds of the bar and rim arcs. */
    private RectF circleBounds = new RectF();

    /** Angle drawn by the bar, in degrees; the wheel shows while it is within (0, 360]. */
    public float progressDegrees = 0;

    /** Angle advanced by the spin loop of ImageProgressHandler. */
    public float progress = 0;

    public boolean isSpinning = false;

    private String text = "";

    /**
     * Sets the circle bounds for a view of the given size. Returns false when the size is not
     * known yet (zero, or a MATCH_PARENT or WRAP_CONTENT layout value), so the caller tries again
     * once the view is measured.
     */
    public boolean setupBounds(int width, int height, boolean setupPaints) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        int size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom);
        int left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2;
        int top = paddingTop + (height - paddingTop - paddingBottom - size) / 2;
        // Insetting by barWidth keeps the stroke, which is centred on the oval edge, inside the
        // square.
        circleBounds = new RectF(left + barWidth, top + barWidth, left + size - barWidth, top + size - barWidth);
        // Example: 200x120 with padding 5 and barWidth 20 gives size = min(190, 110) = 110, left
        // 45, top 5, bounds (65, 25, 135, 95) and circleRadius (110 - 40) / 2 = 35.
        circleRadius = (size - barWidth * 2) / 2;
        if (setupPaints) {
            setupPaints();
        }
        return true;
    }

    private void setupPaints() {
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
    }

    /** Draws the wheel centred in a view of the given size. */
    public void draw(Canvas canvas, int width, int height) {
        // Start 360 with sweep 360 is a full circle; the fill is drawn first so the rim lies over
        // it.
        canvas.drawArc(circleBounds, 360, 360, false, circlePaint);
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        if (isSpinning) {
            // Canvas angle 0 is three o'clock, so subtracting 90 counts from twelve; progress 90
            // draws the bar from three o'clock over the next 60 degrees.
            canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
        } else {
            canvas.drawArc(circleBounds, -90, progressDegrees, false, barPaint);
        }
        float textHeight = textPaint.descent() - textPaint.ascent();
        // With ascent -16 and descent 4, the height is 20 and the offset 6, so the baseline sits 6
        // px below the centre and the text box is centred.
        float verticalOffset = textHeight / 2 - textPaint.descent();
        float horizontalOffset = textPaint.measureText(text) / 2;
        canvas.drawText(text, width / 2f - horizontalOffset, height / 2f + verticalOffset, textPaint);
    }

    /** Sets the bar angle in degrees, 0 to 360, and stops spinning. */
    public void setProgress(int degrees) {
        isSpinning = false;
        // progress is set too, so turning isSpinning back on resumes the spin from this angle.
        progress = degrees;
        progressDegrees = degrees;
    }

    /** A null text shows nothing. */
    public void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
