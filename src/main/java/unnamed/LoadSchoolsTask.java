/*
 * Loads the schools for the activity's county on a background thread, then rebuilds the
 * radio-button list on the UI thread. onPreExecute shows a progress dialog, and doInBackground
 * refills the activity's shared school list in place. onPostExecute clears the previous buttons
 * and views, adds one row per school and a final Other row with a text field, then dismisses the
 * dialog. The school list, the radio-button list and the search field all live on the activity, so
 * every load replaces them rather than adding to them.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.School;
import com.daltevan.android.threeminuteclassroom.ui.user.ChooseSchoolAct;

import java.util.List;

public final class LoadSchoolsTask extends AsyncTask<String, Integer, String> {

    final ChooseSchoolAct activity;

    LoadSchoolsTask(ChooseSchoolAct activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(String[] params) {
        List schoolList = ChooseSchoolAct.getSchoolList(activity);
        // The list is cleared before the cancellation check, so a cancelled task leaves the shared
        // list empty.
        schoolList.clear();
        if (!isCancelled()) {
            ChooseSchoolAct.getSchoolList(activity).addAll(ChooseSchoolAct.getDataManager(activity).getSchoolsByAddrCode(ChooseSchoolAct.getCountyId(activity)));
        }
        // Results reach the UI through the activity's list, not through this return value.
        return null;
    }

    @Override
    protected final void onPostExecute(String result) {
        ChooseSchoolAct.getSchoolRadioButtons(activity).clear();
        ChooseSchoolAct.getSchoolsLayout(activity).removeAllViews();
        // These two LayoutParams objects are shared by every school row and its button, each with
        // 11 dp of margin above and below.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.bottomMargin = DialogUtils.dpToPx(activity, 11);
        buttonParams.topMargin = buttonParams.bottomMargin;
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = buttonParams.bottomMargin;
        rowParams.topMargin = rowParams.bottomMargin;
        rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        for (School school : (List<School>) ChooseSchoolAct.getSchoolList(activity)) {
            RadioButton radiobutton = new RadioButton(activity);
            radiobutton.setText(school.getSchoolName());
            radiobutton.setId(school.getSchoolId());
            radiobutton.setTextColor(-10592674);
            radiobutton.setGravity(Gravity.CENTER_VERTICAL);
            radiobutton.setOnClickListener(activity.schoolClickListener);
            radiobutton.setButtonDrawable(R.drawable.radio_bg);
            RelativeLayout relativelayout = new RelativeLayout(activity);
            relativelayout.addView(radiobutton, buttonParams);
            ChooseSchoolAct.getSchoolsLayout(activity).addView(relativelayout, rowParams);
            ChooseSchoolAct.getSchoolRadioButtons(activity).add(radiobutton);
            // A school whose name equals the value of getLastChooseSchoolId is clicked
            // programmatically, so the activity's click listener runs as if the user had picked
            // it.
            if (school.getSchoolName().equals(ChooseSchoolAct.getLastChooseSchoolId(activity))) {
                radiobutton.performClick();
            }
        }

        // "Other" choice with a free-text school field next to it
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = buttonParams.bottomMargin;
        rowParams.topMargin = rowParams.bottomMargin;
        // The Other button gets a fixed id so the edit field can be placed to its right; the
        // RIGHT_OF rule works because both views sit in otherLayout.
        editParams.addRule(RelativeLayout.RIGHT_OF, R.id.choose_school_other_radiobutton);
        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editParams.leftMargin = DialogUtils.dpToPx(activity, 10);
        RadioButton otherButton = new RadioButton(activity);
        otherButton.setText(R.string.other_text);
        otherButton.setTextColor(-10592674);
        otherButton.setId(R.id.choose_school_other_radiobutton);
        otherButton.setGravity(Gravity.CENTER_VERTICAL);
        otherButton.setOnClickListener(activity.schoolClickListener);
        otherButton.setButtonDrawable(R.drawable.radio_bg);
        otherButton.setLayoutParams(buttonParams);
        RelativeLayout otherLayout = new RelativeLayout(activity);
        otherLayout.addView(otherButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new EditText is created on every load and stored on the activity, replacing the one
        // from any earlier load.
        ChooseSchoolAct.setSearchEditText(activity, new EditText(activity));
        ChooseSchoolAct.getSearchEditText(activity).setHint(R.string.hint_please_eidt_your_school);
        ChooseSchoolAct.getSearchEditText(activity).setTextSize(16F);
        otherLayout.addView(ChooseSchoolAct.getSearchEditText(activity), editParams);
        ChooseSchoolAct.getSchoolsLayout(activity).addView(otherLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The Other button goes last into the radio-button list, which was cleared above, so its
        // index equals the number of schools.
        ChooseSchoolAct.getSchoolRadioButtons(activity).add(otherButton);
        // Closes the dialog opened in onPreExecute, only after every row has been added.
        activity.dismissProgressDialog();
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        activity.showProgressDialog2(R.string.loading_schools_data_text);
        super.onPreExecute();
    }
}
