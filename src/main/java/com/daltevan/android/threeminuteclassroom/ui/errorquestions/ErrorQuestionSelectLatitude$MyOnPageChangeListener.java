package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.daltevan.android.threeminuteclassroom.R;

/**
 * Keeps the radio group in step with swipes. Checking the button sets off onCheckedChanged, which
 * sets the same page again.
 */
public  class ErrorQuestionSelectLatitude$MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
    final ErrorQuestionSelectLatitude host;
    
    public ErrorQuestionSelectLatitude$MyOnPageChangeListener(ErrorQuestionSelectLatitude activity) {
        host = activity;
    }
    
	@Override
	public void onPageScrollStateChanged(int position) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int position) {// 被选中时调用
		int resourceId = 0;
		// Positions 0 to 2 match the pageViews order. Any other position leaves the id at 0, and
		// findViewById then returns null.
		switch(position){
		case 0:
			resourceId = R.id.error_records_list_latitude_unconquered_radiobutton;
			break;
		case 1:
			resourceId = R.id.error_records_list_latitude_conquered_radiobutton;
			break;
		case 2:
			resourceId = R.id.error_question_latitude_count_radiobutton;
			break;
		}
    	((RadioButton)this.host.radioGroup.findViewById(resourceId)).setChecked(true);
	}
}
