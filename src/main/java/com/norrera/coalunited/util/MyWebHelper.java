/*
 * Wraps one WebView and applies settings, clients and teardown to it. simpleLoading starts loading
 * a url, installs the default client, enables JavaScript and zoom, and turns off the cache. The
 * default client blocks one asset page and resends forms on resubmission. setWebChromeClient
 * suppresses JavaScript alerts and console messages. destory detaches and destroys the view, after
 * which the helper holds a destroyed WebView.
 */
package com.norrera.coalunited.util;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * webView帮助类
 */

public class MyWebHelper {

    WebView mWeb;

    public MyWebHelper(WebView mWeb) {
        this.mWeb = mWeb;
    }

    /**
     * 简单的加载url
     */
    public void simpleLoading(String url) {
        // Loading starts before the client and settings are applied; each later call changes the
        // same WebView on the calling thread.
        loadUrl(url);
        setWebClientDefault();
        setJavaScriptEnabled(true);
        setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 加载Url地址
     */
    public void loadUrl(String url) {
        mWeb.loadUrl(url);
    }

    /**
     * 设置webClient
     */
    public void setWebClient(WebViewClient webClient) {
        mWeb.setWebViewClient(webClient);
    }

    /**
     * 设置默认的客户端
     */
    public void setWebClientDefault() {
        //设置web view的客户端
        setWebClient(new WebViewClient() {
            // 当webview加载新连接时,回调
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // view - A WebView that may be used to process the events，引发该回调的webview；
                // url - The URL corresponds to the page navigation that triggered this callback.
                // 新连接将要加载的url，
                // 我们可以对每个URL进行检查
                if (url.equals("file:///android_asset/test2.html")) {
                    // 如果用户试图加载这个url,则阻止它
                    // 这里会阻断对这个URL的访问
                    return true;
                }
                // Returning false lets the WebView load every other url itself.
                return false;
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // 表单需要重新提交时,直接重新发送
                resend.sendToTarget();
            }
        });

    }

    /**
     * 设置js使能
     */
    public void setJavaScriptEnabled(boolean flag) {
        //设置是否可解析 JavaScript 脚本
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(flag);
        // Zoom support is turned on whichever flag is passed.
        settings.setSupportZoom(true);
    }

    /**
     * 添加可供调用的js接口实现类
     */
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object jsObject) {
        // Page scripts reach the object as window.AndroidMethod; on API 17 and later, only its
        // methods annotated @JavascriptInterface are callable.
        mWeb.addJavascriptInterface(jsObject, JS_SIGN);
    }

    public static final String JS_SIGN = "AndroidMethod";

    public void setWebChromeClient() {
        mWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true marks the alert as handled, so the WebView shows no dialog.
                return true;// 不弹出气泡
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks the message as handled, so the WebView does not log it by
                // default.
                return true;
            }
        });

    }

    public void setCacheMode(int wm) {
        //通过设置WebSettings来改变缓存模式
        //提供以下几种方式：
        // 1. LOAD_CACHE_ELSE_NETWORK,只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        // 2. LOAD_NO_CACHE 不使用缓存，只从网络获取数据.
        // 3. LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // 4. LOAD_DEFAULT：根据cache-control决定是否从网络上取数据。
        mWeb.getSettings().setCacheMode(wm);
    }

    /**
     * 销毁Webview前需要先销毁WebView中的内容
     */
    public void destory() {
        if (mWeb != null) {
            // Teardown order matters: stop loading, detach from the parent, clear child views,
            // then destroy, because WebView.destroy expects the view to be out of the view
            // hierarchy.
            mWeb.stopLoading();
            ViewGroup viewGroup = (ViewGroup) mWeb.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mWeb);
            }
            mWeb.removeAllViews();
            mWeb.destroy();
        }
    }
}
