package unnamed;

import android.graphics.Bitmap;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SearchResultAct;

public final class OcrRecognizeRunnable implements Runnable {
	final SearchResultAct activity;

	public OcrRecognizeRunnable(
			SearchResultAct activity2) {
		this.activity = activity2;
	}

	@Override
	public final void run() {
		try {
			Bitmap photo = ImageLoader
					.getInstance(
							SearchResultAct.getAppContext(activity))
					.loadBitmap(ImageUtils
							.toRoundedCorners(SearchResultAct
									.getRecordQuestion(activity)
									.getImagePath()));
			CloudAppInfo info = SearchResultAct
					.getCloudAppInfo(activity);
			// Subject id 3 uses the en language code, every other subject chns.
			String lang = SearchResultAct
					.getRecordQuestion(activity).getSubjectId() == 3 ? "en"
					: "chns";
			String result = HanvonOcrClient
					.recognizeText(lang, photo,
							info.appKey,
							info.signatureInfo);
			AppLog.logInfo(
					getClass(),
					"ocr扫描结果:".concat(String
							.valueOf(result)));
			SearchResultAct.setSearchText(this.activity,
					SpeechTextUtils.filterText(result));
			// Blank filtered text posts OcrRetryRunnable to show failure; otherwise the search
			// runnable runs on this thread, not through message 50.
			if (StringUtils
					.isBlank(SearchResultAct
							.getSearchText(activity)))
				GeneralActivityParent
						.post(new OcrRetryRunnable(this));
			else {
				SearchResultAct.setOcrSearch(
						this.activity, true);
				SearchResultAct.getSearchRunnable(this.activity)
						.run();
			}
		} catch (Exception e) {
			// Any exception is only logged, so no failure is shown.
			AppLog.logException(getClass(), "ocr",
					e);
		}
	}
}
