/*
 * Handles a two-item dialog for getting an answer image. Item 0 takes a photo to a fresh numbered
 * path under the answer image directory. Item 1 opens the image picker with crop extras, and the
 * cropped picture is written to that same stored path. In both cases the path is stored on the
 * activity first. Item 1 converts the path with ErrorAnswerHistoriesActivity.toUri and starts
 * nothing when that gives null.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

public final class AnswerImageCropListener implements DialogInterface.OnClickListener {
    final ErrorAnswerHistoriesActivity activity;
    public AnswerImageCropListener(ErrorAnswerHistoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlgInterface, int which) {
        switch (which) {
            case 0: {
                ErrorAnswerHistoriesActivity.setImagePath(this.activity, (AppConstants.ANSWER_IMAGE_DIR + StringUtils.createNumberedImageName(ErrorAnswerHistoriesActivity.getDeleteTime(this.activity))));
                // An empty path ends onClick without starting the camera.
                if (StringUtils.isEmpty(new String[]{ErrorAnswerHistoriesActivity.getImagePath(this.activity)})) return;
                this.activity.takePhoto(ErrorAnswerHistoriesActivity.getImagePath(this.activity));
                break;
            }
            case 1: {
                ErrorAnswerHistoriesActivity.setImagePath(this.activity, (AppConstants.ANSWER_IMAGE_DIR + StringUtils.createNumberedImageName(ErrorAnswerHistoriesActivity.getDeleteTime(this.activity))));
                Intent intent = new Intent(
                        Intent.ACTION_PICK);

                // The output Uri has to exist before the intent is sent, because the picker writes
                // the cropped image there.
                Uri uri = ErrorAnswerHistoriesActivity.toUri(ErrorAnswerHistoriesActivity.getImagePath(this.activity));
                if (uri == null) {
                    return;
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.putExtra("crop", "true");

                // With return-data false and EXTRA_OUTPUT set, the picker writes the image to the
                // Uri instead of putting a bitmap in the result Intent.
                intent.putExtra("return-data", false);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("noFaceDetection", true); // no face detection
                intent.putExtra("scale", true);
                // The result arrives in onActivityResult with request code 103.
                this.activity.startActivityForResult(intent,
                        103);
                break;
            }
            // Other indexes are ignored.
            default:
                break;
        }
    }
}
