/*
 * Stand-in for the servers the app talks to and that can't be had here: the course API, the
 * Graph API page feed and the YouTube Data API. It serves all three on a free loopback port,
 * answering each request from the data files of a folder (stubs/data unless another is given).
 */
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the three APIs over plain HTTP on a loopback port the system picks, with one thread and
 * one request per connection, and rereads the data files on every request so that edits show at
 * once; start() also sets the cpttm.api, facebook.api and youtube.api system properties to its
 * URL.
 */
public class StandInServer {
    private static final int COURSES_PER_PAGE = 20;
    private static final int POSTS_PER_PAGE = 5;
    private static final Map<Integer, String> REASONS = new HashMap<>();

    static {
        REASONS.put(200, "OK");
        REASONS.put(400, "Bad Request");
        REASONS.put(404, "Not Found");
        REASONS.put(500, "Internal Server Error");
    }

    private final File data;
    private final ServerSocket socket;

    public StandInServer(File data) throws IOException {
        this.data = data;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    new Thread(() -> serve(connection)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in servers");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a server on the given folder, or on stubs/data, and points the app's settings at it. */
    public static StandInServer start(String folder) throws IOException {
        StandInServer server = new StandInServer(new File(folder != null ? folder : "stubs/data"));
        String url = server.url();
        System.setProperty("cpttm.api", url + "v1/");
        System.setProperty("facebook.api", url + "v2.10/");
        System.setProperty("youtube.api", url);
        return server;
    }

    public String url() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** Reads one HTTP request and answers it, then closes the connection. */
    private void serve(Socket connection) {
        try (Socket c = connection) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            String target = in.readLine().split(" ")[1];
            String host = null;
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                if (header.toLowerCase().startsWith("host:")) host = header.substring(5).trim();
            }
            int mark = target.indexOf('?');
            String path = mark < 0 ? target : target.substring(0, mark);
            Map<String, String> query = query(mark < 0 ? null : target.substring(mark + 1));
            Object[] answer;
            try {
                if (path.startsWith("/v1/")) answer = courseApi(path, query);
                else if (path.startsWith("/v2.10/")) answer = graphApi(path, query, "http://" + host);
                else if (path.startsWith("/youtube/v3/")) answer = youtubeApi(path, query);
                else answer = new Object[]{404, error("Not found: " + path)};
            } catch (RuntimeException | IOException e) {
                answer = new Object[]{500, error(e.toString())};
            }
            int status = (Integer) answer[0];
            byte[] body = new GsonBuilder().disableHtmlEscaping().create().toJson((JsonElement) answer[1]).getBytes(StandardCharsets.UTF_8);
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + status + " " + REASONS.get(status) + "\r\n"
                    + "Content-Type: application/json; charset=UTF-8\r\n"
                    + "Content-Length: " + body.length + "\r\n"
                    + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    // The course API: departments.json, courses/search and courses/{code}.
    private Object[] courseApi(String path, Map<String, String> query) throws IOException {
        if (path.equals("/v1/departments.json")) {
            JsonObject answer = new JsonObject();
            answer.add("departments", read("departments.json"));
            return new Object[]{200, answer};
        }
        JsonArray courses = read("courses.json").getAsJsonArray();
        if (path.equals("/v1/courses/search")) {
            String from = query.getOrDefault("start_from", "");
            String q = query.getOrDefault("q", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : courses) {
                JsonObject course = element.getAsJsonObject();
                boolean started = course.get("start_date").getAsString().compareTo(from) >= 0;
                boolean matches = course.get("course_code").getAsString().contains(q)
                        || course.get("c_title").getAsString().contains(q);
                if (started && matches) found.add(course);
            }
            found.sort((a, b) -> a.get("start_date").getAsString().compareTo(b.get("start_date").getAsString()));
            int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
            JsonObject answer = new JsonObject();
            answer.addProperty("page", page);
            answer.addProperty("per_page", COURSES_PER_PAGE);
            answer.addProperty("total_count", found.size());
            answer.addProperty("cached_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(new File(data, "courses.json").lastModified())));
            answer.add("courses", page(found, (page - 1) * COURSES_PER_PAGE, COURSES_PER_PAGE));
            return new Object[]{200, answer};
        }
        if (path.startsWith("/v1/courses/")) {
            String code = path.substring("/v1/courses/".length());
            for (JsonElement course : courses) {
                if (course.getAsJsonObject().get("course_code").getAsString().equals(code)) return new Object[]{200, course};
            }
        }
        return new Object[]{404, error("Not found: " + path)};
    }

    // The Graph API page feed: newest first, a page at a time, the next page named by its cursor.
    private Object[] graphApi(String path, Map<String, String> query, String self) throws IOException {
        if (!path.equals("/v2.10/cpttm/feed")) {
            return new Object[]{404, graphError("Unknown path components: " + path, 2500)};
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement post : read("feed.json").getAsJsonArray()) posts.add(post.getAsJsonObject());
        posts.sort((a, b) -> b.get("created_time").getAsString().compareTo(a.get("created_time").getAsString()));
        int start = 0;
        // The after cursor here is just the id of the last post on the previous page, whereas the
        // Graph API's cursors are opaque strings; any access token is ignored here, whereas the
        // Graph API refuses a page feed request that has none.
        String after = query.get("after");
        if (after != null) {
            start = -1;
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).get("id").getAsString().equals(after)) start = i + 1;
            }
            if (start < 0) return new Object[]{400, graphError("Invalid cursor: " + after, 100)};
        }
        List<String> fields = Arrays.asList(query.getOrDefault("fields", "id,message,created_time").split(","));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(start + POSTS_PER_PAGE, posts.size()); i++) {
            JsonObject post = new JsonObject();
            for (Map.Entry<String, JsonElement> field : posts.get(i).entrySet()) {
                if (fields.contains(field.getKey())) post.add(field.getKey(), field.getValue());
            }
            page.add(post);
        }
        JsonObject paging = new JsonObject();
        int end = start + page.size();
        if (end < posts.size()) {
            String cursor = posts.get(end - 1).get("id").getAsString();
            paging.addProperty("next", self + "/v2.10/cpttm/feed?fields=" + encode(String.join(",", fields)) + "&after=" + encode(cursor));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", page);
        answer.add("paging", paging);
        return new Object[]{200, answer};
    }

