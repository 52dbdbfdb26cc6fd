/*
 * Shows one of three bundled HTML pages in a WebView, chosen by the int "type" extra. After each
 * page finishes loading, two JavaScript functions defined by the page are called with the company
 * name and the app name from string resources. Their return values are ignored.
 */
package com.ex.excel.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ex.excel.R;
import com.ex.excel.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    WebView webView;

    private void onBackClick(View v) {
        finish();
    }

    public static void start(Context context, int code) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", code);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, the privacy policy. 2 selects the purchase notes, and any
        // other value, such as 1, shows the user agreement.
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript must be on for the evaluateJavascript calls below to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        if (type == 0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftImageButton(com.ex.excel.R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }
}
