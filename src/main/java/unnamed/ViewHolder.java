/*
 * Holds the four child views of one TeacherCorrectionAdapter row, so getView can rebind a recycled
 * row without looking them up again; it is stored as the row view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    /**************************************************************************
     * Members (Fields)
     */

    ImageView portraitView;

    TextView nameView;

    TextView modifyTimeView;

    TextView numberView;

    final TeacherCorrectionAdapter adapter;

    /**************************************************************************
     * Ctors
     */

    ViewHolder(TeacherCorrectionAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
