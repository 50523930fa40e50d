// Stand-in for the ad config server that IAdApi calls (it cannot be had): a small HTTP server on
// loopback. Each call sends its "k=v&k=v" parameters as the Aes text in the sign query parameter;
// the server decrypts it and checks it against the app's own Aes. Replies are computed from the
// per-package config data it loads (ad_config_server.json beside this file) and from the show
// counts it keeps per client address. A run points the app at it with -Dad.baseUrl=<url()>.
package com.vallaria.ad.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vallaria.ad.utils.Aes;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

public class AdConfigServer {
    private static final String KEY = "YOUR_AES_KEY";
    private final HttpServer server;
    /** Package name -> its media, adSourceConfigList, adConfigList and adVersionList. */
    private final JsonObject packages;
    /** "address/adId" -> shows reported by addCIpShowCount. */
    private final Map<String, Integer> showCounts = new ConcurrentHashMap<>();

    private AdConfigServer(File data) throws IOException {
        packages = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/router/", this::handle);
        server.start();
    }

    public static AdConfigServer start(File data) throws IOException {
        return new AdConfigServer(data);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            String sign = HttpUrl.get("http://localhost" + exchange.getRequestURI()).queryParameter("sign");
            reply = answer(exchange.getRequestURI().getPath(), decode(sign), exchange.getRemoteAddress().getAddress().getHostAddress());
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

    private JsonObject answer(String path, Map<String, String> params, String address) {
        if (params.containsKey("mediaId") && !isMedia(params.get("mediaId"))) {
            return reply("1003", "unknown mediaId", null);
        }
        switch (path) {
            case "/router/qryAdConfigShowList": {
                JsonObject config = packages.getAsJsonObject(params.get("pkgName"));
                if (config == null) {
                    return reply("1001", "unknown pkgName", null);
                }
                // The lists are sent only when the config is newer than the client's copy.
                JsonObject data = new JsonObject();
                boolean changed = config.getAsJsonObject("media").get("lastConfigTime").getAsLong() > Long.parseLong(params.get("lastUpdateTime"));
                data.addProperty("hasChange", changed);
                if (changed) {
                    for (Map.Entry<String, JsonElement> e : config.entrySet()) {
                        data.add(e.getKey(), e.getValue());
                    }
                }
                return reply("1000", "success", data);
            }
            case "/router/qryCIpShowCount": {
                JsonObject counts = new JsonObject();
                for (String adId : params.get("adIdStr").split(",")) {
                    counts.addProperty(adId, showCounts.getOrDefault(address + "/" + adId, 0));
                }
                return reply("1000", "success", counts);
            }
            case "/router/addCIpShowCount":
                showCounts.merge(address + "/" + Long.parseLong(params.get("adId")), 1, Integer::sum);
                return reply("1000", "success", null);
            case "/router/addBounded":
            case "/router/addEventBounded":
                return reply("1000", "success", null);
            case "/router/qryYoyoAdConfig": {
                // The config rows of that position, from every package.
                JsonArray rows = new JsonArray();
                for (Map.Entry<String, JsonElement> e : packages.entrySet()) {
                    for (JsonElement row : e.getValue().getAsJsonObject().getAsJsonArray("adConfigList")) {
                        if (row.getAsJsonObject().get("adPositionConfigId").getAsString().equals(params.get("positionId"))) {
                            rows.add(row);
                        }
                    }
                }
                return rows.size() == 0 ? reply("1005", "no ad for this position", null) : reply("1000", "success", rows);
            }
            default:
                return reply("1004", "unknown call", null);
        }
    }

    private boolean isMedia(String mediaId) {
        for (Map.Entry<String, JsonElement> e : packages.entrySet()) {
            if (e.getValue().getAsJsonObject().getAsJsonObject("media").get("mediaId").getAsString().equals(mediaId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The parameters of a sign: AES-128/ECB of "k=v&k=v" as Base64, which the app's Aes must
     * give back unchanged from the decrypted text.
     */
    private static Map<String, String> decode(String sign) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        String text = new String(cipher.doFinal(Base64.getDecoder().decode(sign)), StandardCharsets.UTF_8);
        if (!Aes.encode(text, KEY).equals(sign)) {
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
