/*
 * start() hands out one shared server per process, built on the first call and kept until stop()
 * clears it, so the next start() binds the port again and reloads data.json, which is read only in
 * the constructor. Every request on the single "/" context goes through handle, which picks the
 * reply by exact path, picks /media/ bytes by file ending, and turns any RuntimeException, such as
 * a p that is not a number or is negative, into a 500 carrying the exception text. Each reply goes
 * out through send, which closes the exchange and sends no body to HEAD. Install ids and support
 * messages live only in memory, in copy-on-write lists that another thread can read while requests
 * arrive, and video lists page ten at a time with p counting from 0.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the app's API server and the video hosts behind it, serving the data in
 * /stubserver/data.json (where "{base}" becomes http://HOST:PORT) on VIDI_SERVER (default
 * 127.0.0.1:18089): the VideoApi endpoints under /api/, the stream API (/stream.php) that
 * StreamResolver.tryStream asks, the watch page (/watch) that LinkResolver reads, and /media/ files.
 */
public class ApiServer {

    static class Category { int id; String title; String image; }

    static class Video {
        String id, title, videoUrl, type, image, language, created;
        int category, downloads;
        List<Integer> servers = List.of();
        boolean watch;
    }

    static class Data { List<Category> categories; List<Video> videos; }

    private static final int PAGE_SIZE = 10;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYN28eAAO4AdvqohIbAAAAAElFTkSuQmCC");
    /** An mp4 "ftyp" box: enough for a file, not a playable video. */
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private static ApiServer running;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<String> installs = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> supportMessages = new CopyOnWriteArrayList<>();
    private final String base;
    private final Data data;
    private final HttpServer http;

    public static synchronized ApiServer start() {
        if (running == null) {
            String hostPort = System.getenv("VIDI_SERVER");
            running = new ApiServer(hostPort == null || hostPort.isEmpty() ? "127.0.0.1:18089" : hostPort);
        }
        return running;
    }

