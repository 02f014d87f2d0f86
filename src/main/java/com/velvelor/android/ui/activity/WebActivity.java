/*
 * Shows one PushData page, read from the "key" intent extra: the title bar takes its title and the
 * WebView loads its WebUrl. The back icon is the only view given a click listener, so any click
 * closes the screen.
 */
package com.velvelor.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.model.PushData;

/**
 * Shows the title of a PushData and loads its WebUrl.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setStatusBar();
        PushData pushData = (PushData) getIntent().getSerializableExtra("key");
        ImageView activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        activity_btn_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.activity_title_text)).setText(pushData.getTitle());
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pushData.getWebUrl());
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so no view check is needed.
        finish();
    }
}
