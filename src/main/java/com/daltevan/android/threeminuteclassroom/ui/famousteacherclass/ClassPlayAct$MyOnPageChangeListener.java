package com.daltevan.android.threeminuteclassroom.ui.famousteacherclass;

import android.support.v4.view.ViewPager;

import com.daltevan.android.threeminuteclassroom.R;

/**
 * 页面切换监听，切换辅助信息和选项的状态
 *
 */
public class ClassPlayAct$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	final ClassPlayAct activity;

	public ClassPlayAct$MyOnPageChangeListener(ClassPlayAct paramClassPlayAct) {
		this.activity = paramClassPlayAct;
	}

	@Override
	public void onPageSelected(int paramInt) {
		// The page indexes follow the add order of pageViews: 0 is the explanation, 1 the exercise
		// and 2 the knowledge page. Only the selected tab shows its title and the tab_current
		// drawable; the others get blank text and the plain tab drawable.
		switch (paramInt) {
			case 0:
				this.activity.knowledgeTab.setText(R.string.blank_text);
				this.activity.knowledgeTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
				this.activity.explainTab.setText(R.string.quetion_explain_text);
				this.activity.explainTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab_current), null, null, null);
				this.activity.exerciseTab.setText(R.string.blank_text);
				this.activity.exerciseTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
				break;
			case 1:
				this.activity.knowledgeTab.setText(R.string.blank_text);
				this.activity.knowledgeTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
				this.activity.explainTab.setText(R.string.blank_text);
				this.activity.explainTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
				this.activity.exerciseTab.setText(R.string.after_class_execrise_text);
				this.activity.exerciseTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab_current), null, null, null);
				break;
			case 2:
				this.activity.knowledgeTab.setText(R.string.record_select_knowledge_text);
				this.activity.knowledgeTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab_current), null, null, null);
				this.activity.explainTab.setText(R.string.blank_text);
				this.activity.explainTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
				this.activity.exerciseTab.setText(R.string.blank_text);
				this.activity.exerciseTab.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.tab), null, null, null);
				break;
			default:
				break;
		}
	}

	/**
	 * Scroll progress is not used; tabs change only when a page is selected.
	 */
	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {

	}
}
