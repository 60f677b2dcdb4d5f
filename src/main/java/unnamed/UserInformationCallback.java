/*
 * Shared request callback of the profile screen. In perfect mode a success opens MainActivity and
 * leaves this screen. Otherwise a pending edit stored as the tag (an UpdateUserInfoCallback) is
 * applied to the local user and its label when the result is non-null, with extra steps for the
 * study stage and city keys. Failures reset saving in perfect mode and show an update-failed
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

public final class UserInformationCallback extends RequestCallback {
	final UserInformationAct owner;
	public UserInformationCallback(final UserInformationAct act, final Activity activity) {
		super(activity);
		this.owner = act;
	}

	@Override
	public final void onSuccess(final Object result) {
		owner.dismissProgressDialog();
		// The tag is read once up front because the edit branch clears it with setTag(null).
		final Object tmp = getTag();
		if (UserInformationAct.isPerfectMode(owner)) {
			UserInformationAct.resetSaving(owner);
        	owner.startActivity(new Intent(owner, MainActivity.class));
        	owner.onBackPressed();
		} else if (tmp instanceof UpdateUserInfoCallback) {
            UpdateUserInfoCallback cb = (UpdateUserInfoCallback) tmp;
            if (cb.showProgress) {
            	owner.showLoadingDialog();
            }
            cb.result = result;
            // A null result applies nothing, so the local user and label keep their old values.
            if (cb.result != null) {
            	JsonTypes.setFieldValue(UserInformationAct.getUser(owner), cb.key, cb.value);
            	// A grade is sent with its school stage, which the local user takes as well.
            	if ("grade".equals(cb.key)) {
            		UserInformationAct.getUser(owner).setStudyStep(UserInformationAct.getSelectedEducationStep(owner));
            	}

            	if (cb.view != null) {
	                cb.view.setText(cb.text);
            	}

	            if ("studyStep".equals(cb.key)) {
	                ToastUtils.show(owner, R.string.update_education_step_success, Toast.LENGTH_SHORT);
	                // 根据学习阶段选择主攻年级
	                int item = ((Integer) cb.value).intValue();
	                int favoriteGrade;
	                if (item == 4) {
	                    favoriteGrade = 9;
	                } else {
	                    favoriteGrade = 7;
	                }
	                UserInformationAct.getUser(owner).setGrade(favoriteGrade);
	                // 显示选中的主攻年纪
	                UserInformationAct.getEducationStepTv(owner).setText(EducationDictionary.getStepName(favoriteGrade));
	            } else if ("city_code".equals(cb.key)) {
	            	// A new city makes the school stale, so the label returns to its prompt and
	            	// the stored school name is emptied.
	            	UserInformationAct.getSchoolTv(owner).setText(R.string.please_chose_text);
                    UserInformationAct.getUser(owner).setSchoolName("");
	            }
            }
            // Cleared even when the result was null, so a later success is not taken for the same
            // edit.
            setTag(null);
		} else if (result instanceof User) {
			// The user loaded again by showLoadingDialog becomes the profile's user.
			UserInformationAct.setUser(owner, (User) result);
		}
	}

	@Override
	public final void onFailure(final Object result) {
		owner.dismissProgressDialog();
		if (UserInformationAct.isPerfectMode(owner)) {
			// Resetting the saving state lets the user press save again after a failure.
			UserInformationAct.resetSaving(owner);
		}
        ToastUtils.show(owner, owner.getString(R.string.server_return_exception_text,
                owner.getString(R.string.user_information_update_fail_text)));
	}
}
