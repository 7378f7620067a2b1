// Stands in for mpush-client's com.mpush.client.ClientConfig. The allot server is the push
// server's address as "host:port" (stubs/pushserver). The stand-in protocol is plain text on
// the local host, so the public key, client version, proxy flag and user id are taken but unused:
// the account is bound through MPush.bindAccount.
package com.mpush.client;

import com.mpush.api.Client;
import com.mpush.api.ClientListener;

public final class ClientConfig {

    String allotServer;
    String deviceId;
    ClientListener clientListener;

    public static ClientConfig build() {
        return new ClientConfig();
    }

    /** A new client for this config, not yet connected. */
    public Client create() {
        return new MPushClient(this);
    }

    public ClientConfig setPublicKey(String publicKey) {
        return this;
    }

    public ClientConfig setAllotServer(String allotServer) {
        this.allotServer = allotServer;
        return this;
    }

    public ClientConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ClientConfig setClientVersion(String clientVersion) {
        return this;
    }

    public ClientConfig setEnableHttpProxy(boolean enableHttpProxy) {
        return this;
    }

    public ClientConfig setClientListener(ClientListener clientListener) {
        this.clientListener = clientListener;
        return this;
    }

    public ClientConfig setUserId(String userId) {
        return this;
    }
}
