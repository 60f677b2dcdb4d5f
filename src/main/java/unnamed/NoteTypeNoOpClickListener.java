/*
 * Dialog button handler whose click does nothing at all; the stored fragment is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionFragment;

/**
 * @Comment 无操作选中
 */
public final class NoteTypeNoOpClickListener implements DialogInterface.OnClickListener {
	
	final ClassNoteTypeQuestionFragment fragment;

	
	public NoteTypeNoOpClickListener(ClassNoteTypeQuestionFragment paramFragment) {
		fragment = paramFragment;
	}

	
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    	
    }
	
}
