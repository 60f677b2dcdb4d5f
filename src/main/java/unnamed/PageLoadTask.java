/*
 * Runs on its own thread. It takes the first pending page number, records it as the last requested
 * page, and fetches that page's detail only when the network is available. A fetched page replaces
 * the placeholder in the note's page list; otherwise the placeholder's status is marked. The
 * outcome goes to the activity's handler as one message, so the UI work happens on the handler's
 * thread.
 */
package unnamed;

import android.os.Message;

import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

/**
 * Loads the first pending page of the typed-question note and reports it to the activity's
 * handler as message 5 (loaded), 6 (failed) or 7 (no network), with the page number, its position
 * and the page.
 */
public final class PageLoadTask extends Thread {

    final ClassNoteTypeQuestionAct activity;

    public PageLoadTask(final ClassNoteTypeQuestionAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With nothing pending the thread ends without sending any message.
        if (ClassNoteTypeQuestionAct.getPendingPages(activity).isEmpty()) {
            return;
        }
        // Page numbers start at 1, list positions at 0.
        final int loadPage = ClassNoteTypeQuestionAct.getPendingPages(activity).getFirst();
        // Example: pending page 3 reads and replaces entry 2 of note.getPages(); the list must
        // already hold a placeholder for every page number.
        final int pos = loadPage - 1;
        ClassNoteTypeQuestionAct.setLastRequestedPage(activity, loadPage);
        final ClassNote note = ClassNoteTypeQuestionAct.getClassNote(activity);
        ClassNotePage page = note.getPages().get(pos);
        int what;
        if (NetworkUtils.isNetworkAvailable()) {
            ClassNotePage loaded = ClassNoteTypeQuestionAct.getSoundManager(activity).getClassNoteDetail(
                    note.getCoursewareId(), note.getCoursewareVersionId(), loadPage, note.getType());
            if (loaded != null) {
                // Status 0 marks a loaded page, 2 a failed fetch and 3 a missing network.
                loaded.setPageStatus(0);
                loaded.setPageNum(loadPage);
                loaded.setClassNote(note);
                // Replacing the list entry lets later readers of the note see the loaded page
                // instead of the placeholder.
                note.getPages().set(pos, loaded);
                page = loaded;
                what = 5;
            } else {
                page.setPageStatus(2);
                what = 6;
            }
        } else {
            page.setPageStatus(3);
            what = 7;
        }
        // arg1 carries the page number, arg2 the list position and obj the loaded or marked page.
        Message.obtain(ClassNoteTypeQuestionAct.getHandler(activity), what, loadPage, pos, page).sendToTarget();
    }
}
