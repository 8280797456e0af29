/* Stand-in for the game's page server (the game's own server is not rebuilt): a plain page at "/"
 * on localhost, 404 for any other path. See README. */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GamePageServer {
    public static final int PORT = 8765;
    private static final byte[] PAGE =
            "<!DOCTYPE html><html><head><title>Game</title></head><body>Game page</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/");
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? PAGE.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(PAGE);
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
