package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The stand-in server's data: tables of records (JSON objects) seeded from data.json and the
 * data-*.json files beside it (one per business area; their tables and config keys are joined),
 * the settings object "config", and the signed-in sessions. Records are plain maps; numbers read from
 * the file are doubles, so ids and quantities are kept as strings.
 */
public class Store {
    /** One signed-in token: the login account and the user it acts as. */
    public static class Session {
        public final String token;
        public final Map<String, Object> login;
        public Map<String, Object> user;

        Session(String token, Map<String, Object> login, Map<String, Object> user) {
            this.token = token;
            this.login = login;
            this.user = user;
        }

        public String userId() {
            return String.valueOf(user.get("user_id"));
        }
    }

    public final Map<String, Object> config;
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    private Store() {
        config = new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static Store load() throws IOException {
        Store store = new Store();
        Path dir = Paths.get(System.getProperty("stub.data", "stubs/server"));
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> found = Files.newDirectoryStream(dir, "data*.json")) {
            found.forEach(files::add);
        }
        Collections.sort(files);
        for (Path file : files) {
            String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            Map<String, Object> data = StubServer.GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            Object config = data.remove("config");
            if (config != null) {
                store.config.putAll((Map<String, Object>) config);
            }
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                store.table(entry.getKey()).addAll((List<Map<String, Object>>) entry.getValue());
            }
        }
        return store;
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public Map<String, Object> find(String table, String field, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(str(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    public List<Map<String, Object>> filter(String table, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (keep.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The next number of a sequence, for ids and document numbers. */
    public int next(String sequence) {
        int value = counters.getOrDefault(sequence, table(sequence).size()) + 1;
        counters.put(sequence, value);
        return value;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public Session signIn(Map<String, Object> login, Map<String, Object> user) {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), login, user);
        sessions.put(session.token, session);
        return session;
    }

    public void signOut(String token) {
        sessions.remove(token);
    }

    /** Ends every session, as signing in on another device does. */
    public void signOutAll() {
        sessions.clear();
    }

    public static String str(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /** One page of rows: params "page" (from 1) and "limit" (or "page_size"), default 20. */
    public static Map<String, Object> page(List<?> rows, Map<String, String> params) {
        int page = Math.max(1, parseInt(params.get("page"), 1));
        String size = params.containsKey("limit") ? params.get("limit") : params.get("page_size");
        int limit = Math.max(1, parseInt(size, 20));
        int from = Math.min(rows.size(), (page - 1) * limit);
        int to = Math.min(rows.size(), from + limit);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", new ArrayList<>(rows.subList(from, to)));
        result.put("total", rows.size());
        result.put("page", page);
        return result;
    }

    public static int parseInt(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
