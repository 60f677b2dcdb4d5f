/*
 * Callback receiving the ErrorQuestionEnhancementRecord of a clicked record row.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;

public interface RecordClickCallback {

	/**
	 * 录音单击项事件回调方法
	 * @param record
	 */
	void onRecordClick(ErrorQuestionEnhancementRecord record);
	
}
