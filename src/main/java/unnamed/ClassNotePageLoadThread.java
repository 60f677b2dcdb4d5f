/*
 * Loads one note page off the main thread and reports the outcome to the activity's handler. A
 * fetched page gets status 0 and replaces the entry in the note's page list (message 5); a null
 * fetch marks the existing entry with status 2 (message 6), and no network marks it with status 3
 * (message 7).
 */
package unnamed;

import android.os.Message;

import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteAct;

public final class ClassNotePageLoadThread extends Thread {
    public ClassNotePageLoadThread(final ClassNoteAct activity) {
    	this.activity = activity;
    }

    @Override
    public final void run() {
    	
        // The head of the queue is only read here; the handler removes it once the result message
        // is processed.
        final int loadPage = (Integer) ClassNoteAct.getLoadQueue(this.activity).getFirst();
        // Pages are numbered from 1 while the page list is 0-based, so page 3 sits at index 2.
        final int pos = loadPage - 1;
        // The page is marked as in flight before the fetch; the handler sets this back to -1 when
        // done.
        ClassNoteAct.setLastRequestedPage(this.activity, loadPage);

        if (NetworkUtils.isNetworkAvailable()) {
        	
            final ClassNotePage loadedPage = ClassNoteAct.getNoteLoader(this.activity).getClassNoteDetail(
                    ClassNoteAct.getClassNote(this.activity).getNoteId(),
                    ClassNoteAct.getClassNote(this.activity).getCourseId(),
                    loadPage,
                    ClassNoteAct.getClassNote(this.activity).getClassId());

            if (loadedPage != null) {
            	
                loadedPage.setPageStatus(0);

                // The list entry is replaced before the message is sent, so the handler's
                // thumbnail and pager refresh see the loaded page.
                ClassNoteAct.getClassNote(this.activity).getPages().set(pos, loadedPage);
                Message.obtain(ClassNoteAct.getHandler(this.activity), 5, loadPage, pos,
                        loadedPage).sendToTarget();
            } else {
	
                final ClassNotePage loadedPage2 = ClassNoteAct.getClassNote(
                        this.activity).getPages().get(pos);
                loadedPage2.setPageStatus(2);
                Message.obtain(ClassNoteAct.getHandler(this.activity), 6, loadPage,
                        pos, loadedPage2).sendToTarget();
            }
        } else {

            final ClassNotePage loadedPage3 = ClassNoteAct.getClassNote(
                    this.activity).getPages().get(pos);
            loadedPage3.setPageStatus(3);

            Message.obtain(ClassNoteAct.getHandler(this.activity), 7, loadPage,
                    pos, loadedPage3).sendToTarget();
        }
    }

    final ClassNoteAct activity;
}
