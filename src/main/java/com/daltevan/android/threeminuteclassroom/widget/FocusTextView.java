/*
 * TextView that always reports itself focused, so TextView behaviour that depends on focus, such
 * as marquee scrolling, acts as if the view had focus.
 */
package com.daltevan.android.threeminuteclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FocusTextView extends TextView {

	public FocusTextView(Context context) {
		super(context);
	}

	public FocusTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
