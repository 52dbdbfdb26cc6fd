package com.ex.excel.richDoc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ex.excel.R;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.entity.DocumentEntityVo;
import com.ex.excel.entity.SaveDocEvent;
import com.ex.excel.util2.FileUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.LitePal;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The rich text editor: assets/editor.html runs in the WebView (a contentEditable body driven by
 * document.execCommand), the menu below sends it commands, and the page gives its HTML back
 * through EditorBridge. Started bare it writes a new document; started with a document it loads
 * that document's HTML and saves over it (same dbId).
 */
public class RichEditorActivity extends BaseActivity {
    private static final int REQUEST_PICK_IMAGE = 1;

    private QMUITopBarLayout topBar;

    private EditText etTitle;

    private WebView webView;

    private EditorMenuFragment menuFragment;

    private DocumentEntityVo documentEntityVo;

    private String initialHtml = "";

    public static void start(Context context, DocumentEntityVo documentEntityVo) {
        Intent intent = new Intent(context, RichEditorActivity.class);
        intent.putExtra("dbId", documentEntityVo.getDbId());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_editor;
    }

    /**
     * An opened document is looked up by dbId among the stored ones, so saving it updates its row.
     */
    @Override
    protected void initData() {
        long dbId = getIntent().getLongExtra("dbId", 0);
        if (dbId != 0) {
            for (DocumentEntityVo document : LitePal.findAll(DocumentEntityVo.class)) {
                if (dbId == document.getDbId()) {
                    documentEntityVo = document;
                }
            }
        }
        if (documentEntityVo != null) {
            initialHtml = FileUtils.readFileText(documentEntityVo.getContent());
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initView() {
        topBar = findViewById(R.id.topbar);
        etTitle = findViewById(R.id.et_title);
        webView = findViewById(R.id.web_view);
        topBar.setTitle(documentEntityVo == null ? "新建文档" : "编辑文档");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> finish());
        topBar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(v -> runScript("RE.getHtml()"));
        if (documentEntityVo != null) {
            etTitle.setText(documentEntityVo.getTitle());
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.addJavascriptInterface(new EditorBridge(), "EditorBridge");
        webView.loadUrl("file:///android_asset/editor.html");

        FragmentManager fm = getSupportFragmentManager();
        menuFragment = (EditorMenuFragment) fm.findFragmentByTag("menu");
        if (menuFragment == null) {
            menuFragment = new EditorMenuFragment();
            fm.beginTransaction().add(R.id.fl_action, menuFragment, "menu").commit();
        }
    }

    /** Runs document.execCommand(command, false, value) in the page. */
    void exec(String command, String value) {
        runScript("RE.exec(" + JSONObject.quote(command) + ", " + (value == null ? "null" : JSONObject.quote(value)) + ")");
    }

    void runScript(String script) {
        webView.evaluateJavascript(script, null);
    }

    /** A panel (font list, link, table) takes the menu's place until it is closed. */
    void showPanel(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_action, fragment).addToBackStack(null).commit();
    }

    void closePanel() {
        getSupportFragmentManager().popBackStack();
    }

    void onFontSettingPicked(int type, String value) {
        if (type == FontSettingFragment.TYPE_FONT_FAMILY) {
            exec("fontName", value);
        } else if (type == FontSettingFragment.TYPE_FONT_SIZE) {
            runScript("RE.setFontSize(" + JSONObject.quote(value) + ")");
        } else {
            runScript("RE.setLineHeight(" + JSONObject.quote(value) + ")");
        }
        menuFragment.setFontSetting(type, value);
        closePanel();
    }

    void insertLink(String address, String text) {
        exec("insertHTML", "<a href=\"" + TextUtils.htmlEncode(address) + "\">" + TextUtils.htmlEncode(text) + "</a>");
    }

    /** The class is the one MyExcelActivity rewrites to plain borders when it makes a PDF. */
    void insertTable(int rows, int cols) {
        StringBuilder html = new StringBuilder("<table class=\"table table-bordered\">");
        for (int r = 0; r < rows; r++) {
            html.append("<tr>");
            for (int c = 0; c < cols; c++) {
                html.append("<td><br></td>");
            }
            html.append("</tr>");
        }
        html.append("</table><br>");
        exec("insertHTML", html.toString());
    }

    void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = FileUtils.getPathFromUri(this, data.getData());
            if (path != null) {
                exec("insertImage", Uri.fromFile(new File(path)).toString());
            }
        }
    }

    /**
     * Writes the HTML to the document's file, stores the document and tells the list. A new
     * document gets its dbId and file here, so a second save goes over the first.
     */
    private void saveDocument(String html) {
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入文档标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (documentEntityVo == null) {
            documentEntityVo = new DocumentEntityVo();
            documentEntityVo.setDbId(System.currentTimeMillis());
            documentEntityVo.setContent(new File(getFilesDir(), documentEntityVo.getDbId() + ".html").getAbsolutePath());
        }
        FileUtils.writeFileText(html, documentEntityVo.getContent());
        documentEntityVo.setTitle(title);
        documentEntityVo.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        documentEntityVo.save();
        EventBus.getDefault().post(new SaveDocEvent(documentEntityVo));
        showSuccessToast(topBar, "保存成功");
    }

    /** What the page calls (on the WebView's own thread). */
    public class EditorBridge {
        @JavascriptInterface
        public String getContent() {
            return initialHtml;
        }

        @JavascriptInterface
        public void onHtml(String html) {
            runOnUiThread(() -> saveDocument(html));
        }
    }
}
