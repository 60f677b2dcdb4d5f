/*
 * An image span that keeps its bitmap and source string and, when clicked, starts a background
 * size check whose result comes back through its handler to open a viewer; context, progressDialog
 * and loading are shared with ImageCompressThread and ImageSpanHandler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.style.ImageSpan;
import android.view.View;

public class BitmapSpan extends ImageSpan {
	
	Context context;
	Bitmap bitmap;
	String source;
		
	public BitmapSpan(Bitmap bitmap, String source) {
		super(bitmap);
		this.bitmap = bitmap;
		this.source = source;
		if (bitmap == null) {
			AppLog.logError(getClass(), "the object of bitmap(" + source + ") is null!!!");
		}
	}
	
	ProgressDialog progressDialog = null;
	
	final public boolean onImageClick(final View containter) {
		context = containter.getContext();
        // loading stops a second click from starting another thread until ImageSpanHandler clears
        // it after launching the viewer.
        if (!loading) {
        	loading = true;
			new ImageCompressThread(this).start();
		}
		return true;
	}
	
	boolean loading = false;
		
	@SuppressLint("HandlerLeak")
	Handler handler = new ImageSpanHandler(this);
	
	final public Bitmap getBitmap() {
		return bitmap;
	}
}
