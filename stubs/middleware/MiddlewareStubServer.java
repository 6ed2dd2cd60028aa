/*
 * Stand-in for the middleware REST API server (which can't be had here): in-memory users, issues and
 * configuration loaded from data.json; started by the README's start command and by the tests on localhost.
 */
package middleware;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public class MiddlewareStubServer {

    private static final Set<Integer> OPEN = Set.of(1, 2, 3, 4, 5);
    private static final Set<Integer> CLOSED = Set.of(6, 7);
    private static final Set<Integer> PENDING = Set.of(2, 3, 4, 5);
    private static final int STATUS_NEW = 1;
    private static final int REPAIR_TECHNICIAN = 2;
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final JsonArray statuses;
    private final JsonArray users;
    private final JsonArray issues;
    private final JsonObject configuration;
    private final List<Integer> closedReferences = new ArrayList<>();
    private HttpServer server;

    /** An HTTP answer: status code and JSON body (null for no body). */
    private record Reply(int code, JsonElement body) { }

    public MiddlewareStubServer() {
        this("stubs/middleware/data.json");
    }

    public MiddlewareStubServer(String dataFile) {
        JsonObject data;
        try {
            data = JsonParser.parseString(Files.readString(Path.of(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + dataFile, e);
        }
        statuses = data.getAsJsonArray("statuses");
        users = data.getAsJsonArray("users");
        issues = data.getAsJsonArray("issues");
        configuration = data.getAsJsonObject("configuration");
    }

    // ---- public API ----

    public synchronized int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot bind port " + port, e);
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized JsonObject issue(int id) {
        return findById(issues, id);
    }

    public JsonObject configuration() {
        return configuration;
    }

    public synchronized List<Integer> closedReferences() {
        return List.copyOf(closedReferences);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        MiddlewareStubServer stub = args.length > 1 ? new MiddlewareStubServer(args[1]) : new MiddlewareStubServer();
        stub.start(port);
        System.out.println(stub.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        int code;
        String json;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                Reply reply = route(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Authorization"), body);
                code = reply.code();
                json = reply.body() == null ? null : GSON.toJson(reply.body());
            }
        } catch (RuntimeException e) {
            code = 500;
            json = GSON.toJson(error(500, "Error interno: " + e).body());
        }
        if (json == null) {
            exchange.sendResponseHeaders(code, -1);
        } else {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Reply route(String method, String path, String query, String authorization, String body) {
        switch (path) {
            case "admin/configuration":
                return method.equals("GET") ? new Reply(200, configuration) : notAllowed();
            case "arco/close":
                return method.equals("POST") ? arcoClose(body) : notAllowed();
            case "redmine/login":
                return method.equals("GET") ? login(authorization) : notAllowed();
            default:
                break;
        }
        if (!path.startsWith("redmine/")) {
            return error(404, "Recurso no encontrado");
        }
        JsonObject caller = authenticate(authorization);
        if (caller == null) {
            return unauthorized();
        }
        String[] parts = path.split("/");
        if (parts.length < 2 || !parts[1].equals("issues")) {
            return error(404, "Recurso no encontrado");
        }
        if (parts.length == 2) {
            return method.equals("GET") ? issuesOfUser(parseQuery(query)) : notAllowed();
        }
        if (parts.length == 3 && parts[2].equals("newAndPending")) {
            return method.equals("GET") ? newAndPending(caller) : notAllowed();
        }
        if (parts.length > 4 || !parts[2].matches("\\d{1,9}")) {
            return error(404, "Recurso no encontrado");
        }
        int id = Integer.parseInt(parts[2]);
        String action = parts.length == 4 ? parts[3] : "";
        switch (action) {
            case "":
                if (method.equals("GET")) {
                    JsonObject issue = findById(issues, id);
                    return issue == null ? issueNotFound() : new Reply(200, wrap("issue", issue));
                }
                return method.equals("PUT") ? update(id, body) : notAllowed();
            case "reasign":
                return method.equals("PUT") ? update(id, body) : notAllowed();
            case "users":
                return method.equals("GET") ? reassignableUsers(id, caller) : notAllowed();
            default:
                return error(404, "Recurso no encontrado");
        }
    }

    // ---- endpoints ----

    private Reply login(String authorization) {
        JsonObject user = authenticate(authorization);
        if (user == null) {
            return unauthorized();
        }
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        return new Reply(200, wrap("user", shown));
    }

    private Reply issuesOfUser(Map<String, String> query) {
        Set<Integer> wanted;
        String filter = query.getOrDefault("filterBy", "");
        if (filter.equals("open")) {
            wanted = OPEN;
        } else if (filter.equals("closed")) {
            wanted = CLOSED;
        } else {
            return error(400, "Filtro no válido");
        }
        int userId;
        try {
            userId = Integer.parseInt(query.getOrDefault("userId", ""));
        } catch (NumberFormatException e) {
            return error(400, "Usuario no válido");
        }
        return issueList(issue -> assigneeId(issue) == userId && wanted.contains(statusId(issue)));
    }

    private Reply newAndPending(JsonObject caller) {
        int callerId = caller.get("id").getAsInt();
        return issueList(issue -> statusId(issue) == STATUS_NEW
                || (assigneeId(issue) == callerId && PENDING.contains(statusId(issue))));
    }

    private Reply issueList(Predicate<JsonObject> filter) {
        JsonArray found = new JsonArray();
        for (JsonElement element : issues) {
            if (filter.test(element.getAsJsonObject())) {
                found.add(element.deepCopy());
            }
        }
        JsonObject result = wrap("issues", found);
        result.addProperty("total_count", found.size());
        result.addProperty("offset", 0);
        result.addProperty("limit", found.size());
        return new Reply(200, result);
    }

    /** Handles both PUT issues/id and PUT issues/id/reasign: validates everything first, then applies. */
    private Reply update(int id, String body) {
        JsonObject issue = findById(issues, id);
        if (issue == null) {
            return issueNotFound();
        }
        JsonObject changes;
        JsonObject status = null;
        String startDate;
        String dueDate;
        JsonArray fields;
        try {
            changes = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("issue");
            if (changes == null) {
                return error(400, "Petición no válida");
            }
            if (present(changes, "status_id")) {
                status = findById(statuses, changes.get("status_id").getAsInt());
                if (status == null) {
                    return error(400, "Estado no válido");
                }
            }
            startDate = present(changes, "start_date") ? validDate(changes.get("start_date").getAsString()) : null;
            dueDate = present(changes, "due_date") ? validDate(changes.get("due_date").getAsString()) : null;
            fields = present(changes, "custom_fields") ? changes.getAsJsonArray("custom_fields") : new JsonArray();
            for (JsonElement field : fields) {
                field.getAsJsonObject().get("id").getAsInt();
                field.getAsJsonObject().get("value").getAsString();
            }
        } catch (RuntimeException e) {
            return error(400, "Petición no válida");
        }
        JsonElement assignee = null;
        for (JsonElement field : fields) {
            JsonObject f = field.getAsJsonObject();
            if (f.get("id").getAsInt() == REPAIR_TECHNICIAN) {
                String value = f.get("value").getAsString().trim();
                JsonObject user = value.matches("\\d{1,9}") ? findById(users, Integer.parseInt(value)) : null;
                if (user == null && !value.isEmpty()) {
                    return error(400, "Usuario no encontrado");
                }
                assignee = user == null ? JsonNull.INSTANCE : userRef(user);
            }
        }

        if (status != null) {
            issue.add("status", status.deepCopy());
            boolean closed = CLOSED.contains(status.get("id").getAsInt());
            issue.add("closed_on", closed ? new JsonPrimitive(ZonedDateTime.now(ZoneOffset.UTC).format(TIMESTAMP)) : JsonNull.INSTANCE);
        }
        if (startDate != null) {
            issue.addProperty("start_date", startDate);
        }
        if (dueDate != null) {
            issue.addProperty("due_date", dueDate);
        }
        for (JsonElement field : fields) {
            mergeCustomField(issue.getAsJsonArray("custom_fields"), field.getAsJsonObject());
        }
        if (assignee != null) {
            issue.add("assigned_to", assignee);
        }
        issue.addProperty("updated_on", ZonedDateTime.now(ZoneOffset.UTC).format(TIMESTAMP));
        return new Reply(204, null);
    }

    private Reply reassignableUsers(int id, JsonObject caller) {
        JsonObject issue = findById(issues, id);
        if (issue == null) {
            return issueNotFound();
        }
        int projectId = issue.getAsJsonObject("project").get("id").getAsInt();
        int callerId = caller.get("id").getAsInt();
        int assigneeId = assigneeId(issue);
        JsonArray result = new JsonArray();
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            int userId = user.get("id").getAsInt();
            if (userId != callerId && userId != assigneeId && isMember(user, projectId)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", userId);
                entry.add("firstname", user.get("firstname"));
                entry.add("lastname", user.get("lastname"));
                result.add(entry);
            }
        }
        return new Reply(200, result);
    }

    private Reply arcoClose(String body) {
        int reference;
        try {
            reference = JsonParser.parseString(body).getAsJsonObject().get("incidencia").getAsInt();
        } catch (RuntimeException e) {
            return error(400, "Petición no válida");
        }
        Pattern pattern = Pattern.compile("Nº Referencia: " + reference + "(?!\\d)");
        for (JsonElement element : issues) {
            JsonElement description = element.getAsJsonObject().get("description");
            if (description != null && !description.isJsonNull() && pattern.matcher(description.getAsString()).find()) {
                closedReferences.add(reference);
                return new Reply(204, null);
            }
        }
        return error(404, "Referencia no encontrada");
    }

    // ---- helpers ----

    private JsonObject authenticate(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = pair.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String login = pair.substring(0, colon);
        String password = pair.substring(colon + 1);
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("login").getAsString().equals(login) && user.get("password").getAsString().equals(password)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static JsonObject findById(JsonArray array, int id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int statusId(JsonObject issue) {
        return issue.getAsJsonObject("status").get("id").getAsInt();
    }

    /** The assignee's id, or -1 when the issue is unassigned. */
    private static int assigneeId(JsonObject issue) {
        JsonElement assigned = issue.get("assigned_to");
        return assigned == null || assigned.isJsonNull() ? -1 : assigned.getAsJsonObject().get("id").getAsInt();
    }

    private static boolean isMember(JsonObject user, int projectId) {
        for (JsonElement membership : user.getAsJsonArray("memberships")) {
            if (membership.getAsJsonObject().getAsJsonObject("project").get("id").getAsInt() == projectId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject userRef(JsonObject user) {
        JsonObject ref = new JsonObject();
        ref.add("id", user.get("id"));
        ref.addProperty("name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
        return ref;
    }

    private static void mergeCustomField(JsonArray existing, JsonObject change) {
        int id = change.get("id").getAsInt();
        String value = change.get("value").getAsString();
        JsonObject field = findById(existing, id);
        if (field != null) {
            field.addProperty("value", value);
        } else {
            JsonObject added = new JsonObject();
            added.addProperty("id", id);
            added.addProperty("name", present(change, "name") ? change.get("name").getAsString() : "");
            added.addProperty("value", value);
            existing.add(added);
        }
    }

    private static boolean present(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull();
    }

    private static String validDate(String date) {
        return LocalDate.parse(date).toString();
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject result = new JsonObject();
        result.add(key, value);
        return result;
    }

    private static Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("error", message);
        body.add("errors", new JsonArray());
        return new Reply(code, body);
    }

    private static Reply unauthorized() {
        return error(401, "No autorizado");
    }

    private static Reply issueNotFound() {
        return error(404, "Incidencia no encontrada");
    }

    private static Reply notAllowed() {
        return error(405, "Método no permitido");
    }
}
