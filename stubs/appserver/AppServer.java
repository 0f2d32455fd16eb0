package appserver;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;

/**
 * Stand-in for the app's server (config, navigation, lists, details, comments, sign-in), which cannot be had. The HTTP
 * work is OkHttp's MockWebServer's; this holds a store of JSON documents keyed by request path and answers from it.
 * <p>
 * The store is seeded from a directory the run supplies: the file {@code api/app/config.json} is the document for
 * {@code /api/app/config}; a file {@code api/list@page=2.json} is the document for {@code /api/list?page=2} only
 * (query keys in any order). A GET answers the document for its path and query, else for its path, else 404. A POST or
 * PUT is recorded ({@link #posted}); if the path holds a document, that is the answer, else what was posted (a JSON
 * body, or the form fields as a JSON object) becomes the path's document and is the answer. Any other seed file (an
 * image, {@code img/ad.png}) is served as it is at its own path ({@code /img/ad.png}). No answer is written here.
 */
public class AppServer {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> documents = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<RecordedRequest> posts = Collections.synchronizedList(new ArrayList<>());

    public AppServer(File seed) throws IOException {
        if (seed != null && seed.isDirectory()) {
            load(seed, seed);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    private void load(File root, File dir) throws IOException {
        File[] entries = dir.listFiles();
        if (entries == null) return;
        for (File f : entries) {
            if (f.isDirectory()) {
                load(root, f);
                continue;
            }
            String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
            if (f.getName().endsWith(".json")) {
                rel = rel.substring(0, rel.length() - ".json".length());
                int at = rel.lastIndexOf('@');
                String key = at < 0 ? "/" + rel : "/" + rel.substring(0, at) + "?" + sortedQuery(rel.substring(at + 1));
                documents.put(key, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            } else {
                files.put("/" + rel, Files.readAllBytes(f.toPath()));
            }
        }
    }

    /** Starts on the given port of this machine (0: any free port). */
    public void start(int port) throws IOException {
        server.start(port);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The address the app's settings point at, e.g. {@code http://localhost:18080/}. */
    public String url() {
        return server.url("/").toString();
    }

    /** The POST and PUT requests received so far, oldest first. */
    public List<RecordedRequest> posted() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    /** The document now held for a path (with an optional query), or null. */
    public String document(String pathAndQuery) {
        return documents.get(key(pathAndQuery));
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String withQuery = key(request.getPath());
        String body = documents.get(withQuery);
        if (body == null) body = documents.get(path);
        String method = request.getMethod();
        byte[] file = files.get(path);
        if (file != null && "GET".equals(method)) {
            return new MockResponse().setHeader("Content-Type", URLConnection.guessContentTypeFromName(path))
                    .setBody(new Buffer().write(file));
        }
        if ("POST".equals(method) || "PUT".equals(method)) {
            posts.add(request);
            if (body == null) {
                body = postedDocument(request);
                documents.put(path, body);
            }
        }
        if (body == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private static String postedDocument(RecordedRequest request) {
        String text = request.getBody().clone().readUtf8();
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            JSONObject fields = new JSONObject();
            for (Map.Entry<String, String> e : parseQuery(text).entrySet()) {
                try {
                    fields.put(e.getKey(), e.getValue());
                } catch (org.json.JSONException ignored) {
                }
            }
            return fields.toString();
        }
        return text;
    }

    private static String key(String pathAndQuery) {
        int q = pathAndQuery.indexOf('?');
        if (q < 0) return pathAndQuery;
        return pathAndQuery.substring(0, q) + "?" + sortedQuery(pathAndQuery.substring(q + 1));
    }

    private static String sortedQuery(String query) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : parseQuery(query).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new TreeMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String part : query.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Parses an address into its parts, for callers that hand the server's address on as settings. */
    public static HttpUrl parse(String url) {
        return HttpUrl.get(url);
    }
}
