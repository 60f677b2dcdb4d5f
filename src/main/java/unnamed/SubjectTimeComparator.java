/*
 * Orders SubjectInformation objects by modify time, newest first: a smaller time compares as
 * greater and sorts later, and equal times give 0. For example, times 200 and 100 give -1, which
 * puts 200 before 100.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;

import java.util.Comparator;

final class SubjectTimeComparator implements Comparator {
    final ErrorQuestionResultCallback owner;

    SubjectTimeComparator(ErrorQuestionResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        SubjectInformation info1 = (SubjectInformation) obj1;
        SubjectInformation info2 = (SubjectInformation) obj2;
        int result = 0;
        if (info1.getModifyLastTime() - info2.getModifyLastTime() < 0L) {
            result = 1;
        } else if (info1.getModifyLastTime() - info2.getModifyLastTime() > 0L) {
            result = -1;
        }
        return result;
    }
}
