/*
 * Sets up the shared title bar of the homework question screens. initTitle wires the back area and
 * fills the title. Only when a right-text resource is given does it show the right text, whose tap
 * reaches onTitleRightClick through ClassPlayDetailTitleClickListener. Subclasses call initTitle
 * after setContentView, because it looks these views up in the content.
 */
package com.daltevan.android.threeminuteclassroom.ui.famousteacherclass;

import android.view.View;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import unnamed.ClassPlayDetailBackClickListener;
import unnamed.ClassPlayDetailTitleClickListener;

/**
 * Base of the screens that show a class's homework questions: the title bar's back area leaves,
 * its right text runs onTitleRightClick.
 */
public abstract class ClassPlayQuestionDetailBaseAct extends CheckUserLoginStatusAct {

	/** Sets the title and, when rightTextRes is not 0, shows the right text. */
	protected final void initTitle(int titleRes, int rightTextRes) {
		findViewById(R.id.title_back_layer).setOnClickListener(new ClassPlayDetailBackClickListener(this));
		((TextView) findViewById(R.id.title_left_textview)).setText(titleRes);
		TextView right = (TextView) findViewById(R.id.title_right_textview);
		// 0 is never a valid resource id, so it serves as "no right text"; the view then keeps the
		// visibility the layout gives it.
		if (rightTextRes != 0) {
			right.setVisibility(View.VISIBLE);
			right.setText(rightTextRes);
			right.setOnClickListener(new ClassPlayDetailTitleClickListener(this));
		}
	}

	/** The title bar's right text was tapped. */
	public abstract void onTitleRightClick();
}
