/*
 * A Runnable that builds a dialog with the default title, the download_fail message, a negative
 * button and a redo positive button. It uses the wrapped AnswerHistoriesController's context, and
 * both button listeners receive this runnable.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.R;

/**
* 显示下载失败对话框
*/
final class PayDialog implements Runnable {

	final AnswerHistoriesController alipayTask;

	PayDialog(AnswerHistoriesController task) {
		this.alipayTask = task;
	}

	@Override
	public final void run() {
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.alipayTask.context);
		alertDialogBuilder.setDefaultTitle();
		
		alertDialogBuilder.setMessage(R.string.download_fail);

		alertDialogBuilder.setNegativeButton(new PayDialogClickListener(this));
		alertDialogBuilder.setPositiveButton(R.string.redo, new PayDialogRedoListener(this));
		
		alertDialogBuilder.create();
	}
}
