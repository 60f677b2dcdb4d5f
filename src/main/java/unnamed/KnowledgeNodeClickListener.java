/*
 * Handles taps on a knowledge row's count area. It reads the ErrorQuestionKnowledge that
 * ErrorRecordItem stored as the view's tag and forwards it to the item's callback, skipping
 * zero-count nodes and a null callback.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionKnowledge;

final class KnowledgeNodeClickListener implements View.OnClickListener {

	final ErrorRecordItem item;

	KnowledgeNodeClickListener(ErrorRecordItem errorRecordItem) {
		this.item = errorRecordItem;
	}

	@Override
	public final void onClick(View v) {
		
		ErrorQuestionKnowledge knowledge = (ErrorQuestionKnowledge) v.getTag();
		
		int knowledgNum = knowledge.getErrorQuestionNum();
		if (knowledgNum != 0 && this.item.knowledgeClickCallback != null) {
			this.item.knowledgeClickCallback.onKnowledgeClick(knowledge);
		}
	}
}
