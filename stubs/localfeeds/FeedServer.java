// Stand-in for the feeds' own hosts, which can't be reached here: a small HTTP server on
// 127.0.0.1:48721 serving the sample files of stubs/feeds/ as /feeds/<name> (query ignored).
package localfeeds;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FeedServer {
    public static final int PORT = 48721;

    private static FeedServer instance;
    /** Null when another FeedServer (another class loader or process) already holds the port. */
    private final HttpServer http;

    private FeedServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server once; later calls return the same one. */
    public static synchronized FeedServer start() {
        if (instance == null) {
            File root = new File(System.getProperty("user.dir")).getAbsoluteFile();
            while (!new File(root, "stubs/feeds").isDirectory()) {
                root = root.getParentFile();
            }
            File feeds = new File(root, "stubs/feeds");
            HttpServer http = null;
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                http.createContext("/feeds/", exchange -> {
                    String name = exchange.getRequestURI().getPath().substring("/feeds/".length());
                    File file = new File(feeds, name);
                    if (name.contains("/") || !file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                    } else {
                        if (name.endsWith(".gz")) {
                            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                        }
                        exchange.sendResponseHeaders(200, file.length());
                        try (OutputStream out = exchange.getResponseBody()) {
                            Files.copy(file.toPath(), out);
                        }
                    }
                    exchange.close();
                });
                http.start();
            } catch (BindException e) {
                // the port is served already, from the same files
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            instance = new FeedServer(http);
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null && instance.http != null) {
            instance.http.stop(0);
        }
        instance = null;
    }
}
