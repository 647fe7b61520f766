/*
 * Stand-in for the operator's server, which can't be had here: a small working replacement on
 * 127.0.0.1 (JDK's com.sun.net.httpserver), state in memory. It is no part of the app: tests and
 * the start command run it in-process. Each API answers {RetCode, Message, Data} computed from the
 * request and the state; JSON and multipart bodies must carry a Sign made as the app's OkHttpClient.Auth makes it
 * (over a multipart body's text fields).
 */
package com.prirazo.yxpark.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** One API: answers Data, or throws ApiError for another RetCode. */
    public interface Api {
        Object answer(Request request) throws ApiError;
    }

    /** An answer with a RetCode other than 0; some (e.g. 4, "no data") still carry Data. */
    public static class ApiError extends Exception {
        final int retCode;
        final Object data;

        public ApiError(int retCode, String message) {
            this(retCode, message, null);
        }

        public ApiError(int retCode, String message, Object data) {
            super(message);
            this.retCode = retCode;
            this.data = data;
        }
    }

    private final String appId;
    private final String secretKey;
    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;

    /** What the server holds: users, plates, orders... Tests set state up through it. */
    public final State state;

    public StubServer(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
        this.state = new State();
        AccountApis.register(this);
        HomeApis.register(this);
        BerthApis.register(this);
        OrderApis.register(this);
        WalletApis.register(this);
        InvoiceApis.register(this);
        MonthCardApis.register(this);
    }

    /** Runs the server alone, on the port given (5001 by default), with the app's credentials. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(com.prirazo.yxpark.http.HttpUrl.AppId, com.prirazo.yxpark.http.HttpUrl.SecretKey)
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 5001);
        System.out.println("stub server at " + server.url());
    }

    /** Serves API_PATH ("Users/Login" for /api/Users/Login). */
    public void api(String path, Api api) {
        apis.put(path, api);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/files/")) {
            byte[] file = state.files.get(path.substring("/files/".length()));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        try {
            Api api = path.startsWith("/api/") ? apis.get(path.substring(5)) : null;
            if (api == null) {
                send(exchange, 404, new byte[0], "text/plain");
                return;
            }
            Request request = parse(exchange, body);
            Object data;
            synchronized (state) {
                data = api.answer(request);
            }
            reply.put("RetCode", 0);
            reply.put("Message", "成功");
            reply.put("Data", data);
        } catch (ApiError e) {
            reply.put("RetCode", e.retCode);
            reply.put("Message", e.getMessage());
            if (e.data != null) reply.put("Data", e.data);
        }
        send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private Request parse(HttpExchange exchange, byte[] body) throws ApiError {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Request request = Multipart.parse(this, type, body);
            JsonObject fields = new JsonObject();
            request.json.forEach(fields::add);
            checkSign(fields);
            return request;
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(1, "请求格式错误");
        }
        checkSign(json);
        Request request = new Request(this);
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            request.json.put(entry.getKey(), entry.getValue());
        }
        return request;
    }

    /** Sign = Base64(HMAC-SHA256(SecretKey, "k=v&..." over the sorted keys but Sign, arrays and empty values)). */
    private void checkSign(JsonObject json) throws ApiError {
        if (!json.has("AppId") || !appId.equals(json.get("AppId").getAsString()) || !json.has("Sign")) {
            throw new ApiError(1, "签名错误");
        }
        List<String> keys = new ArrayList<String>(json.keySet());
        keys.remove("Sign");
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            JsonElement value = json.get(key);
            if (value instanceof JsonArray) continue;
            String string = value.isJsonPrimitive() ? value.getAsString() : value.toString();
            if (string.isEmpty()) continue;
            if (text.length() > 0) text.append('&');
            text.append(key).append('=').append(string);
        }
        if (!sign(text.toString()).equals(json.get("Sign").getAsString())) {
            throw new ApiError(1, "签名错误");
        }
    }

    String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Data from key, value pairs. */
    public static Map<String, Object> data(Object... keysAndValues) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A request's fields, and the user its AccessToken names. */
    public static class Request {
        final StubServer server;
        final Map<String, JsonElement> json = new HashMap<String, JsonElement>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();

        Request(StubServer server) {
            this.server = server;
        }

        /** A field as text, or null when absent. */
        public String get(String key) {
            JsonElement value = json.get(key);
            return value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** A field that must be there and not empty. */
        public String need(String key) throws ApiError {
            String value = get(key);
            if (value == null || value.isEmpty()) throw new ApiError(1, "缺少参数" + key);
            return value;
        }

        /** The signed-in user; RetCode 5 for a missing or unknown token. */
        public State.User user() throws ApiError {
            State.User user = server.state.usersByToken.get(get("AccessToken"));
            if (user == null) throw new ApiError(5, "登录已失效");
            return user;
        }
    }
}
