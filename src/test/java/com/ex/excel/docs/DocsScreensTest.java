/*
 * Walks the document screens as a user would. The table tab opens the editor after the ad dialog,
 * and its mine button opens the list. Every editor menu item must send the right script to the
 * WebView. Saving answers through the JavaScript bridge and then shows up in an open list, and an
 * edit saves over the same record. A stored document is shared as a PDF through a FileProvider
 * content uri. The sent helper checks the last script against an RE.exec call, and Media answers
 * the picked image's uri with a file path.
 */
package com.ex.excel.docs;

import static com.ex.excel.docs.Docs.click;
import static com.ex.excel.docs.Docs.idle;
import static com.ex.excel.docs.Docs.row;
import static com.ex.excel.docs.Docs.text;
import static com.ex.excel.docs.Docs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ex.excel.R;
import com.ex.excel.TestSupport;
import com.ex.excel.activty.MyExcelActivity;
import com.ex.excel.ads.AdConfig;
import com.ex.excel.entity.DocumentEntityVo;
import com.ex.excel.fragment.TableFragment;
import com.ex.excel.richDoc.RichEditorActivity;
import com.ex.excel.util.UserSession;
import com.ex.excel.util2.FileUtils;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.List;

/** The table tab, the rich editor and the document list. */
@RunWith(RobolectricTestRunner.class)
public class DocsScreensTest {
    @Before
    public void freshProcess() {
        TestSupport.freshProcess();
    }

    /**
     * Set in the editor menu test and read by sent.
     */
    private ShadowWebView web;

