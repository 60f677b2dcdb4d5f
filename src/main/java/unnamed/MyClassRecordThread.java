package unnamed;

import android.os.Message;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.myclass.MyClassActivity;

/**
 * @Comment 我的课程列表项后台处理线程
 */
final class MyClassRecordThread extends Thread {

	final MyClassItemClickListener listener;
	
	final ErrorQuestionEnhancementRecord record;
	
	MyClassRecordThread(MyClassItemClickListener paramMyClassItemClickListener, ErrorQuestionEnhancementRecord paramErrorQuestionEnhancementRecord) {
		listener = paramMyClassItemClickListener;
		record = paramErrorQuestionEnhancementRecord;
	}
	
	@Override
	public void run() {
		// A position of -1 means nothing is selected. The handler then gets message 22 instead of
		// 21.
		int pos = MyClassActivity.getSelectionManager(listener.activity).getPosition();
		
		if(pos != -1) {
			// The position is written to the store before the store is saved, so the update call
			// sees it.
			MyClassActivity.getRecordStore(listener.activity).setPosition(pos);
			ErrorQuestionStore.getInstance().update(MyClassActivity.getRecordStore(listener.activity));
			// Message 21 carries the clicked record as its object.
			android.os.Message.obtain(listener.activity.handler, 21, record).sendToTarget();
		} else {
			listener.activity.handler.sendEmptyMessage(22);
		}
		
	}

}
