/*
 * Shows toasts that use the inflated circular_toast_layout view instead of the default toast look.
 * Every public method ends in showCustomToast, which accepts either a string resource id or text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

	/**
	 * The private constructor keeps this class from being instantiated.
	 */
	private ToastUtils() {
	};

	/**
	 * 创建一个Toast并显示它
	 * 
	 * @param context
	 *            宿主上下文
	 * @param text
	 *            要显示的文本
	 */
	public static void show(Context context, CharSequence text) {
		showCustomToast(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * 创建一个Toast并显示它
	 * 
	 * @param context
	 *            宿主上下文
	 * @param resId
	 *            要显示的资源ID
	 * @param duration
	 *            显示时长
	 */
	public static void show(Context context, int resId, int duration) {
		showCustomToast(context, resId, duration);
	}

	/**
	 * Same as show with the text variant; the duration is short.
	 */
	public static void showToast(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showToast(Context context, int resId, int duration) {
		show(context, resId, duration);
	}

	/**
	 * 创建一个定制Toast并显示它
	 * 
	 * @param context
	 *            宿主上下文
	 * @param text
	 *            要显示的文本
	 * @param duration
	 *            显示时长
	 */
	private static void showCustomToast(Context context, Object text, int duration) {
		// A bare Toast with setView is used, so the custom layout replaces the default one.
		Toast customToast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutRes.circular_toast_layout, null);
		TextView tv = (TextView) view.findViewById(IdRes.circular_toast_tv);
		customToast.setView(view);
		// An Integer is taken as a string resource id. Any type other than Integer or CharSequence
		// only logs an error, and the toast is shown without text being set.
		if (text instanceof Integer) {
			tv.setText((Integer) text);
		} else if (text instanceof CharSequence) {
			tv.setText((CharSequence) text);
		} else {
			AppLog.logError(ToastUtils.class, "text type is error !");
		}
		customToast.setDuration(duration);
		customToast.show();
	}

}
