/*
 * Plain holder whose request fields are final and set once in the constructor, plus one mutable
 * result slot. All fields are package-visible, so the callback classes in this package read and
 * write them directly.
 */
package unnamed;

import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

/**
 * One pending profile update, carried as the tag of UserInformationAct.userInfoCallback: the field
 * sent (key, value), the label that shows it and its new text, and whether the user is loaded
 * again after success (a change of school stage). UserInformationCallback fills in the result.
 */
public final class UpdateUserInfoCallback {
	final UserInformationAct owner;
	final String key;
	final Object value;
	final TextView view;
	final String text;
	final boolean showProgress;
	/**
	 * The only mutable field; it is null until a result is stored.
	 */
	Object result;

	public UpdateUserInfoCallback(UserInformationAct act, String key, Object value, TextView view, String text,
			boolean showProgress) {
		this.owner = act;
		this.key = key;
		this.value = value;
		this.view = view;
		this.text = text;
		this.showProgress = showProgress;
	}
}
