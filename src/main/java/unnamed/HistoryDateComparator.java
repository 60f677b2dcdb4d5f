package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

import java.util.Comparator;

/**
 * Orders histories newest first by getTime(). Equal times return 0, so compare(a, b) and
 * compare(b, a) both report 0.
 */
final class HistoryDateComparator implements Comparator
{

    HistoryDateComparator(HistoryLoadRunnable historyloadrunnable)
    {
        holder = historyloadrunnable;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        // It returns 0 for equal timestamps, so the sort keeps their existing order.
        return ((ErrorHistory)o1).getCreateTime() > ((ErrorHistory)o2).getCreateTime() ? -1
                : ((ErrorHistory)o1).getCreateTime() < ((ErrorHistory)o2).getCreateTime() ? 1 : 0;
    }

    final HistoryLoadRunnable holder;
}
