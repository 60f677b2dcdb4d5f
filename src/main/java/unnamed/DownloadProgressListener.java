/*
 * A two-method callback; implementers receive each progress value or a single failure notice.
 */
package unnamed;

/**
 * 下载进度监听 of HttpUtil.downloadFile: the percent received, or a failed answer.
 */
public interface DownloadProgressListener {

	void onProgress(int percent);

	void onFailure();
}
