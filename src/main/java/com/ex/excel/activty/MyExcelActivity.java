/*
 * Lists the table documents stored through LitePal and gives each one four actions: share as a
 * PDF, edit, rename or delete. The documents field is the list these actions work on.
 * loadDocuments fills it from the database, updateData merges saved documents from the event bus
 * into it, and delete removes entries from it. Each change is followed by notifyDataSetChanged, so
 * the adapter must be showing this same list. Sharing first asks for storage permission, then
 * renders the document's HTML as an A4 PDF and passes the file to a share sheet.
 */
package com.ex.excel.activty;

import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ex.excel.R;
import com.ex.excel.adapter.DocumentAdapter;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.entity.DocumentEntityVo;
import com.ex.excel.entity.SaveDocEvent;
import com.ex.excel.richDoc.RichEditorActivity;
import com.ex.excel.util2.FileUtils;
import com.ex.excel.share.FileUriHelper;
import com.ex.excel.share.ShareBuilder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MyExcelActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list)
    RecyclerView list;

    private DocumentAdapter adapter;

    /**
     * Acts as the adapter's data, so changes made here only appear after notifyDataSetChanged.
     */
    private List<DocumentEntityVo> documents;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_table_ui;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void loadDocuments() {
        // Reads every stored row and does no sorting, so the rows appear in whatever order the
        // database returns them.
        documents = LitePal.findAll(DocumentEntityVo.class);
        adapter.setNewInstance(documents);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(SaveDocEvent event) {
        if (event == null || event.getDocumentEntityVo() == null)
            return;
        // Covers an event that arrives while no list has been loaded yet.
        if (documents == null) {
            documents = new ArrayList<>();
        }
        boolean found = false;
        for (int i = 0; i < documents.size(); i++) {
            DocumentEntityVo document = documents.get(i);
            if (document.getDbId().equals(event.getDocumentEntityVo().getDbId())) {
                documents.set(i, event.getDocumentEntityVo());
                found = true;
                break;
            }
        }
        if (!found)
            documents.add(0, event.getDocumentEntityVo());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的表格");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> {
            onBackClick(v);
        });

        // Starts with no data, and loadDocuments supplies the list once the listener is attached.
        adapter = new DocumentAdapter(null);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The empty view appears while the list has no documents.
        adapter.setEmptyView(R.layout.doc_empty_ui);
        // action: 0 share, 1 edit, 2 rename, 3 delete
        adapter.setOnActionListener((action, document) -> {
            if(action==0){
                shareDocument(document);
            }else if(action==1){
                RichEditorActivity.start(MyExcelActivity.this, document);
            }else if(action==2){
                showRenameDialog(document);
            }else if(action==3){
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
                builder.setTitle("提示");
                builder.setMessage("确定要删除该表格吗？");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Deletes the database row first and then drops the same object from the
                        // in-memory list, so the screen and the store stay in step.
                        document.delete();
                        documents.remove(document);
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.create(R.style.QMUI_Dialog).show();
            }
        });
        loadDocuments();
    }

    private void showRenameDialog(DocumentEntityVo documentEntityVo){
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("重命名");
        builder.setDefaultText(documentEntityVo.getTitle());
        builder.setPlaceholder("请输入表格名字");
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The dialog stays open on empty input and only shows a hint, so it closes only
                // after a non-empty title is saved.
                CharSequence content = builder.getEditText().getText();
                if (content != null && content.length() > 0) {
                    dialog.dismiss();
                    documentEntityVo.setTitle(content.toString());
                   // Writes the changed title to every row whose dbId matches this document's
                   // dbId.
                   documentEntityVo.updateAll("dbId="+documentEntityVo.getDbId());
                   adapter.notifyDataSetChanged();
                    Toast.makeText(MyExcelActivity.this, "修改成功",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyExcelActivity.this, "请输入表格名字",Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.create(R.style.QMUI_Dialog).show();
    }

    private void shareDocument(DocumentEntityVo documentEntityVo) {
        // Asks for all-files storage access because the PDF is written to the root of external
        // storage.
        XXPermissions request = XXPermissions.with(this);
        request.permission(com.hjq.permissions.Permission.MANAGE_EXTERNAL_STORAGE);
        request.request(new com.hjq.permissions.OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                Toast.makeText(MyExcelActivity.this, "无法访问本地存储", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant counts as a refusal and gets the same message as a denial.
                if (all) {
                    showLoadingDialog("请稍后...");
                    // getContent holds the path of the HTML file that is read here. The table
                    // class is swapped for inline border attributes, so the PDF shows cell borders
                    // without any stylesheet.
                    String html = FileUtils.readFileText(documentEntityVo.getContent()).replace("class=\"table table-bordered\"", "border=\"1\" bordercolor=\"#000000\"");
                    com.uttampanchasara.pdfgenerator.CreatePdf pdfBuilder = new com.uttampanchasara.pdfgenerator.CreatePdf(MyExcelActivity.this);
                    // The document title becomes the PDF file name.
                    pdfBuilder.setPdfName(documentEntityVo.getTitle());
                    pdfBuilder.openPrintDialog(false);
                    pdfBuilder.setContentBaseUrl(null);
                    pdfBuilder.setPageSize(PrintAttributes.MediaSize.ISO_A4);
                    pdfBuilder.setContent(html);
                    pdfBuilder.setFilePath(Environment.getExternalStorageDirectory().getAbsolutePath());
                    pdfBuilder.setCallbackListener(new com.uttampanchasara.pdfgenerator.CreatePdf.PdfCallbackListener() {
                        @Override
                        public void onSuccess(String filePath) {
                            Uri uri = FileUriHelper.toUri(MyExcelActivity.this, filePath);
                            ShareBuilder shareBuilder = new ShareBuilder();
                            shareBuilder.setTitle("文档分享");
                            shareBuilder.setContentType(2);
                            shareBuilder.setShareFileUris(Arrays.asList(uri));
                            shareBuilder.build().shareTo(MyExcelActivity.this);
                            // The loading dialog closes 1.5 s after the share sheet is launched,
                            // not at once.
                            topBar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            }, 1500);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            dismissLoadingDialog();
                            Toast.makeText(MyExcelActivity.this, "文档创建失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Must be called last, after every setting and the callback are in place.
                    pdfBuilder.create();
                } else {
                    Toast.makeText(MyExcelActivity.this, "无法访问本地存储", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
