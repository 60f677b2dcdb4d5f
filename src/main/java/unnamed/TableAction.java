/*
 * Holds the SQL conflict clause used in insert statements; the spaces around it let it be spliced
 * between keywords.
 */
package unnamed;

/**
 * The conflict clauses that TableMapping.toContentValues and its insert statements take.
 */
public final class TableAction {

	/** an update: a row with the same key is replaced */
	public static final String ACTION_UPDATE = " OR REPLACE ";

	private TableAction() {
	}
}
