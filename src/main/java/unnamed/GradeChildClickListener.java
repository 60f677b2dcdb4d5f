/*
 * Reacts to a grade chosen in the expandable grade list of UserInformationAct. Groups are
 * EducationStep entries and their children are that step's grades, so the two click positions
 * index educationSteps first and then that step's grades.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daltevan.android.common.model.Grade;
import com.daltevan.android.threeminuteclassroom.ui.user.UserInformationAct;

import java.util.List;

/**
 * A grade picked in the grade dialog. In perfect mode it is kept for the later save; otherwise a
 * grade of the user's own school stage is sent at once, and one of another stage is first
 * confirmed (dialog 6).
 */
public final class GradeChildClickListener implements ExpandableListView.OnChildClickListener {
	final UserInformationAct owner;
	final List<EducationStep> educationSteps;

	public GradeChildClickListener(UserInformationAct act, List<EducationStep> educationSteps) {
		this.owner = act;
		this.educationSteps = educationSteps;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		EducationStep step = educationSteps.get(groupPosition);
		Grade grade = step.grades.get(childPosition);
		if (UserInformationAct.isPerfectMode(owner)) {
			// Both the grade id and its stage id are kept, so the later save sends a matching
			// pair.
			UserInformationAct.getPendingParams(owner).put("grade", Integer.valueOf(grade.getId()));
			UserInformationAct.getPendingParams(owner).put("education_phase", Integer.valueOf(step.id));
			TextView tv = UserInformationAct.getEducationStepTv(owner);
			owner.resetTextViewStyle(tv);
			tv.setText(grade.getName());
			UserInformationAct.dismissCurrentDialog(owner);
		} else if (step.id != UserInformationAct.getUser(owner).getStudyStep()) {
			Bundle bundle = new Bundle();
			bundle.putInt("extra_key_education_step_id", step.id);
			bundle.putSerializable("extra_key_grade", grade);
			// The list dialog is closed before dialog 6 opens, so the two are never shown
			// together.
			UserInformationAct.dismissCurrentDialog(owner);
			owner.showDialog(6, bundle);
		} else {
			UserInformationAct.updateGrade(owner, grade, false);
		}
		// Returning true marks the click as handled in every branch.
		return true;
	}
}
