// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler (JsBridge library): handles messages the
// page sends; function is null when the page wants no answer.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
