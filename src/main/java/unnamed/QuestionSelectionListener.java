package unnamed;

import com.daltevan.android.common.model.ExaminationQuestion;

import java.util.Set;

/**
 * Notified with a question and the set of ids currently selected.
 */
public abstract interface QuestionSelectionListener {
	/**
	 * 选中题目集的处理
	 * 
	 * @param examinationQuestions examinationQuestions 试题
	 * @param selectedIdSet selectedIdSet 选中的试题
	 */
	public abstract void onSelectionChanged(ExaminationQuestion examinationQuestions, Set<Long> selectedIdSet);
}
