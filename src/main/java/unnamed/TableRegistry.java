/*
 * Builds and caches one TableMapping per class in a static map shared by all callers. A lookup
 * checks the cache first; on a miss it builds a mapping unless JsonTypes counts the class as
 * basic.
 */
package unnamed;

import com.daltevan.android.common.excption.DbExcption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * the TableRegisty class
 * 
 */
public final class TableRegistry {
	
	private final static Map<Class<?>, TableMapping<?>> tableCache = new HashMap<Class<?>, TableMapping<?>>();
	
	public static final <E> TableMapping<E> getTable(
			Class<E> type) {
		@SuppressWarnings("unchecked")
		TableMapping<E> table = (TableMapping<E>) tableCache.get(type);
		if (table == null) {
			try {
				if(!JsonTypes.isBasicType(type))
					table = new TableMapping<E>(type, (byte) 0);
				else
					AppLog.logDebug(TableRegistry.class
							, "the nonbasic class ("+type+") don't need to have a oneself table to save data!!");
				// Basic types are cached as null, so later calls skip the check; if construction
				// throws DbExcption nothing is cached and the next call tries again.
				tableCache.put(type, table);
			} catch (DbExcption e) {
				AppLog.logException(TableRegistry.class, "", e);
			}
		}
		return table;
	}

	public final static List<TableMapping<?>> getTables(Class<?>[] classes) {
		List<TableMapping<?>> tableMappings = new ArrayList<TableMapping<?>>();
		// Keeps the input order, which sets the order of the CREATE statements in onCreate.
		for (Class<?> clas : classes) {
			tableMappings.add(getTable(clas));
		}
		return tableMappings;
	}
	
}
