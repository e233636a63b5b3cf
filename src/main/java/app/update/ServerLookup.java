/*
 * Asks a build panel over HTTPS for the build id tied to one of two app URLs. It returns the id
 * text or the sentinel NotFound. fetchBuildId posts the chosen URL as JSON and reads the whole
 * reply, then applies size and content checks before returning it.
 */
package app.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ServerLookup {
    public static final HashSet LOCALE_CODES = new HashSet(
            Arrays.asList(new String[]{
                    "ru",
                    "uk",
                    "be",
                    "kk",
                    "ky",
                    "tg",
                    "uz",
                    "az",
                    "hy",
                    "ka",
                    "mo"
            })
    );
    public static final AtomicBoolean inProgress = new AtomicBoolean(false);

    /**
     * An i of 1 selects the modportal URL, and any other value selects the gamevault one.
     * Connection failures and HTTP error statuses reach the caller as IOException, while a reply
     * that fails the checks below yields NotFound.
     */
    public static String fetchBuildId(int i) throws IOException {
        String appUrl;
        if (i == 1) {
            appUrl = "https://modportal.example/";
        } else {
            appUrl = "https://gamevault.example/";
        }
        // An empty URL, or the literal values ru_url or en_url, returns NotFound without making
        // any request.
        if (appUrl.isEmpty() || "ru_url".equals(appUrl) || "en_url".equals(appUrl)) {
            return "NotFound";
        }
        // The system property build_panel, when set, points the lookup at another panel.
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("build_panel",
                "https://panel.modportal.example/build/")).openConnection();
        try {
            // Connect and read are each capped at 7 seconds; a timeout is raised as an
            // IOException.
            conn.setConnectTimeout(7000);
            conn.setReadTimeout(7000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setDoOutput(true);
            // The URL is spliced into the JSON unescaped, so it must contain no quotes or
            // backslashes.
            byte[] payload = ("{\"app_url\": \"" + appUrl + "\"}").getBytes(StandardCharsets.UTF_8);
            OutputStream os = conn.getOutputStream();
            try {
                os.write(payload);
            } finally {
                // Closing the stream completes the request body before the reply is read.
                os.close();
            }
            StringBuilder response = new StringBuilder();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            try {
                String line;
                // readLine drops line terminators and nothing puts them back, so a reply of ab,
                // newline, cd becomes abcd.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } finally {
                reader.close();
            }
            String id = response.toString().trim();
            // Reject empty, oversized, multi-line or markup responses
            if (id.isEmpty() || "NotFound".equals(id) || id.length() > 64 || id.indexOf('\n') >= 0) {
                return "NotFound";
            }
            // A '<' anywhere in the reply rejects it.
            if (id.indexOf('<') >= 0) {
                return "NotFound";
            }
            return id;
        } finally {
            // Runs on every path out of the try, including the NotFound returns and thrown
            // exceptions.
            conn.disconnect();
        }
    }
}
