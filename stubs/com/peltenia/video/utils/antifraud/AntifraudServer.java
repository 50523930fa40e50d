// Stand-in for the anti-fraud server that AntifraudApi calls (it cannot be had): a small HTTP
// server on loopback. Each call sends its "k=v&k=v" parameters as the Aes text in the sign query
// parameter ("YOUR_AES_KEY" under /yy-rc/, "AES_KEY_PLACEHOLDER" under /XXX/); the server decrypts
// it, checks it against the app's own Aes and answers 1206 with its time when the timestamp is off
// by more than five minutes. It keeps per device (androidId) the reported blacklist types and its
// events; the risk level follows from them and from the device facts sent. A run points the app at
// it with -Dantifraud.baseUrl=<url()>.
package com.peltenia.video.utils.antifraud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vallaria.ad.utils.Aes;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

public class AntifraudServer {
    private final HttpServer server;
    /** Package names the server lists as black apps. */
    private final List<String> appBlacklist;
    /** androidId -> report types accepted (8 black app installed, 9 ADB on). */
    private final Map<String, Set<Integer>> blackTypes = new ConcurrentHashMap<>();
    /** androidId -> events received. */
    private final Map<String, Integer> events = new ConcurrentHashMap<>();

    private AntifraudServer(List<String> appBlacklist) throws IOException {
        this.appBlacklist = appBlacklist;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AntifraudServer start(List<String> appBlacklist) throws IOException {
        return new AntifraudServer(appBlacklist);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        String path = exchange.getRequestURI().getPath();
        try {
            String sign = HttpUrl.get("http://localhost" + exchange.getRequestURI()).queryParameter("sign");
            reply = answer(path, decode(sign, path.startsWith("/yy-rc/") ? "YOUR_AES_KEY" : "AES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            reply = reply("1002", "bad sign or parameters", null);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> p) throws Exception {
        long now = System.currentTimeMillis();
        if (!p.containsKey("timestamp")) {
            return reply("1001", "no timestamp", null);
        }
        if (Math.abs(Long.parseLong(p.get("timestamp")) * 1000 - now) > 5 * 60 * 1000) {
            JsonObject data = new JsonObject();
            data.addProperty("systemTime", now);
            return reply("1206", "timestamp out of range", data);
        }
        String device = p.get("androidId");
        JsonObject data = new JsonObject();
        data.addProperty("systemTime", now);
        switch (path) {
            case "/yy-rc/router/call":
                data.addProperty("level", riskLevel(device, p));
                return reply("1000", "success", data);
            case "/yy-rc/router/event": {
                String[] names = {"", "PASS", "REVIEW", "REJECT", "VERIFY", "NONE"};
                // A failed login is asked to verify; otherwise the device's level.
                data.addProperty("riskLevel", "0".equals(p.get("valid")) ? "VERIFY" : names[riskLevel(device, p)]);
                data.addProperty("deviceId", URLDecoder.decode(p.get("deviceId"), "UTF-8"));
                data.addProperty("eventId", p.get("eventId"));
                data.addProperty("type", p.get("type"));
                data.addProperty("cacheData", events.merge(device, 1, Integer::sum) > 1);
                return reply("1000", "success", data);
            }
            case "/XXX/router/systemConfigInfo": {
                JsonArray apps = new JsonArray();
                appBlacklist.forEach(apps::add);
                data.add("appBlacklist", apps);
                return reply("1000", "success", data);
            }
            case "/XXX/router/reportUserBlacklistData": {
                int type = Integer.parseInt(p.get("type"));
                if (type != 8 && type != 9) {
                    return reply("1003", "unknown type", null);
                }
                blackTypes.computeIfAbsent(device, k -> ConcurrentHashMap.newKeySet()).add(type);
                return reply("1000", "success", null);
            }
            default:
                return reply("1004", "unknown call", null);
        }
    }

    /** 3 (REJECT) once the device is reported black, 2 (REVIEW) with ADB on or no SIM, else 5 (NONE). */
    private int riskLevel(String device, Map<String, String> p) {
        if (blackTypes.containsKey(device)) {
            return 3;
        }
        return "1".equals(p.get("isAdbEnable")) || "0".equals(p.get("hasSimCard")) ? 2 : 5;
    }

    /**
     * The parameters of a sign: AES-128/ECB of "k=v&k=v" as Base64, which the app's Aes must
     * give back unchanged from the decrypted text.
     */
    private static Map<String, String> decode(String sign, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        String text = new String(cipher.doFinal(Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8);
        if (!Aes.encode(text, key).equals(sign)) {
            throw new IllegalArgumentException("sign does not match");
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static JsonObject reply(String status, String info, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resp_status", status);
        reply.addProperty("resp_info", info);
        reply.add("resp_data", data);
        return reply;
    }
}
