/*
 * A FrameLayout that stacks up to two menu views under a content view and shows one of them at a
 * time by moving the content sideways. Setting content, a menu or the offset, and every show call,
 * ends in update. update sets each menu's margins and visibility and the content's translationX
 * from the showing state and the current width. onSizeChanged reruns update because the shift
 * depends on getWidth.
 */
package com.daltevan.android.threeminuteclassroom.ui.myclass.slidingmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu: the screen's content lies above two menus, the (primary) menu on the left and the
 * secondary menu on the right. Showing a menu slides the content aside, leaving behindOffset
 * pixels of it in view; showing the content slides it back. Shadow, fade and scroll scale are
 * kept as set but not drawn.
 */
public class SlidingMenu extends FrameLayout {

	/**
	 * Mode values; setMode stores them, but showMenu and showSecondaryMenu don't read the mode.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	private View content;
	private View menu;
	private View secondaryMenu;
	private int mode = LEFT;
	private int behindOffset;
	private int shadowWidth;
	private int shadowDrawable;
	private int secondaryShadowDrawable;
	private float fadeDegree;
	private boolean fadeEnabled;
	private float behindScrollScale;
	private int touchModeAbove;
	/** 0 content, 1 menu, 2 secondary menu */
	private int showing = 0;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		// The old content is removed first; the new one is added last, so it lies on top of the
		// menus.
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		update();
	}

	public View getContent() {
		return content;
	}

	public void setMenu(View view) {
		menu = replace(menu, view);
	}

	public void setMenu(int layoutRes) {
		// Inflated without attaching it; replace then adds it with its own match-parent params.
		setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
	}

	public View getMenu() {
		return menu;
	}

	public void setSecondaryMenu(View view) {
		secondaryMenu = replace(secondaryMenu, view);
	}

	public void setSecondaryMenu(int layoutRes) {
		setSecondaryMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
	}

	public View getSecondaryMenu() {
		return secondaryMenu;
	}

	/** Menus lie below the content, so they go in front of nothing but each other. */
	private View replace(View old, View view) {
		if (old != null) {
			removeView(old);
		}
		// Index 0 puts the menu under every other child, so the content stays on top; a menu added
		// later goes under the earlier one.
		addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		update();
		return view;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setBehindOffset(int offset) {
		this.behindOffset = offset;
		update();
	}

	public void setShadowWidth(int width) {
		this.shadowWidth = width;
	}

	public void setShadowDrawable(int resId) {
		this.shadowDrawable = resId;
	}

	public void setSecondaryShadowDrawable(int resId) {
		this.secondaryShadowDrawable = resId;
	}

	public void setFadeDegree(float degree) {
		this.fadeDegree = degree;
	}

	public void setFadeEnabled(boolean enabled) {
		this.fadeEnabled = enabled;
	}

	public void setBehindScrollScale(float scale) {
		this.behindScrollScale = scale;
	}

	public void setTouchModeAbove(int mode) {
		this.touchModeAbove = mode;
	}

	public void showMenu() {
		// Without a primary menu, showing falls back to 0 and the content stays in place.
		showing = menu != null ? 1 : 0;
		update();
	}

	/** Shows the secondary menu (the animate flag is taken; the menu shows at once). */
	public void showSecondaryMenu(boolean animate) {
		showing = secondaryMenu != null ? 2 : 0;
		update();
	}

	/** Shows the content again. */
	public void showContent() {
		showing = 0;
		update();
	}

	public void close() {
		showContent();
	}

	/**
	 * From either menu, toggle returns to the content; from the content it opens only the primary
	 * menu.
	 */
	public void toggle() {
		if (showing == 0) {
			showMenu();
		} else {
			showContent();
		}
	}

	public boolean isMenuShowing() {
		return showing != 0;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posted so the layout requests from the margin changes happen after the current layout
		// pass rather than inside it.
		post(new Runnable() {
			@Override
			public void run() {
				update();
			}
		});
	}

	private void update() {
		// Width 1080 and behindOffset 200 give 880, so 200 px of content stays in view; an offset
		// wider than the view clamps to 0, and before the first layout the width is 0, so the
		// shift is 0.
		int shift = Math.max(0, getWidth() - behindOffset);
		if (menu != null) {
			// The primary menu leaves behindOffset free on its right, where the moved content
			// remains; the secondary menu mirrors this on its left.
			setSideMargins(menu, 0, behindOffset);
			// INVISIBLE rather than GONE, so hidden menus are still measured and laid out.
			menu.setVisibility(showing == 1 ? VISIBLE : INVISIBLE);
		}
		if (secondaryMenu != null) {
			setSideMargins(secondaryMenu, behindOffset, 0);
			secondaryMenu.setVisibility(showing == 2 ? VISIBLE : INVISIBLE);
		}
		if (content != null) {
			// A positive shift moves the content right to uncover the left menu; a negative shift
			// moves it left to uncover the right menu.
			content.setTranslationX(showing == 1 ? shift : showing == 2 ? -shift : 0);
		}
	}

	private static void setSideMargins(View v, int left, int right) {
		// Menus are added with FrameLayout params in replace, so the cast holds for them.
		LayoutParams lp = (LayoutParams) v.getLayoutParams();
		// Params are set again only when they change, so repeated update calls don't keep
		// requesting layout.
		if (lp.leftMargin != left || lp.rightMargin != right) {
			lp.leftMargin = left;
			lp.rightMargin = right;
			v.setLayoutParams(lp);
		}
	}
}
