package unnamed;

import android.text.Editable;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格的一个单元格
 */
final class TableCell implements Cloneable {

	/** 宿主 */
	final HtmlTableHandler table;

	/** 占用列数 */
	int colspan = 1;
	/** 占用行数 */
	int rowspan = 1;
	/** 当前单元格的宽度 */
	int width = 0;
	/** 当前单元格高度 */
	int height = 0;
	/** 单元格内内容的宽度 */
	int widthNoSpace = 0;
	/** 单元格内内容的高度 */
	int heightNoSpace = 0;
	/** 单元格背景色 */
	int bgColor;
	/** 内容文字列高度集合 */
	List<Integer> eachLineHeights;
	/** 内容文字列集合 */
	List<Editable> visibleSpansInCell;
	/** 原始内容 */
	Editable source;

	/**
	 * Line lists start empty and all size fields start at 0; content stays null until assigned.
	 */
	public TableCell(HtmlTableHandler table, int colspan, int rowspan, int bgColor) {
		this.table = table;
		this.colspan = colspan;
		this.rowspan = rowspan;
		this.bgColor = bgColor;
		this.eachLineHeights = new ArrayList<Integer>();
		this.visibleSpansInCell = new ArrayList<Editable>();
	}

	/**
	 * 复制当前单元格
	 * 
	 * @return 单元格的浅拷贝
	 */
	protected final TableCell copy() throws CloneNotSupportedException {
		// Shallow copy: the copy shares eachLineHeights, visibleSpansInCell and source with this cell until
		// reset() gives it new lists.
		return (TableCell) super.clone();
	}

	/**
	 * 重置单元格内的相关信息
	 */
	public final void reset() {
		// New lists are created rather than cleared, so a copy made earlier keeps the old ones;
		// colspan, rowspan, bgColor and source are kept.
		eachLineHeights = new ArrayList<Integer>();
		visibleSpansInCell = new ArrayList<Editable>();
		width = 0;
		height = 0;
		heightNoSpace = 0;
		widthNoSpace = 0;
	}

	@Override
	public final String toString() {
		return "TableCell [colspan=" + colspan + ", rowspan=" + rowspan + ", width=" + width + ", height=" + height + ", widthNoSpace=" + widthNoSpace + ", heightNoSpace="
				+ heightNoSpace + ", bgColor=" + bgColor + ", eachLineHeights=" + eachLineHeights + ", visibleSpansInCell=" + visibleSpansInCell + ", source=" + source + "]";
	}

}
