/*
 * Stand-in for the business server the app talks to (it cannot be had here): a small working
 * replacement on the JDK's HTTP server. One gateway takes every dotted method name, as the app's
 * NetworkRequest sends it (form POST or GET query: method, access_token and the parameters), and
 * answers JSON {code, msg, data}: code 0 = ok, 40002 = the token is unknown (signed in elsewhere),
 * any other code = the refusal's message. Data lives in memory, seeded from the data*.json files beside
 * this file; each business area registers its methods in an Api class of its own.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class StubServer {
    /** One method of the gateway: gets the caller's session (null for public methods). */
    public interface Handler {
        Object handle(Store.Session session, Map<String, String> params);
    }

    /** A refusal: becomes {code, msg} with no data. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public ApiError(String msg) {
            this(1, msg);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> publicMethods = new TreeSet<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    public StubServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/gateway", this::gateway);
        http.createContext("/files/", this::file);
        PassportApi.register(this);
        // shared parts
        http.createContext("/upload", exchange -> UploadApi.upload(this, exchange));
        // sales
        SaleOrderApi.register(this);
        SaleGoodsApi.register(this);
        SaleSettleApi.register(this);
        AuditApi.register(this);
        ReportApi.register(this);
        AccountApi.register(this);
        // stock
        StockApi.register(this);
        PurchaseApi.register(this);
        // joint purchase
        CombinedApi.register(this);
        // devices
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String gatewayUrl() {
        return baseUrl() + "/gateway";
    }

    public void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    public void onPublic(String method, Handler handler) {
        handlers.put(method, handler);
        publicMethods.add(method);
    }

    /** The handler registered for a method, or null. */
    public Handler handler(String method) {
        return handlers.get(method);
    }

    /** Serves bytes at baseUrl()/files/name and returns that URL. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return fileUrl(name);
    }

    /** The address a stored upload path ("upload/<name>") is served at. */
    public String fileUrl(String path) {
        return baseUrl() + "/files/" + path.substring(path.lastIndexOf('/') + 1);
    }

    public byte[] getFile(String name) {
        return files.get(name);
    }

    private void gateway(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        String method = params.remove("method");
        String token = params.remove("access_token");
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Handler handler = handlers.get(method);
            if (handler == null) {
                throw new ApiError(404, "未知接口:" + method);
            }
            Store.Session session = null;
            synchronized (store) {
                if (!publicMethods.contains(method)) {
                    session = store.session(token);
                    if (session == null) {
                        throw new ApiError(40002, "登录已失效");
                    }
                }
                Object data = handler.handle(session, params);
                answer.put("code", 0);
                answer.put("msg", "success");
                answer.put("data", data);
            }
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("msg", e.getMessage());
        }
        send(exchange, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = files.get(name);
        if (bytes == null) {
            send(exchange, 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, bytes, "application/octet-stream");
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("stub server: " + server.gatewayUrl());
    }
}
