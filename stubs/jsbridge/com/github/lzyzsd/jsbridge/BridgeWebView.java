// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (JsBridge library): a WebView whose page
// can send messages to the default handler with WebViewJavascriptBridge.send(data, callback)
// (script set up by BridgeWebViewClient); the handler's answer goes back to the callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

public class BridgeWebView extends WebView {

    /** name of the Java object the page script talks to */
    static final String NATIVE = "AndroidBridge";

    /** defines window.WebViewJavascriptBridge on top of the Java object */
    static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={"
            + "send:function(data,cb){var id=null;if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + NATIVE + ".send(typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_reply:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};})()";

    private BridgeHandler mDefaultHandler = new DefaultHandler();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
        addJavascriptInterface(new Bridge(), NATIVE);
    }

    /** the Java object the page script calls (public, so the script bridge may reach it) */
    public class Bridge {
        @JavascriptInterface
        public void send(final String data, final String callbackId) {
            // script calls arrive on a background thread
            post(new Runnable() {
                @Override
                public void run() {
                    mDefaultHandler.handler(data, callbackId == null ? null : new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            loadUrl("javascript:WebViewJavascriptBridge._reply("
                                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")");
                        }
                    });
                }
            });
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }
}
