// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction (JsBridge library): answers one message
// the page sent.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
