/*
 * Handles a three-item choice dialog on the answer histories screen. Item 0 takes a photo, item 1
 * picks an existing image from the gallery, and item 2 opens a text editor. Both image items first
 * store a numbered image path on the activity. The path sits under the answer image directory and
 * is built from the activity's delete time.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

public final class AnswerHistoriesPickerListener implements DialogInterface.OnClickListener {
    final ErrorAnswerHistoriesActivity activity;

    public AnswerHistoriesPickerListener(ErrorAnswerHistoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        switch (index) {
            case 0: {
                // The path is rebuilt on every tap, so each choice overwrites the path stored
                // before.
                ErrorAnswerHistoriesActivity.setImagePath(this.activity, (AppConstants.ANSWER_IMAGE_DIR + StringUtils.createNumberedImageName(ErrorAnswerHistoriesActivity.getDeleteTime(this.activity))));
                // The camera is not started when StringUtils.isEmpty reports the new path empty.
                if (StringUtils.isEmpty(new String[]{ErrorAnswerHistoriesActivity.getImagePath(this.activity)})) break;
                this.activity.takePhoto(ErrorAnswerHistoriesActivity.getImagePath(this.activity));
                break;
            }
            case 1: {
                ErrorAnswerHistoriesActivity.setImagePath(this.activity,
                        (AppConstants.ANSWER_IMAGE_DIR + StringUtils.createNumberedImageName(ErrorAnswerHistoriesActivity.getDeleteTime(this.activity))));
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                // The chosen image comes back through onActivityResult with request code 104.
                this.activity.startActivityForResult(intent, 104);
                break;
            }
            case 2: {
                Intent intent = new Intent(this.activity, TextInformationEditAct.class);
                intent.putExtra("edit_mode", 5);
                // The editor's result comes back through onActivityResult with request code 31.
                this.activity.startActivityForResult(intent, 31);
                break;
            }
            // Any index other than 0, 1 or 2 does nothing.
            default:
                break;
        }
    }
}
