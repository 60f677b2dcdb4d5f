/*
 * Finishes the image viewer's load on the UI thread when message 1 arrives. It dismisses the
 * progress dialog, then shows and refits the activity's bitmap. When the bitmap is null, it shows
 * a long toast and closes the screen instead. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltevan.android.common.activity.ImageTouchActivity;

public final class ImageTouchHandler extends Handler {
    final ImageTouchActivity activity;

    public ImageTouchHandler(ImageTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.dismissProgressDialog();
            // The senders of message 1 set bitmap first, so null here means nothing was decoded.
            if (this.activity.bitmap != null) {
                this.activity.imageView.setImageBitmap(this.activity.bitmap);
                ImageTouchActivity.refitImage(this.activity);
            } else {
                Toast.makeText(this.activity, "" + "读取图片内容失败！", Toast.LENGTH_LONG).show();
                this.activity.finish();
            }
        }
    }

}
