/*
 * Maps objects to SQLite rows over one database handle opened in the constructor. Each call looks
 * up the object's class in TableRegistry and uses that mapping to build ContentValues, primary-key
 * where clauses and key values. Reads turn cursor rows back into objects through the mapping's
 * fromCursor, which is given this session. Most methods catch exceptions, print them and return a
 * default such as 0, -1 or null instead of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * database session class
 * 
 */
public class DbSession {
	
	public final static String EMPTY = "".intern();

	private DbOpenHelper helper;
	private SQLiteDatabase database;

	/**
	 * The database name arrives in the tableName parameter. If setup throws, the exception is
	 * printed and database stays null.
	 */
	public DbSession(Context context,String tableName, Class<?>[] tables, int version) {
		try {
			this.helper = new DbOpenHelper(context,tableName,
					TableRegistry.getTables(tables), version);
			
			// In a new instance database is still null, so this branch always opens the handle.
			if ((database == null) || (!database.isOpen())) {
				database = helper.getReadableDatabase();
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*--------------------------transactions------------------------*/
	public final void beginTransaction() {
		// Callers pair these as begin, setTransactionSuccessful once the work succeeds, then
		// endTransaction in a finally; ending without the success mark rolls the work back.
		this.database.beginTransaction();
	}

	public final void setTransactionSuccessful() {
		this.database.setTransactionSuccessful();
	}

	public final void endTransaction() {
		this.database.endTransaction();
	}


	/*-----------------------------CUDR Operations------------------------*/
	public final long insert(Object o) {
		return insertRow(o, true);
	}	
	
	public final long insertNoTransaction(Object o) {
		return insertRow(o, false);
	}

	private long insertRow(Object o, boolean transaction) {
		// Returns 0 for a null object or when an exception is thrown before the insert, -1 when
		// SQLite ignored the row as conflicting, else the new rowid. With transaction true, the
		// insert is committed only when id is not -1.
		long id = 0;

		if (o != null) {
			TableMapping tableMapping = TableRegistry.getTable(o.getClass());

			if (transaction)
				this.database.beginTransaction();
			try {
				String tablename = tableMapping.getTableName();
				ContentValues values = tableMapping.toContentValues(o, " OR IGNORE ", this.database);

				// CONFLICT_IGNORE skips only the conflicting row and leaves earlier rows of an
				// enclosing batch intact.
				id = this.database.insertWithOnConflict(tablename,
						"", values,
						SQLiteDatabase.CONFLICT_IGNORE);
				if (id != -1 && transaction)
					this.database.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (transaction)
					this.database.endTransaction();
			}
		}

		return id;
	}

	public final void insertAll(List<?> objs) {
		// An empty list is logged and nothing is written.
		if (objs.isEmpty()) {
			AppLog.logError(getClass(), "insertAll  >>> objs is empty !!!");
			return;
		}
		
		// All rows share this one transaction, so insertRow gets false. insertRow catches its own
		// exceptions, so an ignored or failed row does not stop the loop, and the batch is marked
		// successful once the loop ends.
		this.database.beginTransaction();
		try {
			for (Object o : objs) {
				this.insertRow(o, false);				
			}
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	public final int updateRow(Object o, boolean transaction) {
		// Updates the row selected by the mapping's primary-key where clause and the object's key
		// values. Returns -1 for a null object or when StringUtils.anyNull rejects the where
		// clause, 0 if the update throws, else the affected count; with transaction true it
		// commits only for a nonzero count.
		if (o == null)
			return -1;
		TableMapping table = TableRegistry.getTable(o.getClass());
		String whereClause = table.getWhereClause();
		int affected_row = -1;
		if (StringUtils.anyNull(whereClause) || o == null)
			return affected_row;
		
		if (transaction)
			this.database.beginTransaction();
		affected_row = 0;
		
		try {
			affected_row = this.database.update(table.getTableName(), table
					.toContentValues(o, " OR REPLACE ", this.database),
					whereClause, table.primaryKeyValues(o));
			if (transaction && affected_row != 0 && affected_row!=-1)
				this.database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (transaction)
				this.database.endTransaction();
		}
		return affected_row;
	}

	public final int update(Object o) {
		return updateRow(o, true);
	}
	
	public final int updateWhere(Object o, String whereClause,
			String[] whereArgs) {
		if (o == null)
			return -1;

		int affected_row = -1;

		TableMapping table = TableRegistry.getTable(o.getClass());
		// This method opens the transaction and passes true, so updateValuesRow neither begins nor
		// ends another one. updateValuesRow marks it successful when rows changed, and the finally
		// here ends it. Returns -1 only when building the values throws.
		try {
			this.database.beginTransaction();
			ContentValues values = table.toContentValues(o, " OR REPLACE ", this.database);
			return updateValuesRow(table.getTableName(), values, whereClause, whereArgs, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.database.endTransaction();
		}
		return affected_row;
	}
	
	public final int updateValues(String table, ContentValues values,
								String whereClause, String[] whereArgs) {
		return updateValuesRow(table, values
				,whereClause, whereArgs, false);
	}
	
	private int updateValuesRow(String table, ContentValues values,
								String whereClause, String[] whereArgs, boolean transaction) {
		// The flag means the caller already owns a transaction: false makes this method begin and
		// end its own, true leaves both to the caller. In either case success is marked only when
		// the count is neither 0 nor -1.
		if (!transaction)this.database.beginTransaction();
		int affected_row = 0;
		
		try {
			affected_row = this.database.update(table, values
					,whereClause, whereArgs);
			if (affected_row!=0 && affected_row!=-1 ) {
				this.database.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!transaction)this.database.endTransaction();
		}
		return affected_row;
	}
	
	public final  int updateColumns(Object object, String where, String[] whereArgs,
										String... columns){			
		if(object==null)return -1;;
		
		// With no column names, every mapped column is written through updateWhere.
		if(columns==null || columns.length == 0)
			return updateWhere(object, where, whereArgs);
		
		int affected_row = -1;
		TableMapping table = TableRegistry.getTable(object.getClass());
		this.database.beginTransaction();
		try {
			ContentValues cv = table.toContentValuesWith(object, this.database, " OR REPLACE ",columns);						
			
			// Only the listed columns, built by toContentValuesWith, are written; the transaction
			// commits unless the call returns -1.
			affected_row = this.database.updateWithOnConflict(table.getTableName(), cv, where, whereArgs
					, SQLiteDatabase.CONFLICT_ROLLBACK);
			if (affected_row != -1)
				this.database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.database.endTransaction();
		}
		return affected_row;
	}
	
	public final Cursor query(String tableName, String[] columns, String selection,
			String[] selectionArgs) {
		// Returns the raw cursor, and the caller must close it.
		return this.database.query(tableName, columns, selection, selectionArgs, null, null, null, null);
	}
	
	private <T> List<T> findRows(TableMapping table, String[] columns,
			String where, String[] whereArgs, String orderBy, String limit) {
		// Returns an empty list when nothing matches or the query throws. Rows converted before an
		// exception stay in the list, and the cursor is closed in every case.
		List<T> objs = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = this.database.query(table.getTableName(), columns, where, whereArgs,
					null, null, orderBy, limit);
			while (cursor != null && cursor.moveToNext()) {
				objs.add((T) table.fromCursor(cursor, this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return objs;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final <T> T findFirst(Class<T> type, String where, String[] whereArgs) {
		Object o = null;
		// A missing mapping for a non-basic type is logged and null is returned; otherwise the
		// private overload reads the first matching row.
		TableMapping tableMapping = TableRegistry.getTable(type);

		/* if you want to use a nonbasiclass to save data, 
		 * you must ensure an oneself table exist for this nonbasicclass (tableMapping != null) */
		if (tableMapping == null && !JsonTypes.isBasicType(type)) {
			AppLog.logError(getClass(), "nonbasic Object ("+type+") " +
					"must have a corresponding table to save this class data !!!" );
		} else
			o = findFirst(tableMapping, where, whereArgs);

		return (T) o;
	}

	private <T> T findFirst(TableMapping tableMapping, String where,
			String[] whereArgs) {
		Cursor cursor = null;
		Object o;

		try {
			// Selects all columns and converts only the first row; no rows or an exception give
			// null.
			cursor = this.database.query(tableMapping.getTableName(), null, where, whereArgs, null, null,
					null, null);
			o = (cursor != null && cursor.moveToFirst()) 
					? tableMapping.fromCursor(cursor, this) : null;
		} catch (Exception ex) {
			o = null;
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return (T) o;
	}

	public final <T> List<T> findAll(Class<T> type, String where, String[] whereArgs) {
		TableMapping table = TableRegistry
				.getTable(type);
		// This overload selects only the mapping's own column list.
		return findRows(table,
				table.columnNames, where, whereArgs,
				null, null);
	}

	public final <T> List<T> findAll(Class<T> type, String where,
			String orderBy, String limit) {
		
		TableMapping table = TableRegistry
				.getTable(type);
		// Here all columns are read and whereArgs is null, so where must hold literal values with
		// no ? placeholders; limit is SQLite's text form, such as "10".
		return findRows(table,
				null, where, null, orderBy, limit);
	}

	public final static long getRowId(Object o, SQLiteDatabase db) {
		// Returns 0 for a null object or a class with no mapping, -1 when no row matches the
		// primary key or reading the key values throws, else the row's SQLite rowid.
		long result = 0;
		if (o != null) {
			TableMapping table = TableRegistry.getTable(o.getClass());
			if (table != null) {
				result = -1;
				try {
					Cursor cursor = db.query(table.getTableName(),
							new String[] { "rowid" },
							table.getWhereClause(),
							table.primaryKeyValues(o), null, null, null);
					if (cursor != null) {
						result = (cursor.moveToFirst()) ? cursor.getLong(0)
								: -1;
						cursor.close();
					}
				} catch (SecurityException e) {
					AppLog.logException(DbSession.class, "", e);
				} catch (IllegalArgumentException e) {
					AppLog.logException(DbSession.class, "", e);
				} catch (IllegalAccessException e) {
					AppLog.logException(DbSession.class, "", e);
				}
			}
		}

		return result;
	}

	/* deletes the matching rows and returns how many were removed */
	public final <T> int count(Class<T> type,String where, String[] whereArgs) {
		int affectedRows = 0;
		TableMapping table = TableRegistry.getTable(type);
		// Returns 0 when the delete throws, for example when type has no mapping and table is
		// null.
		try {
			affectedRows = delete(table.getTableName(), where, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return affectedRows;
	}

	public final int countObject(Object o) {
		int affectedRows = 0;
		// Gives count the mapping's primary-key where clause and this object's key values, so it
		// acts only on rows keyed like o; returns 0 for null or when reading the key values
		// throws.
		if (o != null) {
			try {
				Class<?> type = o.getClass();
				TableMapping table = TableRegistry.getTable(type);
				affectedRows =  this.count(type,table.getWhereClause()
									,table.primaryKeyValues(o) );
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return affectedRows;
	}

	public final int delete(String tableName,String where,String[] whereArgs) {	  
	    // A null where removes every row of the table, as SQLiteDatabase.delete defines.
	    return this.database.delete(tableName, where, whereArgs);
	  }
	
	@Override
	protected void finalize() throws Throwable {
		// The handle is closed only when the session is garbage-collected.
		if (database != null)
			this.database.close();
		super.finalize();
	}

}
