// Stand-in for com.github.lzyzsd.jsbridge.DefaultHandler (JsBridge library): the handler for
// messages no one else takes; it answers with an empty reply so the page's callback completes.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // JsBridge's DefaultHandler answers "DefaultHandler response data"; this stub answers
            // with an empty string.
            function.onCallBack("");
        }
    }
}
