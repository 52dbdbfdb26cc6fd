/*
 * Checks the rules behind the document list screen and the rich editor. These are renaming with an
 * empty name, deleting only after confirmation, merging a SaveDocEvent by dbId, and reading a
 * stored file back or finding it gone. They also cover an image pick with no media row, a save
 * after the screen turns, and the share path's permission and PDF failures. Documents are stored
 * through Docs.store, and the tests check both the LitePal rows and the adapter's list.
 */
package com.ex.excel.docs;

import static com.ex.excel.docs.Docs.click;
import static com.ex.excel.docs.Docs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ex.excel.R;
import com.ex.excel.TestSupport;
import com.ex.excel.activty.MyExcelActivity;
import com.ex.excel.entity.DocumentEntityVo;
import com.ex.excel.entity.SaveDocEvent;
import com.ex.excel.richDoc.RichEditorActivity;
import com.ex.excel.util2.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The rules the document list rests on: rename, delete, SaveDocEvent, share errors. */
@RunWith(RobolectricTestRunner.class)
public class DocsRulesTest {
    @Before
    public void freshProcess() {
        // Runs before each test, so statics such as the default EventBus do not carry pages over
        // from a past test.
        TestSupport.freshProcess();
    }


    private static List<?> data(MyExcelActivity a) {
        // The adapter's backing list; the tests compare it with the database to see that both
        // changed.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.list)).getAdapter()).getData();
    }

