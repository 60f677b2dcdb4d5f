/*
 * Turns numbered messages from the page loader, the thumbnail renderer and the timer into updates
 * of the class note screen, on the handler's own thread. Codes 5, 6 and 7 share one path: refresh
 * the pager and thumbnails, take the page off the shared load queue and start the next prefetch,
 * with 6 and 7 also adding the page to the history list. The activity is held weakly, and each
 * message is dropped once it is gone or finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteAct;

import java.lang.ref.WeakReference;

public final class ClassNoteMessageHandler extends Handler {
    public ClassNoteMessageHandler(final ClassNoteAct activity) {
        // A weak reference lets the activity be collected even while messages for it still sit in
        // the queue.
        this.activityRef = new WeakReference<ClassNoteAct>(activity);
    }

    @Override
    public final void handleMessage(final Message msg) {
        final ClassNoteAct acti = this.activityRef.get();

        // Returning here keeps view work from running against a destroyed or closing screen.
        if ((acti == null) || acti.isFinishing()) {
            return;
        }

        // For page messages the load thread puts the 1-based page number in arg1 and its 0-based
        // list position in arg2; other codes leave both unused.
        final int pageNum = msg.arg1;
        final int pos = msg.arg2;

        switch (msg.what) {
            case 1:
                ClassNoteAct.getThumbnailAdapter(acti).notifyDataSetChanged();
                break;
            case 2:
            	
                // Code 2 comes from the timer task: close the sliding drawer if it is open, then
                // stop the timer.
                if (ClassNoteAct.getSlidingDrawer(acti).isOpened()) {
                    ClassNoteAct.getSlidingDrawer(acti).close();
                }
                ClassNoteAct.disableTimer(acti);
                break;
            case 3:
            	

                // Code 3 follows thumbnail rendering: copy the note's attachments to the activity
                // and show the attachment handle only when there is at least one.
                ClassNoteAct.setAttachments(acti, ClassNoteAct.getClassNote(acti).getAttachments());

                if (ClassNoteAct.getAttachments(acti) != null && ClassNoteAct.getAttachments(acti).size() > 0) {
                    ClassNoteAct.getAttachmentHandleIcon(acti).setVisibility(View.VISIBLE);

                    ClassNoteAct.getAttachmentAdapter(acti).setItems(ClassNoteAct.getAttachments(acti));
                    ClassNoteAct.getAttachmentAdapter(acti).notifyDataSetChanged();
                }
                

                // Pages still waiting in the load queue start loading once the attachments are in
                // place.
                if (ClassNoteAct.getLoadQueue(acti).size() > 0) {
                	acti.startPrefetch();
                }
                break;
            case 4:
            	
                if (ClassNoteAct.getLoadQueue(acti).size() > 0) {
                	acti.startPrefetch();
                }
                break;
            case 5:
            	updatePageAndReload(msg, acti, pageNum, pos, 5);
                break;
            case 6:
            	updatePageAndReload(msg, acti, pageNum, pos, 6);
                break;
            case 7:
            	updatePageAndReload(msg, acti, pageNum, pos, 7);
                break;
            default:
                break;
        }
    }

    private void updatePageAndReload(final Message msg, final ClassNoteAct acti, final int pageNum, final int pos, final int what) {
        ClassNoteAct.renderThumbnail(acti, pos,
                (ClassNotePage) msg.obj);

        ClassNoteAct.getPagerAdapter(acti).setFragments(ClassNoteAct.getFragments(acti));
        ClassNoteAct.getPagerAdapter(acti).notifyDataSetChanged();
        ClassNoteAct.getThumbnailAdapter(acti).notifyDataSetChanged();

        // The loader reads the head of the queue, so the page is normally first; otherwise it is
        // removed by value, and Integer.valueOf picks remove(Object) rather than remove by index.
        if ((Integer) ClassNoteAct.getLoadQueue(acti).getFirst() == pageNum) {
            ClassNoteAct.getLoadQueue(acti).removeFirst();
        } else {
            ClassNoteAct.getLoadQueue(acti).remove(Integer.valueOf(pageNum));
        }

        // Codes 6 (the fetch returned nothing) and 7 (no network) are the failed loads, and only
        // those pages go into the history list.
        if ((what == 6) || (what == 7)) {
        	ClassNoteAct.getHistoryPages(acti).addLast(pageNum);
            AppLog.logError(getClass(), ",waitLoadPageNums.size()="
                    + ClassNoteAct.getLoadQueue(acti).size());
        }

        // Clearing the in-flight page to -1 frees the loader for the next queued page, which is
        // started right after.
        ClassNoteAct.setLastRequestedPage(acti, -1);
        if (ClassNoteAct.getLoadQueue(acti).size() > 0) {
        	acti.startPrefetch();
        }
    }

    private WeakReference<ClassNoteAct> activityRef;
}
