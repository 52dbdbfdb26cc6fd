/*
 * initEmptyTable or loadExcel swaps in a new list of rows, padded by fill to at least 30 by 10
 * cells. refreshData, reached through notifyTableChanged, then measures every cell's text in that
 * cell's own style to size the columns and rows, and onMeasure, onDraw and cellAt all walk those
 * size arrays over the same rows. A tap finds the cell under the finger through cellAt, outlines
 * it and hands it to the listener. saveExcel writes every cell, padding included, with one shared
 * jxl format for each distinct style combination.
 */
package com.ex.excel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ex.excel.App;
import com.ex.excel.entity.ExcelModel;
import com.ex.excel.entity.TypefaceModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.CellFormat;
import jxl.format.Colour;
import jxl.format.Font;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * A grid of ExcelModel cells drawn on a canvas, each with its own text styles and fill. A tap
 * selects a cell and reports it. The cells are read from and written to the first sheet of an
 * .xls file with jxl. The view is as large as its grid; a scroll view around it shows the rest.
 */
public class ExcelTable extends View {
    /**
     * Smallest grid: a new table is exactly this size and a loaded one is padded up to it, so a
     * 5-row, 12-column sheet becomes 30 rows of 12 cells.
     */
    private static final int ROWS = 30;
    private static final int COLUMNS = 10;

    public interface OnItemClickListener {
        void onItemClick(ExcelModel model);
    }

    /** Replaced whole by loadExcel, so a draw never sees a half-read table. */
    private volatile List<List<ExcelModel>> rows = new ArrayList<>();
    /**
     * Pixel width of each column and height of each row, filled by refreshData; both are empty
     * until then, so the view measures 1 by 1 and draws no cells.
     */
    private int[] columnWidths = new int[0];
    private int[] rowHeights = new int[0];
    /**
     * Pixel floors for every cell, converted from dp in the constructor: at density 3 the 80dp
     * width becomes 240px, the 32dp height 96px and the 4dp padding 12px.
     */
    private final int minCellWidth;
    private final int minCellHeight;
    private final int padding;
    private final Paint linePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last tapped cell; onDraw looks for it again in each row with indexOf to draw its
     * outline.
     */
    private ExcelModel selected;
    private OnItemClickListener onItemClickListener;

