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
    public final int compare(Object obj, Object obj1)
    {
        // It returns 0 for equal timestamps, so the sort keeps their existing order.
        return ((ErrorHistory)obj).getCreateTime() > ((ErrorHistory)obj1).getCreateTime() ? -1
                : ((ErrorHistory)obj).getCreateTime() < ((ErrorHistory)obj1).getCreateTime() ? 1 : 0;
    }

    final HistoryLoadRunnable holder;
}