    /** The media store as the picked image's uri needs it: one row with the file path. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query answers the same single row, whatever the uri, with the image path in its
         * _data column.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{"/sdcard/DCIM/cat.png"});
            return c;
        }
        public String getType(Uri uri) { return null; }
        /**
         * Writes are accepted and do nothing.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    private void sent(String command, String value) {
        // Builds the expected call with JSON quoting, and a missing value is written as null. For
        // example, bold gives RE.exec("bold", null) and h1 gives RE.exec("formatBlock", "h1").
        assertEquals("RE.exec(" + JSONObject.quote(command) + ", " + (value == null ? "null" : JSONObject.quote(value)) + ")",
                web.getLastEvaluatedJavascript());
    }

    @Test
    public void tableTabOpensEditorAfterTheAdAndMineOpensTheList() {
        // Ads on and no user, so the add button goes through the ad dialog first.
        AdConfig.adEnabled = true;
        AdConfig.adBlocked = false;
        UserSession.getInstance().logout();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found straight after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TableFragment()).commitNow();
        click(host, R.id.add);
        assertNull(shadowOf(host).getNextStartedActivity());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.showAd));
        // The editor starts only after the ad closes, and that happens later on the main looper.
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(RichEditorActivity.class.getName(), editor.getComponent().getClassName());
        // Without a dbId extra the editor opens a new document, not an edit.
        assertFalse(editor.hasExtra("dbId"));
        click(host, R.id.mine);
        assertEquals(MyExcelActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorMenuSendsCommandsAndSaveStoresOrReplaces() {
        MyExcelActivity list = Robolectric.buildActivity(MyExcelActivity.class).setup().get();
        RichEditorActivity ed = Robolectric.buildActivity(RichEditorActivity.class).setup().get();
        // Lets the editor finish its setup before any command is sent.
        idle();
        web = shadowOf((WebView) ed.findViewById(R.id.web_view));
        int[] ids = {R.id.iv_action_bold, R.id.iv_action_italic, R.id.iv_action_underline, R.id.iv_action_strikethrough,
                R.id.iv_action_justify_left, R.id.iv_action_justify_center, R.id.iv_action_justify_right, R.id.iv_action_justify_full,
                R.id.iv_action_subscript, R.id.iv_action_superscript, R.id.iv_action_insert_numbers, R.id.iv_action_insert_bullets,
                R.id.iv_action_indent, R.id.iv_action_outdent, R.id.iv_action_line, R.id.iv_action_blockquote, R.id.iv_action_code_block,
                R.id.ll_normal, R.id.ll_h1, R.id.ll_h2, R.id.ll_h3, R.id.ll_h4, R.id.ll_h5, R.id.ll_h6};
        // The commands follow the order of ids. The first 15 are plain exec commands, and the rest
        // are formatBlock with the tag as its value.
        String[] cmd = ("bold italic underline strikeThrough justifyLeft justifyCenter justifyRight justifyFull subscript superscript "
                + "insertOrderedList insertUnorderedList indent outdent insertHorizontalRule blockquote pre p h1 h2 h3 h4 h5 h6").split(" ");
        for (int i = 0; i < ids.length; i++) {
            click(ed, ids[i]);
            // For example, i = 17 is ll_normal and sends RE.exec("formatBlock", "p"), while i = 0
            // sends RE.exec("bold", null).
            sent(i < 15 ? cmd[i] : "formatBlock", i < 15 ? null : cmd[i]);
        }
        click(ed, R.id.iv_action_code_view);
        assertEquals("RE.toggleCodeView()", web.getLastEvaluatedJavascript());
        // font family, size and line height: picked in the list, sent, and shown in the menu
        int[][] pickers = {{R.id.tv_font_name, 1, R.id.tv_font_name}, {R.id.ll_font_size, 3, R.id.tv_font_size}, {R.id.ll_line_height, 1, R.id.tv_font_spacing}};
        String[] js = {"RE.exec(\"fontName\", \"serif\")", "RE.setFontSize(\"18\")", "RE.setLineHeight(\"1.2\")"};
        String[] shown = {"serif", "18", "1.2"};
        for (int i = 0; i < 3; i++) {
            click(ed, pickers[i][0]);
            click(((RecyclerView) ed.findViewById(R.id.rv_container)).findViewHolderForAdapterPosition(pickers[i][1]).itemView);
            assertEquals(js[i], web.getLastEvaluatedJavascript());
            assertEquals(shown[i], text(ed.findViewById(pickers[i][2])));
        }
        // Swatches are picked by child index within their palette: index 2 for text color and
        // index 4 for highlight.
        click(((ViewGroup) ed.findViewById(R.id.cpv_font_text_color).findViewById(R.id.ll_color_container)).getChildAt(2));
        sent("foreColor", "#E53935");
        click(((ViewGroup) ed.findViewById(R.id.cpv_highlight_color).findViewById(R.id.ll_color_container)).getChildAt(4));
        sent("hiliteColor", "#FDD835");
        click(ed, R.id.iv_action_insert_link);
        type(ed, R.id.et_address, "https://example.com/a");
        type(ed, R.id.et_display_text, "Example");
        click(ed, R.id.btn_ok);
        // The link is sent as an anchor built from the address and the display text.
        sent("insertHTML", "<a href=\"https://example.com/a\">Example</a>");
        click(ed, R.id.iv_action_table);
        type(ed, R.id.et_rows, "2");
        type(ed, R.id.et_cols, "3");
        click(ed, R.id.btn_ok);
        // 2 rows by 3 columns: each row has three cells holding a line break, and a br follows the
        // table.
        String tr = "<tr>" + "<td><br></td>".repeat(3) + "</tr>";
        sent("insertHTML", "<table class=\"table table-bordered\">" + tr + tr + "</table><br>");
        // Registers Media under the media authority, so the picked uri resolves to a file path.
        Robolectric.setupContentProvider(Media.class, "media");
        click(ed, R.id.iv_action_insert_image);
        Intent pick = shadowOf(ed).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(ed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The _data path from Media is sent as a file uri.
        sent("insertImage", "file:///sdcard/DCIM/cat.png");

        // save: the page is asked for its HTML and answers through the bridge; the list gets it
        type(ed, R.id.et_title, "Weekly");
        // Save only asks the page for its HTML, and nothing is stored until the bridge answer
        // below.
        click(ed, R.id.topbar_right_btn);
        assertEquals("RE.getHtml()", web.getLastEvaluatedJavascript());
        ((RichEditorActivity.EditorBridge) web.getJavascriptInterface("EditorBridge")).onHtml("<p>one</p>");
        List<DocumentEntityVo> stored = LitePal.findAll(DocumentEntityVo.class);
        assertEquals("Weekly", stored.get(0).getTitle());
        assertEquals("<p>one</p>", FileUtils.readFileText(stored.get(0).getContent()));
        // The list, open since the start, shows the new document without being reopened.
        assertEquals("Weekly", text(row(list, 0, R.id.name)));

        // edit from the list: the editor loads the HTML and saves over the same document
        click(row(list, 0, R.id.edit));
        RichEditorActivity ed2 = Robolectric.buildActivity(RichEditorActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RichEditorActivity.EditorBridge bridge = (RichEditorActivity.EditorBridge) shadowOf((WebView) ed2.findViewById(R.id.web_view)).getJavascriptInterface("EditorBridge");
        // The editor opened from the list has read the stored file into its bridge.
        assertEquals("<p>one</p>", bridge.getContent());
        assertEquals("Weekly", text(ed2.findViewById(R.id.et_title)));
        bridge.onHtml("<p>two</p>");
        stored = LitePal.findAll(DocumentEntityVo.class);
        // Still one row, because saving an edit overwrites the file of the same record.
        assertEquals(1, stored.size());
        assertEquals("<p>two</p>", FileUtils.readFileText(stored.get(0).getContent()));
        // The list also keeps one entry, so the edit replaced the entry and did not add one.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void myDocumentsListsAndSharesAPdf() throws Exception {
        MyExcelActivity empty = Robolectric.buildActivity(MyExcelActivity.class).setup().get();
        // With no documents, the list shows its empty view.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) empty.findViewById(R.id.list)).getAdapter()).hasEmptyView());

        Docs.store("report", "<p>Hello PDF 销售表</p><table class=\"table table-bordered\"><tr><td>cell</td></tr></table>");
        // Storage access is granted up front, so the share skips the request and builds the PDF.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MyExcelActivity a = Robolectric.buildActivity(MyExcelActivity.class).setup().get();
        assertEquals("report", text(row(a, 0, R.id.name)));
        click(row(a, 0, R.id.share));
        // The chooser starts only once the PDF is built, so the looper runs until it appears.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared file goes out as a content uri of the app's FileProvider.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ex.excel.fileprovider", uri.getAuthority());
        // The PDF is written to external storage under the document's title.
        File pdf = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        // Both the paragraph text and the table cell's text must appear on page 1.
        assertTrue(text, text.contains("Hello PDF 销售表") && text.contains("cell"));
    }
}
