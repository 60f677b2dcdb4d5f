/*
 * Draws a four-character code and keeps it in code, so a form can compare what the user typed with
 * getCode(). The constructor chain ends in refresh(), so a code exists before the first measure or
 * draw. Each refresh() replaces the code and calls invalidate(), so onDraw paints the new one.
 */
package com.daltevan.android.threeminuteclassroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Picture verification code: draws a random code of four letters and digits, which the user types
 * back. refresh() makes a new code; getCode() returns the one shown.
 */
public class IdentifyingCodeView extends View {

	private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

	private static final int LENGTH = 4;

	private final Random random = new Random();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private String code;

	public IdentifyingCodeView(Context context) {
		this(context, null);
	}

	public IdentifyingCodeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IdentifyingCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);
		refresh();
	}

	/**
	 * 生成新的验证码并重绘
	 */
	public void refresh() {
		StringBuilder sb = new StringBuilder(LENGTH);
		for (int i = 0; i < LENGTH; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		code = sb.toString();
		invalidate();
	}

	/**
	 * @return 当前显示的验证码
	 */
	public String getCode() {
		return code;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 100 by 40 dp, e.g. 200 by 80 px at density 2; resolveSize keeps an exact parent
		// size and caps the wish at an at-most one.
		setMeasuredDimension(resolveSize((int) (100 * density), widthMeasureSpec),
				resolveSize((int) (40 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xF4));
		paint.setTextSize(h * 0.6f);
		// Splits the width into LENGTH + 1 gaps and centers one char on each inner mark, e.g.
		// width 300 gives centers 60, 120, 180 and 240.
		float step = (float) w / (LENGTH + 1);
		// ascent is negative, so this puts the middle of the text box on h / 2.
		float baseline = h / 2f - (paint.descent() + paint.ascent()) / 2f;
		for (int i = 0; i < LENGTH; i++) {
			paint.setColor(i % 2 == 0 ? Color.rgb(0x32, 0x68, 0x99) : Color.rgb(0x99, 0x33, 0x33));
			canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 1), baseline, paint);
		}
	}
}
