/*
 * Backend stand-in: one small HTTP(S) server that answers, from the plain JSON data in
 * stubs/data.json, everything the app asks of outside servers: the native library binstream
 * (stubs/native, GET /native/<package>/<Class>.<function>), the URLs that the login answer hands
 * the app, and the hosts the code names (www.sofascore.com, api.pluto.tv, api.themoviedb.org, ...),
 * which stubs/hosts points at this machine and which stubs/backend.p12 certifies.
 * Plain HTTP listens on backend.port (default 8088); HTTPS on backend.tls.ports (default 443,2083).
 * Each area of the app has its own class here that registers its routes (see start()).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    /** A route answers one request. */
    public interface Route {
        Response handle(Request request) throws Exception;
    }

    /** A native function of the binstream library answers with the text its Kotlin caller parses (null: nothing found). */
    public interface NativeFunction {
        String call(Request request) throws Exception;
    }

    public static final int PORT = Integer.getInteger("backend.port", 8088);
    private static Backend running;

    private final JsonObject data;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, NativeFunction> natives = new LinkedHashMap<>();
    private final Set<String> streams = ConcurrentHashMap.newKeySet();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private Backend(JsonObject data) {
        this.data = data;
    }

    /** Starts the servers once per JVM and returns the running backend. */
    public static synchronized Backend start() throws Exception {
        if (running != null) {
            return running;
        }
        Path file = Path.of(System.getProperty("backend.data", "stubs/data.json"));
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Backend backend = new Backend(data);
        backend.route("/native/", backend::nativeCall);
        backend.route("/img/", request -> Response.png(request.path));
        Streams.register(backend);
        AccountApi.register(backend);
        LiveApi.register(backend);
        VodApi.register(backend);
        ExtrasApi.register(backend);
        SportsApi.register(backend);

        backend.serve(HttpServer.create(), PORT);
        SSLContext tls = backend.tls();
        for (String port : System.getProperty("backend.tls.ports", "443,2083").split(",")) {
            HttpsServer https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            backend.serve(https, Integer.parseInt(port.trim()));
        }
        running = backend;
        return backend;
    }

    public JsonObject data() {
        return data;
    }

    /** The data's top-level section. */
    public JsonObject section(String name) {
        return data.getAsJsonObject(name);
    }

    /** A URL on the plain HTTP server, for answers that hand the app a link. */
    public static String url(String path) {
        return "http://localhost:" + PORT + path;
    }

    /**
     * Adds a route. A prefix starting with "/" matches the path on any host; any other prefix is
     * matched against host + path ("api.pluto.tv/v2/channels"). The longest matching prefix wins.
     */
    public void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    /** The route now registered under this prefix (a test may wrap it and put it back). */
    public Route route(String prefix) {
        return routes.get(prefix);
    }

    /** Makes an address (tvbus://..., a VOD address, ...) one that the stream endpoints serve. */
    public void stream(String address) {
        streams.add(address);
    }

    /** Whether the stream endpoints serve this address. */
    public boolean hasStream(String address) {
        return streams.contains(address);
    }

    /** Every request so far, as "METHOD host/path?query", oldest first. */
    public List<String> requests() {
        return requests;
    }

    /** Adds the native function "<package>/<Class>.<function>", as stubs/native/binstream.c asks for it. */
    public void nativeFunction(String name, NativeFunction function) {
        natives.put(name, function);
    }

    /** The native function now answering "<package>/<Class>.<function>" (a test may wrap it and put it back). */
    public NativeFunction nativeFunction(String name) {
        return natives.get(name);
    }

    private Response nativeCall(Request request) throws Exception {
        NativeFunction function = natives.get(request.path.substring("/native/".length()));
        String answer = function == null ? null : function.call(request);
        return answer == null ? Response.status(404, "not found") : Response.text(answer);
    }

    /** Binds the port on this machine; while another run of the stand-in holds it, waits for it. */
    private void serve(HttpServer server, int port) throws IOException, InterruptedException {
        for (int waited = 0; ; waited++) {
            try {
                server.bind(new InetSocketAddress("localhost", port), 0);
                break;
            } catch (java.net.BindException e) {
                if (waited == 0) {
                    System.err.println("backend stand-in: port " + port + " is in use, waiting for it (" + e.getMessage() + ")");
                }
                if (!String.valueOf(e.getMessage()).contains("in use") || waited > 900) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = Request.of(exchange);
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(request.method + " " + request.host + request.path + (query == null ? "" : "?" + query));
            Route route = find(request);
            response = route == null ? Response.status(404, "not found") : route.handle(request);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Route find(Request request) {
        String best = null;
        for (String prefix : routes.keySet()) {
            String target = prefix.startsWith("/") ? request.path : request.host + request.path;
            if (target.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private SSLContext tls() throws Exception {
        char[] password = "binstream".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "stubs/backend.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** One request: host without port, path, decoded query parameters, body and headers. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        private final com.sun.net.httpserver.Headers headers;

        private Request(String method, String host, String path, Map<String, String> query, String body,
                com.sun.net.httpserver.Headers headers) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        static Request of(HttpExchange exchange) throws IOException {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "");
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            return new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(), query, body,
                    exchange.getRequestHeaders());
        }

        /** A request header, "" when absent. */
        public String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value;
        }

        /** A query parameter, "" when absent. */
        public String param(String name) {
            return query.getOrDefault(name, "");
        }
    }

    /** One answer. */
    public static final class Response {
        public final int status;
        public final String type;
        public final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(JsonElement element) {
            return text(element.toString());
        }

        public static Response text(String text) {
            return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status, String message) {
            return new Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }

        /** A small solid image, its colour taken from the name so that different images differ. */
        public static Response png(String name) {
            return new Response(200, "image/png", Images.solid(name.hashCode() & 0xffffff, 32, 32));
        }
    }
}
