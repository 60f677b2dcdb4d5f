/*
 * Opens a question of the ClassPlayAct's homework when a list item is clicked. An answered
 * homework opens the submitted detail screen with isAnalysis true. An unanswered one opens the
 * answer screen with isAnalysis false and waits for its result under request code 120. Both
 * intents carry the homework and use the row id as the question position.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionSubmitedDetailAct;

public final class ClassPlayItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ClassPlayAct activity;

    public ClassPlayItemClickListener(ClassPlayAct param) {
        activity = param;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with id -1 are ignored; ListView reports that id for header and footer rows.
        if (id != -1L) {
            // The row id, not the click position, becomes the question index sent to the next
            // screen.
            int index = (int)id;
            ClassPlayAct.clearSelection(this.activity);
            if (ClassPlayAct.isAnswered(this.activity)) {
                Intent intent = new Intent(this.activity, ClassPlayQuestionSubmitedDetailAct.class);
                intent.putExtra("isAnalysis", true);
                intent.putExtra("homework", (Parcelable) ClassPlayAct.getHomework(this.activity));
                intent.putExtra("position", index);
                this.activity.startActivity(intent);
            } else {
                Intent answerIntent = new Intent(this.activity, ClassPlayQuestionAnswerAct.class);
                answerIntent.putExtra("isAnalysis", false);
                answerIntent.putExtra("homework", (Parcelable) ClassPlayAct.getHomework(this.activity));
                answerIntent.putExtra("position", index);
                // Request code 120 lets the activity recognise this screen's result when it
                // returns.
                this.activity.startActivityForResult(answerIntent, 120);
            }
        }
    }
}
