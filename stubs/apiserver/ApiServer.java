// Stands in for the app's HTTP API server (not available): a small JSON API server on 127.0.0.1 over an in-memory store.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The API server. Every answer is the app's envelope {@code {"code": 0, "message": "ok", "data": ...}}: code 0 on
 * success, otherwise an error code with a message (HTTP 404 for an unknown path, 500 when an endpoint throws).
 * Endpoints are grouped by area (see {@link ConfigEndpoints}); each group adds its routes in {@link #ApiServer()}.
 * Every call is printed on standard output.
 */
public final class ApiServer {

    /** Port the app's bundled config (assets/init/config.json) names, used when none is given. */
    public static final int DEFAULT_PORT = 18480;

    /** One endpoint: reads the call, answers with a reply. */
    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    public final Store store = new Store();
    /** The voice rooms (RoomEndpoints). */
    public final RoomStore rooms = new RoomStore();
    /** The families (FamilyEndpoints). */
    public final FamilyStore families = new FamilyStore();
    /** The upload tokens handed out and the files uploaded (UploadEndpoints). */
    public final UploadStore uploads = new UploadStore();
    /** The published app builds (SettingEndpoints' upgrade check). */
    public final AppBuilds builds = new AppBuilds();
    /** The moments, topics, likes, comments and notices (MomentEndpoints). */
    public final MomentStore moments = new MomentStore();
    /** Coins and rewards: withdrawals, check-in, gifts for the boards, invite money (CoinEndpoints). */
    public final CoinData coins = new CoinData();
    /** The gifts on sale, the backpacks and the gifts given (GiftEndpoints). */
    public final GiftStore gifts = new GiftStore(this::baseUrl);
    /** Users' mounts; big gifts' banners and mounts riding into the family chat. */
    public final BannerStore banners = new BannerStore();
    private final Map<String, Endpoint> routes = new HashMap<>();
    /** The path of every call received, in order of arrival. */
    public final java.util.List<String> received = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;

    public ApiServer() {
        ConfigEndpoints.register(this);
        ScreensEndpoints.register(this);
        LoginEndpoints.register(this);
        RegisterEndpoints.register(this);
        MatchEndpoints.register(this);
        CallEndpoints.register(this);
        RoomEndpoints.register(this);
        FamilyEndpoints.register(this);
        MainEndpoints.register(this);
        UploadEndpoints.register(this);
        SettingEndpoints.register(this);
        MomentEndpoints.register(this);
        ChatRoomEndpoints.register(this);
        CoinEndpoints.register(this);
        PeopleEndpoints.register(this);
        ImEndpoints.register(this);
        ChatEndpoints.register(this);
        GiftEndpoints.register(this);
        RedPacketEndpoints.register(this);
        FamilyRoomEndpoints.register(this);
        FamilyBoardEndpoints.register(this);
        FamilySpeakerEndpoints.register(this);
        RoomRecommendEndpoints.register(this);
        GreetingEndpoints.register(this);
        store.im.teamMembers = families::chatMembers;
    }

    /**
     * Adds an endpoint for the method ("GET", "POST", or "*" for any) and path; a path ending in "/" (one segment,
     * e.g. "/files/") also takes every path under it that no other route takes.
     */
    public void route(String method, String path, Endpoint endpoint) {
        routes.put(method + " " + path, endpoint);
    }

    /** Starts listening on 127.0.0.1 at the port (0: any free port). */
    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "api-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
        store.webHost = baseUrl().substring("http://".length());
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the app puts in front of API paths to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        Call call = null;
        try {
            call = Call.read(exchange);
            received.add(call.path);
            Endpoint endpoint = routes.get(call.method + " " + call.path);
            if (endpoint == null) {
                endpoint = routes.get("* " + call.path);
            }
            if (endpoint == null) {
                endpoint = routes.get("* " + call.path.replaceFirst("^(/[^/]+/).*", "$1"));
            }
            reply = endpoint == null ? Reply.error(404, 404, "no such endpoint: " + call.path) : endpoint.handle(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, 500, String.valueOf(e));
        }
        byte[] body = reply.raw != null ? reply.raw : Json.write(reply.envelope()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.raw != null ? reply.contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.httpStatus, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        System.out.println("[api-server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + " -> " + reply.httpStatus + " code " + reply.code);
    }

    /** An incoming call: method, path, and the query and form parameters together. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** The request body as sent. */
        public byte[] body = new byte[0];

        private Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        static Call read(HttpExchange exchange) throws IOException {
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
            parseForm(exchange.getRequestURI().getRawQuery(), call.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            call.body = exchange.getRequestBody().readAllBytes();
            String body = new String(call.body, StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, call.params);
            }
            for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
                call.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            return call;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The header's value, or null; names are matched without regard to case. */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        private static void parseForm(String form, Map<String, String> into) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** An answer: HTTP status, envelope code and message, and the data. */
    public static final class Reply {
        final int httpStatus;
        final int code;
        final String message;
        final Object data;
        /** A body sent as it is, without the envelope (null: the envelope). */
        byte[] raw;
        String contentType;

        private Reply(int httpStatus, int code, String message, Object data) {
            this.httpStatus = httpStatus;
            this.code = code;
            this.message = message;
            this.data = data;
        }

        /** An answer sent as the bytes given, with the content type, outside the envelope (e.g. a stored file). */
        public static Reply raw(int httpStatus, String contentType, byte[] body) {
            Reply reply = new Reply(httpStatus, 0, "", null);
            reply.raw = body;
            reply.contentType = contentType;
            return reply;
        }

        public static Reply ok(Object data) {
            return new Reply(200, 0, "ok", data);
        }

        /** A refusal the app reads from the envelope (HTTP 200, code not 0), e.g. a wrong SMS code. */
        public static Reply refuse(int code, String message) {
            return new Reply(200, code, message, null);
        }

        /** A refusal that also carries data (e.g. the message, for callers that read only the data). */
        public static Reply refuse(int code, String message, Object data) {
            return new Reply(200, code, message, data);
        }

        public static Reply error(int httpStatus, int code, String message) {
            return new Reply(httpStatus, code, message, null);
        }

        Map<String, Object> envelope() {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", code);
            envelope.put("message", message);
            envelope.put("data", data);
            return envelope;
        }
    }

    /** Runs the server until the process is stopped: {@code apiserver.ApiServer [port]}. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ApiServer apiServer = new ApiServer().start(port);
        System.out.println("[api-server] listening at " + apiServer.baseUrl());
        Thread.currentThread().join();
    }
}
