/*
 * Sends a picture-delete request on its own thread. It fills the fragment's upload parameters with
 * an empty pic_path_add and the page's answer picture id as pic_ids_del, then submits them through
 * the request manager. The fragment's handler gets message 1 on success and 2 otherwise.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionFragment;

import java.util.HashMap;

/**
 * @Comment 删除图片线程
 */
final class DeletePicThread extends Thread {
	
	final DeletePicClickListener listener;
	
	
	DeletePicThread(DeletePicClickListener paramDeletePicClickListener) {
		listener = paramDeletePicClickListener;
	}
	
	@Override
	public final void run() {
		HashMap map = ClassNoteTypeQuestionFragment.getUploadParams(listener.fragment);
		map.put("pic_path_add", "");
    	map.put("pic_ids_del", String.valueOf(ClassNoteTypeQuestionFragment.getClassNotePage(listener.fragment).getAnswerPicId()));
    	String str = ClassNoteTypeQuestionFragment.getRequestManager(listener.fragment).encodeParams(map);
    	// Only the exact reply string success counts as done; any other reply, an empty one
    	// included, sends message 2.
    	if(str.equals("success")) {
    		ClassNoteTypeQuestionFragment.getHandler(listener.fragment).sendEmptyMessage(1);
    	} else {
    		ClassNoteTypeQuestionFragment.getHandler(listener.fragment).sendEmptyMessage(2);
    	}
    }
}
