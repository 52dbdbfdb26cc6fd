/*
 * Shows one MubanEntityVo passed in as JSON: its title, an image fitted to the screen width, a
 * collect toggle in the top bar and a download button. The download runs through several callbacks
 * in order. The button calls showAdAndTrack, onAdClosed asks for storage permission, and a grant
 * shows a loading dialog and fetches the download address for the entity id. The file is then
 * saved under the public Downloads directory, and the row is saved with its path and downloadFlag
 * 1. Collection state lives in the LitePal table and is mirrored in the collected field, which
 * decides the top-bar icon.
 */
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
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

/**
 * 模版详情页
 */
public class MubanDetailActivity extends BaseActivity {
    @BindView(R.id.topbar) QMUITopBarLayout topBar;
    @BindView(R.id.btnDownload) Button btnDownload;
    @BindView(R.id.imageView) SubsamplingScaleImageView imageView;
    @BindView(R.id.tvDesc) TextView tvDesc;

    /**
     * Parsed from the intent in initView; every later method reads or saves this object.
     */
    private MubanEntityVo entity;
    /**
     * Mirrors whether a stored row with this entityId has collectionFlag 1. checkCollected
     * recomputes it from the table, and toggleCollection flips it.
     */
    private boolean collected = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_muban_detail;
    }


    @OnClick
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnDownload: {

                // The download does not start here. showAdAndTrack runs first, and the permission
                // and download chain begins only when onAdClosed is called.
                showAdAndTrack(true, true);
            }
            break;
        }
    }

    @Override
    protected void initView() {
        showAd();
        topBar.setTitle("预览");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));
        getSharedPreferences("collection_list", MODE_PRIVATE);


        String json = getIntent().getStringExtra("entity");

        // A missing extra gives a null string, which Gson parses to null, so the activity closes
        // before any view uses the entity.
        entity = new com.google.gson.Gson().fromJson(json, MubanEntityVo.class);
        if (entity == null) {
            finish();
            return;
        }


        tvDesc.setText(entity.getTitle());


        // Glide downloads the image to a local file, so its pixel width can be read and the scale
        // view can load it from disk.
        com.bumptech.glide.Glide.with(this).download(entity.getImgUrl()).into(new com.bumptech.glide.request.target.SimpleTarget<File>() {

            @Override
            public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                // Min and max scale get the same value, so the image stays fitted to the screen
                // width and cannot be zoomed.
                imageView.setMinScale(computeScale(resource));
                imageView.setMaxScale(computeScale(resource));

                // The view opens at that same scale, centred on point (0, 0) of the image, with no
                // rotation.
                imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(computeScale(resource), new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));


            }
        });
        // checkCollected has to run before updateTopBarActions, which picks the icon and its
        // handler from collected.
        checkCollected();
        updateTopBarActions();
    }

    private void onCancelCollectClick(View v) {
        toggleCollection();

    }

    private void onCollectClick(View v) {
        toggleCollection();
    }

    /**
     * Flips collected first and then persists the change. Collecting sets the flag on the entity
     * and saves it, after which checkCollected re-reads the table so collected reflects the stored
     * rows.
     */
    private void toggleCollection() {
        collected = !collected;
        if (collected) {
            showSuccessToast(imageView, "收藏成功");
            entity.setCollectionFlag(1); entity.save();
            checkCollected();
        } else {
            // Un-collecting deletes stored rows with this entityId and collectionFlag 1, and only
            // clears the flag of a downloaded one, which the download list still shows.
            entity.setCollectionFlag(0); LitePal.deleteAll(MubanEntityVo.class, "entityId=" + entity.getEntityId() + " and collectionFlag=1 and downloadFlag=0");
            for (MubanEntityVo item : LitePal.findAll(MubanEntityVo.class)) {
                if (item.getEntityId() == entity.getEntityId() && item.getCollectionFlag() == 1) {
                    item.setCollectionFlag(0);
                    item.save();
                }
            }
        }
        // The top bar is rebuilt after either branch so its icon matches the new state.
        updateTopBarActions();
    }
    private void updateTopBarActions() {
        // Removing the right views first keeps a single button; otherwise each toggle would add
        // another one.
        topBar.removeAllRightViews();
        if (collected) {
            topBar.addRightImageButton(R.mipmap.collection_icon, R.id.topbar_right_btn).setOnClickListener(v -> onCancelCollectClick(v));
        } else {
            topBar.addRightImageButton(R.mipmap.un_collection, R.id.topbar_right_btn).setOnClickListener(v -> onCollectClick(v));
        }
    }
    private void downloadFile(String url) {
        // The file name is the URL's last path segment, slash included. For .../files/a.xlsx the
        // target is the Downloads directory plus /lucky/download/a.xlsx. A URL with no slash makes
        // lastIndexOf return -1, and substring then throws.
        String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/lucky/" + "download" + url.substring(url.lastIndexOf("/"), url.length());
        // Results arrive on the main thread and are bound to this activity's lifecycle. On
        // success, fileDir is passed along with the reported path.
        RxHttp.get(url)
                .asDownload(fileDir)
                .to(RxLife.toMain(this))
                .subscribe(path -> onDownloadSuccess(fileDir, path), error -> onDownloadError(error));

    }
    private void requestPermissionAndDownload() {
        XXPermissions request = XXPermissions.with(this);
        // Only MANAGE_EXTERNAL_STORAGE is requested, so isAllGranted is true exactly when that one
        // permission is granted.
        request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean isAllGranted) {
                if (isAllGranted) {

                    // The loading dialog opened here is closed by onUrlError, onDownloadError or
                    // onDownloadSuccess.
                    showLoadingDialog("正在下载");
                    RxHttp request = RxHttp.get("https://api.templates.example/v1/down/addr");
                    // The entity id is sent as the goodsId parameter, and the reply's data field
                    // carries the download address passed to downloadFile.
                    request.add("goodsId", entity.getEntityId());
                    ObservableLife life = ((RxHttpNoBodyParam) request).asClass(DownloadUrlEntity.class).to(RxLife.toMain(MubanDetailActivity.this));
                    life.subscribe((io.reactivex.rxjava3.functions.Consumer<DownloadUrlEntity>) urlEntity -> onUrlReceived(urlEntity),
                            (io.reactivex.rxjava3.functions.Consumer<Throwable>) e -> onUrlError(e));

                } else {
                    showWarningToast(topBar, "下载失败");
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                showWarningToast(topBar, "下载失败");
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
     * Divides the screen width by the image's pixel width. A 720-pixel screen with a
     * 1440-pixel-wide image gives 0.5, and an image narrower than the screen gives a scale above
     * 1.
     */
    private float computeScale(File resource) {
        float imageWidth = readImageWidth(resource);//缩放前的宽度
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();//屏幕的宽度
        float scale = screenWidth / imageWidth;
        return scale;//缩放比例
    }
    private float readImageWidth(File imgpath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header and returns no
        // bitmap, but still fills outWidth.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgpath.getAbsolutePath(), opts);
        return opts.outWidth;
    }
    private void checkCollected() {
        // Starts from false and scans every row, stopping at the first row that is collected and
        // has this entityId.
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
        File file = new File(fileDir);
        // Records the file's size and path from fileDir and sets downloadFlag to 1 before saving.
        // This puts the row in DownloadActivity's list and gives its share and delete actions
        // their path.
        entity.setFileSize(FileUtils.getFileLength(file));
        entity.setLocalFilePath(fileDir);
        entity.setDownloadFlag(1);  entity.save();
        showSuccessToast(topBar, "下载成功");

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
