/*
 * Call order matters. create makes the menu, so attachBehind, restoreState, saveState and
 * handleKeyUp need it first. attachContent only stores the view until restoreState moves it. The
 * two flags written by saveState are read back in restoreState.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daltevan.android.threeminuteclassroom.ui.myclass.slidingmenu.SlidingMenu;

/**
 * Puts a CheckUserLoginStatusAct's screen into a SlidingMenu: the content view set by the activity
 * goes above, the behind view into the menu, and after onCreate the menu takes the content's
 * place in the window.
 */
public final class SlidingMenuHelper {

	private final Activity activity;
	public SlidingMenu slidingMenu;
	private View content;
	private boolean attached;

	public SlidingMenuHelper(Activity activity) {
		this.activity = activity;
	}

	public void create() {
		slidingMenu = new SlidingMenu(activity);
	}

	public void attachContent(View view) {
		content = view;
	}

	public void attachBehind(View view) {
		slidingMenu.setMenu(view);
	}

	/** Called from onPostCreate: moves the content into the menu and shows a saved open menu again. */
	public void restoreState(Bundle savedInstanceState) {
		// The attached flag makes the move happen only once, even if restoreState runs again.
		if (!attached && content != null) {
			attached = true;
			// A view can have only one parent, so the content leaves its current one before it
			// goes into the menu.
			ViewGroup parent = (ViewGroup) content.getParent();
			if (parent != null) {
				parent.removeView(content);
			}
			slidingMenu.setContent(content);
			ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
			root.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (savedInstanceState != null) {
			// A showing secondary menu takes precedence over the main one.
			if (savedInstanceState.getBoolean("slidingmenu.secondary")) {
				slidingMenu.showSecondaryMenu(false);
			} else if (savedInstanceState.getBoolean("slidingmenu.open")) {
				slidingMenu.showMenu();
			}
		}
	}

	public void saveState(Bundle outState) {
		outState.putBoolean("slidingmenu.open", slidingMenu.isMenuShowing());
		outState.putBoolean("slidingmenu.secondary", slidingMenu.isSecondaryMenuShowing());
	}

	public View findView(int id) {
		return slidingMenu != null ? slidingMenu.findViewById(id) : null;
	}

	/** The back key closes an open menu. */
	public boolean handleKeyUp(int keyCode) {
		// Returns true to consume back only when the menu was open; otherwise the caller handles
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return false;
	}
}
