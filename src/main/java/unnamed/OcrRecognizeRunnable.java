/*
 * Background OCR step for the search screen. It loads the task's photo, rounds its corners, sends
 * it to the OCR client with the app key and signature, and stores the filtered text as the search
 * keyword. A non-blank keyword marks the search as OCR-driven and runs the refresh task directly
 * on this same thread. A blank keyword or any exception posts OcrRetryRunnable, which shows the
 * no-result state.
 */
package unnamed;

import android.graphics.Bitmap;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SearchResultAct;

public final class OcrRecognizeRunnable implements Runnable {
	final SearchResultAct activity;

	public OcrRecognizeRunnable(
			SearchResultAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Bitmap photo = ImageLoader
					.getInstance(
							SearchResultAct.getContext(activity))
					.loadBitmap(SearchResultAct
									.getTask(activity)
									.getPicFileName());
			photo = ImageUtils.toRoundedCorners(photo);
			CloudAppInfo info = SearchResultAct
					.getOcrSearcher(activity);
			// Only subject id 3 gets "en"; every other id gets "chns".
			String lang = SearchResultAct
					.getTask(activity).getSubjectId() == 3 ? "en"
					: "chns";
			String result = HanvonOcrClient
					.recognizeText(lang, photo,
							info.appKey,
							info.signatureInfo);
			AppLog.logInfo(
					getClass(),
					"ocr扫描结果:".concat(String
							.valueOf(result)));
			SearchResultAct.setKeyword(this.activity,
					SpeechTextUtils.filterText(result));
			if (StringUtils
					.isBlank(SearchResultAct
							.getKeyword(activity)))
				GeneralActivityParent
						.post(new OcrRetryRunnable(this));
			else {
				SearchResultAct.setOcrSearch(
						this.activity, true);
				SearchResultAct.getRefreshTask(this.activity)
						.run();
			}
		} catch (Exception e) {
			// Any exception is logged and posts OcrRetryRunnable to show failure.
			AppLog.logException(getClass(), "ocr",
					e);
			GeneralActivityParent
					.post(new OcrRetryRunnable(this));
		}
	}
}
