/*
 * Removes one selected knowledge when its view is tapped. The view leaves the selected layout, the
 * knowledge is unchecked and dropped from the selected list, and the count label is refreshed.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionSelectLatitude;

public final class KnowledgeRemoveClickListener implements View.OnClickListener{
    final ErrorQuestionSelectLatitude latitudeAct;
    final Knowledge knowledge;

    public KnowledgeRemoveClickListener(ErrorQuestionSelectLatitude latitudeAct, Knowledge
            knowledge) {
        this.latitudeAct = latitudeAct;
        this.knowledge = knowledge;
    }

    @Override public final void onClick(View v) {
        ErrorQuestionSelectLatitude.getSelectedContentLayout(latitudeAct).removeView
                (v);
        // List.remove drops only the first equal entry. The contains check below then removes one
        // more copy if a duplicate was present.
        ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct).remove(knowledge);
        knowledge.setChecked(false);
        if (ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct).contains(knowledge)) {
            ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct).remove(knowledge);
        }
        // When one child remains in the layout, the no-content label is shown. Message 0 is posted
        // 500 ms later, and KnowledgeSelectHandler then closes the panel and hides that label
        // again.
        if (ErrorQuestionSelectLatitude.getSelectedContentLayout(latitudeAct).getChildCount() ==
                1) {
            ErrorQuestionSelectLatitude.getNoContentTv(latitudeAct).setVisibility(View.VISIBLE);
            ErrorQuestionSelectLatitude.getMessageHandler(latitudeAct).sendEmptyMessageDelayed
                    (0, 500L);
        }
        // The count is read after the removals, so it shows the reduced size.
        ErrorQuestionSelectLatitude.getCountTv(latitudeAct)
                .setText(
                        latitudeAct.getResources().getString(R.string.record_konwledge_choose_count,
                                ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct).size()));
        ErrorQuestionSelectLatitude.noOp();
    }
}
