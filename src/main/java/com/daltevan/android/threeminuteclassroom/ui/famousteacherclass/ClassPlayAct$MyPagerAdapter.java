package com.daltevan.android.threeminuteclassroom.ui.famousteacherclass;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class ClassPlayAct$MyPagerAdapter extends PagerAdapter {
	final ClassPlayAct activity;

	public ClassPlayAct$MyPagerAdapter(ClassPlayAct paramClassPlayAct) {
		this.activity = paramClassPlayAct;
	}

	@Override
	public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
		((ViewPager) paramViewGroup).removeView(this.activity.pageViews.get(paramInt));
	}

	@Override
	public int getCount() {
		return this.activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		((ViewPager) paramViewGroup).addView((View) this.activity.pageViews.get(paramInt));
		// The page view itself is the key object, which is why isViewFromObject compares by
		// identity.
		return this.activity.pageViews.get(paramInt);
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
