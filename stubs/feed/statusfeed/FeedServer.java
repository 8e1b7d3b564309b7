// Stand-in for the status feed at http://statusfeed.example (CollectionActivity.GetData) and the
// video files it lists (VideoViewActivity's download), which can't be had here. It serves the
// files under stubs/feed/videos/<category>/. The hosts file beside it points statusfeed.example
// at this machine; it listens on port 80, as the app's URL names no port.
package statusfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FeedServer {
    static final String HOST = "http://statusfeed.example";

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/feed/videos"), 80);
    }

    public static HttpServer start(final File videos, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/videostatus1/videostatus1.php", exchange -> {
            String category = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "category");
            StringBuilder json = new StringBuilder("{\"data\":[");
            File[] files = category == null ? null : new File(videos, category).listFiles((dir, name) -> name.endsWith(".mp4"));
            if (files != null) {
                Arrays.sort(files);
                for (int i = 0; i < files.length; i++) {
                    String file = files[i].getName();
                    json.append(i > 0 ? "," : "")
                            .append("{\"url\":\"").append(HOST).append("/videos/").append(category).append('/').append(file)
                            .append("\",\"name\":\"").append(file, 0, file.length() - 4).append("\"}");
                }
            }
            send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/videos/", exchange -> {
            File file = new File(videos, exchange.getRequestURI().getPath().substring("/videos/".length()));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
