/*
 * Dialog button handler that starts deleting the answer picture. It marks the fragment editable,
 * shows a deleting progress dialog on the host activity, and hands the request to a
 * DeletePicThread so it runs off the calling thread.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionFragment;

/**
 * @Comment 删除图片点击选中
 */
public final class DeletePicClickListener implements DialogInterface.OnClickListener {
	
	final ClassNoteTypeQuestionFragment fragment;

	
	public DeletePicClickListener(ClassNoteTypeQuestionFragment paramFragment) {
		fragment = paramFragment;
	}

	
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		ClassNoteTypeQuestionFragment.setEditable(fragment, true);
		ClassNoteTypeQuestionFragment.getHostActivity(fragment).showProgressDialog2(R.string.pic_del_ing);
		// The thread reaches the fragment through this listener's fragment field.
		new DeletePicThread(this).start();
    }
	
}
