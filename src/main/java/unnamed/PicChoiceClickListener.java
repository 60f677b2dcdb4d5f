/*
 * Handles a pick in a question-type list dialog. The chosen label replaces the contents of the
 * shared StringBuffer, and the code at the same index goes to UploadKnowledgeRunnable, which runs
 * on a new thread once the progress dialog is shown.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

public final class PicChoiceClickListener implements DialogInterface.OnClickListener
{

	final StringBuffer selectedText;
	final ErrorQuestionDetailsAct activity;
	final String[] options;
	final Integer[] codes;
	public PicChoiceClickListener(final ErrorQuestionDetailsAct activity, final StringBuffer selectedText, final String[] options, final Integer[] codes) {
		this.activity = activity;
		this.selectedText=selectedText;
		this.options=options;
		this.codes=codes;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		selectedText.delete(0, selectedText.length());
		selectedText.append(options[which]);
		// options and codes must each be at least as long as the dialog's item list, since which
		// indexes both.
		int code=this.codes[which];
		this.activity.showProgressDialog2(R.string.unupload_pic_questions_running_text);
		Thread t=new Thread(
				new UploadKnowledgeRunnable(this,code)
				);
		t.start();
	}
}
