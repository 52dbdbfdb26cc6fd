/*
 * Drives ModifyExcelActivity under Robolectric through its cell grid, editing panel, exit sheet
 * and name dialog, then reads the written .xls back with jxl to check contents and formats. Each
 * test first calls TestSupport.freshProcess and grants all-files storage access, builds the
 * activity with setup(), and picks cells by sending raw touch events at computed pixel positions.
 * Helpers find views by id, by adapter position in a RecyclerView, or by type and text inside a
 * dialog's view tree. The file checks depend on App.getSaveDir(), which two tests also write into
 * before the activity starts.
 */
package com.ex.excel.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ex.excel.App;
import com.ex.excel.R;
import com.ex.excel.TestSupport;
import com.ex.excel.activty.ModifyExcelActivity;
import com.ex.excel.entity.Main1Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import jxl.Cell;
import jxl.Workbook;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableWorkbook;

/** The .xls cell editor: a new table, the save flow, and a file opened and saved back. */
@RunWith(RobolectricTestRunner.class)
public class ModifyExcelActivityTest {

    /**
     * Runs before every test, so each test starts from the same state and the save flow finds the
     * all-files storage permission already granted.
     */
    @Before
    public void grantStorage() {
        TestSupport.freshProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * setup() takes the activity through create, start and resume, so views exist and listeners
     * are attached before a test touches them.
     */
    private static ModifyExcelActivity start(Intent intent) {
        return Robolectric.buildActivity(ModifyExcelActivity.class, intent).setup().get();
    }

    /** Taps the cell at column c, row r of a grid whose cells keep their least size. */
    private static void tap(Activity a, int c, int r) {
        View table = a.findViewById(R.id.excelTable);
        float d = table.getResources().getDisplayMetrics().density;
        // Positions are in pixels: each column is at least 80dp wide and each row at least 32dp
        // high, and the +5 lands just inside the cell's top-left corner. For c=1, r=0 at density 2
        // the touch goes to (165, 5).
        float x = c * 80 * d + 5, y = r * 32 * d + 5;
        long t = SystemClock.uptimeMillis();
        // A DOWN then an UP at the same point and time, sent to the table itself, form a tap; the
        // tests then read the panel back as if that cell had been chosen.
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.waitFor(() -> true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View item(Activity a, int recyclerId, int position) {
        // A RecyclerView row has a holder only after a layout pass has bound it, so the helper
        // waits for the holder before returning its item view.
        TestSupport.waitFor(() -> ((RecyclerView) a.findViewById(recyclerId)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) a.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search that returns the first view of the given type whose text equals text, or
     * the first view of that type when text is null. The cast to TextView means a text filter
     * works only for TextView types.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void typeAndSave(Activity a, String s) {
        ((EditText) a.findViewById(R.id.et_content)).setText(s);
        a.findViewById(R.id.ib_save).performClick();
    }

    /**
     * Back from the editor opens the exit sheet. The helper returns the newest dialog, so it
     * relies on the sheet being the last one shown.
     */
    private static Dialog backToSheet(Activity a) {
        a.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    // A new table, a cell's text and styles edited through the panel
    @Test
    public void newTableCellEditing() {
        // An empty intent carries no file, so the activity opens a blank table.
        ModifyExcelActivity a = start(new Intent());
        View tools = a.findViewById(R.id.top_bar_left_image);
        // The left top-bar image toggles the tools panel: this click shows it, and the click at
        // the end of the test hides it again.
        tools.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_tools).getVisibility());

        // Choosing a cell loads its style into the panel, and an untouched cell reports size 14.
        tap(a, 0, 0);
        assertEquals("14", text(a, R.id.qtv_text_size));
        typeAndSave(a, "hello");
        // A committed save empties the input box.
        assertEquals("", text(a, R.id.et_content));
        a.findViewById(R.id.cb_text_b).performClick();
        a.findViewById(R.id.cb_text_z).performClick();
        // Picks text colour 1 and background 2; the same positions are checked as selected when
        // this cell is chosen again.
        item(a, R.id.recycler_text_color, 1).performClick();
        item(a, R.id.recycler_bg_color, 2).performClick();
        a.findViewById(R.id.qtv_text_size).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        // The wheel holds the size less the lowest size 6, so size 14 shows as 8, and setValue(14)
        // below picks size 20.
        assertEquals(8, wheel.getValue());            // 14 in 6..36
        wheel.setValue(20 - 6);
        // The confirm button is found by its label inside the dialog's window.
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertEquals("20", text(a, R.id.qtv_text_size));
        a.findViewById(R.id.rb_tools_typeface).performClick();
        // The typeface tab hides the style group.
        assertEquals(View.GONE, a.findViewById(R.id.cl_style).getVisibility());
        item(a, R.id.recycler_typeface, 2).performClick();

        // another cell shows its own (default) values; back on the first, the panel shows its edits
        tap(a, 1, 0);
        // Cell (1,0) was never styled, so bold is off, the size is 14 and typeface 0 is selected.
        assertFalse(((CheckBox) a.findViewById(R.id.cb_text_b)).isChecked());
        assertEquals("14", text(a, R.id.qtv_text_size));
        assertTrue(item(a, R.id.recycler_typeface, 0).isSelected());
        tap(a, 0, 0);
        assertEquals("hello", text(a, R.id.et_content));
        assertEquals("20", text(a, R.id.qtv_text_size));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_text_b)).isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.cb_text_z)).isChecked());
        assertTrue(item(a, R.id.recycler_typeface, 2).isSelected());
        // The colour lists sit under the style tab, so it is opened again before their selection
        // is read.
        a.findViewById(R.id.rb_tools_style).performClick();
        assertTrue(item(a, R.id.recycler_text_color, 1).isSelected());
        assertTrue(item(a, R.id.recycler_bg_color, 2).isSelected());

