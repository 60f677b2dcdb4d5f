/*
 * Orders ErrorHistory entries by create time, larger times first, for DetailsRequestCallback's
 * sort of the cached histories.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

import java.util.Comparator;

final class HistoryTimeComparator implements Comparator
{
	HistoryTimeComparator(DetailsRequestCallback owner)
	{
		this.owner = owner;
	}

	// newest history first
	@Override
	public final int compare(Object first, Object second)
	{
		ErrorHistory left = (ErrorHistory) first;
		ErrorHistory right = (ErrorHistory) second;
		int result = 0;
		// Times 100 and 200 give 1 here, so the entry with 200 comes first; equal times give 0 and
		// keep their order in the stable sort.
		if (left.getCreateTime() - right.getCreateTime() < 0L)
		{
			result = 1;
		}
		else if (left.getCreateTime() - right.getCreateTime() > 0L)
		{
			result = -1;
		}
		return result;
	}
	
	final DetailsRequestCallback owner;
}
