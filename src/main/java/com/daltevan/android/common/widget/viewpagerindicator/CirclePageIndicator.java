/*
 * Draws one circle per page of a bound ViewPager, centred as a row, and fills the circle of the
 * current page. setViewPager must be called first; until then the page count is 0 and nothing is
 * drawn. The pager's page-selected callbacks update currentPage and trigger a redraw. Only whole
 * page changes move the fill, because scroll offsets are ignored.
 */
package com.daltevan.android.common.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of a ViewPager, centred; the current page's circle is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Four density-independent pixels, converted once in the constructor; it also sets the spacing
     * between centres (4 × radius) and the wrap-content size.
     */
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        // Each page circle is drawn twice, first with this fill and then with the stroke, so an
        // unselected page shows as a ring.
        pagePaint.setColor(0x00000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFDDDDDD);
        strokePaint.setStrokeWidth(density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(initialPosition);
        // The position is stored here as well, not only through the listener, so the first draw
        // already fills the right circle even if the pager reports no change.
        currentPage = initialPosition;
        invalidate();
    }

    private int getPageCount() {
        // Returns 0 while no pager or no adapter is set, so measuring and drawing work before
        // binding.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the width is exact, it is the padding plus one 4×radius slot per page; at density
        // 2 (radius 8 px) and 3 pages that is padding + 96 px.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : (int) (getPaddingLeft() + getPaddingRight() + getPageCount() * radius * 4);
        // Unless the height is exact, it is one diameter plus one pixel plus vertical padding,
        // giving 17 px at radius 8.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 4;
        // Centres the row over the whole view width: with width 200, spacing 32 and 3 pages, left
        // = (200 − 64) / 2 = 68, which puts the centres at 68, 100 and 132.
        float left = (getWidth() - spacing * (count - 1)) / 2f;
        // Vertical centre of the area inside the top and bottom padding.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * spacing;
            canvas.drawCircle(x, y, radius, pagePaint);
            canvas.drawCircle(x, y, radius, strokePaint);
        }
        // Drawn after the loop so the selected fill covers that page's ring.
        canvas.drawCircle(left + currentPage * spacing, y, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