        // the keyboard: the window grows past its visible frame, as when a keyboard covers it
        View root = a.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        // Laying the decor view out 1000px taller and firing the global-layout callback makes the
        // activity see a covered window: the input bar shows and the tools panel hides.
        root.layout(0, 0, w, h + 1000);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_input).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cl_tools).getVisibility());
        // Back at the real height, the input bar hides at once.
        root.layout(0, 0, w, h);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, a.findViewById(R.id.cl_input).getVisibility());
        // The tools panel comes back only after the main looper moves 200ms on, so its return is
        // posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_tools).getVisibility());

        tools.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.cl_tools).getVisibility());
    }

    // Saving: back, the sheet, the permission, the name, and <save dir>/<name>.xls
    @Test
    public void saveFlowWritesNamedFile() throws Exception {
        // taken.xls exists beforehand so the name dialog has a clash to reject.
        new File(App.getSaveDir()).mkdirs();
        new File(App.getSaveDir(), "taken.xls").createNewFile();
        ModifyExcelActivity a = start(new Intent());
        // Column 1, row 0 is edited and made italic, and the written file is checked at that same
        // cell.
        tap(a, 1, 0);
        typeAndSave(a, "sum");
        a.findViewById(R.id.cb_text_i).performClick();

        Dialog sheet = backToSheet(a);
        // Continue closes the sheet and keeps the editor open.
        sheet.findViewById(R.id.iv_dialog_continue).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(a.isFinishing());
        // A second back shows the same dialog object, so the sheet is kept and shown again rather
        // than built anew.
        assertSame(sheet, backToSheet(a));
        sheet.findViewById(R.id.iv_dialog_save).performClick();
        // The name dialog shows only after the click returns, so the test waits for a dialog newer
        // than the sheet.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        Dialog name = ShadowDialog.getLatestDialog();
        // Confirming with an empty name gives a toast and writes no file.
        name.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入表格名！", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_content)).setText("taken");
        // taken.xls exists, so the name is refused and the dialog stays up.
        name.findViewById(R.id.tv_ok).performClick();
        assertEquals("表格已存在！", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.et_content)).setText("sales");
        // A free name writes <save dir>/sales.xls, finishes with RESULT_OK and shows a success
        // toast.
        name.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        Workbook book = Workbook.getWorkbook(new File(App.getSaveDir(), "sales.xls"));
        // jxl's getCell takes the column before the row, so (1, 0) is the cell tapped above.
        Cell cell = book.getSheet(0).getCell(1, 0);
        assertEquals("sum", cell.getContents());
        assertTrue(cell.getCellFormat().getFont().isItalic());
        // No background was chosen for this cell, yet the file stores it as WHITE.
        assertEquals(Colour.WHITE, cell.getCellFormat().getBackgroundColour());
        book.close();
    }

    // A Main1Model file loads into the grid and is saved back under its name, unasked
    @Test
    public void openedFileSavesBackWithoutAsking() throws Exception {
        // The input file is built with jxl: one sheet holding alpha in Arial 12 bold on a rose
        // background at (0,0).
        File file = new File(App.getSaveDir(), "plan.xls");
        file.getParentFile().mkdirs();
        WritableWorkbook out = Workbook.createWorkbook(file);
        WritableCellFormat bold = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 12, WritableFont.BOLD));
        bold.setBackground(Colour.ROSE);
        out.createSheet("s", 0).addCell(new Label(0, 0, "alpha", bold));
        out.write();
        out.close();

        // A Main1Model under the data extra gives the file's path and name. The activity then
        // loads that file and later saves back to the same path.
        ModifyExcelActivity a = start(new Intent().putExtra("data", new Main1Model(file.getPath(), "plan")));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The grid is read only after the loading dialog has closed.
        TestSupport.waitFor(() -> !loading.isShowing());
        tap(a, 0, 0);
        assertEquals("alpha", text(a, R.id.et_content));
        // Font size and bold are read from the file into the panel.
        assertEquals("12", text(a, R.id.qtv_text_size));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_text_b)).isChecked());
        tap(a, 0, 1);
        typeAndSave(a, "beta");

        // Save on the sheet writes straight to the opened file with no name dialog.
        backToSheet(a).findViewById(R.id.iv_dialog_save).performClick();
        TestSupport.waitFor(a::isFinishing);
        Workbook book = Workbook.getWorkbook(file);
        assertEquals("alpha", book.getSheet(0).getCell(0, 0).getContents());
        // The cell that was not touched keeps its original background after the rewrite.
        assertEquals(Colour.ROSE, book.getSheet(0).getCell(0, 0).getCellFormat().getBackgroundColour());
        assertEquals("beta", book.getSheet(0).getCell(0, 1).getContents());
        book.close();
    }

    // Rules: with no cell or unchanged text nothing is written; a re-tapped cell keeps the panel;
    // "not save" leaves without a result
    @Test
    public void panelAndSheetRules() {
        ModifyExcelActivity a = start(new Intent());
        // No cell is chosen yet, so save writes nothing and the text stays in the box.
        typeAndSave(a, "kept");
        assertEquals("kept", text(a, R.id.et_content));
        tap(a, 0, 0);
        typeAndSave(a, "x");
        ((EditText) a.findViewById(R.id.et_content)).setText("typed");
        tap(a, 0, 0);
        assertEquals("typed", text(a, R.id.et_content));
        // The cell already holds x, so saving the same text writes nothing and the box is not
        // emptied, unlike the first save.
        typeAndSave(a, "x");
        assertEquals("x", text(a, R.id.et_content));

        // Not save closes the editor with RESULT_CANCELED and writes no file.
        backToSheet(a).findViewById(R.id.iv_dialog_not_save).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
