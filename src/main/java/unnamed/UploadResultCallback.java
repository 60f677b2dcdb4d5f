/*
 * Receives the server's answer to an error-question upload. Only a Long result counts: it stores
 * the returned id, closes the dialog and clears the upload and knowledge state. For a new question
 * it deletes unused questions, saves the task when the activity came from the crop screen, and
 * opens the submitted page. When editing an existing error question it instead returns a copy of
 * the task, with capture, review count and page count, to the caller and finishes. Failures and
 * non-Long results change nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

import java.util.ArrayList;
import java.util.List;

final class UploadResultCallback extends
		RequestCallback {
	final UploadRunnable uploader;

	UploadResultCallback(UploadRunnable uploader,
			Activity activity) {
		super(activity);
		this.uploader = uploader;
	}

	@Override
	public final void onSuccess(Object obj) {
		if (obj instanceof Long) {
			RecordErrorQuestionActivity
					.setErrorQuestionId(uploader.activity,
							((Long) obj)
									.longValue());
			uploader.activity.dismissDialog();
			RecordErrorQuestionActivity.clearUploading(this.uploader.activity);
			RecordErrorQuestionActivity.clearKnowledge(this.uploader.activity);
			if (!RecordErrorQuestionActivity
					.isFromErrorQuestions(this.uploader.activity)) {
				RecordErrorQuestionActivity
						.deleteUnusedQuestion(this.uploader.activity);
				if (RecordErrorQuestionActivity.isImageCropAct(this.uploader.activity)) {
					// The crop path saves the task as a one-element list through
					// saveQuestionTasks.
					List<QuestionTask> taskList = new ArrayList<QuestionTask>();
					taskList.add(RecordErrorQuestionActivity
							.getQuestionTask(this.uploader.activity));
					RecordErrorQuestionActivity
							.getQuestionStore(this.uploader.activity)
							.saveQuestionTasks(taskList);
				}
				RecordErrorQuestionActivity.startSubmitedPage(
						this.uploader.activity, true);
			} else {
				Intent intent = new Intent();
				intent.putExtra(
						"error_question_record",
						(Parcelable) RecordErrorQuestionActivity
								.getQuestionTask(this.uploader.activity)
								.duplicate());
				intent.putExtra(
						"capture",
						RecordErrorQuestionActivity
								.getCapture(this.uploader.activity));
				intent.putExtra(
						"review_times",
						RecordErrorQuestionActivity
								.getReviewTimes(this.uploader.activity));
				intent.putExtra(
						"courseware_pages_count",
						RecordErrorQuestionActivity
								.getCoursewarePagesCount(this.uploader.activity));
				this.uploader.activity.setResult(Activity.RESULT_OK,
						intent);
				ToastUtils
						.show(this.uploader.activity,
								R.string.edit_error_question_upload_success,
								0);
				this.uploader.activity.finish();
			}
		}
	}

	@Override
	public final void onFailure(Object obj) {
	}
}
