/*
 * Shows a title bar and a WebView filled with HTML supplied by the caller. start builds the Intent
 * with the title and detailUrl extras, and onCreate reads them back under the same keys. onCreate
 * then sets up the title bar and the WebView before loading, so webView is assigned before
 * loadDetail uses it.
 */
package com.evrinix.ygl.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.base.BaseActivity;

/**
 * 加载html页面
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    public String title;
    public String detailUrl;
    public WebView webView;

    //跳转本类使用的静态方法
    public static void start(Context context,String title, String deatailUrl) {
        // These keys must match the ones read in onCreate.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("detailUrl", deatailUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        title = getIntent().getStringExtra("title");
        detailUrl = getIntent().getStringExtra("detailUrl");
        initTitleBar();
        initWebView();
        loadDetail();
    }

    /**
     * The detailUrl string is given to the WebView as the page's HTML text rather than fetched as
     * an address, so callers must pass markup.
     */
    public final void loadDetail() {
        // 以html内容的形式加载
        webView.loadDataWithBaseURL(null, detailUrl, "text/html", "utf-8", null);
    }

    public void initTitleBar() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView titleTv = findViewById(R.id.tv_title);
        titleTv.setText(title);
    }

    /*
    初始化WebView的一些配置
     */
    public final void initWebView() {
        webView = findViewById(R.id.wv_detail);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With no cache, every load skips stored copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the activity.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
