// Stand-in for the MPush server that the app's push client (stubs/mpush) connects to.
package pushserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Start: java stubs/pushserver/PushServer.java <port>   (listens on 127.0.0.1)
 * Send a push to a bound account: a stdin line "<account>\t<content>", or PushServer.send(account,
 * content) in a test.
 * Line protocol (UTF-8, one command a line; an account is the rest of its line):
 *   client -> server: HELLO <deviceId> | BIND <account> | UNBIND | HB
 *   server -> client: OK <heartbeat ms> | BIND 1 <account> | UNBIND <1|0> <account>
 *                     | PUSH <messageId> <base64 content> | KICK <account>
 * A second connection binding an account kicks the first.
 */
public class PushServer {

    private static final int HEARTBEAT = 60000;
    private static final Map<String, PrintWriter> BOUND = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("push server on 127.0.0.1:" + args[0] + ", send with: <account>\\t<content>");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println(send(line) ? "sent" : "no client bound to that account");
        }
    }

    public static ServerSocket start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve(s), "push-conn").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "push-server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    /** Delivers content to the client bound to account; false when none is. */
    public static boolean send(String account, String content) {
        PrintWriter out = BOUND.get(account);
        if (out == null) {
            return false;
        }
        out.println("PUSH " + IDS.incrementAndGet() + " "
                + Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        return !out.checkError();
    }

    /** "<account>\t<content>" */
    private static boolean send(String command) {
        int tab = command.indexOf('\t');
        return tab >= 0 && send(command.substring(0, tab), command.substring(tab + 1));
    }

    private static void serve(Socket socket) {
        String account = null;
        PrintWriter out = null;
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            for (String line; (line = in.readLine()) != null; ) {
                int sp = line.indexOf(' ');
                String cmd = sp < 0 ? line : line.substring(0, sp);
                String arg = sp < 0 ? "" : line.substring(sp + 1);
                System.out.println("push server < " + line);
                switch (cmd) {
                    case "HELLO":
                        out.println("OK " + HEARTBEAT);
                        break;
                    case "BIND":
                        if (account != null) {
                            BOUND.remove(account, out);
                        }
                        account = arg;
                        PrintWriter old = BOUND.put(account, out);
                        if (old != null && old != out) {
                            old.println("KICK " + account);
                        }
                        out.println("BIND 1 " + account);
                        break;
                    case "UNBIND":
                        out.println("UNBIND " + (account != null && BOUND.remove(account, out) ? 1 : 0) + " " + account);
                        account = null;
                        break;
                    default:
                        // HB: the read itself keeps the connection
                }
            }
        } catch (IOException e) {
            System.out.println("push server: " + e);
        } finally {
            if (account != null) {
                BOUND.remove(account, out);
            }
        }
    }
}
