/*
 * Forwards a click on a corrected-question row to the adapter's record callback, passing the
 * ErrorQuestionEnhancementRecord kept in the clicked view's tag. If no callback is set on the
 * adapter, the click does nothing.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;

final class CorrectedItemClickListener implements View.OnClickListener {

	final CorrectedQuestionAdapter adapter;

	CorrectedItemClickListener(CorrectedQuestionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// 回调事件前决断是否为null
		if (this.adapter.recordClickCallback != null) {
			// Reads the record stored by getView under the layout-id key. A view never bound by
			// that adapter yields null.
			ErrorQuestionEnhancementRecord record = (ErrorQuestionEnhancementRecord) v.getTag(R.layout.error_question_record_list_item);
			this.adapter.recordClickCallback.onRecordClick(record);
		}
	}
}
