package com.ex.excel.activty;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ex.excel.R;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.entity.DownloadUrlEntity;
import com.ex.excel.entity.MubanEntityVo;
import com.ex.excel.util2.FileUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import f.e.a.b;
import f.e.a.g_2;

import j.f.i.r;
import j.f.i.u;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

/**
 * 模版详情页
 */
public class MubanDetailActivity extends BaseActivity {
    /**
     * Previews one template passed as JSON in the "entity" extra. It supports collecting and,
     * after an ad closes, downloading.
     */
    @BindView QMUITopBarLayout topBar;
    @BindView Button btnDownload;
    @BindView SubsamplingScaleImageView imageView;
    @BindView TextView tvDesc;

    private MubanEntityVo entity;
    private boolean collected = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_muban_detail;
    }


    @OnClick
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnDownload: {

                // The download begins in onAdClosed, not here.
                showAdAndTrack(true, true);
            }
            break;
        }
    }

    @Override
    protected void initView() {
        showAd();
        topBar.u("预览");
        topBar.o(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));
        getSharedPreferences("collection_list", MODE_PRIVATE);


        String json = getIntent().getStringExtra("entity");

        // A missing extra leaves entity null. The activity closes before anything reads it.
        entity = new f.d.c.f_2().i(json, MubanEntityVo.class);
        if (entity == null) {
            finish();
            return;
        }


        tvDesc.setText(entity.getTitle());


        com.bumptech.glide.b.v(this).s(entity.getImgUrl()).m0(new com.bumptech.glide.q.j.g_2<File>() {

            @Override
            public void c(File resource, com.bumptech.glide.q.k.b<? super File> transition) {
                // Min and max scale are equal, so zoom is locked at fit-to-width, opening at the
                // top-left corner.
                imageView.setMinimumScaleType(2);
                imageView.setMinScale(computeScale(resource));
                imageView.setMaxScale(computeScale(resource));

                imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(computeScale(resource), new PointF(0, 0), 0));


            }
        });
        // Must run before updateTopBarActions, which picks the icon from collected.
        checkCollected();
        updateTopBarActions();
    }

    private void onCancelCollectClick(View v) {
        toggleCollection();

    }

    private void onCollectClick(View v) {
        toggleCollection();
    }

    private void toggleCollection() {
        collected = !collected;
        if (collected) {
            showSuccessToast(imageView, "收藏成功");
            // Saves with flag 1, then re-reads the database so collected reflects the stored rows.
            entity.setCollectionFlag(1); entity.save();
            checkCollected();
        } else {
            // Un-collecting deletes stored rows with this entityId and collectionFlag 1.
            entity.setCollectionFlag(0); LitePal.deleteAll(MubanEntityVo.class, "entityId=" + entity.getEntityId() + " and collectionFlag=1");
        }
        updateTopBarActions();
    }
    private void updateTopBarActions() {
        topBar.t();
        if (collected) {
            topBar.q(R.mipmap.collection_icon, R.id.topbar_right_btn).setOnClickListener(v -> onCancelCollectClick(v));
        } else {
            topBar.q(R.mipmap.un_collection, R.id.topbar_right_btn).setOnClickListener(v -> onCollectClick(v));
        }
    }
    private void downloadFile(String url) {
        // The target is public Downloads + "/lucky/download" + the last path segment, slash
        // included. For example, ".../x/a.xlsx" gives "<Downloads>/lucky/download/a.xlsx". A url
        // without "/" makes substring(-1) throw.
        String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/lucky/" + "download" + url.substring(url.lastIndexOf("/"), url.length());
        ((f_2) r.n(url)
                .c(fileDir)
                .g(h_2.c(this)))
                .a((g.a.a.e.c<String>) path -> onDownloadSuccess(fileDir, path), (g.a.a.e.c<Throwable>) error -> onDownloadError(error));

    }
    private void requestPermissionAndDownload() {
        g_2 request = g_2.e(this);
        request.c("android.permission.MANAGE_EXTERNAL_STORAGE");
        request.d(new b() {
            @Override
            public void b(List<String> granted, boolean isAllGranted) {
                if (isAllGranted) {

                    // The loading dialog shown here is dismissed on url error, download success or
                    // download error.
                    showLoadingDialog("正在下载");
                    r request = r.n("https://api.templates.example/v1/down/addr");
                    // The download address is requested by entity id, then handed to downloadFile.
                    request.h("goodsId", entity.getEntityId());
                    f_2 life = (f_2) ((u) request).b(DownloadUrlEntity.class).g(h_2.c(MubanDetailActivity.this));
                    life.a((g.a.a.e.c<DownloadUrlEntity>) urlEntity -> onUrlReceived(urlEntity),
                            (g.a.a.e.c<Throwable>) e -> onUrlError(e));

                } else {
                    showWarningToast(topBar, "下载失败");
                }
            }

            @Override
            public void a(List<String> denied, boolean isAllDenied) {

            }

            private void onUrlReceived(DownloadUrlEntity urlEntity) throws Throwable {
                downloadFile(urlEntity.getData().getDownAddr());

            }

            private void onUrlError(Throwable error) throws Throwable {
                dismissLoadingDialog();
                showWarningToast(topBar, "下载失败");
            }
        });
    }
    /**
     * Example: screen width 1080 and image width 540 give scale 2.0.
     */
    private float computeScale(File resource) {
        float imageWidth = readImageWidth(resource);//缩放前的宽度
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();//屏幕的宽度
        float scale = screenWidth / imageWidth;
        return scale;//缩放比例
    }
    private float readImageWidth(File imgpath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the dimensions; no pixels are decoded.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgpath.getAbsolutePath(), opts);
        return opts.outWidth;
    }
    private void checkCollected() {
        // Reset first so an earlier true does not survive when no row matches.
        collected = false;
        List<MubanEntityVo> list = LitePal.findAll(MubanEntityVo.class);
        if (list.size() > 0) {
            for (MubanEntityVo item : list) {
                if (1 == item.getCollectionFlag()) {
                    if (item.getEntityId() == entity.getEntityId()) {
                        collected = true;
                        break;
                    }
                }
            }
        }
    }
    private void onDownloadSuccess(String fileDir, String path) throws Throwable {
        dismissLoadingDialog();
        // Size and path come from fileDir, the target passed to the download, not from the
        // callback's path.
        File file = new File(fileDir);
        entity.setFileSize(FileUtils.getFileLength(file));
        entity.setLocalFilePath(fileDir);
        // downloadFlag 1 is the value DownloadActivity filters on.
        entity.setDownloadFlag(1);  entity.save();
        showFailToast(topBar, "下载成功");

    }
    @Override
    protected void onAdClosed() {
        requestPermissionAndDownload();
    }

    private void onDownloadError(Throwable error) throws Throwable {
        dismissLoadingDialog();
        showWarningToast(topBar, "下载失败");
    }
    private void onBackClick(View v) {
        finish();
    }
}
