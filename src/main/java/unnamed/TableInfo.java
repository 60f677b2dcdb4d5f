/*
 * Holds one parsed table: its rows in document order, the widest row's column count, and the pixel
 * size and fixed-column limit that HtmlTableHandler's layout fills in and its drawing reads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class TableInfo {

    int width;    // 表格的宽度 包括固定宽度； + 单元格个数（行）个border
    int height; // 表格的高度
    /**
     * Restarted at each tr opening and summed from colspans at each td closing.
     */
    int cellNumber; // 行中单元格个数（计算列宽时用到）
    int maxTableCellNum;// 表格中最大的单元格个数
    int cellMaxWidth;// 自适应宽度时候， 单元格的最大宽度
    List<TableRow> rows; //当前表格的所有行
    final HtmlTableHandler owner;

    TableInfo(HtmlTableHandler table) {
        owner = table;
        width = 0;
        height = 0;
        cellNumber = 0;
        maxTableCellNum = 0;
        cellMaxWidth = 0;
        rows = new ArrayList<TableRow>();
    }

    /**
     * Clears layout results before a second layout pass while keeping rows, cells and
     * maxTableCellNum, so the parsed structure survives.
     */
    public final void reset() {
        width = 0;                                                                  
        height = 0;                       
        cellMaxWidth = 0;       
        if (rows != null) {                                  
            for (TableRow row : rows) {
                row.width = 0;
                row.height = 0;
                if (row.cells != null) {
                    for (TableCell cell : row.cells) { 
                        cell.reset();
                    }
                } 
            }
        }       
    }

    @Override
    public final String toString() {
        return "Table [width=" + width + ", height=" + height + ", tableCellNumber=" + cellNumber
                + ", maxTableCellNumber=" + maxTableCellNum
                + ", cellMaxWidth=" + cellMaxWidth + ", rows=" + rows + "]";
    }
}
