/*
 * Handler bound to the Looper of the thread that built the span, turning the codes sent by
 * ImageCompressThread into UI work on the owning span: 1 shows a spinner, 2 starts
 * ImageTouchActivity, 3 closes the spinner and shows a toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltevan.android.common.activity.ImageTouchActivity;

final class ImageSpanHandler extends Handler {

	ImageSpanHandler(BitmapSpan span) {
		super();
		owner = span;
	}
	
	final BitmapSpan owner;
	
	final public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The dialog is built once with owner.context, which onImageClick sets before any
			// message can arrive, and is reused on later clicks.
			if (owner.progressDialog == null) {
				ProgressDialog pDialog = new ProgressDialog(owner.context);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.setMessage("正在压缩图片中，请稍等！");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.show();
				owner.progressDialog = pDialog;
			} else {
				owner.progressDialog.show();
			}
			break;

		case 2:
			Intent intent = new Intent(owner.context, ImageTouchActivity.class);
			// arg1 1 passes only the source string as an extra, while 0 puts the Bitmap itself
			// into the intent; loading is cleared afterwards so the next click can start a new
			// check.
			if (msg.arg1 == 1) {
				if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
					owner.progressDialog.dismiss();
				}
				intent.putExtra(ImageTouchActivity.keyBitmapSource, owner.source);
			} else {
				intent.putExtra(ImageTouchActivity.keyBitmapObject, owner.bitmap);
			}
			owner.context.startActivity(intent);
			owner.loading = false;
			break;
			
		case 3:
			// Only a showing dialog is dismissed, since a small image never opens one.
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
			Toast.makeText(owner.context, "压缩图片失败，请稍候再试！", Toast.LENGTH_SHORT).show();
			break;
			
		default:
			break;
		}
	}

}
