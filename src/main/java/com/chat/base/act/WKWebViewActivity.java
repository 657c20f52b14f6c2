package com.chat.base.act;

import android.webkit.WebView;

import com.chat.base.base.WKBaseActivity;

import apkmanager.stringen.v1.Hd47efa63;
import databinding.WebViewActivityBinding;

/** Shows a web page; its URL comes in the extra that the callers name. */
public class WKWebViewActivity extends WKBaseActivity<WebViewActivityBinding> {
    @Override
    protected WebViewActivityBinding getViewBinding() {
        return WebViewActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        WebView webView = wkVBinding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(Hd47efa63._se_v1("").intern()));
    }
}
