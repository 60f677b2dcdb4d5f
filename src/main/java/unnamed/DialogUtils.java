/*
 * Static helpers for dialogs and text views. They show a short toast at the bottom centre through
 * the app instance, make links in TextViews clickable one by one or across a whole view tree,
 * convert dip to pixels with rounding, and swap the internal handler of a dialog built by
 * AlertDialog through reflection.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.context.LosApp;

import java.lang.reflect.Field;

/**
 * 对话框辅助类
 */
public final class DialogUtils {

	/**
	 * 显示一个正常的Toast， 在视图底部显示;
	 * 
	 * @param resId
	 *            要显示的字符串资源ID
	 * @return 显示的Toast
	 */
	public static Toast showToast(int resId) {
		LosApp app = LosApp.getInstance();
		int duration = Toast.LENGTH_SHORT;
		Toast appToast = Toast.makeText(app, resId, duration);
		appToast.setText(resId);
		appToast.setDuration(duration);
		appToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		appToast.show();
		return appToast;
	}

	/**
	 * 让给定的 TextView 中的链接可点击;
	 * 
	 * @param links
	 *            TextView 列表
	 */
	public static void enableLinks(TextView... links) {
		if (links == null) {
			return;
		}
		for (TextView tv : links) {
			if (tv != null) {
				// Null entries in the array are skipped, so callers may pass views that are not
				// there.
				tv.setMovementMethod(SpanMovementMethod.getInstance());
			}
		}
	}

	/**
	 * 递归让给定控件中的 TextView 中的链接可点击;
	 * 
	 * @param layout
	 *            父控件
	 */
	public static void enableLinks(ViewGroup layout) {
		if (layout == null) {
			return;
		}
		for (int i = 0; i < layout.getChildCount(); i++) {
			View v = layout.getChildAt(i);
			// EditText is a subclass of TextView, so it is excluded by name and keeps its own
			// movement method.
			if ((v instanceof TextView) && !(v instanceof EditText)) {
				((TextView) v).setMovementMethod(SpanMovementMethod.getInstance());

			} else if (v instanceof ViewGroup) {
				// Nested groups are walked recursively, so TextViews at any depth are reached.
				enableLinks((ViewGroup) v);
			}
		}
	}

	/**
	 * 转换值的单位(dip)为像素(px).
	 */
	public static int dpToPx(Context context, int dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The cast truncates toward zero, so 0.5 is added with the sign of the input to round half
		// away from zero. At density 1.5, 3 dip gives 4.5 + 0.5 = 5 and -3 dip gives -4.5 - 0.5 =
		// -5.
		return (int) (dipValue * scale + 0.5f * (dipValue >= 0 ? 1 : -1));
	}

	/**
	 * 给 AlertDialog 创建的 Dialog 的 Handler 加 Hook;
	 * 
	 * @param dialog
	 *            对话框
	 */
	public static void hookDialogHandler(Dialog dialog) {
		try {
			// Reads the private mAlert field of the dialog, then that object's mHandler, and
			// replaces the handler with a DialogHandler. Any reflection failure is swallowed and
			// the dialog keeps its handler.
			Field fAlert = dialog.getClass().getDeclaredField("mAlert");
			fAlert.setAccessible(true);
			Object mAlert = fAlert.get(dialog);
			Field fHandler = mAlert.getClass().getDeclaredField("mHandler");
			fHandler.setAccessible(true);
			fHandler.set(mAlert, new DialogHandler(dialog));

		} catch (Exception e) {
		}
	}
}
