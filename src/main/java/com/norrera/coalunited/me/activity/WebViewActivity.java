/*
 * Shows a web page in a BridgeWebView, taking the URL and title from the intent that build or
 * start creates. onCreate inflates the layout. initViews then reads the extras and either adds a
 * TitleFragment or hides the title container. Finally a MyWebHelper wrapping the view loads the
 * URL. The helper is kept in a field so that onDestroy can release it. initWebView and the nested
 * client and handler classes configure settings, a bridge client and a default bridge handler that
 * toasts received data.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.util.MyWebHelper;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class WebViewActivity extends BaseActivity {

    private BridgeWebView mWebView;
    private MyWebHelper myWebHelper;
    /**
     * Filled from the launching intent in initViews, which runs before the helper loads mUrl.
     */
    String mUrl, mTitle;

    WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Packs url and title as extras and leaves showTitle absent, which initViews treats as true.
     */
    public static Intent build(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * showTitle false opens the page without the title bar.
     */
    public static void start(Context context, String url, String title, boolean showTitle) {
        context.startActivity(build(context, url, title).putExtra("showTitle", showTitle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        // initViews must come before the helper is built, so that mWebView and mUrl are already
        // set when simpleLoading runs.
        initViews();
        myWebHelper = new MyWebHelper(mWebView);
        myWebHelper.simpleLoading(mUrl);
    }

    private void initViews() {
        mWebView = (BridgeWebView) findViewById(R.id.webView);
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the literal "协议".
        if (TextUtils.isEmpty(mTitle)) mTitle = "协议";
        // The flag defaults to true, so intents made by build alone keep the title bar. When it is
        // false the container is hidden and no TitleFragment is added.
        if (!getIntent().getBooleanExtra("showTitle", true)) {
            findViewById(R.id.titleLayout).setVisibility(View.GONE);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build(mTitle, true));
        transaction.commit();
    }

    /**
     * Configures settings, the bridge client and a chrome client on mWebView, so it relies on
     * initViews having assigned the view first.
     */
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        //关闭缓存
        settings.setAppCacheEnabled(false);
        settings.setJavaScriptEnabled(true);

        /**设置自适应屏幕，两者合用*/
        settings.setSupportZoom(true); //支持缩放
        settings.setLoadWithOverviewMode(true);
        // This later setCacheMode call replaces the LOAD_NO_CACHE mode set above, so cached
        // content is used when available and the network otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        // Messages from the page that name no registered bridge handler go to myHadlerCallBack.
        mWebView.setDefaultHandler(new myHadlerCallBack());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // The two- and three-argument openFileChooser overloads drop their extra arguments and
            // forward to the one-argument form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            // Returning true tells the WebView that this client takes over the file chooser
            // request.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }
        });
    }


    /**
     * Adds nothing to BridgeWebViewClient and only passes the view on to the superclass.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }
    }


    class myHadlerCallBack extends DefaultHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // The data is shown as a short toast only when a CallBackFunction is supplied with the
            // message.
            if (function != null) {
                Toast.makeText(WebViewActivity.this, data, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is released before super.onDestroy runs.
        myWebHelper.destory();
        super.onDestroy();
    }
}
