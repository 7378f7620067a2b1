// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebViewClient (JsBridge library): sets up the
// page's WebViewJavascriptBridge once each page has loaded.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // JsBridge loads its WebViewJavascriptBridge.js asset here; this stub injects BRIDGE_JS.
        mWebView.loadUrl(BridgeWebView.BRIDGE_JS);
    }
}
