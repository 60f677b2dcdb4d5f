/*
 * Implementers can derive a percentage as sent * 100 / totalSize.
 */
package unnamed;

/**
 * 上传进度监听: the size to send comes first, then the bytes sent so far.
 */
public interface ProgressListener {

	void setTotalSize(long totalSize);

	void onProgress(long sent);
}
