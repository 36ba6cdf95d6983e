package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

/**
 * Stand-in for the app's API server, which can't be had here: an in-memory HTTP server on this
 * machine, seeded from seed.json beside it. The data is a map from path to JSON: a GET answers the
 * value stored under its path (or an image file beside this class), and the POST endpoints the app
 * calls change that data, so later answers show what was posted. "{base}" in the seed becomes this
 * server's own address.
 */
public class StubServer implements HttpHandler {
    private final HttpServer server;
    private final JSONObject data;

    private StubServer(int port) throws IOException, JSONException {
        String seed = new Scanner(StubServer.class.getResourceAsStream("seed.json"), "UTF-8").useDelimiter("\\A").next();
        data = new JSONObject(seed.replace("{base}", "http://127.0.0.1:" + port));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static StubServer start(int port) throws IOException, JSONException {
        return new StubServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Object get(String path) {
        return data.opt(path);
    }

    public synchronized void put(String path, Object value) throws JSONException {
        data.put(path, value);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try {
            if (path.startsWith("/images/")) {
                InputStream image = StubServer.class.getResourceAsStream(path.substring("/images/".length()));
                body = image == null ? null : readAll(image);
            } else {
                Object answer = "GET".equals(exchange.getRequestMethod()) ? data.opt(path)
                        : post(path, readBody(exchange));
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            body = null;
        }
        if (body != null && !path.startsWith("/images/")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * The changes a POST makes; null (a 404) when the path names nothing the server has.
     */
    private Object post(String path, JSONObject body) throws JSONException {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (last.equals("push_tokens") || last.equals("survey_results") && !find(parts[3]).isEmpty()) {
            JSONArray list = data.optJSONArray(path);
            data.put(path, (list == null ? new JSONArray() : list).put(body));
            return body;
        }
        if (last.equals("sign_in")) {
            return signIn(parts[1], body.optString("name"));
        }
        List<JSONObject> found = parts.length > 3 ? find(parts[3]) : new ArrayList<JSONObject>();
        if (found.isEmpty()) {
            return null;
        }
        for (JSONObject item : found) {
            if (parts[2].equals("posts")) {
                item.put("message", body.optString("message"));
            } else if (parts[2].equals("comments") && parts[4].endsWith("_votes")) {
                item.put(parts[4], item.optInt(parts[4]) + (last.equals("remove") ? -1 : 1));
            } else {
                return null;
            }
        }
        return found.get(0);
    }

    private JSONObject signIn(String level, String name) throws JSONException {
        String prefix = "/" + level + "/users/";
        int count = 0;
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.startsWith(prefix)) {
                count++;
                if (data.getJSONObject(key).optString("name").equals(name)) {
                    return data.getJSONObject(key);
                }
            }
        }
        String id = "u" + (count + 1);
        JSONObject user = new JSONObject().put("id", id).put("name", name);
        data.put(prefix + id, user);
        return user;
    }

    /**
     * Every object anywhere in the data whose "id" is the given one.
     */
    private List<JSONObject> find(String id) {
        List<JSONObject> found = new ArrayList<>();
        collect(data, id, found);
        return found;
    }

    private static void collect(Object value, String id, List<JSONObject> found) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (id.equals(object.optString("id"))) {
                found.add(object);
            }
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                collect(object.opt(keys.next()), id, found);
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                collect(((JSONArray) value).opt(i), id, found);
            }
        }
    }

    /**
     * A JSON body as it is, or a form body as an object of its fields.
     */
    private static JSONObject readBody(HttpExchange exchange) throws IOException, JSONException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            return new JSONObject(body);
        }
        JSONObject form = new JSONObject();
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
