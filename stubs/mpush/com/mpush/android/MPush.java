// Stands in for mpush-android's com.mpush.android.MPush: the process-wide holder of the push
// client and its config.
package com.mpush.android;

import android.content.Context;

import com.mpush.api.Client;
import com.mpush.client.ClientConfig;

public final class MPush {

    public static final MPush I = new MPush();

    /** Null until create; hasStarted tells. */
    public Client client;

    private ClientConfig clientConfig;

    public static MPush I() {
        return I;
    }

    /** The socket client needs no context. */
    public MPush checkInit(Context context) {
        return this;
    }

    /** Kept for the next create; a client made earlier keeps its own config. */
    public void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    public boolean hasStarted() {
        return client != null;
    }

    /** Makes the client from the config set last; without a config nothing starts. */
    public void create(Context context) {
        if (clientConfig != null) {
            client = clientConfig.create();
        }
    }

    /** Tags are not used by the stand-in server. */
    public void bindAccount(String userId, String tags) {
        if (client != null) {
            client.bindUser(userId);
        }
    }

    public void unbindAccount() {
        if (client != null) {
            client.unbindUser();
        }
    }

    public void destroy() {
        if (client != null) {
            client.stop();
            client = null;
        }
    }
}
