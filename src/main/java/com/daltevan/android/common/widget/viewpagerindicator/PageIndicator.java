package com.daltevan.android.common.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * An indicator of the pages of a ViewPager that follows the pager's page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Binds the indicator to the pager and moves both to the given page.
     */
    void setViewPager(ViewPager view, int initialPosition);
}
