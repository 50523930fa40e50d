// Stand-in for the app backend behind ApiService (yoyo-earn/..., cannot be had): a small HTTP server
// on loopback. Each GET carries its sorted "k=v&" parameters as CryptoUtil text in the sign query
// parameter; every reply is the ApiResponse envelope as CryptoUtil text. Configs come from its data
// file (app_backend_server.json beside this file); users, cash, ingots, answers, tasks and lottery
// wins are kept in memory per token. A run points the app at it with -Dapp.baseUrl=<url()>.
package com.peltenia.video.app.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import secure.net.crypto.util.CryptoUtil;

public class AppBackendServer {
    private static final String KEY = "YOUR_CRYPTO_KEY";
    private final HttpServer server;
    private final JsonObject data;
    /** Token -> user; a WeChat code -> the token it signed in. */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int lastUserId = 10000;

    private static class User {
        int id;
        String token;
        double cash;
        int yuanBao;
        int rightAnswer;
        int totalAnswer;
        int dayAnswer;
        int dayRightAnswer;
        int loginDays = 1;
        LocalDate day = LocalDate.now();
        final Set<Integer> completedTasks = new HashSet<>();
        final Map<Integer, Integer> prizes = new HashMap<>();
    }

    private AppBackendServer(File data) throws IOException {
        this.data = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/yoyo-earn/", this::handle);
        server.start();
    }

    public static AppBackendServer start(File data) throws IOException {
        return new AppBackendServer(data);
    }

    /** The value for app.baseUrl (no trailing slash: the client appends the path). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            String sign = HttpUrl.get("http://localhost" + exchange.getRequestURI()).queryParameter("sign");
            reply = answer(exchange.getRequestURI().getPath().substring("/yoyo-earn/".length()), params(CryptoUtil.decrypt(sign, KEY)));
        } catch (Exception e) {
            reply = reply("1002", "bad sign or parameters", null);
        }
        byte[] body;
        try {
            body = CryptoUtil.encrypt(reply.toString(), KEY).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The client joins the parameters unencoded, so they split on & and the first =. */
    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private synchronized JsonObject answer(String path, Map<String, String> params) {
        switch (path) {
            case "config/getCommonAdConfig":
                return reply("1000", "", data.get("config"));
            case "account/wxLogin":
                return wxLogin(params.get("code"));
        }
        User user = users.get(String.valueOf(params.get("token")));
        if (user == null) {
            return reply("999", "token expired", null);
        }
        if (!user.day.equals(LocalDate.now())) {
            user.day = LocalDate.now();
            user.dayAnswer = 0;
            user.dayRightAnswer = 0;
            user.completedTasks.clear();
            user.loginDays++;
        }
        switch (path) {
            case "account/getUserInfo":
                JsonObject info = account(user);
                info.addProperty("userHaveCashNum", user.cash);
                info.addProperty("userHaveScoreNum", user.yuanBao);
                return reply("1000", "", info);
            case "answer/getFixedVideo":
                return reply("1000", "", fixedVideos(Integer.parseInt(params.get("pageNum")), Integer.parseInt(params.get("pageSize"))));
            case "answer/getRandomVideo":
                return reply("1000", "", randomVideos(Integer.parseInt(params.get("pageSize"))));
            case "answer/report":
                return reportAnswer(user, Integer.parseInt(params.get("answerResults")), Double.parseDouble(params.get("cashReward")));
            case "task/report":
                return reportTask(user, Integer.parseInt(params.get("taskId")), Double.parseDouble(params.get("cashReward")));
            case "lottery/report":
                return reportLottery(user, Integer.parseInt(params.get("id")), Double.parseDouble(params.get("winningAmount")));
            case "report/adReport":
                int yuanBao = data.get("yuanBaoPerAd").getAsInt();
                user.yuanBao += yuanBao;
                JsonObject ad = new JsonObject();
                ad.addProperty("yuanBao", String.valueOf(yuanBao));
                return reply("1000", "", ad);
            case "config/getExtractConfig":
                JsonObject withdraw = new JsonObject();
                withdraw.add("extractConfig", data.get("extractConfig"));
                withdraw.add("extractExplainText", data.get("extractExplainText"));
                return reply("1000", "", withdraw);
            case "config/getAnswerExtractConfig":
                return reply("1000", "", answerExtractConfig(user));
            case "config/getYuanBaoConfig":
                return reply("1000", "", yuanBaoConfig(user));
            case "config/getTaskConfig":
                JsonObject tasks = new JsonObject();
                tasks.add("taskConfig", data.get("taskConfig"));
                JsonArray done = new JsonArray();
                user.completedTasks.forEach(done::add);
                tasks.add("completedTaskIdSet", done);
                tasks.addProperty("userRightAnswerDay", user.dayRightAnswer);
                return reply("1000", "", tasks);
            default:
                return reply("1004", "unknown api " + path, null);
        }
    }

