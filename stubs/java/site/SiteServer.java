// Stand-in for the story web site thichtruyen.vn (not reachable here): a small local HTTP server
// that serves the pages under stubs/site by request path. The app keeps its host name; the JVM's
// http.proxyHost/http.proxyPort settings (useAsProxy) send its requests here.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class SiteServer {
    private final Path root;
    private HttpServer server;

    public SiteServer(File root) {
        this.root = root.toPath().toAbsolutePath().normalize();
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void useAsProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = path == null || path.contains("..") ? null : root.resolve("." + path).normalize();
        if (file == null || !file.startsWith(root) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type",
                path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/site");
        int port = new SiteServer(root).start(args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("Story site stand-in on 127.0.0.1:" + port);
    }
}
