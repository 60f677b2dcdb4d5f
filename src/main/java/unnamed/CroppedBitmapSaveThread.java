/*
 * Saves the crop from ImageCropAndRotateAct on a separate thread. It takes the cropped bitmap from
 * the activity's crop view, writes it as a JPEG file and tells the activity's handler the outcome:
 * 4 for failure and 5 for success.
 */
package unnamed;

import android.graphics.Bitmap;

import com.daltevan.android.common.activity.ImageCropAndRotateAct;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class CroppedBitmapSaveThread extends Thread {
    final ImageCropAndRotateAct activity;

    public CroppedBitmapSaveThread(ImageCropAndRotateAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap bm = this.activity.cropView.getCroppedImage();
        // With no cropped bitmap, message 4 reports the error and no file is opened.
        if (bm == null) {
            ImageCropAndRotateAct.getHandler(activity).sendEmptyMessage(4);
            return;
        }
        try {
            FileOutputStream os;
            // A non-blank newImagePath receives the output. Otherwise the source image file is
            // overwritten.
            if (!StringUtils.isBlank(this.activity.newImagePath)) {
                os = new FileOutputStream(this.activity.newImagePath);
            } else {
                os = new FileOutputStream(this.activity.imagePath);
            }
            // Head portraits are scaled to 100 x 100 before saving as JPEG at quality 100.
            if (ImageCropAndRotateAct.isUserHeadPortraitOf(this.activity)) {
                Bitmap out = Bitmap.createScaledBitmap(bm, 100, 100, true);
                bm = out;
            }
            bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // The written bitmap is recycled right after compressing, so it can no longer be
            // drawn; for a head portrait this is the scaled copy.
            bm.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ImageCropAndRotateAct.getHandler(activity).sendEmptyMessage(4);
            return;
        }
        // This line is reached only when the file opened, so message 5 is never sent after a 4.
        ImageCropAndRotateAct.getHandler(activity).sendEmptyMessage(5);
    }
}
