/*
 * Loads the selected knowledges off the main thread when KnowledgeSelectHandler gets message 101.
 * It logs how many were loaded, then posts message 102 so the list is rendered on the handler's
 * thread.
 */
package unnamed;

import android.os.Message;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionSelectLatitude;

final class KnowledgeCountThread extends Thread {
    final KnowledgeSelectHandler handler;

    KnowledgeCountThread(KnowledgeSelectHandler handler) {
        this.handler = handler;
    }

    @Override public final void run() {
        ErrorQuestionSelectLatitude.loadSelectedKnowledges(handler.latitudeAct);
        AppLog.logInfo(getClass(), "selectedKnowledges.size() = " + ErrorQuestionSelectLatitude
                .getSelectedKnowledges(handler.latitudeAct).size());
        // This is posted only after loading returns, so message 102 always sees the loaded list.
        Message.obtain(ErrorQuestionSelectLatitude.getMessageHandler(handler.latitudeAct),
                102).sendToTarget();
    }
}
