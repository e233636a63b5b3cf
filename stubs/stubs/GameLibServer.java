/*
 * Stand-in for the game-library download server, which is not to be had: a small HTTP server on a
 * local port. At start it zips each folder <root>/<modKey>/<abi>/ into <root>/<modKey>-<abi>.zip
 * and answers /manifest.json with one entry per archive (modKey, platformArch, filename, sha256 of
 * the archive as it was made, source); any other path is served from <root> as it is on disk.
 * The app is pointed at it by the app_preferences setting gamelib_server = url().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameLibServer {
    private final File root;
    private final HttpServer server;
    private final JSONArray manifest = new JSONArray();

    public GameLibServer(File root) throws IOException, JSONException, NoSuchAlgorithmException {
        this.root = root;
        File[] mods = root.listFiles(File::isDirectory);
        for (File mod : mods != null ? mods : new File[0]) {
            for (File abi : mod.listFiles(File::isDirectory)) {
                File archive = new File(root, mod.getName() + "-" + abi.getName() + ".zip");
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
                    for (File file : abi.listFiles(File::isFile)) {
                        zip.putNextEntry(new ZipEntry(file.getName()));
                        zip.write(Files.readAllBytes(file.toPath()));
                    }
                }
                StringBuilder sha256 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(archive.toPath()))) {
                    sha256.append(String.format("%02x", b));
                }
                this.manifest.put(new JSONObject().put("modKey", mod.getName()).put("platformArch", abi.getName())
                        .put("filename", archive.getName()).put("sha256", sha256)
                        .put("source", new JSONObject().put("url", "file://" + mod).put("branch", "local").put("commit", "none")));
            }
        }
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this::answer);
        this.server.start();
    }

    public String url() {
        return "http://localhost:" + this.server.getAddress().getPort() + "/";
    }

    public void stop() {
        this.server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(this.root, name);
        byte[] body = name.equals("manifest.json") ? this.manifest.toString().getBytes(StandardCharsets.UTF_8)
                : file.isFile() && file.getParentFile().equals(this.root) ? Files.readAllBytes(file.toPath()) : null;
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        try (OutputStream output = exchange.getResponseBody()) {
            if (body != null) {
                output.write(body);
            }
        }
    }
}
