/*
 * Loads one image source for an HtmlImageGetter. In the background it claims the source in the
 * shared loadingUrls list, reads bytes from the disk cache or downloads the bitmap, and then
 * stores a scaled Drawable in drawableCache or records the source as failed. Back on the UI thread
 * it refreshes the owner's adapter or re-renders the owner's TextView, so getDrawable runs again
 * and finds the new drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.daltevan.android.common.http.HttpUtil;

/**
 * 图片下载任务
 */
final class ImageDownloadTask extends AsyncTask<String, Void, String> {

	/** 宿主 */
	final HtmlImageGetter owner;

	ImageDownloadTask(HtmlImageGetter htmlImageGetter) {
		super();
		owner = htmlImageGetter;
	}

	@Override
	protected final String doInBackground(String... params) {
		return downloadImage(params);
	}

	@Override
	protected final void onPostExecute(String source) {
		// "-100" means another task had already claimed this source, so this task does no refresh.
		if ("-100".equals(source)) {
			return;
		}
		if (owner.pagerAdapter != null) {
			owner.pagerAdapter.notifyDataSetChanged();
		} else if (owner.listAdapter != null) {
			owner.listAdapter.notifyDataSetChanged();
		} else if (owner.expandableAdapter != null) {
			owner.expandableAdapter.notifyDataSetChanged();
		} else {
			if (owner.textView != null && owner.textView.get() != null) {
				// Content that does not contain this source is re-rendered at once.
				if (StringUtils.anyBlank(owner.url) || !owner.url.contains(source)) {
					// 重新显示内容
					owner.textView.get().setText(HtmlFormatter.fromHtml(owner.url, owner, new HtmlTableHandler(), owner.maxWidth));
				} else {
					// 非list view中的下载成功后重新显示
					if (owner.pendingCount <= 1) {
						// Each completion either decrements pendingCount or, once it is 1 or less,
						// re-renders. With 3 pending, the first two completions bring it to 1 and
						// the third re-renders, so the text is usually rebuilt once instead of
						// once per image.
						owner.textView.get().setText(HtmlFormatter.fromHtml(owner.url, owner, new HtmlTableHandler(), owner.maxWidth));
					} else {
						// Locks on loadingUrls, the same lock downloadImage uses when it
						// increments pendingCount.
						synchronized (HtmlImageGetter.loadingUrls) {
							owner.pendingCount--;
						}
					}
					return;
				}
			}
			super.onPostExecute(source);
		}
	}

	/**
	 * 为图片源下载并生成图片
	 * 
	 * @param params
	 *            应显示的图片源
	 * @return 如果不用显示图片源就返回"-100"
	 */
	private String downloadImage(String... params) {
		String source = null;

		// With no parameters or a null first one, nothing loads and null is returned.
		if (params != null && null != params[0]) {
			source = params[0];

			// The check and the add share one lock, so only the first task for a source goes on to
			// load it.
			synchronized (HtmlImageGetter.loadingUrls) {
				if (HtmlImageGetter.loadingUrls.contains(source)) {
					source = "-100";
					return source;
				} else {
					// 开始载入
					HtmlImageGetter.loadingUrls.add(source);
					owner.pendingCount++;
				}
			}

			// SD卡缓存
			byte[] bytes = BitmapStore.loadBytes(source, HtmlImageGetter.imageDir);
			AppLog.logInfo(getClass(), "imageDir:" + HtmlImageGetter.imageDir);
			if (bytes != null && bytes.length > 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// ARGB_4444 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving memory
				// for cached images.
				options.inPreferredConfig = Bitmap.Config.ARGB_4444;
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
				// Bytes that do not decode leave no cache entry and are not recorded as failed.
				if (bitmap != null) {
					HtmlImageGetter.drawableCache.put(source, HtmlImageGetter.createScaledDrawable(owner, bitmap));
				}
			} else {
				// 网络下载
				long totalTime = System.currentTimeMillis();
				String url = Urls.imageHost + source;
				Bitmap bitmap = HttpUtil.downloadBitmap(source);

				if (bitmap != null) {
					Drawable drawableDS = HtmlImageGetter.createScaledDrawable(owner, bitmap);

					HtmlImageGetter.drawableCache.put(source, drawableDS);
					// The downloaded bitmap is written to disk only when no file exists yet for
					// that source.
					if (!BitmapStore.exists(source, HtmlImageGetter.imageDir)) {
						BitmapStore.saveBitmap(bitmap, source, HtmlImageGetter.imageDir);
					}
					AppLog.logInfo(getClass(), " download Image(" + url + ") use time is >>>" + (System.currentTimeMillis() - totalTime));
				} else {
					// 下载失败
					HtmlImageGetter.failedUrls.add(source);
				}
			}

			// 清理缓存
			if (HtmlImageGetter.drawableCache.size() > 200) {
				// With more than 200 cached drawables, the earliest claimed source in loadingUrls
				// is dropped from the cache and from the list. That source can then be loaded
				// again later.
				HtmlImageGetter.drawableCache.remove(HtmlImageGetter.loadingUrls.get(0));
				HtmlImageGetter.loadingUrls.remove(0);
			}
		}
		return source;
	}

}
