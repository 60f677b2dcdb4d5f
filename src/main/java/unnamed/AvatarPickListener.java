/*
 * Answers the image-source dialog. Position 0 takes a camera photo into a fresh save path, and
 * position 1 opens the gallery picker with that path's Uri as output. Any other position does
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SubmitedActivity;

public final class AvatarPickListener implements DialogInterface.OnClickListener {
	final SubmitedActivity activity;

	public AvatarPickListener(SubmitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 根据用户点击的位置选择不同的方式获取图片
		switch (which) {
		case 0: // 从相机中获取
			SubmitedActivity.setImagePath(activity, activity.getImageSavePath());
			// The camera is launched only when the save path is not blank.
			if (!StringUtils
					.anyBlank(new String[] { SubmitedActivity.getImagePath(activity) })) {
				activity.takePhoto(SubmitedActivity.getImagePath(activity));
			}
			break;
		case 1: // 从照片中获取
			SubmitedActivity.setImagePath(activity, activity.getImageSavePath());
			Uri uri = SubmitedActivity.getImageUri(SubmitedActivity.getImagePath(activity));
			// A null Uri for the path skips the picker; the pick result returns to the activity
			// under request code 104.
			if (uri != null) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				intent.putExtra("return-data", true);
				intent.putExtra("output", uri);
				intent.putExtra("noFaceDetection", true);
				intent.putExtra("scale", true);
				activity.startActivityForResult(intent, 104);
			}
			break;
		default:
			break;
		}
	}
}