    private ApiServer(String hostPort) {
        base = "http://" + hostPort;
        data = gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("/stubserver/data.json"),
                StandardCharsets.UTF_8), Data.class);
        int colon = hostPort.lastIndexOf(':');
        try {
            http = HttpServer.create(new InetSocketAddress(hostPort.substring(0, colon),
                    Integer.parseInt(hostPort.substring(colon + 1))), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        synchronized (ApiServer.class) {
            http.stop(0);
            running = null;
        }
    }

    /** http://HOST:PORT/ (the app's siteBaseUrl). */
    public String baseUrl() {
        return base + "/";
    }

    public List<String> installs() {
        return installs;
    }

    public List<Map<String, String>> supportMessages() {
        return supportMessages;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/api/category.php": json(ex, categories(q.containsKey("video-popular"))); break;
                case "/api/videoall.php": {
                    String c = q.getOrDefault("c", "");
                    json(ex, videos(q, v -> c.isEmpty() || c.equals(String.valueOf(v.category)), null));
                    break;
                }
                case "/api/videopop.php": json(ex, videos(q, v -> true, "downloads")); break;
                case "/api/videoara.php": {
                    String query = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
                    json(ex, videos(q, v -> v.title.toLowerCase(Locale.ROOT).contains(query), null));
                    break;
                }
                case "/api/support.php": support(ex); break;
                case "/api/install.php": install(ex, q.getOrDefault("add", "")); break;
                case "/stream.php": stream(ex, q); break;
                case "/watch": watch(ex, q.getOrDefault("v", "")); break;
                default:
                    if (path.startsWith("/media/") && path.endsWith(".mp4")) send(ex, 200, "video/mp4", MP4);
                    else if (path.startsWith("/media/") && path.endsWith(".png")) send(ex, 200, "image/png", PNG);
                    else send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** All categories by id, or (popular) by the downloads of their videos, most first. */
    private List<Map<String, Object>> categories(boolean popular) {
        Map<Integer, Integer> downloads = data.videos.stream()
                .collect(Collectors.groupingBy(v -> v.category, Collectors.summingInt(v -> v.downloads)));
        Comparator<Category> order = popular
                ? Comparator.comparingInt((Category c) -> downloads.getOrDefault(c.id, 0)).reversed()
                : Comparator.comparingInt((Category c) -> c.id);
        return data.categories.stream().sorted(order)
                .map(c -> object("id", c.id, "title", c.title, "image", withBase(c.image)))
                .collect(Collectors.toList());
    }

    /** Filters by language l ("" and "0" mean any), orders by o (or defaultOrder), pages by p. */
    private List<Map<String, Object>> videos(Map<String, String> q, Predicate<Video> filter, String defaultOrder) {
        String language = q.getOrDefault("l", "");
        String order = q.getOrDefault("o", defaultOrder);
        int page = Integer.parseInt(q.getOrDefault("p", "0"));
        Stream<Video> videos = data.videos.stream().filter(filter)
                .filter(v -> language.isEmpty() || language.equals("0") || language.equals(v.language));
        if ("created".equals(order)) {
            videos = videos.sorted(Comparator.comparing((Video v) -> v.created).reversed());
        } else if ("downloads".equals(order)) {
            videos = videos.sorted(Comparator.comparingInt((Video v) -> v.downloads).reversed());
        }
        return videos.skip((long) page * PAGE_SIZE).limit(PAGE_SIZE)
                .map(v -> object("id", v.id, "title", v.title, "videoUrl", withBase(v.videoUrl), "type", v.type,
                        "image", withBase(v.image)))
                .collect(Collectors.toList());
    }

    /** Form fields email, name, message; an empty one answers code 400 in the body (HTTP 200). */
    private void support(HttpExchange ex) throws IOException {
        Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, String> message = new LinkedHashMap<>();
        for (String field : new String[]{"email", "name", "message"}) {
            String value = form.getOrDefault(field, "").trim();
            if (value.isEmpty()) {
                json(ex, object("code", 400, "message", "The field " + field + " is empty"));
                return;
            }
            message.put(field, value);
        }
        supportMessages.add(message);
        json(ex, object("code", 200, "message", "Message received"));
    }

    private void install(HttpExchange ex, String id) throws IOException {
        installs.add(id);
        json(ex, object("code", 200, "message", "Install recorded (" + installs.size() + ")"));
    }

    /** {"url": ...} when stream server s holds link v, else {"url": null}. */
    private void stream(HttpExchange ex, Map<String, String> q) throws IOException {
        String link = q.getOrDefault("v", "");
        String server = q.getOrDefault("s", "");
        String quality = q.getOrDefault("f", "hd");
        boolean held = data.videos.stream().anyMatch(v -> v.videoUrl.equals(link)
                && v.servers.stream().anyMatch(n -> String.valueOf(n).equals(server)));
        json(ex, object("url", held ? base + "/media/" + link + "-s" + server + "-" + quality + ".mp4" : null));
    }

    /** A page that lists the itag 18 and 22 streams of id only when the watch page holds it. */
    private void watch(HttpExchange ex, String id) throws IOException {
        Video video = data.videos.stream().filter(v -> v.watch && v.videoUrl.equals(id)).findFirst().orElse(null);
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><title>");
        if (video == null) {
            page.append("Unavailable</title></head><body>\n<p>This video is unavailable.</p>\n");
        } else {
            String format = "{\"itag\":%1$d,\"url\":\"" + base + "/media/" + id + "-%1$d.mp4\"}";
            page.append(video.title).append("</title></head><body>\n<h1>").append(video.title).append("</h1>\n")
                    .append("<script>var player = {\"formats\":[").append(String.format(Locale.ROOT, format, 18))
                    .append(',').append(String.format(Locale.ROOT, format, 22)).append("]};</script>\n");
        }
        page.append("</body></html>\n");
        send(ex, 200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object with these keys and values, in this order. */
    private static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private String withBase(String value) {
        return value.replace("{base}", base);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