    @Test
    public void renameRefusesAnEmptyNameAndDeleteAsksFirst() {
        Docs.store("old", "<p>x</p>");
        MyExcelActivity a = Robolectric.buildActivity(MyExcelActivity.class).setup().get();
        click(row(a, 0, R.id.rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename dialog's field is the first EditText in its view tree.
        EditText input = Docs.find(rename.getWindow().getDecorView(), EditText.class);
        input.setText("");
        // An empty name leaves the dialog open and the stored title unchanged.
        click(Docs.dialogView("确定"));
        assertEquals("请输入表格名字", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        assertEquals("old", LitePal.findAll(DocumentEntityVo.class).get(0).getTitle());
        input.setText("new");
        click(Docs.dialogView("确定"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new", LitePal.findAll(DocumentEntityVo.class).get(0).getTitle());
        // The row shows the new title, so the list was updated as well as the database.
        assertEquals("new", ((TextView) row(a, 0, R.id.name)).getText().toString());

        click(row(a, 0, R.id.delete));
        // Cancel leaves the one document in both the database and the list.
        click(Docs.dialogView("取消"));
        assertEquals(1, LitePal.findAll(DocumentEntityVo.class).size());
        assertEquals(1, data(a).size());
        click(row(a, 0, R.id.delete));
        click(Docs.dialogView("确定"));
        assertEquals(0, LitePal.findAll(DocumentEntityVo.class).size());
        assertEquals(0, data(a).size());
    }

    @Test
    public void saveDocEventReplacesTheSameDbIdOrAddsOnTop() {
        DocumentEntityVo first = Docs.store("first", "<p>1</p>");
        Docs.store("second", "<p>2</p>");
        MyExcelActivity a = Robolectric.buildActivity(MyExcelActivity.class).setup().get();
        DocumentEntityVo edited = new DocumentEntityVo();
        // With the same dbId as a stored document, the event replaces that entry. The list keeps
        // two entries, with the edited one at position 0.
        edited.setDbId(first.getDbId());
        edited.setTitle("first, edited");
        EventBus.getDefault().post(new SaveDocEvent(edited));
        assertEquals(2, data(a).size());
        assertEquals(edited, data(a).get(0));
        DocumentEntityVo added = new DocumentEntityVo();
        // A dbId that is not taken makes the event add a new entry at position 0, which moves the
        // edited one to 1.
        added.setDbId(first.getDbId() + 1);
        EventBus.getDefault().post(new SaveDocEvent(added));
        assertEquals(3, data(a).size());
        assertEquals(added, data(a).get(0));
        assertEquals(edited, data(a).get(1));
    }

    @Test
    public void editorReadsLinesBackAndOpensAMissingFileOrImageRowAsNothing() {
        Docs.store("lines", "<p>a</p>\n<p>b</p>\n");
        MyExcelActivity a = Robolectric.buildActivity(MyExcelActivity.class).setup().get();
        // The file is read back line by line and keeps every newline, the trailing one included.
        assertEquals("<p>a</p>\n<p>b</p>\n", editor(a).getContent());

        // With the document's file deleted, opening it in the editor gives empty content.
        assertTrue(new File(LitePal.findAll(DocumentEntityVo.class).get(0).getContent()).delete());
        RichEditorActivity.EditorBridge empty = editor(a);
        assertEquals("", empty.getContent());
        // a picked image whose media row is gone inserts nothing
        RichEditorActivity ed = Robolectric.buildActivity(RichEditorActivity.class).setup().get();
        // This starts the image pick, and the result below answers the intent that the click
        // started.
        ed.findViewById(R.id.iv_action_insert_image).performClick();
        shadowOf(ed).receiveResult(shadowOf(ed).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        // No provider is set up for this uri, so there is no row and no script runs.
        assertNull(shadowOf((WebView) ed.findViewById(R.id.web_view)).getLastEvaluatedJavascript());
    }

    @Test
    public void editorTurnedMidWayKeepsItsDocument() {
        ActivityController<RichEditorActivity> c = Robolectric.buildActivity(RichEditorActivity.class).setup();
        Docs.type(c.get(), R.id.et_title, "turned");
        // onHtml is the page's answer with its HTML, and calling it directly stores the document
        // as a save would.
        bridge(c.get()).onHtml("<p>1</p>");
        Configuration landscape = new Configuration(c.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity unless it handles the change itself, and
        // c.get() then returns the live instance.
        c.configurationChange(landscape);
        bridge(c.get()).onHtml("<p>2</p>");
        List<DocumentEntityVo> stored = LitePal.findAll(DocumentEntityVo.class);
        // A single row holding the second HTML shows that the document's id survived the turn and
        // the second save overwrote the first.
        assertEquals(1, stored.size());
        assertEquals("<p>2</p>", FileUtils.readFileText(stored.get(0).getContent()));
    }

    private static RichEditorActivity.EditorBridge bridge(RichEditorActivity ed) {
        // The editor registers the bridge on its WebView under the name EditorBridge, and the
        // shadow returns that object.
        return (RichEditorActivity.EditorBridge) shadowOf((WebView) ed.findViewById(R.id.web_view)).getJavascriptInterface("EditorBridge");
    }

    /** Edits the first document of the list; the editor's bridge holds what it loaded. */
    private static RichEditorActivity.EditorBridge editor(MyExcelActivity a) {
        click(row(a, 0, R.id.edit));
        // The edit click's intent carries the document to a real editor, so its bridge holds what
        // it loaded.
        return bridge(Robolectric.buildActivity(RichEditorActivity.class, shadowOf(a).getNextStartedActivity()).setup().get());
    }

    @Test
    public void shareWithoutStorageOrWithAFailedPdfShowsItsToast() {
        Docs.store("broken", "<p>x</p>");
        MyExcelActivity a = Robolectric.buildActivity(MyExcelActivity.class).setup().get();
        click(row(a, 0, R.id.share));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Sharing first asks for all-files access.
        assertEquals(Manifest.permission.MANAGE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Denying the access shows the storage toast.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("无法访问本地存储", ShadowToast.getTextOfLatestToast());
        // Drops anything the denial path started, so the last check sees only what the second
        // share starts.
        shadowOf(a).clearNextStartedActivities();

        // a folder where the PDF should go makes the PDF fail
        assertTrue(new File(Environment.getExternalStorageDirectory(), "broken.pdf").mkdirs());
        // With the access granted, the second share goes on to build the PDF.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        click(row(a, 0, R.id.share));
        // The failure toast shows later, so waitFor runs the looper until it appears.
        TestSupport.waitFor(() -> "文档创建失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        // A failed PDF starts no chooser.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