    // The YouTube Data API: playlists, playlistItems and videos.
    private Object[] youtubeApi(String path, Map<String, String> query) throws IOException {
        JsonObject youtube = read("youtube.json").getAsJsonObject();
        Map<String, JsonObject> videos = new HashMap<>();
        for (JsonElement video : youtube.getAsJsonArray("videos")) {
            videos.put(video.getAsJsonObject().get("id").getAsString(), video.getAsJsonObject());
        }
        JsonArray items = new JsonArray();
        // The part and key parameters are ignored here and every item carries both snippet and
        // contentDetails, whereas the YouTube Data API requires part and returns only the parts it
        // names.
        switch (path) {
            case "/youtube/v3/playlists":
                // maxResults and pageToken are ignored here, so every playlist of the channel
                // comes in one response with no nextPageToken, whereas the YouTube Data API
                // returns 5 by default and pages the rest.
                for (JsonElement element : youtube.getAsJsonArray("playlists")) {
                    JsonObject playlist = element.getAsJsonObject();
                    if (!playlist.get("channelId").getAsString().equals(query.get("channelId"))) continue;
                    JsonObject contentDetails = new JsonObject();
                    contentDetails.addProperty("itemCount", playlist.getAsJsonArray("videos").size());
                    items.add(item("youtube#playlist", playlist.get("id").getAsString(), snippet(playlist), contentDetails));
                }
                return new Object[]{200, list("youtube#playlistListResponse", items, items.size(), null)};
            case "/youtube/v3/playlistItems":
                JsonArray ids = null;
                for (JsonElement playlist : youtube.getAsJsonArray("playlists")) {
                    if (playlist.getAsJsonObject().get("id").getAsString().equals(query.get("playlistId"))) {
                        ids = playlist.getAsJsonObject().getAsJsonArray("videos");
                    }
                }
                if (ids == null) {
                    return new Object[]{404, youtubeError(404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.")};
                }
                String token = query.getOrDefault("pageToken", "");
                // Page tokens here are "p" followed by the index of the first item, so p5 starts
                // at the sixth, and not the opaque tokens the YouTube Data API issues; maxResults
                // defaults to 5 as it does in that API, but here it has no cap, where the API
                // allows at most 50.
                int start = token.isEmpty() ? 0 : Integer.parseInt(token.substring(1));
                int size = Integer.parseInt(query.getOrDefault("maxResults", "5"));
                for (int i = start; i < Math.min(start + size, ids.size()); i++) {
                    JsonObject contentDetails = new JsonObject();
                    contentDetails.addProperty("videoId", ids.get(i).getAsString());
                    JsonObject video = videos.get(ids.get(i).getAsString());
                    // Playlist item ids here are the playlist id, a dot and the item's index, not
                    // opaque ids as in the YouTube Data API.
                    items.add(item("youtube#playlistItem", query.get("playlistId") + "." + i, snippet(video), contentDetails));
                }
                String next = start + size < ids.size() ? "p" + (start + size) : null;
                return new Object[]{200, list("youtube#playlistItemListResponse", items, ids.size(), next)};
            case "/youtube/v3/videos":
                for (String id : query.getOrDefault("id", "").split(",")) {
                    JsonObject video = videos.get(id);
                    if (video == null) continue;
                    JsonObject contentDetails = new JsonObject();
                    contentDetails.addProperty("duration", video.get("duration").getAsString());
                    items.add(item("youtube#video", id, snippet(video), contentDetails));
                }
                return new Object[]{200, list("youtube#videoListResponse", items, items.size(), null)};
            default:
                return new Object[]{404, youtubeError(404, "notFound", "Not Found")};
        }
    }

    private static JsonObject snippet(JsonObject source) {
        JsonObject snippet = new JsonObject();
        for (String field : new String[]{"publishedAt", "title", "description"}) snippet.add(field, source.get(field));
        JsonObject medium = new JsonObject();
        medium.add("url", source.get("thumbnail"));
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("medium", medium);
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    private static JsonObject item(String kind, String id, JsonObject snippet, JsonObject contentDetails) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", kind);
        item.addProperty("id", id);
        item.add("snippet", snippet);
        item.add("contentDetails", contentDetails);
        return item;
    }

    private static JsonObject list(String kind, JsonArray items, int total, String nextPageToken) {
        JsonObject list = new JsonObject();
        list.addProperty("kind", kind);
        if (nextPageToken != null) list.addProperty("nextPageToken", nextPageToken);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", total);
        pageInfo.addProperty("resultsPerPage", items.size());
        list.add("pageInfo", pageInfo);
        list.add("items", items);
        return list;
    }

    private static JsonObject youtubeError(int code, String reason, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("domain", "youtube.parameter");
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.add("errors", errors);
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static JsonObject graphError(String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", code);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return body;
    }

    private static JsonArray page(List<JsonObject> all, int start, int size) {
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(start + size, all.size()); i++) page.add(all.get(i));
        return page;
    }

    private JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) query.put(URLDecoder.decode(pair, "UTF-8"), "");
            else query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