    /** The same code signs the same user in again; a new code makes a new user. */
    private JsonObject wxLogin(String code) {
        if (code == null || code.isEmpty()) {
            return reply("1001", "no code", null);
        }
        String token = codes.get(code);
        User user = token == null ? null : users.get(token);
        if (user == null) {
            user = new User();
            user.id = ++lastUserId;
            user.token = UUID.randomUUID().toString().replace("-", "");
            users.put(user.token, user);
            codes.put(code, user.token);
        }
        JsonObject login = account(user);
        login.addProperty("userHaveCashNum", (int) user.cash);
        login.addProperty("userHaveYuanBaoNum", user.yuanBao);
        return reply("1000", "", login);
    }

    private JsonObject account(User user) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", user.id);
        vo.addProperty("token", user.token);
        vo.addProperty("nickName", "用户" + user.id);
        vo.addProperty("state", "1");
        JsonObject account = new JsonObject();
        account.add("userInfoVo", vo);
        account.addProperty("userLevel", level(user));
        account.addProperty("userRightAnswerDay", user.dayRightAnswer);
        account.addProperty("userContinuationLoginDay", user.loginDays);
        return account;
    }

    /** One level per levelAnswers right answers, from 1. */
    private int level(User user) {
        return 1 + user.rightAnswer / data.get("levelAnswers").getAsInt();
    }

    private JsonArray fixedVideos(int pageNum, int pageSize) {
        JsonArray all = data.getAsJsonArray("videos");
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < Math.min(all.size(), pageNum * pageSize); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private JsonArray randomVideos(int pageSize) {
        JsonArray all = data.getAsJsonArray("videos");
        JsonArray page = new JsonArray();
        for (int i = 0; i < pageSize && all.size() > 0; i++) {
            page.add(all.get(random.nextInt(all.size())));
        }
        return page;
    }

    /** answerResults 1 is a right answer, which earns cashReward up to answerMaxCash; 2 is unanswered. */
    private JsonObject reportAnswer(User user, int answerResults, double cashReward) {
        if (answerResults != 1 && answerResults != 2 || cashReward < 0) {
            return reply("1001", "bad answer", null);
        }
        user.totalAnswer++;
        user.dayAnswer++;
        if (answerResults == 1) {
            user.rightAnswer++;
            user.dayRightAnswer++;
            double max = data.getAsJsonObject("config").getAsJsonObject("commonConfig").get("answerMaxCash").getAsDouble();
            pay(user, Math.min(cashReward, max));
        }
        return reply("1000", "", cashInfo(user));
    }

    /** A task pays once a day, after its receiveAnswerNum right answers, within its amount range. */
    private JsonObject reportTask(User user, int taskId, double cashReward) {
        for (JsonElement element : data.getAsJsonArray("taskConfig")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("id").getAsInt() != taskId) {
                continue;
            }
            if (user.completedTasks.contains(taskId)) {
                return reply("1001", "task already received", null);
            }
            if (user.dayRightAnswer < task.get("receiveAnswerNum").getAsInt()) {
                return reply("1001", "task not done", null);
            }
            if (cashReward < task.get("randomAmountMin").getAsDouble() || cashReward > task.get("randomAmountMax").getAsDouble()) {
                return reply("1001", "bad reward", null);
            }
            user.completedTasks.add(taskId);
            pay(user, cashReward);
            return reply("1000", "", cashInfo(user));
        }
        return reply("1001", "unknown task", null);
    }

    /** A lottery win must be one of its prize's amounts; it is counted per prize. */
    private JsonObject reportLottery(User user, int id, double winningAmount) {
        for (JsonElement element : data.getAsJsonArray("answerExtractConfig")) {
            JsonObject prize = element.getAsJsonObject();
            if (prize.get("id").getAsInt() == id && isOneOf(winningAmount, prize.getAsJsonArray("winningAmount"))) {
                user.prizes.merge(id, 1, Integer::sum);
                pay(user, winningAmount);
                JsonObject win = new JsonObject();
                win.addProperty("timeStamp", System.currentTimeMillis());
                win.addProperty("prizeType", prize.get("prizeType").getAsInt());
                win.addProperty("winningAmount", winningAmount);
                return reply("1000", "", win);
            }
        }
        return reply("1001", "unknown prize or amount", null);
    }

    private static boolean isOneOf(double amount, JsonArray amounts) {
        for (JsonElement element : amounts) {
            if (element.getAsDouble() == amount) {
                return true;
            }
        }
        return false;
    }

    private JsonObject answerExtractConfig(User user) {
        JsonObject bean = new JsonObject();
        bean.add("answerExtractConfig", data.get("answerExtractConfig"));
        bean.add("answerExtractTemplat", data.get("answerExtractTemplat"));
        JsonArray prizes = new JsonArray();
        user.prizes.forEach((id, num) -> {
            JsonObject prize = new JsonObject();
            prize.addProperty("id", id);
            prize.addProperty("num", num);
            prizes.add(prize);
        });
        bean.add("userPrizeNum", prizes);
        bean.addProperty("userHaveCashNum", user.cash);
        bean.addProperty("userHaveYuanBaoNum", user.yuanBao);
        bean.addProperty("userLevel", level(user));
        bean.addProperty("userRightAnswer", user.rightAnswer);
        bean.addProperty("userRightAnswerDay", user.dayRightAnswer);
        bean.addProperty("userTotalAnswer", user.totalAnswer);
        return bean;
    }

    /** Ingots can be cashed from extractMinAmount on, at most extractMaxAmount at a time. */
    private JsonObject yuanBaoConfig(User user) {
        JsonObject template = data.getAsJsonObject("yuanBaoTemplate");
        JsonObject bean = new JsonObject();
        bean.addProperty("userHaveCashNum", user.cash);
        bean.addProperty("userHaveYuanBaoNum", user.yuanBao);
        bean.addProperty("canExtractYuanBaoNum", user.yuanBao < template.get("extractMinAmount").getAsInt() ? 0
                : Math.min(user.yuanBao, template.get("extractMaxAmount").getAsInt()));
        bean.add("yuanBaoTemplate", template);
        return bean;
    }

    /** Balances are kept to the cent, as a money server keeps them. */
    private static void pay(User user, double amount) {
        user.cash = Math.round((user.cash + amount) * 100) / 100.0;
    }

    private static JsonObject cashInfo(User user) {
        JsonObject cash = new JsonObject();
        cash.addProperty("userHaveCashNum", user.cash);
        cash.addProperty("rightAnswer", user.rightAnswer);
        cash.addProperty("totalAnswer", user.totalAnswer);
        cash.addProperty("dayAnswer", user.dayAnswer);
        cash.addProperty("dayRightAnswer", user.dayRightAnswer);
        return cash;
    }

    private static JsonObject reply(String status, String info, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respStatus", status);
        reply.addProperty("respInfo", info);
        reply.add("respData", data);
        reply.addProperty("appendInfo", "");
        reply.addProperty("timeStamp", System.currentTimeMillis());
        return reply;
    }
}
