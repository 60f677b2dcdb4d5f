/*
 * Orders Knowledge objects by ascending getSort: sorts 2 and 5 give -3, placing the first before
 * the second.
 */
package unnamed;

import com.daltevan.android.common.model.Knowledge;

import java.util.Comparator;

public final class KnowledgeComparator implements Comparator {
	
	final DbHelper dao;

	public KnowledgeComparator(DbHelper dao) {
		super();
		this.dao = dao;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		Knowledge k1 = (Knowledge) o1;
		Knowledge k2 = (Knowledge) o2;

		return (k1.getSort() - k2.getSort());
	}
}
