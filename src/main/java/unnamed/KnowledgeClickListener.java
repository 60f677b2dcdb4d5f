package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionKnowledge;

/**
 * 类说明:单击知识节点事件的回调接口
 * 
 */
public interface KnowledgeClickListener {

	/**
	 * 知识单击事件的回调方法
	 * 
	 * @param knowledge
	 */
	void onKnowledgeClick(ErrorQuestionKnowledge knowledge);
	
}
