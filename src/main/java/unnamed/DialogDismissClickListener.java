/*
 * Dialog button handler whose click only dismisses the dialog it came from; the stored fragment is
 * not read on click.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionFragment;

/**
 * @Comment 对话框消去选中
 */
public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
	
	final ClassNoteTypeQuestionFragment fragment;

	
	public DialogDismissClickListener(ClassNoteTypeQuestionFragment paramFragment) {
		fragment = paramFragment;
	}

	
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    	paramDialogInterface.dismiss();
    }
	
}
