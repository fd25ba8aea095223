/*
 * Opens a page in a WebView under a given title; start() packs the title and URL into the extras
 * that initView reads.
 */
package com.bl.aigwsq.xzui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bl.app.R;
import com.bl.aigwsq.xzui.BaseActivity;

/**
 * A titled web page: agreements, the privacy policy, the SDK list, the ICP record.
 */
public class HelpActivity extends BaseActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // Without a URL only the title is set and the web view loads nothing.
        if (url == null) {
            return;
        }
        if (!url.contains("://")) {
            url = "https://" + url;
        }
        WebView webView = findViewById(R.id.m_web_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
