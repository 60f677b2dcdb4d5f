/*
 * Makes the school radio buttons act as one group and records the choice. The tapped button is
 * checked and the rest are unchecked. A listed school stores its button id and label, while the
 * other-school button switches to typed input.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.user.ChooseSchoolAct;

public final class SchoolRadioClickListener implements View.OnClickListener {

    final ChooseSchoolAct activity;

    public SchoolRadioClickListener(ChooseSchoolAct activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	for (RadioButton rb : ChooseSchoolAct.getSchoolRadioButtons(this.activity)) {
	    if (rb.getId() != v.getId()) {
		rb.setChecked(false);
	    } else {
		rb.setChecked(true);
		// A pick enables the submit button and tints it green only when no earlier school id is
		// stored.
		if (StringUtils.isBlank(ChooseSchoolAct.getLastChooseSchoolId(this.activity))) {
		    int colorInProgess = ChooseSchoolAct.getAppResources(this.activity).getColor(
			    R.color.green_529a04);
		    ChooseSchoolAct.getSubmitButton(this.activity).setTextColor(colorInProgess);
		    ChooseSchoolAct.getSubmitButton(this.activity).setEnabled(true);
		}
		// The flag is true only for the other-school button; SaveSchoolClickListener and
		// SchoolUpdateThread both branch on it.
		ChooseSchoolAct.setLoading(this.activity,
			(v.getId() == R.id.choose_school_other_radiobutton));
		if (!ChooseSchoolAct.isLoading(this.activity)) {
		    ChooseSchoolAct.setSelectedIndex(this.activity, rb.getId());
		    ChooseSchoolAct.setAreaId(this.activity, rb.getText().toString());
		} else {
		    ChooseSchoolAct.getSearchEditText(this.activity).setFocusable(true);
		}

	    }
	}

    }
}
