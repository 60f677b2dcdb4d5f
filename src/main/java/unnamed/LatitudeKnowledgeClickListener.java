/*
 * Handles a tap on a knowledge checkbox on the error-question latitude screen. The tapped view
 * must be a CheckBox whose tag is a Knowledge; its current checked state decides the action. The
 * box and the Knowledge are flipped together, the Knowledge is added to or removed from the
 * activity's selected list, and the count text and its color are redrawn from the list's new size.
 * Any open selected-content panel is closed first.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionSelectLatitude;

/**
 * Toggles a knowledge checkbox and keeps the selected list and count in step with it.
 */
public final class LatitudeKnowledgeClickListener implements NodeClickListener{
    final ErrorQuestionSelectLatitude latitudeAct;

    public LatitudeKnowledgeClickListener(ErrorQuestionSelectLatitude latitudeAct) {
        this.latitudeAct = latitudeAct;
    }

    @Override public final void onNodeClick(View v) {
        ErrorQuestionSelectLatitude.closeSelectedContent(latitudeAct);
        Knowledge errorQuestionKnowledge = (Knowledge)v.getTag();
        AppLog.logError(getClass(), "errorQuestionKnowledge.getName() = " + errorQuestionKnowledge
                .getName());
        AppLog.logError(getClass(), "errorQuestionKnowledge.isChecked() = "
                + errorQuestionKnowledge.isChecked());
        // The state is read before any change, so the add or remove below follows the state before
        // the tap.
        boolean isChecked = errorQuestionKnowledge.isChecked();
        CheckBox checkBox = (CheckBox) v;
        // Integer.MAX_VALUE is a cap a list size never reaches in practice, so unchecking and
        // checking both always pass.
        if (isChecked || ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct).size() != Integer.MAX_VALUE) {
            // The view and the model are set together so the box and the Knowledge keep the same
            // checked state.
            checkBox.setChecked(!isChecked);
            errorQuestionKnowledge.setChecked(!isChecked);
            if (!isChecked) {
                // Removing before adding keeps one entry per knowledge in the list.
                if (ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct)
                        .contains(errorQuestionKnowledge)) {
                    ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct).remove
                            (errorQuestionKnowledge);
                }
                ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct).add
                        (errorQuestionKnowledge);
            } else {
                // Unchecking removes the Knowledge; removing one not in the list changes nothing.
                ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct).remove
                        (errorQuestionKnowledge);
            }
            // The count is read after the add or remove, so it shows the selection including this
            // tap.
            ErrorQuestionSelectLatitude.getCountTv(latitudeAct)
                    .setText(
                            latitudeAct.getResources().getString(R.string.record_konwledge_choose_count,
                                    ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct).size()));
            // A non-empty selection uses the submit color; an empty one uses the can-not-submit
            // color.
            if (ErrorQuestionSelectLatitude.getSelectedKnowledges(latitudeAct).size() > 0) {
                ErrorQuestionSelectLatitude.applyUnfocusedColors(latitudeAct, R.color
                        .record_question_task_can_submit_color);
            } else {
                ErrorQuestionSelectLatitude.applyCountTextColor(latitudeAct, R.color
                        .record_question_task_can_not_submit_color);
            }
            ErrorQuestionSelectLatitude.noOp();
        } else {
            // Reached only when the cap is hit; the box is reset to unchecked.
            Toast.makeText(latitudeAct, R.string.knowledge_the_max_count_is_five, Toast
                    .LENGTH_SHORT).show();
            checkBox.setChecked(false);
        }
    }
}
