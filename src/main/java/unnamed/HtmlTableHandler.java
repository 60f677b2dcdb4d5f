/*
 * Renders an HTML table into one bitmap and inserts that bitmap into the output as a single image
 * span. handleTag runs for each opening and closing style, table, tr and td tag. While a table is
 * open it captures each cell's styled text into TableCell objects, grouped by TableRow and
 * TableInfo through the current* fields. On the closing table tag it removes the table's raw text
 * and sizes columns, rows and wrapped lines in computeColumnWidths. It then draws backgrounds,
 * borders, text and inline images cell by cell and hands the bitmap to a BitmapSaveThread. Tags
 * must arrive properly nested, because each branch writes into the object an enclosing tag
 * created.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import com.daltevan.android.common.context.LosApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * An instance keeps parse state between calls, so it builds one table at a time. bgColor and
 * border carry over to later tables unless those tables' attributes override them.
 */
public final class HtmlTableHandler implements TagHandler
{
    /**
     * The tr and td branches fill these, and the closing table tag reads them. currentTable is not
     * cleared when a table closes.
     */
    TableRow currentRow;// 正在解析的行
    TableCell currentCell;// 正在解析的单元格
    TableInfo currentTable;// 正在解析的表格

    /**
     * Clamping at parse time also bounds the per-column loops in layout and drawing, which run
     * once for each spanned column.
     */
    private static final int MAX_COLSPAN = 1000; // HTML 规范中 colspan 的上限

    /**
     * Every pixel size below is multiplied by this: the 18px font, the border thickness and the
     * 10px cell padding.
     */
    float scale =  1.0F;                       //  根据长款放大缩小倍数
    /**
     * Offset in output where the current cell's text begins; the cell's source is cut from here at
     * its closing td.
     */
    int cellStart;
    /**
     * Everything from this offset to the end of output is removed when the table closes.
     */
    int tableStart;
    /**
     * Everything appended after this offset is deleted at the closing style tag, so style text
     * never reaches the output.
     */
    int styleStart;
    /**
     * As an Android color int, -1 is 0xFFFFFFFF, opaque white. It is the fallback for the next
     * table's bgcolor and is copied into every new cell.
     */
    int bgColor;
    /**
     * Border thickness in pixels before scaling; opening a table replaces a value of zero or less
     * with 2.
     */
    int border;

    public HtmlTableHandler()
    {
        cellStart = 0;
        tableStart = 0;
        styleStart = 0;
        bgColor = -1;
        border = 2;
    }

