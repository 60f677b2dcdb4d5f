/*
 * Base for list adapters that also listen to scrolling and index sections. Subclasses supply the
 * rows, sections and reload. getRowType combines getSectionForPosition and getPositionForSection
 * to tell whether a row is the last one before the next section starts.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

public abstract class SectionedListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {

    public static final String TAG = SectionedListAdapter.class.getSimpleName();

    SectionListener listener;
    int minValue = 1;
    int maxValue = 1;
    boolean scrolling = false;

    public abstract void reload();

    public final void setListener(SectionListener listener) {
        this.listener = listener;
    }

    /**
     * @param position row position
     * @return 0: invalid position, 1: ordinary row, 2: last row of its section.
     */
    public final int getRowType(int position) {
        if (position >= 0 && getCount() != 0) {
            // For example, with sections starting at rows 0, 3 and 7, row 6 is in section 1 and
            // the next section starts at 7. Since 6 == 7 - 1, the result is 2, while row 5 gives
            // 1.
            int sectionIndex = getSectionForPosition(position);
            int nextSectionIndex = getPositionForSection(sectionIndex + 1);
            // When getPositionForSection returns -1 for the following section, the row counts as
            // ordinary, including the final row of the list.
            if (nextSectionIndex != -1 && position == nextSectionIndex - 1) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

}
