/*
 * Builds the schema from a list of table mappings through SQLiteOpenHelper. On first creation it
 * runs each mapping's CREATE statement in list order; on any version change it drops every mapped
 * table and recreates them, so stored rows are lost.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * the database helper class
 * 
 */
final class DbOpenHelper extends SQLiteOpenHelper {

	private List<TableMapping<?>> tables;

	DbOpenHelper(Context context,String dbName, List<TableMapping<?>> tables, int version) {
		super(context, dbName, null, version);
		this.tables = tables;
	}
	
	
	/**
	 * Called when the database is created for the first time.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		for (TableMapping<?> table: this.tables) {
			db.execSQL(table.createSql);
		}
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for(TableMapping<?> table : this.tables)
			db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
		
		onCreate(db);
	}
	
}
