package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves the three fixed views in pageViews. The views are reused, never recreated.
 */
public  class ErrorQuestionSelectLatitude$MyPagerAdapter extends PagerAdapter{
    final ErrorQuestionSelectLatitude host;
    
    public ErrorQuestionSelectLatitude$MyPagerAdapter(ErrorQuestionSelectLatitude activity) {
        host = activity;
    }

	@Override
	public int getCount() {
		return host.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is the view itself.
		return arg0==arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager)container).addView(host.pageViews.get(position));
		return host.pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		((ViewPager)container).removeView(host.pageViews.get(position));
	}
}
