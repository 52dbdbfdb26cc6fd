/*
 * Shows a fixed about screen: initView titles the top bar, wires its back button to finish, and
 * fills the version label and the tvKefu label from KefuQqLoader.kefuQq.
 */
package com.ex.excel.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ex.excel.R;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.util.KefuQqLoader;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar) QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion) TextView tvVersion;
    @BindView(R.id.tvKefu) TextView tvKefu;
    @BindView(R.id.tvDesc) TextView tvDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initView() {

        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_icon,R.id.qmui_topbar_item_left_back).setOnClickListener(v->onBackClick(v));
        tvVersion.setText("V1.3");
        // The value is read once, when the screen is built. A later change to KefuQqLoader.kefuQq
        // does not update the label, and LauncherActivity starts loading it at launch.
        tvKefu.setText("客服QQ:"+ KefuQqLoader.kefuQq);
    }
    private void onBackClick(View v) {
        finish();
    }
}
