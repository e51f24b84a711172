/*
 * Stand-in for the app's web API server, which can't be had here. A small in-memory server on the JDK's
 * com.sun.net.httpserver: it keeps its data in tables of rows, starts from stubs/seed.json, and answers each route
 * that apiHandler/AppConstant names by working on what is stored and what was sent. Start it with
 * `java ... stubserver.StubServer <port>`, or in-process with StubServer.start(port).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StubServer {

    /** One request: the id segments after the route's path, the query and form params, and the caller. */
    public static class Req {
        public List<String> ids = new ArrayList<>();
        public Map<String, String> params = new LinkedHashMap<>();
        public String body = "";
        public Map<String, Object> user;

        public String id(int i) {
            return i < ids.size() ? ids.get(i) : "";
        }

        public String p(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Route> routes = new TreeMap<>();
    private final Map<String, Route> openRoutes = new TreeMap<>();
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new LinkedHashMap<>();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Stand-in API server on http://127.0.0.1:" + port + "/");
    }

    /** Starts a server with the seed data on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.reset();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String domain() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String imgDomain() {
        return domain() + "uploads/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops everything stored and loads the seed data again. */
    public synchronized void reset() throws IOException {
        tables.clear();
        uploads.clear();
        nextIds.clear();
        routes.clear();
        openRoutes.clear();
        Path seed = Paths.get(System.getProperty("technomanage.seed", "stubs/seed.json"));
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(seed), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> data = GSON.fromJson(in,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> table : data.entrySet()) {
                for (Map<String, Object> row : table.getValue()) {
                    insert(table.getKey(), row);
                }
            }
        }
        AccountRoutes.register(this);
        SchoolRoutes.register(this);
        StructureRoutes.register(this);
        QuizRoutes.register(this);
        NewsEventRoutes.register(this);
        MailRoutes.register(this);
        NotificationRoutes.register(this);
        ResourceRoutes.register(this);
        SchoolAdminPeopleRoutes.register(this);
        SchoolAdminSetupRoutes.register(this);
        SchoolAdminClassRoutes.register(this);
        TeacherRoutes.register(this);
        StudentRoutes.register(this);
    }

    // ---- routes ----

    /** Registers a route that needs a valid access token. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Registers a route that any caller may use. */
    public void openRoute(String path, Route route) {
        openRoutes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getRawPath().substring(1);
            if (path.startsWith("uploads/")) {
                byte[] file = uploads.get(URLDecoder.decode(path.substring(8), "UTF-8"));
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            Req req = new Req();
            readParams(exchange.getRequestURI().getRawQuery(), req.params);
            req.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType == null || !contentType.contains("json")) {
                readParams(req.body, req.params);
            }
            Object result;
            synchronized (this) {
                Route route = match(openRoutes, path, req);
                if (route == null) {
                    route = match(routes, path, req);
                    if (route != null) {
                        req.user = userOfToken(exchange.getRequestHeaders().getFirst("Authorization"));
                        if (req.user == null) {
                            route = r -> map("Message", "Authorization has been denied for this request.");
                        }
                    }
                }
                result = route == null ? fail("No HTTP resource was found that matches the request URI.")
                        : route.handle(req);
            }
            if (result instanceof String) {
                type = "text/html; charset=utf-8";
                reply = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                reply = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, type, reply);
    }

    /** The longest registered path that the request path starts with; what follows it are the id segments. */
    private static Route match(Map<String, Route> table, String path, Req req) {
        String best = null;
        for (String key : table.keySet()) {
            if ((path.equals(key) || path.startsWith(key + "/")) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        if (best == null) {
            return null;
        }
        if (path.length() > best.length()) {
            for (String segment : path.substring(best.length() + 1).split("/", -1)) {
                req.ids.add(URLDecoder.decode(segment, StandardCharsets.UTF_8));
            }
        }
        return table.get(best);
    }

    private static void readParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- tables ----

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Stores a row, giving it the next "id" unless it has one. */
    public Map<String, Object> insert(String name, Map<String, Object> row) {
        int next = nextIds.getOrDefault(name, 1);
        Object id = row.get("id");
        if (id == null || id.toString().isEmpty()) {
            row.put("id", String.valueOf(next));
            id = row.get("id");
        }
        try {
            next = Math.max(next, Integer.parseInt(id.toString()) + 1);
        } catch (NumberFormatException ignored) {
            // ids that are not numbers leave the counter as it is
        }
        nextIds.put(name, next);
        table(name).add(row);
        return row;
    }

    public List<Map<String, Object>> find(String name, Predicate<Map<String, Object>> where) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(name)) {
            if (where.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Rows whose column holds the given value (compared as text). */
    public List<Map<String, Object>> where(String name, String column, Object value) {
        return find(name, row -> String.valueOf(row.get(column)).equals(String.valueOf(value)));
    }

    public Map<String, Object> byId(String name, Object id) {
        List<Map<String, Object>> rows = where(name, "id", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean delete(String name, Predicate<Map<String, Object>> where) {
        return table(name).removeIf(where);
    }

    /** Stores base64 file content (as the app sends photos and files) and returns its "~/name" location. */
    public String saveUpload(String base64, String extension) {
        if (base64 == null || base64.isEmpty() || base64.equals("null")) {
            return "";
        }
        String name = UUID.randomUUID() + "." + extension;
        uploads.put(name, java.util.Base64.getMimeDecoder().decode(base64));
        return "~/" + name;
    }

    /** The time now as the stored rows give it, e.g. "2024-03-05T10:15:00". */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** The dates the app's date pickers show and send, e.g. "05-MAR-2024". */
    public static final DateTimeFormatter SHOWN_DATE = new DateTimeFormatterBuilder()
            .parseCaseInsensitive().appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH);

    // ---- replies ----

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    /** {"ApiStatus":{"Status":"true","Message":message}, ...keysAndValues} */
    public static Map<String, Object> ok(String message, Object... keysAndValues) {
        Map<String, Object> reply = map("ApiStatus", map("Status", "true", "Message", message));
        reply.putAll(map(keysAndValues));
        return reply;
    }

    public static Map<String, Object> fail(String message) {
        return map("ApiStatus", map("Status", "false", "Message", message));
    }

    // ---- users and tokens ----

    private Map<String, Object> userOfToken(String token) {
        if (token == null) {
            return null;
        }
        List<Map<String, Object>> sessions = where("sessions", "token", token);
        return sessions.isEmpty() ? null : byId("users", sessions.get(0).get("user_id"));
    }
}
