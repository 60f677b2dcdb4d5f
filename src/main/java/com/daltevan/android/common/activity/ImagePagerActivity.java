/*
 * Shows a swipeable pager of images for the string array extra "pic_urls". It starts at the
 * "image_index" extra, or at the position saved in onSaveInstanceState when the activity is
 * recreated. The intent must carry extras holding that array, since neither is checked for null.
 */
package com.daltevan.android.common.activity;

import android.os.Bundle;

import com.daltevan.android.common.widget.viewpagerindicator.CirclePageIndicator;
import com.daltevan.android.common.widget.viewpagerindicator.HackyViewPager;
import com.daltevan.android.common.widget.viewpagerindicator.PageIndicator;

import unnamed.IdRes;
import unnamed.ImageLoader;
import unnamed.ImagePagerAdapter;
import unnamed.LayoutRes;

/**
 * 这是一个用于查看大图的activity 图片是以传递过来的url查询的 使用者需要传递的activity参数有： * 图片的url
 * activity.getIntent().putExtra("pic_urls", strings); * 初始显示的图片索引
 * activity.getIntent().putExtra("image_index",index); *
 */
public class ImagePagerActivity extends GeneralActivityParent {

	HackyViewPager viewPager;
	PageIndicator pageIndicator;
	public ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.ac_image_pager);

		imageLoader = ImageLoader.getInstance(this);

		// 获取图片url数据源，以及初始化显示的图片索引
		Bundle bundle = getIntent().getExtras();
		String[] urls = bundle.getStringArray("pic_urls");
		int pos = bundle.getInt("image_index", 0);

		// 如果activity是重新创建的
		if (savedInstanceState != null) {
			// A saved position overrides the intent index, so recreating the activity keeps the
			// current page.
			pos = savedInstanceState.getInt("STATE_POSITION");
		}

		viewPager = (HackyViewPager) findViewById(IdRes.pager);
		viewPager.setAdapter(new ImagePagerAdapter(this, urls));
		// With a single image, no indicator is bound.
		if (urls.length > 1) {
			pageIndicator = (CirclePageIndicator) findViewById(IdRes.indicator);
			pageIndicator.setViewPager(viewPager, pos);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
		
	}

	@Override
	protected final void releaseFields() {
		viewPager = null;
		pageIndicator = null;
		imageLoader = null;
		super.releaseFields();
	}
}
