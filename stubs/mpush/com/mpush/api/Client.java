// Stands in for mpush-client's com.mpush.api.Client: one connection to the push server
// (stubs/pushserver). The app calls start(); MPush and MPushReceiver call the rest.
package com.mpush.api;

public interface Client {

    /** Connects in the background unless a connection is already open or being opened. */
    void start();

    /** Closes the connection; the listener then gets onDisConnected. */
    void stop();

    /** Binds the account now if handshaken, else right after the next handshake. */
    void bindUser(String userId);

    void unbindUser();

    /** Heartbeat: a failed write closes the connection. */
    void healthCheck();
}
