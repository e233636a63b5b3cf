/*
 * Stand-in for the build panel that ServerLookup asks, which is not to be had: a small HTTP server
 * on a local port that answers every POST with the build id it was given at start, and keeps the
 * last request body. The system property build_panel = url() points ServerLookup at it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class BuildPanel {
    private final String buildId;
    private final HttpServer server;
    public volatile String lastRequest;

    public BuildPanel(String buildId) throws IOException {
        this.buildId = buildId;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this::answer);
        this.server.start();
    }

    public String url() {
        return "http://localhost:" + this.server.getAddress().getPort() + "/build/";
    }

    public void stop() {
        this.server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        this.lastRequest = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] body = this.buildId.getBytes(StandardCharsets.UTF_8);
        int status = exchange.getRequestMethod().equals("POST") ? 200 : 405;
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
