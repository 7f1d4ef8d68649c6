package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the com.calsavex ad server, on this machine (127.0.0.1, a free port). It holds the
 * app's placements (id, ad unit type, creative subtype) as its dashboard would, answers the SDK's
 * /config with them and /ads with one ad built for the requested placement, serves a VAST
 * document per placement (/vast) and answers every other path (impression, click and metric
 * beacons) with 200, recording each path it was asked for.
 */
public class AdServer {
    private final HttpServer server;
    private final Map<String, String[]> placements = new LinkedHashMap<>();
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public AdServer placement(String id, String type, String subtype) {
        placements.put(id, new String[]{type, subtype});
        return this;
    }

    public String start() {
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> hits() {
        return new ArrayList<>(hits);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        hits.add(path + (query != null ? "?" + query : ""));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = "";
        String type = "text/plain";
        try {
            if (path.equals("/config")) {
                JSONObject list = new JSONObject();
                for (Map.Entry<String, String[]> p : placements.entrySet()) {
                    list.put(p.getKey(), new JSONObject().put("type", p.getValue()[0]));
                }
                answer = new JSONObject().put("placements", list).put("viewabilityThreshold", 50).put("impressionDelay", 0).toString();
                type = "application/json";
            } else if (path.equals("/ads")) {
                answer = ads(new JSONObject(body).optString("placement")).toString();
                type = "application/json";
            } else if (path.equals("/vast")) {
                answer = "<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative><Linear><MediaFiles>"
                        + "<MediaFile type=\"video/mp4\">" + url() + "/media/" + param(query, "p") + ".mp4</MediaFile>"
                        + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
                type = "application/xml";
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /**
     * One ad of the placement's type and subtype, or none for an unknown placement.
     */
    private JSONObject ads(String placementId) throws Exception {
        JSONArray ads = new JSONArray();
        String[] placement = placements.get(placementId);
        if (placement != null) {
            String base = url(), p = "?p=" + placementId;
            boolean banner = placement[0].equals("banner"), mrec = placement[0].equals("mediumrectangle");
            JSONObject data = new JSONObject()
                    .put("w", banner ? 320 : mrec ? 300 : 320)
                    .put("h", banner ? 50 : mrec ? 250 : 480)
                    .put("clickUrl", base + "/landing" + p)
                    .put("clickTracking", base + "/clk" + p)
                    .put("imp", base + "/imp" + p)
                    .put("advertiserName", "Advertiser of " + placementId);
            if (placement[1].equals("videoVast")) {
                data.put("vastUrl", base + "/vast" + p);
            } else {
                data.put("markup", "<html><body style=\"margin:0\"><a href=\"" + base + "/landing" + p + "\">Ad for " + placementId + "</a></body></html>");
            }
            ads.put(new JSONObject()
                    .put("ad", new JSONObject().put("type", placement[0]).put("subtype", placement[1]).put("data", data))
                    .put("offering", new JSONObject().put("type", "web").put("id", placementId)));
        }
        return new JSONObject().put("ads", ads);
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}
