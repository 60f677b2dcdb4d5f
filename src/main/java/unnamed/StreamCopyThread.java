/*
 * Copies an input stream into the file at path on a background thread, 1024 bytes at a time. It
 * then closes both streams and sends message 2 to the crop activity's handler. A file that can't
 * be opened marks the load as failed and skips the copy. A read or write error, or an interrupt,
 * stops the copy early. Message 2 is sent on every path, so the handler always hears back.
 */
package unnamed;

import com.daltevan.android.common.activity.ImageCropAndRotateAct;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopyThread extends Thread {
    final ImageCropAndRotateAct activity;
    private byte[] buffer = new byte[1024];
    private InputStream input;
    private OutputStream output;
    private String path;

    public StreamCopyThread(ImageCropAndRotateAct activity, InputStream input, String path) {
        this.activity = activity;
        this.input = input;
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            this.output = new FileOutputStream(this.path);
        } catch (FileNotFoundException e) {
            AppLog.logError(this.getClass(), e.getMessage());
            ImageCropAndRotateAct.setLoadFailed(this.activity, true);
        }
        // The flag is read from the activity, so a failure set earlier also skips the copy.
        if (!ImageCropAndRotateAct.isLoadFailed(this.activity)) {
            // Interrupts are checked only between chunks, so an interrupt ends the copy after the
            // current write and leaves a partial file.
            while (!this.isInterrupted()) {
                try {
                    int bytesRead = this.input.read(this.buffer);
                    // read returns -1 at end of stream, which falls through to the break below.
                    if (bytesRead >= 0) {
                        this.output.write(this.buffer, 0, bytesRead);
                        continue;
                    }
                } catch (IOException e) {
                    AppLog.logError(this.getClass(), e.getMessage());
                    break;
                }
                break;
            }
        }
        try {
            // output stays null when the file couldn't be opened, hence the null checks.
            if (this.input != null) {
                this.input.close();
            }
            if (this.output != null) {
                this.output.close();
            }
        } catch (IOException e) {
            AppLog.logError(this.getClass(), e.getMessage());
        }
        ImageCropAndRotateAct.getHandler(activity).sendEmptyMessage(2);
    }
}