    /**
     *  处理<tr><td></td></tr> 指定格式的字符串数据
     */
    @Override
    public final void handleTag(boolean opening, String tag, Editable output, Attributes attributes) {

        // Style content is dropped: on the closing tag, everything appended since the opening tag
        // is deleted.
        if ("style".equalsIgnoreCase(tag)) {
            if (opening){
                styleStart = output.length();
            } else {
                output.replace(styleStart, output.length(), "");
            }
        } else if ("table".equalsIgnoreCase(tag)) { // 处理开始表格标签
        
            if (opening) {
                // A new TableInfo replaces the previous one, so an inner table's opening tag would
                // replace the outer table still being parsed.
                currentTable = new TableInfo(this); // 新建一个currentTable对象
                tableStart = output.length(); // 扫描表格标签的起始位置

                // A missing or unparsable attribute leaves the current value, so a table without
                // bgcolor inherits the previous table's color.
                bgColor = parseIntAttribute(attributes, "bgcolor", bgColor);
                border = parseIntAttribute(attributes, "border", border);
                border = border > 0 ? border : 2;
            } else {
                // Each cell's text was already captured into TableCell.source, so the raw range
                // can go; a single image character replaces it below.
                output.replace(tableStart, output.length(), ""); // 删除表格内的原始文本
                
                // handle <table>
                final TableInfo table = currentTable;
                // Must run before layout. Both passes sum the heights of rows rowIndex through
                // rowIndex+rowspan-1, which would index past the last row if a rowspan overran the
                // table.
                limitRowspans(table); // 跨行数不超过表格剩余的行数
 
                
                // 图片宽度不超过手机屏幕宽度
                int screenWidth = (int) Resources.getSystem().getDisplayMetrics().widthPixels;
                Paint paint = new Paint();
                // The same paint measures text in computeColumnWidths and draws it here, so
                // measured and drawn widths agree.
                final float textSize = 18f * scale;
                paint.setTextSize(textSize);
                
                // 每一行文字的上间距
                float lineSpace = paint.getFontMetrics().leading;
                // leading is the font's extra space between lines; a font that reports 0 gets 3px,
                // so wrapped lines never touch.
                lineSpace = lineSpace == 0 ? 3 : lineSpace;
                // One flag per column position. computeColumnWidths sets a flag when a column's
                // content is wider than its even share of the width limit.
                boolean[] columnFixed = new boolean[table.maxTableCellNum];// 列的类型 true固定列宽 false自适应列宽。用于切换列宽类型
                List<Integer> columnWidths = new ArrayList<Integer>();// 列宽
                // Fills columnWidths and sets table.width, table.height, every row height and
                // every cell's visible lines; the bitmap size below depends on all of them.
                // Example: a 1080px-wide display gives a 972px limit.
                computeColumnWidths(table, screenWidth * 9 / 10, paint, lineSpace, columnFixed, columnWidths, false);
                // Maps a column position, as a string, to a cell from an earlier row whose rowspan
                // still covers that position, so later rows step over it.
                Map<String, TableCell> mTableCellMap = new HashMap<String, TableCell>();// 记录当前正在合并的单元格
                // Set after each placed cell while its position is still below maxTableCellNum.
                // This keeps the row loop running so it can pick up positions covered from above
                // after the row's own cells are used up.
                boolean isFinishedHandleRow = false; // 是否处理完一行的所有单元格

                // ARGB_4444 stores 16 bits per pixel, half of ARGB_8888.
                Bitmap tableImage = Bitmap.createBitmap(table.width, table.height, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(tableImage);
                // 填充表格背景
                paint.setColor(bgColor);
                // The background is inset by one border on each side. Cells whose color equals
                // bgColor are not filled again.
                canvas.drawRect(border * scale, border * scale, table.width - border * scale,
                        table.height - border * scale, paint);
                mTableCellMap.clear();
                AppLog.logInfo(getClass(), table.toString());

                int y = 0; // 该单元格在表格中的垂直位置

                for (int rowIndex = 0; rowIndex < table.rows.size(); rowIndex++) {
                    int x = 0; // 该单元格在表格中的水平位置
                    int colPositionIndex = 0; // 行中单元格可布局的位置

                    // 开始处理表格的一行
                    final TableRow row = table.rows.get(rowIndex);// 取得已解析的行
                    int k = 0;// 单元格在所在行中的位置
                    // Ends when the row's own cells are used up and either the last placed cell
                    // reached the final column or a covered position was just skipped. A lookup
                    // that finds neither a covered position nor a row cell logs an error and also
                    // ends the row.
                    while (k < row.cells.size() || isFinishedHandleRow) {
                        // 检查该单元格卡列或跨行的情况
                        TableCell cell = mTableCellMap.get(String.valueOf(colPositionIndex));
                        // rowspan counts the rows still covered, including this one. At 2 this is
                        // the last covered row, so the entry is removed; otherwise it is
                        // decremented. This changes the parsed cell itself, so after drawing its
                        // rowspan no longer holds the parsed value.
                        if (cell != null) {
                            // 处理跨行的情况
                            if (cell.rowspan == 2) {
                                mTableCellMap.remove(String.valueOf(colPositionIndex));
                            } else {
                                cell.rowspan -= 1;
                            }

                            // Steps over the covered width plus the shared border, the same way x
                            // advances after a drawn cell.
                            x += cell.width + this.border * scale;
                            colPositionIndex += cell.colspan;// 所在行的位置要后移
                            isFinishedHandleRow = false;
                        } else {
                            // 解析当前单元格
                            cell = row.cells.size() > k ? row.cells.get(k) : null;
                            k++;
                            if (cell != null) {
                                if (cell.colspan == 1) {
                                    cell.width = columnWidths.get(colPositionIndex);
                                } else if (cell.colspan > 1) {
                                    int totalCellWidth = 0;
                                    for (int j = 0; j < cell.colspan; j++) {
                                        totalCellWidth += columnWidths.get(colPositionIndex + j);
                                    }
                                    // A multi-column cell also covers the interior borders between
                                    // its columns. Example: widths 100 and 80, border 2 and scale
                                    // 1 give 100+80+2 = 182.
                                    cell.width = (int) (totalCellWidth + (cell.colspan - 1) * border * scale);
                                } else {
                                    AppLog.logError(getClass(), " the value of table form server is wrong !!!!");
                                }
                                if (cell.rowspan == 1) {
                                    cell.height = row.height;
                                } else if (cell.rowspan > 1) {
                                    int totalCellHeight = 0;
                                    for (int j = 0; j < cell.rowspan; j++) {
                                        totalCellHeight += table.rows.get(rowIndex + j).height;
                                    }
                                    // Sums every covered row's height plus the borders between
                                    // them; limitRowspans keeps rowIndex + j inside the table. The
                                    // cell is then registered so the following rows skip its
                                    // positions.
                                    cell.height = (int) (totalCellHeight + border * scale * (cell.rowspan - 1));
                                    mTableCellMap.put(String.valueOf(colPositionIndex), cell);
                                } else {
                                    AppLog.logError(getClass(), " the value of table form server is wrong !!!!");
                                }

                                // 填充单元格背景
                                if (cell.bgColor != bgColor) {
                                    paint.setColor(cell.bgColor);
                                    // Only cells whose color differs from the table color are
                                    // filled, and the fill covers the content box inside the
                                    // border.
                                    canvas.drawRect(x + border * scale, y + border * scale,
                                            x + border * scale + cell.width, y + border * scale + cell.height, paint);
                                }
                                // 绘制边框
                                paint.setColor(Color.BLACK);
                                // 左边框
                                canvas.drawRect(x, y, x + border * scale, y + border * 2 * scale + cell.height, paint);
                                // 右边框
                                canvas.drawRect(x + border * scale + cell.width, y, x + border * 2 * scale + cell.width,
                                        y + border * 2 * scale + cell.height, paint);
                                // 上边框
                                canvas.drawRect(x, y, x + border * 2 * scale + cell.width, y + border * scale, paint);
                                // 底边框
                                canvas.drawRect(x, y + border * scale + cell.height,
                                        x + border * 2 * scale + cell.width, y + border * 2 * scale + cell.height, paint);
                                // 画单元格内容
                                int descent = (int) (y + border * scale);
                                // descent starts at the top of the content box. It moves down by
                                // each line's height, plus lineSpace after the first line, so it
                                // becomes the baseline that line's text is drawn on and its images
                                // stand on.
                                boolean isLineBackspace = true;        // 第一行不加行距
                                // ii walks cell.eachLineHeights in step with visibleSpansInCell;
                                // layout appends to both lists together, one entry per visible
                                // line.
                                int ii = 0;
                                final Iterator<Editable> it = cell.visibleSpansInCell.iterator();
                                while (it.hasNext()) {
                                    Editable sp = it.next();
                                    BitmapSpan[] imageSpans = sp.getSpans(0, sp.length(), BitmapSpan.class);
                                    if (imageSpans == null) {
                                        imageSpans = new BitmapSpan[0];
                                    }
                                    // 利用x和paddingX，y和paddingY做对齐出路
                                    descent = (int) ((isLineBackspace ? 0 : lineSpace) // 行距
                                            + (cell.eachLineHeights.get(ii++)) // 每行的最大高度
                                            + descent);
                                    isLineBackspace = false;
                                    // Despite its name, ascent is the horizontal advance already
                                    // used on this line by text and images.
                                    int ascent = 0; // 前面文字之间距离加上绘制图片之间距离
                                    int tempStart = 0;  //  SPAN段开始位置
                                    for (BitmapSpan imageSpan : imageSpans) {
                                        // 绘制不含表情符的文本段落
                                        int spanStart = sp.getSpanStart(imageSpan);
                                        if (spanStart > tempStart) {
                                            Editable spannable = (Editable) sp.subSequence(tempStart, spanStart);
                                            // (cell.width - cell.widthNoSpace)/2 and (cell.height
                                            // - cell.heightNoSpace)/2 center the content block in
                                            // the cell. Example: content 90px wide in a cell
                                            // stretched to a 120px column leaves 30px, so the text
                                            // starts 15px in.
                                            ascent = (int) (ascent + drawUnderlinedText(paint, canvas, spannable, x + ascent +
                                                    (cell.width-cell.widthNoSpace)/2, descent + (cell.height-cell.heightNoSpace)/2 )); // 画文本内容
                                        }
                                        // 绘制含有表情符的文本段落
                                        if (imageSpan.getBitmap() != null) {
                                            // Giving the image the table bitmap's density keeps
                                            // Canvas.drawBitmap from rescaling it, so it takes
                                            // exactly the width measured during layout.
                                            imageSpan.getBitmap().setDensity(tableImage.getDensity());
                                            // The image's bottom edge is placed on the baseline.
                                            canvas.drawBitmap(imageSpan.getBitmap(), x + ascent + (cell.width-cell.widthNoSpace)/2,
                                                    descent + (cell.height-cell.heightNoSpace)/2 - imageSpan.getBitmap().getHeight(), paint);
                                            ascent = ascent + imageSpan.getBitmap().getWidth();       // 绘制文本段和表情符后更新ascent长度
                                        }
                                        // Text resumes after the image span's end.
                                        tempStart = sp.getSpanEnd(imageSpan);
                                    }
                                    if (tempStart < sp.length()) {
                                        Editable spannable = (Editable) sp.subSequence(tempStart, sp.length());
                                        // The width of the last text piece is not kept, because
                                        // nothing follows it on this line.
                                        drawUnderlinedText(paint, canvas, spannable, x + ascent + (cell.width-cell.widthNoSpace)/2,
                                                descent + (cell.height-cell.heightNoSpace)/2); // 画文本内容
                                    }
                                }

                                // Advancing by the width plus one border puts the next cell's left
                                // border exactly on this cell's right border, so shared borders
                                // overlap instead of doubling.
                                x = (int) (x + (cell.width + border * scale)); // 计算下一个单元格的横坐标
                                colPositionIndex += cell.colspan; // 所在的列位置后移
                                isFinishedHandleRow = colPositionIndex < table.maxTableCellNum ? true : false; // 还没处理完一行中的所有单元格
                            } else {
                                isFinishedHandleRow = false;
                                AppLog.logError(getClass(), "cell == null,<table>不完整，可能异常显示，请检查html代码！");
                            }
                        }
                    }

                    // Each row moves y down by its height plus one shared border, matching how
                    // layout built table.height.
                    y = (int) (row.height + border * scale + y);// 当前开始处理下一行
                }

                // 生成一个唯一的key值
                final String key = "table" + System.currentTimeMillis(); 
                final Resources resources = LosApp.getInstance().getResources();
                // A table wider than the display width minus twice the mobile_currency_padding
                // dimension is placed on its own line, with a newline before and after.
                final boolean isWide = tableImage.getWidth() > (resources.getDisplayMetrics().widthPixels -
                        resources.getDimensionPixelSize(DimenRes.mobile_currency_padding) * 2);  //  表格宽度大于屏幕宽度 ， 另起一行;
                if (isWide) {
                    output.append("\n");
                }
                final int start = output.length();
                // U+FFFC, the object replacement character, is the one character the image span
                // covers. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later out of the span.
                output.append("\ufffc");
                output.setSpan(new BitmapSpan(tableImage, key), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (isWide) {
                    output.append("\n");
                }
                // The thread receives the same key as the span, so the saved bitmap and the span
                // share one name.
                new BitmapSaveThread(this, tableImage, key).start();
            }
        } else if ("tr".equalsIgnoreCase(tag)) { // 处理开始表格行标签
            // Because currentTable is never cleared, this check only rejects rows that come before
            // the first table.
            if (currentTable != null) {
                if (opening) { // 行开始
                    // cellNumber counts column positions as a sum of colspans, so it restarts for
                    // every row.
                    currentTable.cellNumber = 0;
                    currentRow = new TableRow(this); // 生成一个行(TableRow)对象
                } else { // 行结束，把新建好的行(TableRow)对象加到currentTable中
                    // Positions covered by a rowspan from an earlier row are not counted in
                    // cellNumber, so maxTableCellNum is the widest sum of colspans that any single
                    // row declares.
                    currentTable.rows.add(currentRow);

                    // 每行表格的最大单元格个数
                    if (currentTable.cellNumber > currentTable.maxTableCellNum) {
                        currentTable.maxTableCellNum = currentTable.cellNumber;
                    }
                }
             } else {
                AppLog.logError(getClass(), "tag=" + tag + ",<table>标签不完整，请检查html代码！");
            }
        } else if ("td".equalsIgnoreCase(tag)) { // 处理开始表格单元格标签
            if (currentTable != null) {
                if (opening) {
                    // 生成一个新的单元格对象
                    int colspan = Math.min(Math.max(parseIntAttribute(attributes, "colspan", 1), 1), MAX_COLSPAN);
                    // rowspan has no upper bound here; limitRowspans clamps it when the table
                    // closes.
                    int rowspan = Math.max(parseIntAttribute(attributes, "rowspan", 1), 1);
                    // Only colspan and rowspan are read from the td. The cell takes the current
                    // bgColor, which is the table's color.
                    currentCell = new TableCell(this, colspan, rowspan, bgColor); // 单元格占的行
                    // 扫描单元格内容的起始位置
                    cellStart = output.length();
                } else {
                    final int end = output.length();
                    // Keeps the cell's text together with its spans; the output range itself is
                    // deleted when the table closes.
                    currentCell.source = (Editable) output.subSequence(cellStart,end);

                    currentTable.cellNumber += currentCell.colspan;// 行中单元格个数

                    // Relies on an open tr: currentRow is the row created by the last tr opening
                    // tag.
                    currentRow.cells.add(currentCell);// 把单元格加入当前行
                }
            } else {
                AppLog.logError(getClass(), "tag=" + tag + ",<table>标签不完整，请检查html代码！");
            }
        }
    }

    /**
     * Returns def when the attribute is absent or nothing can parse it. Examples: "3" gives 3,
     * "0x1F" gives 31, and "#ff0000" falls through to Color.parseColor.
     */
    private static int parseIntAttribute(Attributes attributes, String key, int def) {
        String value = attributes.getValue(key);
        boolean hex = value != null && value.contains("0x");
        if (hex) {
            // Drops the first two characters, so a value containing 0x is taken to start with it.
            value = value.substring(2);
        }
        try {
            // A missing attribute parses the default back from its own string, so -1 stays -1.
            return Integer.valueOf(value == null ? String.valueOf(def) : value, hex ? 16 : 10);// 表格的颜色用的十六进制
        } catch (NumberFormatException e) {
            try {
                // value cannot be null here, because a missing attribute always parses
                // successfully above. Color.parseColor accepts forms such as "#rrggbb" and color
                // names, and throws for anything else.
                return Color.parseColor(value.trim());
            } catch (RuntimeException ex) {
                return def;
            }
        }
    }
    
    /**
     * Caps each rowspan at the rows remaining from its own row. Example: with 3 rows, a cell in
     * row 1 with rowspan 5 becomes 2.
     */
    private static void limitRowspans(TableInfo table) {
        final int rowCount = table.rows.size();
        for (int i = 0; i < rowCount; i++) {
            final TableRow row = table.rows.get(i);
            if (row == null || row.cells == null) {
                continue;
            }
            for (TableCell cell : row.cells) {
                if (cell != null && cell.rowspan > rowCount - i) {
                    cell.rowspan = rowCount - i;
                }
            }
        }
    }

    /**
     * Splits at each '\n' and always adds the piece after the last one, so "a\nb\n" gives "a", "b"
     * and an empty line, and an empty source gives one empty line. Spans on each piece are kept.
     */
    private static ArrayList<Editable> splitLines(Editable source){
        ArrayList<Editable> lines = new ArrayList<Editable>();
        int start = 0;
        int end = 0;
        final char enter = '\n';
        while((end = TextUtils.indexOf(source, enter, start)) != -1){
            lines.add((Editable)source.subSequence(start, end));
            start = end + 1;
        }
        // 添加最后一行
        lines.add(new SpannableStringBuilder(source, start, source.length()));
        return lines;
    }
    
    /**
     * Draws the text left to right, switching the paint's underline flag on for each UnderlineSpan
     * range, and returns the total advance width. It expects the spans in the order getSpans
     * returns them to be sorted by start and not to overlap.
     */
    private static float drawUnderlinedText(Paint paint, Canvas canvas, Editable source, float startX, float baseLine){
        float xOffset = 0;
        int endUnderline;
        /** 支持下划线视图(<table><u>CC</u></table>会加下划线)*/
        UnderlineSpan[] underLineSpans = source.getSpans(0, source.length(), UnderlineSpan.class);
        if(underLineSpans == null){
            underLineSpans = new UnderlineSpan[0];
        }
        // 遍历所有的带下划线的span
        int textStart = 0;
        for (UnderlineSpan span : underLineSpans) {
            endUnderline = source.getSpanStart(span);
            // span和span之间可能存在未被span的文字
            if (endUnderline > textStart) {
                float xxo = drawText(paint, canvas, source.subSequence(textStart, endUnderline).toString(), startX + xOffset, baseLine); // 画文本内容
                xOffset += xxo;
            }
            // The flag is turned off right after each span, so text outside spans and later cells
            // is never underlined.
            paint.setUnderlineText(true);
            textStart = source.getSpanEnd(span);
            // 绘制下划线
            float xxo = drawText(paint, canvas, source.subSequence(endUnderline, textStart).toString(), startX + xOffset, baseLine);
            xOffset += xxo;
            paint.setUnderlineText(false);
        }
        // 绘制最后一个span后面剩余的未被span的文字
        if (textStart < source.length()) {
            float xo = drawText(paint, canvas, source.subSequence(textStart, source.length()).toString(), startX + xOffset, baseLine);
            return xOffset + xo;
        }
        return xOffset;
    }
    
    /**
     * Draws the text on the given baseline and returns its measured advance, so callers can place
     * the next piece.
     */
    private static float drawText(Paint paint, Canvas canvas, String source, float startX, float baseLine){
        canvas.drawText(source, startX, baseLine, paint);
        return paint.measureText(source);
    }
    
    /**
     * Lays out the whole table, in at most two passes. The first pass measures each cell on
     * unwrapped lines, raises column widths and row heights to fit, and flags columns wider than
     * maxTableWidth / maxTableCellNum. If a column was flagged and the table is wider than
     * maxTableWidth, the flagged columns share the width left over by the others as cellMaxWidth.
     * The second pass then wraps their text to that width. Results are left in columnWidths,
     * columnFixed, table.width, table.height, each row height and each cell's visible lines.
     */
    private List<Integer> computeColumnWidths(TableInfo table, int maxTableWidth, Paint paint, float lineSpace, boolean[] columnFixed,
            List<Integer> columnWidths, boolean alreadyComputeOnce) {

        // The label lets the shrink step restart layout once; otherwise the loop makes a single
        // pass.
        reComputeCell: do {
            // 加上表格边框宽度
            table.height = (int) (border * scale);
            table.width = (int) (border * scale);
            final Map<String, TableCell> mTableCellMap = new HashMap<String, TableCell>();
            boolean isFinishedHandleRow = false; // 是否处理完一行的所有单元格
            boolean isExceed = false;     //  是否超宽
            // Read only at the start of a pass. In the first pass columnFixed is still all false,
            // so lines are not wrapped; flags that setColumnWidth sets during that pass take
            // effect in the second.
            boolean isFixed = false;      //  是否需要固定列
            for (boolean t : columnFixed) {
                if (t) {
                    isFixed = true;
                    break;
                }
            }
            int rowIndex = 0;
            for (final TableRow row : table.rows) {
                int colPositionIndex = 0; // 行中单元格可布局的位置
                int k = 0;// 单元格在所在行中的位置
                // An earlier row's rowspan cell may already have raised row.height, so the row
                // starts from that height.
                int maxRowHeight = row.height; // 行的高度

                while (k < row.cells.size() || isFinishedHandleRow) {
                    // 检查该单元格卡列或跨行的情况
                    TableCell cell = mTableCellMap.get(String.valueOf(colPositionIndex));
                    if (cell != null) {
                        // 处理跨行的情况
                        if (cell.rowspan == 2) {
                            mTableCellMap.remove(String.valueOf(colPositionIndex));
                        } else {
                            // The map holds a copy of the cell, so this decrement leaves the
                            // listed cell untouched for the drawing pass.
                            cell.rowspan -= 1;
                        } // 处理跨行结束
                        colPositionIndex += cell.colspan;// 所在行的位置要后移
                        isFinishedHandleRow = false;
                    } else {
                        // 解析当前单元格
                        cell = row.cells.size() > k ? row.cells.get(k) : null;
                        k++;
                        if (cell != null) {
                            // 计算单元格的宽和高
                            int maxCellHeightNoSpace = 0; // 单元格的高度，根据背景色而去掉上下的空格，只是文字+表情的高
                            int maxCellWidthNoSpace = 0; // 单元格的宽度，根据背景色而去掉前后的空格

                            // Each line break in the source starts a new visible line, measured on
                            // its own.
                            final ArrayList<Editable> contentInCell = splitLines(cell.source);  // 单元格拆分为多行
                            for(Editable lineSpan:contentInCell){    //  以一行单元分别处理
                                String cellStr = lineSpan.toString();
                                // A line that StringUtils.isEmpty reports as empty is skipped and
                                // adds no height.
                                if(StringUtils.isEmpty(new String[]{cellStr})){     //  若单元格内容为空， 则忽略单元格
                                    continue;
                                }
                                BitmapSpan[] contentSpans = lineSpan.getSpans(0, lineSpan.length(), BitmapSpan.class);
                                if (contentSpans == null) {
                                    contentSpans = new BitmapSpan[0];
                                }
                                int lineMaxWidth = 0;          // 一行可用的最大宽度，先取图片的最大宽度
                                // One slot per text segment: a segment before each image, plus the
                                // trailing one.
                                int[] spanWidths = new int[contentSpans.length + 1];          // 每行文字的的段宽度， 文字分段，绘制起始位置
                                int spanCount = 0;             // 已记录的段数
                                int tmpHeight = 0; // 最近一段文本的高度
                                Rect rLines = new Rect(); // 单元格行高的矩形
                                int contentCellWidth = 0;       // 单元格内容宽度
                                // Holds the tallest text bounds or image on the line; it becomes
                                // the line's height when the line is not wrapped.
                                int maxDescent = 0; // 每行中图片的高度和文字树的最大值
                                int start = 0; // 每个sp在行原始字符串中的开始位置

                                for (BitmapSpan item : contentSpans) {
                                    int end = lineSpan.getSpanStart(item); // 每个sp在行原始字符串中的开始开始
                                    if (end > start) {
                                        String spannable = lineSpan.subSequence(start, end).toString();

                                        // getTextBounds gives the ink height of the segment, not
                                        // the font's full line height.
                                        paint.getTextBounds(spannable, 0, spannable.length(), rLines);
                                        tmpHeight = rLines.height(); // 此段文本中有可高度
                                        maxDescent = maxDescent > tmpHeight ? maxDescent : tmpHeight;

                                        float spanWidth = paint.measureText(spannable);
                                        if (isFixed) {
                                            // Segment widths are recorded only when wrapping may
                                            // happen; the wrapping loop uses them to take whole
                                            // segments at once.
                                            spanWidths[spanCount++] = (int) spanWidth; // 记录每段文本的长度
                                        }
                                        contentCellWidth = (int) (contentCellWidth + spanWidth); // 文本段单元格宽度

                                        start = lineSpan.getSpanEnd(item);
                                    } else if (end == start) {
                                        // Two adjacent images get a zero-width segment between
                                        // them, so the segment slots stay in line with the images.
                                        spanWidths[spanCount++] = 0; // 如果两个sp之间并不含有文本则记录“0”，初先两个连续的图片的情况
                                    }
                                    if (item.getBitmap() == null) {
                                        AppLog.logInfo(getClass(), "imageSpan.toString()>>>" + item.toString()
                                                + "  alreadyComputeOnce>>>" + alreadyComputeOnce + "   contentSpans>>>"
                                                + lineSpan.toString());
                                        // An image span without a bitmap adds no width or height.
                                        continue;
                                    }
                                    maxDescent = item.getBitmap().getHeight() > maxDescent ? item.getBitmap().getHeight()
                                            : maxDescent; // 最中descent大高度
                                    contentCellWidth = contentCellWidth + item.getBitmap().getWidth();
                                    // lineMaxWidth starts as the widest image on the line.
                                    lineMaxWidth = lineMaxWidth < item.getBitmap().getWidth() ? item
                                            .getBitmap().getWidth() : lineMaxWidth;
                                }

                                //  如果最后一个标签为普通文本， 则描述
                                int lineTextHeight; // 换行后每行的初始高度
                                if (start < lineSpan.length()) {
                                    String spannable = lineSpan.subSequence(start, lineSpan.length()).toString();
                                    paint.getTextBounds(spannable, 0, spannable.length(), rLines);

                                    lineTextHeight = rLines.height(); // 此段文本中有可高度
                                    maxDescent = maxDescent > lineTextHeight ? maxDescent : lineTextHeight; // 最中descent大高度
                                    if (tmpHeight != 0) {
                                        // Wrapped lines start from the height of the last text
                                        // segment before an image when one exists; otherwise they
                                        // start from the trailing text's height.
                                        lineTextHeight = tmpHeight;
                                    }

                                    float spanWidth = paint.measureText(spannable);
                                    contentCellWidth = (int) (contentCellWidth + spanWidth);        // 文本段单元格宽度
                                    spanWidths[spanCount] = (int) spanWidth; // 记录每段文本的长度
                                } else {
                                    lineTextHeight = tmpHeight;
                                }

                                //    如果自适应列宽导致单元格内容 > 单元格宽， 分别计算每行单元格可容纳几行数据， 横向增加；
                                if (isFixed) {
                                    // The width a line may take is the sum over the cell's
                                    // columns: cellMaxWidth for fixed columns, the current width
                                    // for the others. Example: a fixed column at 432 plus a free
                                    // one at 100 gives 532.
                                    int valueOfHTML = 0;
                                    for (int u = 0; u < cell.colspan; u++) {
                                        if (colPositionIndex + u >= columnFixed.length) {
                                            valueOfHTML = valueOfHTML + columnWidths.get(colPositionIndex + u);
                                            AppLog.logError(getClass(), "<table>不完整，可能异常显示，请检查html代码！");
                                        } else if (columnFixed[colPositionIndex+u]) {
                                            valueOfHTML = valueOfHTML + table.cellMaxWidth;
                                        } else {
                                            valueOfHTML = valueOfHTML + columnWidths.get(colPositionIndex+u);
                                        }
                                    }
                                    // Never narrower than the widest image, so an image always
                                    // fits on one line.
                                    lineMaxWidth = valueOfHTML >= lineMaxWidth ? valueOfHTML : lineMaxWidth; // 如果多列合并cell则取多列宽度之和和其中含最大宽度的值
                                } else {
                                    // Not read when the line is not wrapped.
                                    lineMaxWidth = 0;
                                }
                                                
                                // h walks the line. An image is taken whole; a text segment is
                                // taken whole while it still fits; otherwise text is taken one
                                // character at a time. When colWidth reaches lineMaxWidth, the
                                // piece from beginNum to h becomes one visible line.
                                if (isFixed && contentCellWidth > lineMaxWidth) {
                                    int nowImageStart = -1;
                                    int nowImageEnd = -1;
                                    int colWidth = 0;
                                    int lineHeight = lineTextHeight;
                                    int index = 0;
                                    int segmentIndex = 0;     // 当前文本段在spanWidths中的位置
                                    boolean isNextPicture = true;
                                    int beginNum = 0; 
                                    int h = 0;
                                    Bitmap curImage = null;
                                    while (h < lineSpan.length()) { // 历文本
                                        if (isNextPicture) {                     // 是否含有下一个图片 开始
                                            isNextPicture = false;
                                            if (index < contentSpans.length) {
                                                nowImageStart = lineSpan.getSpanStart(contentSpans[index]);
                                                nowImageEnd = lineSpan.getSpanEnd(contentSpans[index]);
                                                index++;
                                            } else {
                                                nowImageStart = -1;
                                                nowImageEnd = -1;
                                            }
                                        }
                                        
                                        // Moving h to the image's end keeps its span from being
                                        // split across two lines.
                                        if (h == nowImageStart) { // 图片开始位置加其宽度大于等于单元格宽度设置
                                            curImage = contentSpans[index - 1].getBitmap();
                                                        
                                            if (curImage != null) {
                                                colWidth += curImage.getWidth();
                                                lineHeight = lineHeight < curImage.getHeight() ? curImage.getHeight(): lineHeight;
                                            }
                                            segmentIndex++;
                                            isNextPicture = true;
                                            h = nowImageEnd;
                                                    
                                        } else if (segmentIndex < spanWidths.length && spanWidths[segmentIndex] + colWidth  < lineMaxWidth) { // 如果文本开始位置加其宽度大于等于单元格宽度设置
                                            colWidth += spanWidths[segmentIndex];
                                            // After a whole segment, h jumps to the next image or
                                            // to the end of the line.
                                            h = nowImageStart == -1 ? lineSpan.length() : nowImageStart;
                                        } else {
                                            char c = lineSpan.charAt(h);
                                            colWidth = (int) (paint.measureText(c + "") + colWidth);
                                            h++;
                                       }
                                           
                                       // Example: limit 100, "abcd" at 30px per character. After
                                       // d, colWidth is 120, so h steps back to 3 and "abc" is
                                       // emitted; d then starts the next line.
                                       if (colWidth >= lineMaxWidth) {
                                            // 如果图片长度大于单元格，则不用回退
                                            if (curImage == null || colWidth != curImage.getWidth()) {
                                                // When an image overflowed and does not begin the
                                                // line, h returns to its start and isNextPicture
                                                // stays false, so the same image opens the next
                                                // line.
                                                if (h == nowImageEnd) {
                                                    if (nowImageStart > beginNum) {
                                                        isNextPicture = false;
                                                        h = nowImageStart;
                                                    }
                                                } else if (h - 1 > beginNum) {
                                                    h--;
                                                }
                                             }
                                             // Each emitted line adds its height plus lineSpace to
                                             // the content height.
                                             cell.visibleSpansInCell.add(new SpannableStringBuilder(lineSpan, beginNum, h));
                                             cell.eachLineHeights.add(lineHeight);
                                             maxCellHeightNoSpace = (int) (maxCellHeightNoSpace + (lineHeight + lineSpace)); // 计算所有行高 + 上间距
                                             lineHeight = lineTextHeight; // 每行精确的高度
                                             colWidth = 0;
                                             beginNum = h;            // 每组起始位置偏移量
                                         }

                                    }
                                    // The rest after the last break is always emitted, even when
                                    // it is empty.
                                    cell.visibleSpansInCell.add(new SpannableStringBuilder(lineSpan, beginNum, h));
                                    cell.eachLineHeights.add(lineHeight);
                                    // A wrapped cell takes its limit as its width, not its content
                                    // width.
                                    maxCellWidthNoSpace = maxCellWidthNoSpace < lineMaxWidth ? lineMaxWidth
                                            : maxCellWidthNoSpace;
                                    maxCellHeightNoSpace = (int) (maxCellHeightNoSpace + (lineHeight + lineSpace));

                                    
                                } else {
                                    
                                    // Unwrapped: the whole line is one visible line, as tall as
                                    // its tallest item.
                                    cell.eachLineHeights.add(maxDescent);
                                    cell.visibleSpansInCell.add(lineSpan);

                                    maxCellHeightNoSpace = (int) (maxCellHeightNoSpace + (maxDescent + lineSpace));
                                    maxCellWidthNoSpace = maxCellWidthNoSpace < contentCellWidth ? contentCellWidth
                                            : maxCellWidthNoSpace;
                                }

                            }       // 单元格循环结束

                            // 行结束，即可获得单元格完成的宽度和高度信息，加上单元格的padding宽度
                            cell.widthNoSpace = maxCellWidthNoSpace;
                            cell.heightNoSpace = maxCellHeightNoSpace;
                            // 10*scale gives 5px of padding on each side; drawing centers the
                            // content using the difference.
                            cell.width = (int) (cell.widthNoSpace + 10f * scale);
                            cell.height = (int) (cell.heightNoSpace + 10f * scale);

                            // 处理跨行的情况
                            if (cell.rowspan == 1) {
                                // 存在单元格特别高的情况，比要显示的cell不只1个
                                if (cell.height > maxRowHeight) {
                                    maxRowHeight = cell.height;
                                }
                            } else if (cell.rowspan > 1) {
                                // Example: a cell 100 tall over 3 rows gives 33. The first row
                                // gets at least 34, and the next two at least 33.
                                int averageCellHeight = cell.height / cell.rowspan; // 平均高度
                                if ( maxRowHeight < averageCellHeight) { // 向下拉行
                                    for (int i = 0; i < cell.rowspan; i++) {
                                        if (i == 0) {
                                            maxRowHeight = averageCellHeight + cell.height % cell.rowspan;
                                        } else {
                                            final TableRow tr = table.rows.get(rowIndex + i);
                                            int extHeight = averageCellHeight;
                                            if (extHeight > tr.height) {
                                                tr.height = extHeight;
                                            }
                                        }
                                    } // 向下扩行循环结束

                                }
                                TableCell storeCell;
                                try {
                                    // A copy is stored so that decrementing rowspan as rows pass
                                    // does not change the listed cell, which the drawing pass
                                    // reads again.
                                    storeCell = cell.copy();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                    // Only colspan and rowspan of map entries are read here, so a
                                    // fresh cell with the same spans works equally well.
                                    storeCell = new TableCell(this, cell.colspan, cell.rowspan, cell.bgColor);
                                }
                                mTableCellMap.put(String.valueOf(colPositionIndex), storeCell); // 合并单元格的列数key值colPositionIndex
                            } // if完成"计算新的高"

                            // 处理表格的列宽（handle column width）
                            if (cell.colspan == 1) {
                                if ((colPositionIndex + 1) > columnWidths.size()
                                        || (columnWidths.get(colPositionIndex)) < cell.width) {
                                    // The limit is an even share of the width, maxTableWidth /
                                    // maxTableCellNum, for example 972 / 4 = 243.
                                    isExceed |= setColumnWidth(maxTableWidth / table.maxTableCellNum, columnFixed,
                                            columnWidths, colPositionIndex, cell.width);
                                }
                            } else if (cell.colspan > 1) {

                                // Example: width 101 over 2 columns gives 51 for the first column
                                // and 50 for the second; each column grows only if it is narrower.
                                int mean = cell.width / cell.colspan; // 平均宽度
                                for (int j = 0; j < cell.colspan; j++) {
                                    int defaultWidth = mean;
                                    if (j == 0) {
                                        defaultWidth += cell.width % cell.colspan; // 第一列平均宽度加余数
                                    }
                                    if (((colPositionIndex + j + 1) > columnWidths.size())
                                            || (columnWidths.get(colPositionIndex + j)) < defaultWidth) {
                                        isExceed |= setColumnWidth(maxTableWidth / table.maxTableCellNum, columnFixed,
                                                columnWidths, colPositionIndex + j, defaultWidth);
                                    }
                                }
                            } // 处理跨列的情况结束
                            colPositionIndex += cell.colspan; // 所在的列位置后移
                            isFinishedHandleRow = colPositionIndex < table.maxTableCellNum ? true : false; // 还没处理完一行中的所有单元格
                        } else {
                            isFinishedHandleRow = false;
                            AppLog.logError(getClass(), "cell == null,<table>不完整，可能异常显示，请检查html代码！");
                        }
                    }
                }

                // The row's height is its tallest single-row cell, or the part of a rowspan cell
                // that falls on it.
                row.height = maxRowHeight;
                table.height = (int) (table.height + (row.height + border * scale));
                rowIndex++;
            }
            
            // Adds every column width plus one border each, on top of the outer border.
            for(int w : columnWidths)
                table.width = (int) (w + border * scale + table.width);
            
            // Runs at most once, since alreadyComputeOnce is set before the restart.
            if (!alreadyComputeOnce && isExceed && table.width > (maxTableWidth)) {        //  表格 超出范围缩小
                
                int maxColumnNum = 0;       // 固定宽度列数数
                // Example: border 2, scale 1, columns 600 fixed, 100 free and 500 fixed. This
                // gives 2+2+102+2 = 108, so cellMaxWidth = (972-108)/2 = 432.
                float exceedAfterFixedWidth = border * scale;
                int valueOfHTML = 0;
                for (int i =0; i < columnFixed.length; i++) {
                    valueOfHTML = columnWidths.get(i);
                    if (columnFixed[i]) {          //  设置最大宽度
                        maxColumnNum++;
                        exceedAfterFixedWidth += border * scale;
                        // Zeroing a fixed column lets the second pass rebuild it from the wrapped
                        // cell widths; free columns keep their widths as a floor.
                        columnWidths.remove(i);
                        columnWidths.add(i, 0);
                    } else {
                        exceedAfterFixedWidth +=  valueOfHTML + border * scale;
                    }
                }
                
                // reset zeroes cellMaxWidth, so it must come before the assignment below. It also
                // clears the row heights raised in the first pass.
                table.reset();                                               
                // isExceed is only set when setColumnWidth flags a column, so maxColumnNum is at
                // least one here.
                table.cellMaxWidth = (int) (((maxTableWidth) - exceedAfterFixedWidth)/ maxColumnNum);
                alreadyComputeOnce = true;
                continue reComputeCell;
            }
            break;
        }while (true);
        
        // The list passed in is filled in place, so callers may ignore the return value.
        return columnWidths;
    }
    
    /**
     * Replaces the width at position, or inserts it when the list is shorter. It flags the column
     * when the width exceeds cellWidthLimit and returns whether it did.
     */
    private static boolean setColumnWidth(int cellWidthLimit, boolean[] columnFixed, List<Integer> columnWidths, int position, int width) {
        boolean isExceed = true;
        if (position < columnWidths.size()) {
            columnWidths.remove(position);
        }
        columnWidths.add(position, width);
        if (width > cellWidthLimit) {
            // A flagged column stays flagged; the return value reports only this call.
            if (!columnFixed[position]) {
                columnFixed[position] = true;
            }
            isExceed = true;
        } else {
                isExceed = false;
        }
        return isExceed;
    }
}
