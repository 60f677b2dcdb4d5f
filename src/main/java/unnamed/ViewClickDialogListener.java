/*
 * Confirm-dialog listener that clears one part of the record, chosen by the id of the view that
 * opened the dialog: the image, the sound recording, the asked word or the similar question.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark view click dialog listener
 */
public final class ViewClickDialogListener implements
		DialogInterface.OnClickListener {
	final RecordErrorQuestionActivity activity;
	final View view;

	public ViewClickDialogListener(
			RecordErrorQuestionActivity activity,
			View vi) {
		this.activity = activity;
		this.view = vi;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Image and sound each have two view ids that clear the same data; any other id falls to
		// default and does nothing.
		switch (view.getId()) {
		case R.id.question_detail_imageview:
		case R.id.record_image_parent_layout:
			RecordErrorQuestionActivity
					.clearImage(activity);
			break;
		case R.id.record_sound_layout:
		case R.id.record_sound_playing_layout:
			RecordErrorQuestionActivity
					.clearSoundRecord(activity);
			break;
		case R.id.record_word_asked_textview:
			RecordErrorQuestionActivity
					.resetWordAsk(activity);
			break;
		case R.id.saved_similar_question_ll:
			RecordErrorQuestionActivity
					.clearSimilarQuestion(activity);
			break;
		default:
			break;
		}
	}

}
