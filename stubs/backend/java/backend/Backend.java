// Stand-in for the app's video API server, which is not reachable here: answers computed from data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Local HTTP API on 127.0.0.1: categories, videos and media from a data file. */
public class Backend {

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonArray categories;
    private final Path mediaDir;

    private Backend(int port, File dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            categories = new Gson().fromJson(in, JsonObject.class).getAsJsonArray("categories");
        }
        mediaDir = dataFile.getAbsoluteFile().getParentFile().toPath().resolve("media").normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on port (0 = any free) with stubs/backend/data.json under the working directory. */
    public static Backend start(int port) throws IOException {
        return start(port, new File("stubs/backend/data.json"));
    }

    public static Backend start(int port, File dataFile) throws IOException {
        return new Backend(port, dataFile);
    }

    /** Base URL, with trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String apiUrl() {
        return url() + "api/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/media/")) {
                media(ex, path.substring(7));
                return;
            }
            JsonElement body = answer(path, q);
            if (body == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8",
                        body.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The JSON answer for an API path, or null if unknown. */
    private JsonElement answer(String path, Map<String, String> q) {
        switch (path) {
            case "/URL.json":
                return new JsonPrimitive(apiUrl());
            case "/api/category": {
                JsonArray data = new JsonArray();
                for (JsonElement c : categories) {
                    JsonObject o = new JsonObject();
                    o.addProperty("category_id", str(c, "id"));
                    o.addProperty("category_name", str(c, "name"));
                    data.add(o);
                }
                return result(true, data);
            }
            case "/api/videos":
            case "/api/refresh": {
                JsonObject cat = category(q.get("category_id"));
                if (cat == null) {
                    return result(false, new JsonArray());
                }
                List<JsonObject> vs = videos(cat);
                if (path.equals("/api/refresh")) {
                    vs.sort(Comparator.comparing((JsonObject v) -> str(v, "date")).reversed());
                    return result(true, apiVideos(vs));
                }
                return result(true, apiVideos(page(vs, num(q.get("page"), 0), 10)));
            }
            case "/api/trending": {
                List<JsonObject> vs = allVideos();
                vs.sort(Comparator.comparingLong((JsonObject v) -> v.get("views").getAsLong()).reversed());
                return result(true, apiVideos(page(vs, num(q.get("page"), 1) - 1, 10)));
            }
            case "/api/recent":
            case "/api/popular": {
                List<JsonObject> vs = allVideos();
                vs.sort(path.equals("/api/recent")
                        ? Comparator.comparing((JsonObject v) -> str(v, "date")).reversed()
                        : Comparator.comparingLong((JsonObject v) -> v.get("downloads").getAsLong()).reversed());
                JsonArray out = new JsonArray();
                for (JsonObject v : page(vs, num(q.get("page"), 0), 2)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(v, "id"));
                    o.addProperty("title", str(v, "title"));
                    o.addProperty("video", url() + str(v, "video"));
                    o.addProperty("image", url() + str(v, "thumb"));
                    o.addProperty("thumbnail", url() + str(v, "thumb"));
                    o.addProperty("extension", "mp4");
                    o.addProperty("type", "video");
                    out.add(o);
                }
                return out;
            }
            default:
                return null;
        }
    }

    private static JsonObject result(boolean success, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success ? 1 : 0);
        o.add("data", data);
        return o;
    }

    private JsonObject category(String id) {
        for (JsonElement c : categories) {
            if (str(c, "id").equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** A category's videos in data order, each tagged with its category. */
    private static List<JsonObject> videos(JsonObject cat) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement v : cat.getAsJsonArray("videos")) {
            JsonObject o = v.getAsJsonObject().deepCopy();
            o.add("category", cat);
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> allVideos() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : categories) {
            out.addAll(videos(c.getAsJsonObject()));
        }
        return out;
    }

    /** Videos in the API's video shape. */
    private JsonArray apiVideos(List<JsonObject> vs) {
        JsonArray out = new JsonArray();
        for (JsonObject v : vs) {
            JsonObject cat = v.getAsJsonObject("category");
            JsonObject o = new JsonObject();
            o.addProperty("Category_Id", str(cat, "id"));
            o.addProperty("Category_logo",
                    url() + str(cat.getAsJsonArray("videos").get(0), "thumb"));
            o.addProperty("Category_name", str(cat, "name"));
            o.addProperty("Language", "Hindi");
            o.addProperty("Language_Id", 1);
            o.addProperty("Video_download", str(v, "downloads"));
            o.addProperty("Video_Id", str(v, "id"));
            o.addProperty("Video_like", str(v, "likes"));
            o.addProperty("Video_thumb", url() + str(v, "thumb"));
            o.addProperty("Video_title", str(v, "title"));
            o.addProperty("Video_url", url() + str(v, "video"));
            o.addProperty("Video_view", str(v, "views"));
            out.add(o);
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        long from = (long) page * size;
        if (page < 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private void media(HttpExchange ex, String name) throws IOException {
        Path file = mediaDir.resolve(name).normalize();
        if (!file.startsWith(mediaDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    private static int num(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
