/*
 * Loads the selected knowledges on a background thread and posts nothing afterwards, unlike
 * KnowledgeCountThread, which follows up with message 102.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionSelectLatitude;

public final class KnowledgeLoadThread extends Thread {
    final ErrorQuestionSelectLatitude latitudeAct;

    public KnowledgeLoadThread(ErrorQuestionSelectLatitude latitudeAct) {
        this.latitudeAct = latitudeAct;
    }

    @Override public final void run() {
        ErrorQuestionSelectLatitude.loadSelectedKnowledges(latitudeAct);
    }
}
