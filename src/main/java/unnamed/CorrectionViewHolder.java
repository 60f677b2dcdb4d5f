/*
 * Holds one correction row's views together with the record currently bound to it.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;

final class CorrectionViewHolder {

    final CorrectionListAdapter adapter;
    LinearLayout itemLayout;
    ImageView avatar;
    TextView teacherName;
    TextView teacherHint;
    TextView subjectName;
    TextView correctTime;
    TextView messageText;
    CheckBox checkBox;
    CorrectionRecord record;
    /**
     * Created once per holder; it reads record at event time, so rebinding only needs to replace
     * record.
     */
    CompoundButton.OnCheckedChangeListener checkListener;

    CorrectionViewHolder(CorrectionListAdapter adapter) {
        this.adapter = adapter;
        checkListener = new CorrectionCheckListener(this);
    }
}
