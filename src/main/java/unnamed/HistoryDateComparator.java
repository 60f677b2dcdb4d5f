package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

import java.util.Comparator;

/**
 * Orders histories newest first by getTime(). Equal times return -1, so compare(a, b) and
 * compare(b, a) both report -1.
 */
final class HistoryDateComparator implements Comparator
{

    HistoryDateComparator(HistoryLoadRunnable historyloadrunnable)
    {
        holder = historyloadrunnable;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        // It never returns 0, so sort order between equal timestamps is not stable.
        return ((ErrorHistory)obj).getCreateTime() >= ((ErrorHistory)obj1).getCreateTime() ? -1 : 1;
    }

    final HistoryLoadRunnable holder;
}
