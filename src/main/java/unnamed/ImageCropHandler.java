/*
 * Moves the crop screen from copying to loading, and then either to the crop view or out of the
 * screen. It runs on the handler's thread, while background threads post their results here as
 * message codes.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltevan.android.common.activity.ImageCropAndRotateAct;

/**
 * UI-thread steps of the crop screen: 2 when the copy ends, 3 after loading, 4 when cropping
 * yields nothing or saving fails, 5 after saving.
 */
public final class ImageCropHandler extends Handler {
    final ImageCropAndRotateAct activity;

    public ImageCropHandler(ImageCropAndRotateAct activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                this.activity.dismissProgressDialog();
                ImageCropAndRotateAct.reloadImage(this.activity);
                // Step 3 is queued right after reloadImage returns, and the failure flag is read
                // only when that message is handled.
                this.sendEmptyMessage(3);
                break;
            case 3:
                // StreamCopyThread sets the failure flag when the target file can't be opened, and
                // ImageLoadThread sets it when no bitmap results. Either case shows a toast and
                // backs out.
                if (!ImageCropAndRotateAct.isLoadFailed(this.activity)) {
                    this.activity.initCropView();
                } else {
                    ToastUtils.show(this.activity, StringRes.get_pic_fail, Toast.LENGTH_SHORT);
                    this.activity.onBackPressed();
                }
                break;
            case 4:
                this.activity.dismissProgressDialog();
                ToastUtils.show(this.activity, StringRes.bitmap_data_has_error_text, Toast.LENGTH_SHORT);
                // Finishing runs 2000 ms later through ImageCropFinishRunnable, while the toast is
                // still showing.
                this.postDelayed(new ImageCropFinishRunnable(this), 2000L);
                break;
            case 5:
                this.activity.dismissProgressDialog();
                // saving is cleared and RESULT_OK is set before finish, so the calling activity
                // gets the success result.
                this.activity.saving = false;
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                break;
        }
    }
}
