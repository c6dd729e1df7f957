/*
 * Stand-in for the app's backend server, which can't be had: the HTTP server behind
 * com.bralabex.apiservice.ApiService.HttpService (Retrofit 1.9), for tests and local runs.
 *
 * This file holds the server itself: an HttpServer on 127.0.0.1 (JDK com.sun.net.httpserver),
 * the path -> Handler table, the Request a handler reads (query, form or JSON body,
 * Authorization header, path), and the answer helpers ok(...)/fail(...) that build the
 * envelope every answer shares: {"errcode", "status", "msg", "datas"}. errcode 0 and status 0
 * mean success; a refusal has errcode != 0 and status 1. Answers are sent as JSON with HTTP 200;
 * an unknown path gets 404.
 *
 * It is also the app's picture server (Config.imgUrl, system property guide.img): a GET of a
 * picture or recording path an area handed out (registered with pictures(...)) answers its stored
 * bytes with their content type; a path no area holds gets 404.
 *
 * Endpoint classes (AuthApi, ...) register their handlers in the constructor below; a new area
 * adds its class the same way. Data lives in Store.
 *
 * In tests: BackendServer.ensureStarted() (port from system property guide.server, the URL
 * ApiService uses; 18765 when unset), get().store().lastSms(...), get().reset().
 * By hand: java -cp ... backend.BackendServer [port]   (runs until killed, or until a
 * server started later on the same port asks it to stop via STOP_PATH)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int DEFAULT_PORT = 18765;

    /** Asks a stand-in to stop (used when another class loader's server holds the port). */
    public static final String STOP_PATH = "/backend-stand-in/stop";

    /** Answers one request; the returned object is written as JSON. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** The stored bytes of a picture or recording path (no leading "/") an area handed out, or null. */
    public interface Pictures {
        byte[] picture(String path);
    }

    /** What a handler gets from the request. */
    public static class Request {
        private final String method;
        private final String path;
        private final String authorization;
        private final Map<String, String> query;
        private final Map<String, String> form;
        private final JsonElement json;
        private final byte[] body;
        private final String contentType;
        private final Map<String, List<byte[]>> files = new LinkedHashMap<>();

        Request(String method, String path, String authorization, Map<String, String> query,
                Map<String, String> form, JsonElement json, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
            this.query = query;
            this.form = form;
            this.json = json;
            this.body = body;
            this.contentType = contentType;
        }

        public String method() { return method; }

        public String path() { return path; }

        /** The Authorization header (the login token the app sends), "" when absent. */
        public String authorization() { return authorization; }

        /** URL query parameters (@Query / @QueryMap). */
        public Map<String, String> query() { return Collections.unmodifiableMap(query); }

        /** Form body parameters (@Field / @FieldMap). */
        public Map<String, String> form() { return Collections.unmodifiableMap(form); }

        /** The JSON body (@Body), or null. */
        public JsonElement json() { return json; }

        /** The raw body bytes. */
        public byte[] body() { return body; }

        /** Multipart file parts (@Part TypedFile / @PartMap) by part name, in the order sent. */
        public Map<String, List<byte[]>> files() { return Collections.unmodifiableMap(files); }

        public String contentType() { return contentType; }

        /**
         * A parameter from the query, else the form body, else a top-level field of a JSON object
         * body; null when absent.
         */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (json != null && json.isJsonObject()) {
                JsonElement e = ((JsonObject) json).get(name);
                if (e != null && e.isJsonPrimitive()) {
                    return e.getAsString();
                }
            }
            return null;
        }

        /** param(name), trimmed, "" when absent. */
        public String p(String name) {
            String v = param(name);
            return v == null ? "" : v.trim();
        }
    }

    private static BackendServer instance;

    private final int port;
    private final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Pictures> pictures = new ArrayList<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    private ExecutorService executor;
    private final CountDownLatch stopped = new CountDownLatch(1);

    private BackendServer(int port) {
        this.port = port;
        // Each area's endpoints register here.
        AuthApi.register(this);
        AccountApi.register(this);
        OrderApi.register(this);
        FriendApi.register(this);
        GuidePlanApi.register(this);
        ServiceApi.register(this);
        TicketApi.register(this);
        WalletApi.register(this);
        GuideApi.register(this);
    }

    /** Starts the server once (per class loader) on the port of guide.server and returns it. */
    public static synchronized BackendServer ensureStarted() {
        if (instance == null) {
            BackendServer s = new BackendServer(portFrom(System.getProperty("guide.server")));
            s.start();
            instance = s;
        }
        return instance;
    }

    /** The running server, or null. */
    public static synchronized BackendServer get() {
        return instance;
    }

    public Store store() {
        return store;
    }

    public int port() {
        return port;
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    private final List<Runnable> resets = new ArrayList<>();

    /** Clears all stored data: the Store's and that of each area that asked with onReset. */
    public void reset() {
        store.reset();
        synchronized (resets) {
            for (Runnable r : resets) r.run();
        }
    }

    /** An area's own data is cleared with the rest on reset(). */
    public void onReset(Runnable clear) {
        synchronized (resets) {
            resets.add(clear);
        }
    }

    /** Adds (or replaces) the handler of a path such as "/travel/auth/login". */
    public void handle(String path, Handler handler) {
        synchronized (handlers) {
            handlers.put(path, handler);
        }
    }

    /** Adds an area's stored pictures to those a GET of their path answers. */
    public void pictures(Pictures area) {
        synchronized (pictures) {
            pictures.add(area);
        }
    }

    private byte[] picture(String path) {
        synchronized (pictures) {
            for (Pictures area : pictures) {
                byte[] b = area.picture(path.substring(1));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            if (http != null) {
                http.stop(0);
                http = null;
            }
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
            if (instance == this) {
                instance = null;
            }
        }
        stopped.countDown();
    }

    private void start() {
        try {
            http = listen();
        } catch (IOException e) {
            // A server left running by another class loader (e.g. an earlier Robolectric sandbox)
            // holds the port: it is asked to stop, so that this one, whose Store the caller sees,
            // answers.
            if (askOldServerToStop()) {
                for (int i = 0; i < 50 && http == null; i++) {
                    try {
                        Thread.sleep(100);
                        http = listen();
                    } catch (IOException | InterruptedException retry) {
                        // still closing
                    }
                }
            }
            if (http == null) {
                throw new IllegalStateException("backend stand-in: cannot listen on 127.0.0.1:" + port
                        + " (" + e + ")", e);
            }
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    private HttpServer listen() throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    /** True when the port's occupant is a stand-in that agreed to stop. */
    private boolean askOldServerToStop() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url() + STOP_PATH.substring(1)).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            int code = c.getResponseCode();
            c.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object answer;
        try {
            Request r = read(ex);
            if (r.path().equals(STOP_PATH)) {
                write(ex, 200, ok());
                System.out.println("Backend stand-in on port " + port + " stopping: asked by another server");
                new Thread(this::stop, "backend-stand-in-stop").start();
                return;
            }
            Handler h;
            synchronized (handlers) {
                h = handlers.get(r.path());
            }
            byte[] picture = h == null && r.method().equals("GET") ? picture(r.path()) : null;
            if (picture != null) {
                ex.getResponseHeaders().set("Content-Type", contentType(picture));
                ex.sendResponseHeaders(200, picture.length);
                OutputStream os = ex.getResponseBody();
                os.write(picture);
                os.close();
                return;
            }
            if (h == null) {
                code = 404;
                answer = fail(404, "no such path: " + r.path());
                System.err.println("backend stand-in: 404 " + r.method() + " " + r.path());
            } else {
                answer = h.handle(r);
            }
        } catch (Exception e) {
            code = 500;
            answer = fail(500, "server error: " + e);
            e.printStackTrace();
        }
        write(ex, code, answer);
    }

    private void write(HttpExchange ex, int code, Object answer) throws IOException {
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** The type of stored bytes: a JPEG, a PNG or an MP3 (frame sync or ID3 tag). */
    static String contentType(byte[] b) {
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] == 'I' && b[1] == 'D' && b[2] == '3' || (b[0] & 0xff) == 0xff && (b[1] & 0xe0) == 0xe0)) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    private static Request read(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        // Retrofit joins the endpoint "http://host:port/" and "/travel/..." as "//travel/...".
        while (path.startsWith("//")) {
            path = path.substring(1);
        }
        Map<String, String> query = parsePairs(uri.getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        Map<String, String> form = new LinkedHashMap<>();
        JsonElement json = null;
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form = parsePairs(text);
        } else if (type.startsWith("application/json") && !text.trim().isEmpty()) {
            json = JsonParser.parseString(text);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Request r = new Request(ex.getRequestMethod(), path, auth == null ? "" : auth, query, form, json, body, type);
        if (type.startsWith("multipart/")) {
            readParts(r, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
        return r;
    }

    /**
     * Splits a multipart body: a part with a filename is a file, kept in files(); a part whose type
     * is JSON (a @Part object) is read as the JSON body; any other part is a form value.
     */
    private static void readParts(Request r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                r.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(bytes);
            } else if (headers.toLowerCase().contains("application/json")) {
                JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                r.form.put(name.group(1), e.toString());
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        if (f.getValue().isJsonPrimitive()) r.form.put(f.getKey(), f.getValue().getAsString());
                    }
                }
            } else {
                r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static Map<String, String> parsePairs(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            k = URLDecoder.decode(k, StandardCharsets.UTF_8);
            v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            if (!m.containsKey(k)) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static int portFrom(String url) {
        if (url == null || url.trim().isEmpty()) {
            return DEFAULT_PORT;
        }
        try {
            int p = URI.create(url.trim()).getPort();
            return p > 0 ? p : DEFAULT_PORT;
        } catch (IllegalArgumentException e) {
            return DEFAULT_PORT;
        }
    }

    // ----- answers ----------------------------------------------------------------------------

    /** Success with no datas. */
    public static Map<String, Object> ok() {
        return ok(null);
    }

    /** Success: errcode 0, status 0, msg "ok", and datas when not null. */
    public static Map<String, Object> ok(Object datas) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", 0);
        m.put("status", 0);
        m.put("msg", "ok");
        if (datas != null) {
            m.put("datas", datas);
        }
        return m;
    }

    /** Refusal: errcode as given, status 1, msg. */
    public static Map<String, Object> fail(int errcode, String msg) {
        return fail(errcode, msg, null);
    }

    public static Map<String, Object> fail(int errcode, String msg, Object datas) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", errcode);
        m.put("status", 1);
        m.put("msg", msg);
        if (datas != null) {
            m.put("datas", datas);
        }
        return m;
    }

    /** A small map, e.g. map("userID", 10001, "status", 0). */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** errcode 901: the app's RetrofitCallback sends it to onFailure. For a missing/bad token. */
    public static Map<String, Object> notLoggedIn() {
        return fail(AuthApi.NOT_LOGGED_IN, "not logged in");
    }

    /** The account whose login token is in the Authorization header, or null. */
    public Store.Account loggedIn(Request r) {
        Long id = store.userForToken(r.authorization());
        return id == null ? null : store.account(id);
    }

    // ----- by hand ----------------------------------------------------------------------------

    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) {
            System.setProperty("guide.server", "http://127.0.0.1:" + Integer.parseInt(args[0]) + "/");
        }
        BackendServer s = ensureStarted();
        System.out.println("Backend stand-in running at " + s.url());
        s.stopped.await();
    }
}