    public ExcelTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        minCellWidth = (int) (80 * density);
        minCellHeight = (int) (32 * density);
        padding = (int) (4 * density);
        linePaint.setColor(Color.LTGRAY);
        selectedPaint.setColor(Color.rgb(0x3C, 0x9E, 0x88));
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(2 * density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** A new table of empty cells. */
    public void initEmptyTable() {
        List<List<ExcelModel>> table = new ArrayList<>();
        fill(table, ROWS, COLUMNS);
        rows = table;
    }

    /** Reads the first sheet of the .xls file at path; the grid keeps at least the size of a new table. */
    public void loadExcel(String path) {
        List<List<ExcelModel>> table = new ArrayList<>();
        try {
            Workbook workbook = Workbook.getWorkbook(new File(path));
            Sheet sheet = workbook.getSheet(0);
            for (int r = 0; r < sheet.getRows(); r++) {
                List<ExcelModel> row = new ArrayList<>();
                for (int c = 0; c < sheet.getColumns(); c++) {
                    // jxl's getCell takes the column first, then the row.
                    row.add(toModel(sheet.getCell(c, r)));
                }
                table.add(row);
            }
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every row is padded to the longest row's length because refreshData and onDraw take the
        // column count from the first row alone. Example: a 5 by 12 sheet gives columns = max(10,
        // 12) = 12 and rows = max(30, 5) = 30.
        int columns = COLUMNS;
        for (List<ExcelModel> row : table) {
            columns = Math.max(columns, row.size());
        }
        fill(table, Math.max(ROWS, table.size()), columns);
        // Sizes are not recomputed here; until notifyTableChanged runs, the old widths and heights
        // stay in use.
        rows = table;
    }

    /** Writes every cell to <save dir>/<name>.xls; false when the file could not be written. */
    public boolean saveExcel(String name) {
        try {
            File file = new File(App.getSaveDir(), name + ".xls");
            file.getParentFile().mkdirs();
            WritableWorkbook workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet("Sheet1", 0);
            // Cells of the same styles share one format record.
            Map<String, WritableCellFormat> formats = new HashMap<>();
            // One snapshot of rows is used for the whole write, and every cell is written, empty
            // padding cells too, so the saved sheet is at least 30 by 10 cells.
            List<List<ExcelModel>> table = rows;
            for (int r = 0; r < table.size(); r++) {
                for (int c = 0; c < table.get(r).size(); c++) {
                    ExcelModel model = table.get(r).get(c);
                    // Every cell is stored as a text Label, whatever its content looks like.
                    sheet.addCell(new Label(c, r, model.getContent(), format(formats, model)));
                }
            }
            // Nothing reaches the file until write runs; close then finishes it, and an exception
            // at any step returns false.
            workbook.write();
            workbook.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Called on the main thread once the cells are in place. */
    public void notifyTableChanged() {
        refreshData();
    }

    /** Sizes each column and row to the widest and tallest text in it, then lays out and redraws. */
    public void refreshData() {
        List<List<ExcelModel>> table = rows;
        // The column count comes from the first row; fill gives every row that same length.
        int[] widths = new int[table.isEmpty() ? 0 : table.get(0).size()];
        int[] heights = new int[table.size()];
        Paint.FontMetrics metrics = new Paint.FontMetrics();
        for (int r = 0; r < table.size(); r++) {
            heights[r] = minCellHeight;
            for (int c = 0; c < widths.length; c++) {
                ExcelModel model = table.get(r).get(c);
                // applyStyle loads this cell's font into the shared textPaint first, because
                // measureText and the metrics depend on its typeface, style and size.
                applyStyle(model);
                textPaint.getFontMetrics(metrics);
                // Width is the widest text plus padding on both sides, never below minCellWidth.
                // Example at density 2: floor 160px, text 200px + 2 × 8 = 216, so the column is
                // 216px.
                widths[c] = Math.max(Math.max(widths[c], minCellWidth), (int) Math.ceil(textPaint.measureText(model.getContent())) + 2 * padding);
                // Height is the font's ascent-to-descent span plus padding, never below
                // minCellHeight; text is drawn on one line, so only a larger font grows a row,
                // never longer text.
                heights[r] = Math.max(heights[r], (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * padding);
            }
        }
        columnWidths = widths;
        rowHeights = heights;
        // requestLayout makes onMeasure take the new sums, and invalidate makes onDraw repaint.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One extra pixel so the far right and bottom grid lines, drawn exactly at the sums, fall
        // inside the view.
        setMeasuredDimension(sum(columnWidths) + 1, sum(rowHeights) + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<List<ExcelModel>> table = rows;
        int y = 0;
        // Stops at the shorter of rowHeights and rows, since the two are replaced at different
        // times.
        for (int r = 0; r < rowHeights.length && r < table.size(); r++) {
            int x = 0;
            for (int c = 0; c < columnWidths.length; c++) {
                ExcelModel model = table.get(r).get(c);
                Colour bg = model.getBgColor();
                fillPaint.setColor(Color.rgb(bg.getDefaultRed(), bg.getDefaultGreen(), bg.getDefaultBlue()));
                // Each cell's fill is painted before its text, and the grid lines come after all
                // cells so no fill covers them.
                canvas.drawRect(x, y, x + columnWidths[c], y + rowHeights[r], fillPaint);
                applyStyle(model);
                canvas.save();
                // Clipping keeps text wider than its column out of the next cell; save and restore
                // drop the clip before the next cell.
                canvas.clipRect(x, y, x + columnWidths[c], y + rowHeights[r]);
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                // Centres the text vertically, since ascent is negative. Example: row 64px, ascent
                // -28, descent 8 gives a baseline 42px down, so the text spans 14 to 50, with 14px
                // free above and below.
                float baseline = y + (rowHeights[r] - metrics.descent - metrics.ascent) / 2f;
                canvas.drawText(model.getContent(), x + padding, baseline, textPaint);
                canvas.restore();
                x += columnWidths[c];
            }
            y += rowHeights[r];
        }
        int width = sum(columnWidths);
        int height = sum(rowHeights);
        // The <= draws one more line than there are rows, closing the bottom edge; sum(rowHeights,
        // r) is the top of row r.
        for (int r = 0; r <= rowHeights.length; r++) {
            int lineY = sum(rowHeights, r);
            canvas.drawLine(0, lineY, width, lineY, linePaint);
        }
        for (int c = 0; c <= columnWidths.length; c++) {
            int lineX = sum(columnWidths, c);
            canvas.drawLine(lineX, 0, lineX, height, linePaint);
        }
        if (selected != null) {
            y = 0;
            // Every row is searched, and an outline is drawn in each row where indexOf finds the
            // selected model.
            for (int r = 0; r < rowHeights.length && r < table.size(); r++) {
                int c = table.get(r).indexOf(selected);
                if (c >= 0) {
                    int x = sum(columnWidths, c);
                    canvas.drawRect(x, y, x + columnWidths[c], y + rowHeights[r], selectedPaint);
                }
                y += rowHeights[r];
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ExcelModel model = cellAt(event.getX(), event.getY());
            if (model != null) {
                selected = model;
                invalidate();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model);
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what lets the view receive the
        // later ACTION_UP.
        return true;
    }

    /**
     * Adds up edges row by row and column by column; a cell covers [start, start + size), so a
     * point on a shared line belongs to the later cell, and a point outside the grid gives null.
     */
    private ExcelModel cellAt(float px, float py) {
        List<List<ExcelModel>> table = rows;
        int y = 0;
        for (int r = 0; r < rowHeights.length && r < table.size(); r++) {
            if (py >= y && py < y + rowHeights[r]) {
                int x = 0;
                for (int c = 0; c < columnWidths.length; c++) {
                    if (px >= x && px < x + columnWidths[c]) {
                        return table.get(r).get(c);
                    }
                    x += columnWidths[c];
                }
            }
            y += rowHeights[r];
        }
        return null;
    }

    private void applyStyle(ExcelModel model) {
        // Typeface.BOLD (1) and ITALIC (2) joined with | give BOLD_ITALIC (3) for a cell that is
        // both.
        int style = (model.isBold() ? Typeface.BOLD : 0) | (model.isItalic() ? Typeface.ITALIC : 0);
        textPaint.setTypeface(Typeface.create(model.getTextTypeface().getTypeface(), style));
        // The stored size is treated as sp (toModel fills it with the sheet's point size), so on
        // screen it follows the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, model.getTextSize(), getResources().getDisplayMetrics()));
        textPaint.setUnderlineText(model.isUnderlineText());
        textPaint.setStrikeThruText(model.isStrikeThruText());
        Colour colour = model.getTextColor();
        textPaint.setColor(Color.rgb(colour.getDefaultRed(), colour.getDefaultGreen(), colour.getDefaultBlue()));
    }

    /**
     * Only a cell with a format gets styles; any other keeps ExcelModel's defaults. A bold weight
     * of 700 or more counts as bold, and any underline style but none becomes the single underline
     * flag.
     */
    private static ExcelModel toModel(Cell cell) {
        ExcelModel model = new ExcelModel();
        model.setContent(cell.getContents());
        CellFormat format = cell.getCellFormat();
        if (format != null) {
            Font font = format.getFont();
            model.setTextSize(font.getPointSize());
            model.setBold(font.getBoldWeight() >= 700);
            model.setItalic(font.isItalic());
            model.setUnderlineText(font.getUnderlineStyle() != UnderlineStyle.NO_UNDERLINE);
            model.setStrikeThruText(font.isStruckout());
            model.setTextColor(font.getColour());
            model.setTextTypeface(TypefaceModel.forName(font.getName()));
            model.setBgColor(format.getBackgroundColour());
        }
        return model;
    }

    /**
     * The key joins all eight values the font and background are built from, so two cells share a
     * format only when every one matches; on a miss a new font and format are built and cached. An
     * underline is always written back as SINGLE.
     */
    private static WritableCellFormat format(Map<String, WritableCellFormat> formats, ExcelModel model) throws Exception {
        String key = model.getTextTypeface().getName() + "|" + model.getTextSize() + "|" + model.isBold() + "|" + model.isItalic()
                + "|" + model.isUnderlineText() + "|" + model.isStrikeThruText() + "|" + model.getTextColor().getValue() + "|" + model.getBgColor().getValue();
        WritableCellFormat format = formats.get(key);
        if (format == null) {
            WritableFont font = new WritableFont(WritableFont.createFont(model.getTextTypeface().getName()), model.getTextSize(),
                    model.isBold() ? WritableFont.BOLD : WritableFont.NO_BOLD, model.isItalic(),
                    model.isUnderlineText() ? UnderlineStyle.SINGLE : UnderlineStyle.NO_UNDERLINE, model.getTextColor());
            font.setStruckout(model.isStrikeThruText());
            format = new WritableCellFormat(font);
            format.setBackground(model.getBgColor());
            formats.put(key, format);
        }
        return format;
    }

    /**
     * Only ever adds: first the missing rows, then empty cells at the end of every row; existing
     * cells and longer rows stay as they are.
     */
    private static void fill(List<List<ExcelModel>> table, int rowCount, int columnCount) {
        while (table.size() < rowCount) {
            table.add(new ArrayList<>());
        }
        for (List<ExcelModel> row : table) {
            while (row.size() < columnCount) {
                row.add(new ExcelModel());
            }
        }
    }

    private static int sum(int[] values) {
        return sum(values, values.length);
    }

    /**
     * Total of the first count entries, which is the left edge of column count or the top of row
     * count; with count equal to the length it is the whole width or height.
     */
    private static int sum(int[] values, int count) {
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += values[i];
        }
        return total;
    }
}
