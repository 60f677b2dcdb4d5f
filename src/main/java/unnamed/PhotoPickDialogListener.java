/*
 * Handles the choice in a photo-source dialog: item 0 takes a photo and item 1 opens the system
 * image picker. Each first stores a fresh save path on the activity and goes ahead only if that
 * path is not blank.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.daltevan.android.threeminuteclassroom.ui.MainActivity;

public final class PhotoPickDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    public PhotoPickDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                MainActivity.setImagePath(activity, activity.getImageSavePath());
                // A blank save path cancels the action without any message.
                if (!StringUtils.isBlank(MainActivity.getImagePath(activity))) {
                    activity.takePhoto(MainActivity.getImagePath(activity));
                }
                break;
            case 1:
                MainActivity.setImagePath(activity, activity.getImageSavePath());
                if (!StringUtils.isBlank(MainActivity.getImagePath(activity))) {
                    Intent it = new Intent(Intent.ACTION_PICK);
                    it.setType("image/*");
                    activity.startActivityForResult(it, 104);
                }
                break;
            default:
                break;
        }
    }
}
