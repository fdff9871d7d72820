package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stands in for the other-apps server that HomeActivity's fetchAds asks (R.string.ads_json,
 * http://localhost:8731/apps): a small HTTP server on localhost. Any request to /apps (the app
 * POSTs its appId) is answered {"url": base, "list": [...]}, the list being the JSON array of
 * apps.json in its folder ({"id", "nm", "ic"} each); base/ic serves the icon file of that folder.
 * By hand, from the project's root: java stubs/host/host/AppsServer.java [port] [folder]
 * (port 8731 and folder stubs/host/apps by default).
 */
public class AppsServer {

    public static final int PORT = 8731;
    public static final Path APPS = Paths.get("stubs/host/apps");

    public final HttpServer server;

    /** A server on localhost:port answering from folder's apps.json and icons. */
    public AppsServer(int port, Path folder) throws IOException {
        String base = "http://localhost:" + port + "/icons/";
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/apps", exchange -> {
            exchange.getRequestBody().readAllBytes();
            String list = Files.readString(folder.resolve("apps.json"));
            answer(exchange, "application/json", ("{\"url\": \"" + base + "\", \"list\": " + list + "}")
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> {
            Path icon = folder.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(icon)) {
                answer(exchange, "image/png", Files.readAllBytes(icon));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
    }

    /** The server of the data under stubs/host/apps on port 8731, started. */
    public static AppsServer start() throws IOException {
        return new AppsServer(PORT, APPS).begin();
    }

    public AppsServer begin() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path folder = args.length > 1 ? Paths.get(args[1]) : APPS;
        new AppsServer(port, folder).begin();
        System.out.println("Other-apps server on http://localhost:" + port + "/apps, data " + folder.toAbsolutePath());
    }
}
