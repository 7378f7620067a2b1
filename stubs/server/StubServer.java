// Stand-in for the app's backend (gyl-mall-web API, upload service and static pages).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Start: java stubs/server/StubServer.java <port> [dataDir]
 * /gyl-mall-web/<path> answers <dataDir>/<path>.json; common/api/file/upload stores the file part of a
 * multipart body and answers its address under /upload/; any other path is a file of dataDir.
 */
public class StubServer {

    private static final String API = "/gyl-mall-web/";
    private static final String UPLOAD = "common/api/file/upload";

    /** Every printed request line, in order, for a test that runs the server in-process. */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(Integer.parseInt(args[0]), dataDir);
        System.out.println("stub server on http://127.0.0.1:" + args[0] + "/ data " + dataDir.getAbsolutePath());
    }

    public static HttpServer start(int port, File dataDir) throws IOException {
        File uploadDir = Files.createTempDirectory("stub-upload").toFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex, dataDir, uploadDir);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex, File dataDir, File uploadDir) throws IOException {
        // "//" comes from request paths written with a leading slash
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        boolean multipart = type != null && type.startsWith("multipart/");
        String line = ex.getRequestMethod() + " " + path + " query=" + ex.getRequestURI().getRawQuery()
                + " Authorization=" + ex.getRequestHeaders().getFirst("Authorization")
                + " body=" + (multipart ? "[multipart " + body.length + " bytes]" : new String(body, StandardCharsets.UTF_8));
        REQUESTS.add(line);
        System.out.println(line);

        String rest = path.startsWith(API) ? path.substring(API.length()) : path.substring(1);
        if (rest.equals(UPLOAD)) {
            String name = saveUpload(type, body, uploadDir);
            if (name == null) {
                send(ex, 200, "application/json; charset=utf-8",
                        "{\"code\":400,\"success\":false,\"message\":\"没有文件\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String url = "http://" + host(ex) + "/upload/" + name;
            send(ex, 200, "application/json; charset=utf-8", ("{\"code\":0,\"success\":true,\"message\":\"上传成功\","
                    + "\"data\":{\"fileUri\":\"" + url + "\"}}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file;
        if (path.startsWith(API)) {
            file = new File(dataDir, rest + ".json");
        } else if (rest.startsWith("upload/")) {
            file = new File(uploadDir, rest.substring("upload/".length()));
        } else {
            file = new File(dataDir, rest);
        }
        if (!file.isFile()) {
            send(ex, 404, "text/plain", ("no stub data for " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String mime = name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : URLConnection.guessContentTypeFromName(name);
        byte[] data = Files.readAllBytes(file.toPath());
        if (name.endsWith(".json")) {
            // the shipped data names its own files on the default port; answer with the port in use
            data = new String(data, StandardCharsets.UTF_8).replace("http://127.0.0.1:18080", "http://" + host(ex))
                    .getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, mime == null ? "application/octet-stream" : mime, data);
    }

    /** Saves the first part of a multipart/form-data body that carries a filename; returns the stored name. */
    private static String saveUpload(String type, byte[] body, File uploadDir) throws IOException {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so string indexes are byte offsets
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(boundary); start >= 0; ) {
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + boundary, headEnd + 4);
            if (headEnd < 0 || next < 0) return null;
            String head = text.substring(start, headEnd);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                String fileName = head.substring(f + 10, head.indexOf('"', f + 10));
                int dot = fileName.lastIndexOf('.');
                String name = UUID.randomUUID() + (dot >= 0 ? fileName.substring(dot) : "");
                byte[] data = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                Files.write(new File(uploadDir, name).toPath(), data);
                return name;
            }
            start = next + 2;
        }
        return null;
    }

    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
