/*
 * Draws a CheckBox as a sliding switch from bitmaps scaled to the XML size while keeping an 82:50
 * aspect ratio. It keeps its own `checked` field. Touch input drags the thumb. A short, small tap
 * goes through a click runnable or performClick; any other release animates toward
 * `pendingChecked`. startAnimation sets a signed speed and runs a SwitchStepRunnable once. Each
 * stepAnimation call moves the thumb, and at either end it clears `animating` and posts a
 * SwitchAnimationRunnable with the end value.
 */
package com.daltevan.android.threeminuteclassroom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import com.daltevan.android.threeminuteclassroom.R;

import unnamed.SwitchAnimationRunnable;
import unnamed.SwitchAnimationHandler;
import unnamed.SwitchClickRunnable;
import unnamed.SwitchStepRunnable;
import unnamed.SwitchButtonStyles;

public class UISwitchButton extends CheckBox {
	private final int maxAlpha = 255;
	/** 为绘图设置Canvas透明层的透明度 */
	private int alpha = 255;
	/** 按钮的背景图和游标图 */
	private Bitmap bgOnBitmap, bgOffBitmap, thumbNormalBitmap, thumbPressedBitmap;
	/** 当前使用的按钮背景图和游标图 */
	private Bitmap bgBitmap, thumbBitmap;
	/** 绘制按钮用到的中间量 */
	private float bgWidth, bgHeight, thumbWidth;
	/** 绘制图片用的画笔 */
	private Paint paint;
	/** check按钮的状态 */
	private boolean checked = true;
	/** 回调接口，当状态改变时使用 */
	private OnCheckedChangeListener onCheckedChangeListener;
	/** 默认宽高 */
	private final int defaultWidth = 82;
	/**
	 * Used both as the pixel size when XML gives none and as the target aspect ratio.
	 */
	private final int defaultHeight = 50;
	private float downX;
	private float downY;
	/**
	 * Upper bound on press duration, in milliseconds, for a touch to count as a tap.
	 */
	private int pressTimeout;
	private int touchSlop;
	/**
	 * Re-entrancy guard: if a listener calls setChecked, the state still changes but no nested
	 * notification is sent.
	 */
	private boolean notifying;
	/**
	 * State the switch settles to when a drag is released; it starts at the current state on
	 * ACTION_DOWN.
	 */
	private boolean pendingChecked;
	private boolean animating;

	public static boolean isAnimating(UISwitchButton button) {
		return button.animating;
	}
	/**
	 * Advances one frame of about 16 ms. Example: at density 2, speed is 700 px/s, so each step
	 * moves 11.2 px. With the default 32 px travel, three steps reach the end, where the position
	 * is clamped to that end.
	 */
	public static void stepAnimation(UISwitchButton button) {
		button.animPosition += button.animSpeed * 16 / 1000;
		if (button.animPosition <= button.minThumbX) {
			button.animating = false;
			button.animPosition = button.minThumbX;
			button.scheduleAnimation(false);
		} else if (button.animPosition >= button.maxThumbX) {
			button.animating = false;
			button.animPosition = button.maxThumbX;
			button.scheduleAnimation(true);
		}
		button.thumbX = button.animPosition;
		button.invalidate();
	}
	
	public UISwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();
		paint.setColor(Color.WHITE);

		Resources res = context.getResources();
		int scaledWidth, scaledHeight;

		// 获取xml文件中设置的宽/高属性值
		TypedArray a = context.obtainStyledAttributes(attrs, SwitchButtonStyles.SwitchButton);
		scaledWidth = a.getDimensionPixelSize(0, 0);
		scaledHeight = a.getDimensionPixelSize(1, 0);
		a.recycle();

