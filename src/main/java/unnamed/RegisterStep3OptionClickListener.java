/*
 * Applies the education stage the user picked from a list dialog: it stores the stage on the
 * activity and in its register info together with the dictionary's step code, then shows the
 * option's text.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltevan.android.threeminuteclassroom.ui.user.RegisterStep3Act;

public final class RegisterStep3OptionClickListener implements DialogInterface.OnClickListener {
	final RegisterStep3Act owner;
	final String[] options;
	public RegisterStep3OptionClickListener(final RegisterStep3Act act, final String[] options) {
		this.owner = act;
		this.options = options;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// set education step
        RegisterStep3Act.setEducationStep(owner, which + 1);

        // Reads back the stage just stored as which + 1, so the first list item (which 0) gives
        // stage 1, while options[which] below gives the matching text.
        RegisterStep3Act.getRegisterInfo(owner)
                .setStudyStep(RegisterStep3Act.getEducationStep(owner));

        RegisterStep3Act.getRegisterInfo(owner).setStudyStepCode(
                EducationDictionary.getStepCode(RegisterStep3Act.getEducationStep(owner)));

        String educationStep = options[which];
        // Removes any drawable on the label before the chosen text replaces it.
        RegisterStep3Act.getEducationStepText(owner).setCompoundDrawables(null, null, null, null);
        RegisterStep3Act.getEducationStepText(owner).setText(educationStep);
	}
}
