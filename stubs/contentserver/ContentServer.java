/*
 * Stand-in for the app's content server: a static file server on the loopback address, port 8765,
 * serving the files of a folder (stubs/content by default) by path, 404 for a missing one.
 * Start it on its own with: java stubs/contentserver/ContentServer.java [folder]
 */
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {
    public static final int PORT = 8765;

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/content"));
        System.out.println("Serving on http://localhost:" + PORT + "/");
    }

    /** Starts serving root in the background; stop the returned server when done. */
    public static HttpServer start(File root) throws IOException {
        final File base = root.getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            File file = new File(base, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(base.getPath() + File.separator);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
