// Stand-in for the promoted-app ad service at ExitActivity.HOST_URL, which is not rebuilt here: a
// small HTTP server on this machine, 127.0.0.1 port 80, where stubs/hosts points the service's host
// name. getadexit.php lists the apps in stubs/adservice/promoted_apps.tsv (name, description,
// package, icon URL, tab-separated), less the asking package; updatecount.php counts the clicks on
// each app and prints each count.
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdService {
    private static final String APPS = "stubs/adservice/promoted_apps.tsv";

    private final HttpServer server;
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    public static AdService start() throws IOException {
        return new AdService();
    }

    private AdService() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/adservice/getadexit.php", this::getAdExit);
        server.createContext("/adservice/updatecount.php", this::updateCount);
        server.start();
    }

    public int clicks(String packageName) {
        return clicks.getOrDefault(packageName, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void getAdExit(HttpExchange exchange) throws IOException {
        String asking = form(exchange).get("packagename");
        try {
            JSONArray data = new JSONArray();
            for (String line : Files.readAllLines(Paths.get(APPS), StandardCharsets.UTF_8)) {
                String[] app = line.split("\t");
                if (app.length == 4 && !app[2].equals(asking))
                    data.put(new JSONObject().put("app_name", app[0]).put("app_desc", app[1])
                            .put("package_name", app[2]).put("app_icon", app[3]));
            }
            reply(exchange, new JSONObject().put("success", data.length() > 0 ? 1 : 0).put("data", data).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void updateCount(HttpExchange exchange) throws IOException {
        String clicked = form(exchange).get("clickedpackagename");
        int count = clicks.merge(clicked, 1, Integer::sum);
        System.out.println("ad service: clicks on " + clicked + ": " + count);
        reply(exchange, "{\"success\":1}");
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2)
                fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(field[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
