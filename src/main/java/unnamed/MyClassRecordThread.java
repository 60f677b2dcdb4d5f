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
		// A balance of -1 means the coins could not be read. The handler then gets message 22
		// instead of 21.
		int pos = MyClassActivity.getSelectionManager(listener.activity).getCount();
		
		if(pos != -1) {
			// The coins are written to the user before the store reads the balance back.
			MyClassActivity.getRecordStore(listener.activity).setBalance(pos);
			ClassroomDbHelper.getDefault().getUserBalance(MyClassActivity.getRecordStore(listener.activity));
			// Message 21 carries the clicked record as its object.
			android.os.Message.obtain(listener.activity.taskHandler, 21, record).sendToTarget();
		} else {
			listener.activity.taskHandler.sendEmptyMessage(22);
		}		
	}

}
