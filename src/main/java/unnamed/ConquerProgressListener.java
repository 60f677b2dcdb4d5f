/*
 * When a question id is chosen, it first closes the adapter's delete view if that view is visible.
 * It then records the id as the current question and starts a photo capture to a newly named file
 * under the training image directory.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionConquerTrainAct;

public final class ConquerProgressListener implements IdListener {
    final ErrorQuestionConquerTrainAct conquerActivity;
    public ConquerProgressListener(ErrorQuestionConquerTrainAct conquerActivity) {
        this.conquerActivity = conquerActivity;
    }

    @Override
    public final void onIdSelected(long idSelected) {
        // clearFocus runs only when the delete view exists and is VISIBLE, so a null delete view
        // is skipped.
        if(ErrorQuestionConquerTrainAct.getAdapter(this.conquerActivity).getDeleteView() != null && ErrorQuestionConquerTrainAct.getAdapter(this.conquerActivity).getDeleteView().getVisibility() == View.VISIBLE) {
            ErrorQuestionConquerTrainAct.getAdapter(this.conquerActivity).clearFocus();
        }
        // This is set before takePhoto, so currentQuestionId already names this question when the
        // capture starts.
        this.conquerActivity.currentQuestionId = idSelected;
        ErrorQuestionConquerTrainAct.setImagePath(this.conquerActivity, AppConstants.TRAIN_IMAGE_DIR + StringUtils.createImageFileName());
        this.conquerActivity.takePhoto(ErrorQuestionConquerTrainAct.getImagePath(this.conquerActivity));
    }
}
