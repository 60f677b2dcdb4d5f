/*
 * Autocomplete text input that shows a clear icon at its right edge while it has focus and holds
 * text; lifting a finger on that icon's area empties the field. The icon comes from styled
 * attributes read in init, and both the focus and text-change callbacks go through updateClearIcon
 * to swap the right compound drawable. Because the view registers itself as its own focus
 * listener, outside code listens through setOnEditTextFocusChangeListener, which receives every
 * change forwarded. setShakeAnimation attaches a short horizontal shake.
 */
package com.daltevan.android.threeminuteclassroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import unnamed.SwitchButtonStyles;

public class EditTextWithDel extends AutoCompleteTextView implements TextWatcher, View.OnFocusChangeListener {
	private Drawable							mDrawable;
	private Drawable							mRightDrawableRed;
	private boolean								mHasFocus;
	private OnFocusChangeListener				mFocusChangeListener;

	public EditTextWithDel(Context context) {
		super(context);
		init(context, null);
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts only on ACTION_UP and only while the right drawable is the clear icon, so taps
		// where a hidden icon would be do not clear text.
		if (mDrawable != null && getCompoundDrawables()[2] == mDrawable && event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			Rect rect = new Rect();
			// The visible rect is narrowed to its right part: left becomes right minus 50 minus
			// the icon width, so with right at 700 and a 40-pixel icon only taps from 610
			// rightward clear.
			this.getGlobalVisibleRect(rect);
			// 检查区域
			rect.left = rect.right - 50 - mDrawable.getIntrinsicWidth();
			if (rect.contains(x, y)) {
				setText("");
			}
		}
		// The event always goes on to the superclass, so normal text-field touch handling runs as
		// well.
		return super.onTouchEvent(event);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	private void init(Context context, AttributeSet attrs) {
		if (context != null && attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, SwitchButtonStyles.EditTextWithDel);
			if (array != null) {
				int count = array.getIndexCount();
				for (int i = 0; i < count; i++) {
					int attr = array.getIndex(i);
					// Attribute indices 0 and 1 both set the clear icon; if both are present, the
					// one read later in the loop wins.
					switch (attr) {
						case 0:
							mDrawable = array.getDrawable(attr);
							break;
						case 1:
							mDrawable = array.getDrawable(attr);
							break;
						default:
							break;
					}
				}
				array.recycle();
			}
		}
		if (mDrawable != null) {
			// Bounds must be set because setCompoundDrawables draws each drawable with its
			// existing bounds, not its intrinsic size.
			mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
		}
		if (mRightDrawableRed != null) {
			mRightDrawableRed.setBounds(0, 0, mRightDrawableRed.getIntrinsicWidth(), mRightDrawableRed.getIntrinsicHeight());
		}

		setOnFocusChangeListener(this);
		// mHasFocus is still false here, so this clears the right drawable until the view gains
		// focus.
		updateClearIcon(false);
		addTextChangedListener(this);
	}

	private void updateClearIcon(boolean show) {
		Drawable drawable = null;
		if (mHasFocus) {
			// Focused with text shows mDrawable, focused and empty shows mRightDrawableRed, and
			// unfocused shows nothing; the other three compound drawables are kept.
			drawable = show ? mDrawable : mRightDrawableRed;
		}
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateClearIcon(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation() {
		// Moves up to 10 pixels to the right; CycleInterpolator(5) repeats that swing five times
		// within the 1000 ms duration.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(5));
		translateAnimation.setDuration(1000);
		EditTextWithDel.this.setAnimation(translateAnimation);
	}

	public void setOnEditTextFocusChangeListener(OnFocusChangeListener l) {
		this.mFocusChangeListener = l;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// mHasFocus is set before updateClearIcon, which reads it to choose the icon.
		mHasFocus = hasFocus;
		updateClearIcon(((EditText) v).getText().length() > 0);
		if (mFocusChangeListener != null) {
			mFocusChangeListener.onFocusChange(v, hasFocus);
		}
	}

}
