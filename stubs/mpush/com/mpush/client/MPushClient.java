// Stands in for mpush-client's socket client. Own line protocol with stubs/pushserver (UTF-8,
// one command a line):
//   client -> server: HELLO <deviceId> | BIND <account> | UNBIND | HB
//   server -> client: OK <heartbeat> | BIND <1|0> <account> | UNBIND <1|0> <account>
//                     | PUSH <messageId> <base64 content> | KICK <account>
// The account is the rest of its line, so it may hold spaces.
package com.mpush.client;

import android.util.Base64;
import android.util.Log;

import com.mpush.api.Client;
import com.mpush.api.ClientListener;
import com.mpush.api.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

final class MPushClient implements Client {

    private static final String TAG = "MPushClient";

    private final ClientConfig config;
    private volatile String account;
    // 当前连接；out 在握手成功后才设置
    private Socket socket;
    private PrintWriter out;

    MPushClient(ClientConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void start() {
        if (socket != null) {
            return;
        }
        final Socket s = socket = new Socket();
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "mpush-client").start();
    }

    @Override
    public synchronized void stop() {
        if (socket != null) {
            close(socket);
        }
        socket = null;
        out = null;
    }

    @Override
    public void bindUser(String userId) {
        account = userId;
        send("BIND " + userId);
    }

    @Override
    public void unbindUser() {
        send("UNBIND");
        account = null;
    }

    @Override
    public void healthCheck() {
        send("HB");
    }

    private synchronized void send(String line) {
        if (out != null) {
            out.println(line);
            if (out.checkError()) {
                stop();
            }
        }
    }

    private void read(Socket s) {
        ClientListener listener = config.clientListener;
        try {
            // Here the allot server is dialled directly as host:port; the mpush client treats it
            // as an HTTP address, fetches a list of push servers from it and connects to one of
            // those.
            String server = config.allotServer;
            int colon = server.lastIndexOf(':');
            s.connect(new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1))));
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), Constants.UTF_8));
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), Constants.UTF_8), true);
            listener.onConnected(this);
            writer.println("HELLO " + config.deviceId);
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("OK ")) {
                    synchronized (this) {
                        if (socket == s) {
                            out = writer;
                        }
                    }
                    listener.onHandshakeOk(this, Integer.parseInt(line.substring(3)));
                    String a = account;
                    if (a != null) {
                        send("BIND " + a);
                    }
                } else if (line.startsWith("BIND ")) {
                    listener.onBind(line.charAt(5) == '1', line.substring(7));
                } else if (line.startsWith("UNBIND ")) {
                    listener.onUnbind(line.charAt(7) == '1', line.substring(9));
                } else if (line.startsWith("PUSH ")) {
                    int sp = line.indexOf(' ', 5);
                    listener.onReceivePush(this, Base64.decode(line.substring(sp + 1), Base64.NO_WRAP),
                            Integer.parseInt(line.substring(5, sp)));
                } else if (line.startsWith("KICK ")) {
                    listener.onKickUser(config.deviceId, line.substring(5));
                }
            }
        } catch (Exception e) {
            // IOException, or a server that is not "host:port"
            Log.w(TAG, "connection to " + config.allotServer + " ended: " + e);
        } finally {
            close(s);
            synchronized (this) {
                if (socket == s) {
                    socket = null;
                    out = null;
                }
            }
            listener.onDisConnected(this);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
