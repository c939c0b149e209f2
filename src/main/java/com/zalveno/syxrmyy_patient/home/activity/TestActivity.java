/*
 * Shows the self-test web page in a WebView, under its own title.
 */
package com.zalveno.syxrmyy_patient.home.activity;

import android.webkit.WebView;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.util.Constant;

/**
 * 健康自测，网页加载自测页面
 */
public class TestActivity extends BaseAppActivity {

    @Override
    public int getLayoutId() {
        // Reuses the news-detail layout, which must contain a view with id webView.
        return R.layout.activity_news_detail;
    }

    @Override
    public void initContentView() {
        // title is inherited from BaseAppActivity.
        title.setText("健康自测");
        WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled before the page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(Constant.SELF_TEST);
    }
}
