/*
 * Handles a tap on a my-class list item. It takes the record from the class list or the collect
 * list, according to the activity's list type. If the record's solving class is the user's own or
 * is bought, it opens the player directly. Otherwise it records the tapped position, sets the
 * processing flag and starts a MyClassRecordThread, which reports back to the activity's
 * taskHandler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;
import com.daltevan.android.threeminuteclassroom.ui.myclass.MyClassActivity;

/**
 * @Comment 我的课程列表项点击
 */
public final class MyClassItemClickListener implements ItemClickListener {

	final MyClassActivity activity;
	
	public MyClassItemClickListener(MyClassActivity paramMyClassActivity) {
		activity = paramMyClassActivity;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onItemClick(int position) {
		ErrorQuestionEnhancementRecord record = null;
		int listType = 0;
		
		// List type 1 maps to extra list type 2, and type 2 maps to 3. Any other list type leaves
		// the record null, and getSolveClass below then throws NullPointerException.
		if(MyClassActivity.getListType(activity) == 1) {
			record = (ErrorQuestionEnhancementRecord) MyClassActivity.getClassRecords(activity).get(position);
			listType = 2;
		} else if(MyClassActivity.getListType(activity) == 2) {
			record = (ErrorQuestionEnhancementRecord) MyClassActivity.getCollectRecords(activity).get(position);
			listType = 3;
		}
		
		FamousTeacherClassInformation classInformation = record.getSolveClass();
		if(classInformation.isMyClass() || classInformation.isBought()) {
			Intent intent = new Intent(activity, ClassPlayAct.class);
			intent.putExtra("error_question_record", (Parcelable) record);
			intent.putExtra("subject_id", record.getSubjectId());
			intent.putExtra("extra_key_list_type", listType);
			activity.startActivity(intent);
		} else {
			// While the processing flag is set, taps on classes that are not owned start no
			// further thread.
			if(!MyClassActivity.isProcessing(activity)) {
				MyClassActivity.setClickedPosition(activity, position);
				MyClassActivity.setProcessing(activity, true);
				new MyClassRecordThread(this, record).start();
			}
		}
	}

	
}
