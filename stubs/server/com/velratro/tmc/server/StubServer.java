package com.velratro.tmc.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Velratro TMC back end: a small HTTP server on 127.0.0.1 answering each app call
 * (a POST of the form fields data, appkey, sign to "/callName") from an in-memory {@link Store}.
 */
public class StubServer {

    public interface Call {
        Reply handle(JsonObject data) throws Exception;
    }

    public interface Get {
        byte[] body(String path) throws Exception;
    }

    public static class Reply {
        final int status;
        final String msg;
        final JsonElement data;

        Reply(int status, String msg, JsonElement data) {
            this.status = status;
            this.msg = msg;
            this.data = data == null ? JsonNull.INSTANCE : data;
        }

        static Reply ok(JsonElement data) {
            return new Reply(200, "成功", data);
        }

        static Reply fail(int status, String msg) {
            return new Reply(status, msg, null);
        }
    }

    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, Get> gets = new HashMap<>();
    private final Map<String, String> getTypes = new HashMap<>();
    public final Store store = new Store();
    private HttpServer http;

    public StubServer() {
        CoreCalls.register(this);
        PasswordCalls.register(this);
        PeopleCalls.register(this);
        HotelCalls.register(this);
        PersonalCalls.register(this);
        TrainCalls.register(this);
        ApplyCalls.register(this);
        PlaneCalls.register(this);
        ApproveCalls.register(this);
    }

    void add(String name, Call call) {
        calls.put(name, call);
    }

    /** A call whose request is not a form (e.g. a multipart upload): gets the Content-Type and the raw body. */
    public interface Raw {
        Reply handle(String contentType, byte[] body) throws Exception;
    }

    private final Map<String, Raw> raws = new HashMap<>();

    void addRaw(String name, Raw raw) {
        raws.put(name, raw);
    }

    void addGet(String path, String contentType, Get get) {
        gets.put(path, get);
        getTypes.put(path, contentType);
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                Get get = gets.get(path);
                if (get == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, getTypes.get(path), get.body(path));
                }
                return;
            }
            final Raw raw = raws.get(path);
            final byte[] body = readAll(ex.getRequestBody());
            Map<String, String> form = raw != null ? new HashMap<String, String>() : parseForm(new String(body, StandardCharsets.UTF_8));
            String json = form.get("data");
            JsonElement parsed = json == null || json.isEmpty() ? null : new JsonParser().parse(json);
            JsonObject data = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            Call call = raw != null ? d -> raw.handle(ex.getRequestHeaders().getFirst("Content-Type"), body) : calls.get(path);
            Reply reply;
            if (call == null) {
                reply = Reply.fail(404, "接口不存在: " + path);
            } else {
                try {
                    synchronized (store) {
                        reply = call.handle(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.fail(500, "服务器错误: " + e);
                }
            }
            System.out.println("stub server " + path + " " + json + " -> " + reply.status);
            JsonObject out = new JsonObject();
            out.addProperty("status", reply.status);
            out.addProperty("msg", reply.msg);
            out.add("data", reply.data);
            send(ex, 200, "application/json;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
