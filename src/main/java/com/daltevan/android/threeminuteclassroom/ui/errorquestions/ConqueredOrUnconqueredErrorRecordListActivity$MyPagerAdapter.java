package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager适配器
 */
public class ConqueredOrUnconqueredErrorRecordListActivity$MyPagerAdapter extends
      PagerAdapter {
   public ConqueredOrUnconqueredErrorRecordListActivity$MyPagerAdapter(
      final ConqueredOrUnconqueredErrorRecordListActivity activity) {
      this.activity = activity;
   }
   
   final ConqueredOrUnconqueredErrorRecordListActivity activity;

   /**
    * Pages live in pageViews and are only detached here, so each list keeps its rows and scroll
    * position across swipes.
    */
   @Override
   public void destroyItem(final ViewGroup container, final int position, final Object object) {
      ((ViewPager) container).removeView(activity.pageViews.get(position));
   }

   @Override
   public int getCount() {
      return activity.pageViews.size();
   }

   @Override
   public Object instantiateItem(final ViewGroup container, final int position) {
      ((ViewPager) container).addView(activity.pageViews.get(position));
      return activity.pageViews.get(position);
   }

   @Override
   public boolean isViewFromObject(final View view, final Object object) {
      // Identity comparison works because instantiateItem returns the page view itself as the key.
      return (view == object);
   }

}
