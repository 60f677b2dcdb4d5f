/*
 * One row of a table for HtmlTableHandler, holding its cells in order and the row's measured width
 * and height.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格的一行
 */
final class TableRow {

	/** 宿主 */
	final HtmlTableHandler table;

	/** 行内的单元格集合 */
	List<TableCell> cells;
	/** 行宽 */
	int width = 0;
	/** 行高 */
	int height = 0;

	TableRow(HtmlTableHandler table) {
		this.table = table;
		// The row starts with no cells and a size of 0×0.
		this.cells = new ArrayList<TableCell>();
	}

	@Override
	public final String toString() {
		return "TableRow [cells=" + cells + ", width=" + width + ", height=" + height + "]";
	}

}
