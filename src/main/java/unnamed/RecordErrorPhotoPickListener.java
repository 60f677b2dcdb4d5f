/*
 * Handles the two items of the picture-source dialog. Both first ask the activity for a new save
 * path and store it. Item 0 then starts the camera with that path, and item 1 opens an image
 * picker that crops into it. The path must be stored before either branch reads it back.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.RecordErrorQuestionActivity;

/**
 * @remark 选择图片dialog监听器
 */
public final class RecordErrorPhotoPickListener implements
		DialogInterface.OnClickListener {
	final RecordErrorQuestionActivity activity;

	public RecordErrorPhotoPickListener(
			RecordErrorQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		switch (which) {
		// Item 0 takes a photo only if anyBlank is false for the new path.
		case 0:
			// A fresh path is fetched on every pick, so the earlier path is replaced even when the
			// branch then does nothing.
			RecordErrorQuestionActivity
					.setImagePath(activity,
							this.activity
									.getImageSavePath());
			if (!StringUtils.anyBlank(new String[] { RecordErrorQuestionActivity
					.getImagePath(this.activity) }))
				this.activity
						.takePhoto(RecordErrorQuestionActivity
								.getImagePath(this.activity));

			break;
		case 1:

			// Same path step as item 0, so both sources write to a newly chosen file.
			RecordErrorQuestionActivity
					.setImagePath(activity,
							this.activity
									.getImageSavePath());
			Uri uri = RecordErrorQuestionActivity
					.parseImageUri(RecordErrorQuestionActivity
							.getImagePath(activity));
			// Item 1 opens the picker with crop extras writing into the new path's uri; a null uri
			// skips it, and the result arrives with request code 103.
			if (uri != null) {
				Intent intent = new Intent(
						"android.intent.action.PICK");
				intent.setDataAndType(uri,
						"image/*");
				intent.putExtra("crop", "true");
				// With return-data false, the cropped image is expected at the output uri rather
				// than inline in the result.
				intent.putExtra("return-data",
						false);
				intent.putExtra("output", uri);

				intent.putExtra(
						"noFaceDetection", true);

				intent.putExtra("scale", true);
				// Started from the activity, so the result reaches the activity's
				// onActivityResult.
				activity.startActivityForResult(
						intent, 103);

			}
			break;
		// Other items do nothing.
		default:
			break;
		}
	}
}