		// 当xml文件中未设置时，使用默认宽高，否则按比例缩放至和默认的背景图一致
		if (scaledWidth <= 0 || scaledHeight <= 0) {
			scaledWidth = defaultWidth;
			scaledHeight = defaultHeight;
		} else if ((float) scaledWidth / (float) scaledHeight > (float) defaultWidth / (float) defaultHeight) {
			scaledWidth = (int) (scaledHeight * ((float) defaultWidth / (float) defaultHeight));
		} else if ((float) scaledWidth / (float) scaledHeight < (float) defaultWidth / (float) defaultHeight) {
			scaledHeight = (int) (scaledWidth / ((float) defaultWidth / (float) defaultHeight));
		}
		pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		bgOnBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_bg_green);
		bgOffBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_bg_white);
		thumbNormalBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_normal);
		thumbPressedBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_pressed);
		// 根据xml文件中设置的宽高拉伸背景图
		bgOnBitmap = Bitmap.createScaledBitmap(bgOnBitmap, scaledWidth, scaledHeight, true);
		bgOffBitmap = Bitmap.createScaledBitmap(bgOffBitmap, scaledWidth, scaledHeight, true);
		// 拉伸滑块
		thumbNormalBitmap = Bitmap.createScaledBitmap(thumbNormalBitmap, (int) scaledHeight, scaledHeight, true);
		thumbPressedBitmap = Bitmap.createScaledBitmap(thumbPressedBitmap, (int) scaledHeight, scaledHeight, true);

		thumbBitmap = thumbNormalBitmap;
		bgBitmap = checked ? bgOnBitmap : bgOffBitmap;

		// 计算一些中间量
		bgWidth = bgOnBitmap.getWidth();
		bgHeight = bgOnBitmap.getHeight();
		thumbWidth = thumbNormalBitmap.getWidth();
		minThumbX = 0;
		maxThumbX = bgWidth - thumbWidth;
		thumbX = checked ? maxThumbX : minThumbX;
		// Converts 350 dp to pixels with rounding and uses it as the speed in pixels per second.
		// Example: at density 1.5, 525 + 0.5 truncates to 525.
		animDistancePx = (int)(ANIM_DISTANCE * res.getDisplayMetrics().density + 0.5f);

		// 绘制透明层使用的区域
		bgRect = new RectF(0.0f, 0.0f, bgWidth, bgHeight);
	}
	private float touchDownThumbX;
	private float animDistancePx;
	/** 当前游标的位置 */
	private float thumbX;
	/** 游标可移动的最小位置 */
	private float minThumbX;
	/** 游标可移动的最大位置 */
	private float maxThumbX;
	private final float ANIM_DISTANCE = 350;
	private RectF bgRect;
	/** 点击事件的处理类 */
	private SwitchClickRunnable clickRunnable;

	/** 当前动画的速度 */
	private float animSpeed;
	/** 当前动画的位置 */
	private float animPosition;
	private Handler handler = new SwitchAnimationHandler(this);
	private OnCheckedChangeListener secondaryCheckedListener;
	/**
	 * Wraps the runnable in message 1000 for the SwitchAnimationHandler. The delay of 1000/60 is
	 * 16 ms by integer division, about one frame at 60 fps.
	 */
	public final void postDelayedRunnable(Runnable r) {
		Message message = new Message();
		message.what = 1000;
		message.obj = r;
		handler.sendMessageDelayed(message, 1000/60);
	}


	public UISwitchButton(Context context) {
		this(context, null);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabled switches draw their layer at alpha 85, a third of opaque.
		alpha = enabled ? 255 : 85;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * 动画到达终点后延迟处理结果
	 */
	private void scheduleAnimation(boolean value) {
		postDelayed(new SwitchAnimationRunnable(this, value), 10);
	}

	@Override
	public void setChecked(boolean value) {
		// Setting the current value does nothing: no redraw and no listener calls.
		if (checked != value) {
			checked = value;
			thumbX = value ? maxThumbX : minThumbX;
			bgBitmap = value ? bgOnBitmap : bgOffBitmap;
			invalidate();
			if (!notifying) {
				notifying = true;
				if (onCheckedChangeListener != null)
					onCheckedChangeListener.onCheckedChanged(this, checked);
				if (secondaryCheckedListener != null)
					secondaryCheckedListener.onCheckedChanged(this, checked);
				notifying = false;
			}
		}
	}
	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		float dx = Math.abs(x - downX);
		float dy = Math.abs(y - downY);

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			ViewParent view = getParent();
			if (view != null) {
				// Stops a scrolling parent from taking over the horizontal drag.
				view.requestDisallowInterceptTouchEvent(true);
			}
			downX = x;
			downY = y;

			// 按下时换成按下状态的滑块图
			thumbBitmap = thumbPressedBitmap;
			// Uses the resting end for the current state, not the live thumbX, so a drag always
			// starts from that end.
			touchDownThumbX = checked ? maxThumbX : minThumbX;
			pendingChecked = checked;
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			thumbBitmap = thumbNormalBitmap;
			float during = event.getEventTime() - event.getDownTime();

			// 如果时间很短并且移动很小，则认为是点击操作
			if (dy < touchSlop && dx < touchSlop && during < pressTimeout) {
				if (clickRunnable == null) {
					clickRunnable = new SwitchClickRunnable(this, (byte) 0);
				}
				// If the runnable cannot be posted, the click is handled synchronously instead.
				if (!post(clickRunnable)) {
					performClick();
				}

			} else {
				// pendingChecked starts at the current state on ACTION_DOWN and is updated by
				// ACTION_MOVE. After a long press with no move it keeps the current state.
				startAnimation(pendingChecked);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 游标位置 = 按下时游标的位置 + 当前手指的x坐标 - 手指按下的x坐标
			during = event.getEventTime() - event.getDownTime();
			// Example: when unchecked the thumb starts at 0; a finger moving from x=10 to x=30
			// gives 20, which is then clamped to 0..maxThumbX.
			thumbX = touchDownThumbX + event.getX() - downX;

			if (thumbX >= maxThumbX) {
				thumbX = maxThumbX;
			}
			if (thumbX <= minThumbX) {
				thumbX = minThumbX;
			}
			// The threshold is half the travel: 82/2 - 50/2 = 16 by default, so a thumbX of 20
			// makes the pending state checked.
			pendingChecked = thumbX > bgWidth / 2 - thumbWidth / 2;
			break;
		}
		invalidate();
		// Events are consumed only while enabled, though the state above is updated either way.
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// Does not call super, so the inherited click handling is skipped. The state changes only
		// through the animation, which ends by scheduling SwitchAnimationRunnable with the target
		// value.
		startAnimation(!checked);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing both bitmaps into one alpha layer fades the background and thumb together when
		// the switch is disabled.
		canvas.saveLayerAlpha(bgRect, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawBitmap(bgBitmap, 0.0f, 0.0f, paint);
		canvas.drawBitmap(thumbBitmap, thumbX, 0.0f, paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always takes the scaled background size.
		setMeasuredDimension((int) bgWidth, (int) bgHeight);
	}

	private void startAnimation(boolean value) {
		animating = true;
		if (value) {
			animSpeed = animDistancePx;
		} else {
			animSpeed = -animDistancePx;
		}
		// Starting from the live thumbX lets a released drag continue from where the finger left
		// the thumb; the first step runs synchronously here.
		animPosition = thumbX;
		new SwitchStepRunnable(this, (byte) 0).run();
	}
}
