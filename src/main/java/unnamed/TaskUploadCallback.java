/*
 * Request callback handed to the uploader for each task; both handlers have empty bodies, so
 * TaskUploadTask goes by the string returned from submitErrorQuestion.
 */
package unnamed;

import android.app.Activity;

final class TaskUploadCallback extends RequestCallback {

	final TaskUploadTask owner;

	TaskUploadCallback(TaskUploadTask owner, Activity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public final void onSuccess(Object obj) {
	}

	@Override
	public final void onFailure(Object obj) {
	}
}
