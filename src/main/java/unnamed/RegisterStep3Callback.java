/*
 * Handles the result of the final registration request for RegisterStep3Act, and both paths first
 * hide the progress dialog. A User on success starts PushMessageService with a mapping event,
 * returns RESULT_OK with a success flag and closes the screen; any other success value leaves the
 * screen open. Failures go through the base handleError and, for String codes, choose a toast
 * message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.service.PushMessageService;
import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

public final class RegisterStep3Callback extends RequestCallback {
	final RegisterStep3Act owner;
	public RegisterStep3Callback(final RegisterStep3Act act, final Activity activity) {
		super(activity);
		this.owner = act;
	}

	@Override
	public final void onSuccess(final Object result) {
		owner.dismissProgressDialog();
		if (result instanceof User) {
			// start push service
			Intent intent = new Intent(owner, PushMessageService.class);
			intent.putExtra("event", "match_or_release_cid_and_user_id");
	        intent.putExtra("add_cid_uid_mapping", true);
	        owner.startService(intent);
	        // return result
	        Intent data = new Intent();
	        data.putExtra("regist_success_status", true);
	        // setResult must come before finish so the caller's onActivityResult receives the
	        // "regist_success_status" flag.
	        owner.setResult(Activity.RESULT_OK, data);
	        owner.finish();
		}
	}

	@Override
	public final void onFailure(final Object result) {
		owner.dismissProgressDialog();
		// handleError runs first, and the toast below shows only when the failure value is a
		// String code.
		handleError(result);
		if (result instanceof String) {
			String code = (String) result;
			// "-1001" and "-1002" share the server-busy text, "-1131", "-1132", "-1135" and
			// "-1136" each have their own message, and any other code, for example "-9999", falls
			// through to the generic registration failure toast.
			if ("-1001".equals(code)
					|| "-1002".equals(code)) {
				ToastUtils.show(owner, R.string.sever_busy,
						Toast.LENGTH_SHORT);
			}else if("-1131".equals(code)){
				ToastUtils.show(owner, R.string.device_already_useed_text,
						Toast.LENGTH_SHORT);
			}else if("-1132".equals(code)){
				ToastUtils.show(owner, R.string.mobile_already_regist_text,
						Toast.LENGTH_SHORT);
			}else if ("-1135".equals(code)){
				ToastUtils.show(owner, R.string.requestcode_none_regist_text,
						Toast.LENGTH_SHORT);
			} else if ("-1136".equals(code)){
				ToastUtils.show(owner, R.string.requestcode_error_regist_text,
						Toast.LENGTH_SHORT);
			} else {
				ToastUtils.show(owner, R.string.regist_fail,
						Toast.LENGTH_SHORT);
			}
		}
	}
}
