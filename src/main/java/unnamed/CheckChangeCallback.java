/*
 * Callback told of each change to a correction row's checkbox, with the affected record.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;

public interface CheckChangeCallback {

    void onItemChecked(boolean checked, CorrectionRecord record);
}
