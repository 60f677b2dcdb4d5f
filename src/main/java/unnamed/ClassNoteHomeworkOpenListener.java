/*
 * Opens the homework detail screen for a question picked in a class note fragment, handing the
 * chosen question to that screen inside the intent.
 */
package unnamed;

import android.content.Intent;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteFragment;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteHomeworkDetailAct;

import java.io.Serializable;

public final class ClassNoteHomeworkOpenListener implements HomeworkSelectListener {
    public ClassNoteHomeworkOpenListener(final ClassNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHomeworkSelected(final ExaminationQuestion question) {
        final Intent intent = new Intent(ClassNoteFragment.getHostActivity(this.fragment),
                ClassNoteHomeworkDetailAct.class);
        // The question travels under the "homework_detail" key, so the receiving screen must read
        // that exact key; the cast throws at runtime if the question object is not Serializable.
        intent.putExtra("homework_detail", (Serializable) question);
        ClassNoteFragment.getHostActivity(this.fragment).startActivity(intent);
    }

    final ClassNoteFragment fragment;
}
