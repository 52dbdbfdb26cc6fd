/*
 * Shows a web page inside the app. start packs a title and URL into the launching Intent, and
 * initView shows an ad, puts the title in the header and loads the URL. The back button ends the
 * activity. WebViewActivity_ViewBinding fills the view fields and wires the click handler.
 */
package com.ex.excel.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ex.excel.R;
import com.ex.excel.base.BaseActivity;

/**
 * 网页预览
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private String url;


    /**
     * Launch through this so the "title" and "url" extras that initView reads are present.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        showAd();
        tvTitle.setText(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        loadWebPage();
    }



    public void loadWebPage() {
        // File access stays enabled, but script on a file URL may not read other file URLs or
        // content from other origins.
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        //隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //设置字体大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持javascript 脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The client is set before loadUrl so it is in place when the page starts loading.
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);

    }

    /**
     * The binding class attaches this only to btnBack, and the id check makes any other view a
     * no-op.
     */
    @OnClick
    public void onViewClick(View view) {
        int id =view.getId();
        if (id == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_view_ui;
    }

}
