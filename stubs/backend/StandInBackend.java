package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's two backends (MatchConstants and SyncConstants), served on loopback. It
 * reads its data file, {"CricTez": [matches], "MoreApp": [sponsor apps]}, at every request, so an
 * edit shows at the next call:
 * POST /CricTez/get_teams.php gives {"CricTez": every match};
 * POST /CricTez/get_sync_teams.php those whose timestamp is newer than the posted one;
 * / gives {"MoreApp": every sponsor app}. An empty answer is [].
 */
public class StandInBackend {

    private final Path dataFile;
    private HttpServer server;

    public StandInBackend(Path dataFile) {
        this.dataFile = dataFile;
    }

    /**
     * Starts on a free loopback port and returns the base URL, for crictez.match_api and
     * crictez.sync_api.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        try {
            if (path.equals("/CricTez/get_teams.php")) {
                answer = list("CricTez", null);
            } else if (path.equals("/CricTez/get_sync_teams.php")) {
                answer = list("CricTez", formValue(form, "timestamp"));
            } else if (path.equals("/")) {
                answer = list("MoreApp", null);
            } else {
                status = 404;
                answer = "no such call";
            }
        } catch (JSONException | IOException e) {
            status = 500;
            answer = "data file: " + e.getMessage();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The items under key, only those with a timestamp after newerThan when it is given.
     */
    private String list(String key, String newerThan) throws IOException, JSONException {
        JSONArray items = new JSONObject(Files.readString(dataFile)).optJSONArray(key);
        JSONArray answer = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (newerThan == null || item.optString("timestamp").compareTo(newerThan) > 0) {
                answer.put(item);
            }
        }
        return answer.length() == 0 ? "[]" : new JSONObject().put(key, answer).toString();
    }

    private static String formValue(String form, String name) {
        for (String pair : form.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && nameValue[0].equals(name)) {
                return URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
