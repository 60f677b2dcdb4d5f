/*
 * Multipart body that reports upload progress to a listener as it writes.
 */
package unnamed;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 带进度的上传实体: tells the listener the body's length, then the bytes written so far.
 */
public class MultipartFileUploadBody extends MultipartEntity {

	private final ProgressListener listener;

	public MultipartFileUploadBody(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		// The total length is given once, before any bytes are written.
		listener.setTotalSize(getContentLength());
		super.writeTo(new FilterOutputStream(outstream) {
			private long sent;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				// Progress is cumulative: writes of 4096 and 1000 bytes report 4096, then 5096.
				sent += len;
				listener.onProgress(sent);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				sent++;
				listener.onProgress(sent);
			}
		});
	}
}
