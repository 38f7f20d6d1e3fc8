// Stand-in for the app's own servers: login and user (LOGIN_URL host), game reward and cash /
// withdraw (HTTP_CASH_URL host), app version check and installer download (LOGIN_URL host),
// new-user bonus and guide list (award host), task score and try-app list
// (xtasks host: each task's progress, its activation crediting quota, its package file), the rule
// server's ad position and global config, and the ad event report. State is kept
// in memory; every answer is computed from it and from the request.
package com.obvadex.stub.server;

import com.obvadex.stub.server.StubServer.Call;
import com.obvadex.stub.server.StubServer.Refusal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppBackend {

    /** Coins per yuan. */
    static final int EXCHANGE_RATE = 10000;
    /** Coins given once to a new user. */
    static final int NEW_USER_BONUS = 6600;
    /** Ad report event_type of a finished reward video, the one that credits quota. */
    static final int EVENT_VIDEO_SUCCESS = 3;
    static final long DAY = 24 * 3600 * 1000L;

    /** One withdraw option of the cash screen. */
    static class Option {
        int rewardId;
        String label;
        double reward;
        int day;
        int needLookVideos;
        int subLimit;
        long score;
        long intervalSeconds;

        Option(int rewardId, double reward, int day, int needLookVideos, int subLimit, long score, long intervalSeconds) {
            this.rewardId = rewardId;
            this.label = reward + "\u5143";
            this.reward = reward;
            this.day = day;
            this.needLookVideos = needLookVideos;
            this.subLimit = subLimit;
            this.score = score;
            this.intervalSeconds = intervalSeconds;
        }
    }

    static class User {
        String id;
        String token;
        String openId;
        String name;
        long registeredAt;
        boolean bonusTaken;
        long score;
        long scoreToday;
        long scoreTotal;
        double quota;
        double lastQuota;
        double quotaToday;
        String videoDay = "";
        int videosToday;
        int videosTotal;
        final Map<Integer, Integer> withdrawn = new HashMap<>();
        final Map<Integer, Long> lastWithdrawAt = new HashMap<>();
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, Double> quotaByReqId = new HashMap<>();
    private final List<Map<String, Object>> adEvents = new ArrayList<>();
    private final List<Option> options = Arrays.asList(
            new Option(4437, 0.3, 1, 3, 1, 0, 0),
            new Option(4253, 1, 2, 10, 1, 3000, 24 * 3600),
            new Option(4439, 5, 7, 20, 3, 20000, 24 * 3600));
    /** Rule server documents by rule name (the key without its app prefix and "-prod"). */
    private final Map<String, Map<String, Object>> rules = new HashMap<>();
    /** Try-app tasks offered on the cash screen: package, name and the coupons each earns. */
    private final List<Object[]> tryApps = Arrays.asList(
            new Object[]{"com.example.reader", "\u9605\u8bfb\u5668", 0.3},
            new Object[]{"com.example.weather", "\u5929\u6c14", 0.5});
    /** Each user's progress per try-app task ("userId pkg"): the highest state the app reported. */
    private final Map<String, Integer> tryAppStates = new HashMap<>();
    /** The try-app tasks whose coupons were credited ("userId pkg"). */
    private final Set<String> activated = new HashSet<>();
    private final List<String> guidePages = Arrays.asList(
            "https://static.example/guide/1.png", "https://static.example/guide/2.png", "https://static.example/guide/3.png");

    public AppBackend() {
        Map<String, Object> adConfig = new LinkedHashMap<>();
        adConfig.put("spread", ids("92591"));
        adConfig.put("video", ids("92586"));
        adConfig.put("interstitial", ids("92595"));
        adConfig.put("temp", ids("92578"));
        adConfig.put("banner", ids("92599"));
        adConfig.put("self", ids("92601"));
        adConfig.put("draw", ids("92603"));
        adConfig.put("videoQuickSkip", false);
        adConfig.put("videoInterval", 30);
        adConfig.put("videoInterstitial", true);
        adConfig.put("videoInterstitialTimes", 2);
        adConfig.put("videoNumb", 5);
        // The system property stub.adconfig.empty (e.g. interstitial) names ad kinds configured with no ids.
        for (String kind : System.getProperty("stub.adconfig.empty", "").split(",")) {
            if (adConfig.containsKey(kind.trim())) adConfig.put(kind.trim(), ids());
        }
        rules.put("adConfig-V2", adConfig);
        Map<String, Object> globalConfig = new LinkedHashMap<>();
        globalConfig.put("refreshInterval", 600);
        globalConfig.put("notifySchemeOpen", "");
        globalConfig.put("keepAliveFirstDelayOpen", 0);
        globalConfig.put("myKeepAliveFirstDelayOpen", 0);
        rules.put("appGlobalCrashConfig", globalConfig);
    }

    private static List<Map<String, String>> ids(String... ids) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : ids) list.add(Collections.singletonMap("id", id));
        return list;
    }

    public void register(StubServer server) {
        server.route("POST", "/app/v1/user/login", this::login);
        server.route("GET", "/app/v1/user/info", call -> userInfo(user(call), null));
        server.route("GET", "/game/v1/reward/quota", call -> rewardQuota(user(call)));
        server.route("POST", "/game/v1/video/look", call -> {
            lookVideo(user(call));
            return rewardQuota(user(call));
        });
        server.route("GET", "/game/v1/interstitial", call -> interstitial(user(call)));
        server.route("GET", "/cash/v1/info", call -> cashInfo(user(call)));
        server.route("GET", "/cash/v1/records", call -> user(call).records);
        server.route("POST", "/cash/v1/withdraw", this::withdraw);
        server.route("GET", "/cash/v1/withdraw/time", call ->
                Collections.singletonMap("spaceTime", waitSeconds(user(call), option(call.intParam("rewardId")))));
        server.route("GET", "/cash/v1/quota/log", this::quotaLog);
        server.route("POST", "/cash/v1/video/look", call -> lookVideo(user(call)));
        server.route("GET", "/app/v1/version/check", call -> version(call.intParam("version_code")));
        server.route("GET", "/app/v1/apk/", AppBackend::apk);
        server.route("GET", "/award/v1/get/bonus", this::bonus);
        server.route("GET", "/wall/v2/guide/list", call -> guidePages);
        server.route("GET", "/xtasks/score/query", call -> score(user(call)));
        server.route("GET", "/xtasks/app/list", call -> appList(user(call)));
        server.route("POST", "/xtasks/app/info", this::appInfo);
        server.route("POST", "/xtasks/app/activate", this::activate);
        server.route("GET", "/xtasks/apk/", this::tryAppApk);
        server.route("GET", "/rule/v1/calculate/", this::rule);
        server.route("POST", "/app/v1/ad/report", this::adReport);
    }

    private synchronized User user(Call call) throws Refusal {
        User user = call.token == null ? null : usersByToken.get(call.token);
        if (user == null) throw new Refusal(401, 401, "not logged in");
        return user;
    }

    /**
     * A WeChat authorization code "account:nonce" is good once; the account names the WeChat user.
     */
    private synchronized Object login(Call call) throws Refusal {
        String code = call.param("code");
        int colon = code == null ? -1 : code.indexOf(':');
        if (colon <= 0) throw new Refusal(40029, "invalid code");
        if (!usedCodes.add(code)) throw new Refusal(40163, "code been used");
        // Here the code is parsed as account:nonce, the openId is derived from the account alone,
        // and codes never expire; a real WeChat code is opaque, expires after a few minutes, and
        // its openid comes from WeChat's own code exchange.
        String openId = "o" + sha1(code.substring(0, colon)).substring(0, 27);
        User user = usersByOpenId.get(openId);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(100000 + usersByOpenId.size() + 1);
            user.openId = openId;
            user.name = "\u5fae\u4fe1\u7528\u6237" + user.id;
            user.registeredAt = System.currentTimeMillis();
            usersByOpenId.put(openId, user);
        } else {
            usersByToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
        return userInfo(user, user.token);
    }

    private synchronized Map<String, Object> userInfo(User user, String token) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.id);
        if (token != null) info.put("token", token);
        info.put("userName", user.name);
        info.put("headImg", "https://static.example/head/" + user.id + ".png");
        info.put("inviteCode", Long.toString(Long.parseLong(user.id) * 7919, 36).toUpperCase(Locale.ROOT));
        info.put("mobile", "");
        info.put("isNew", !user.bonusTaken);
        info.put("wechatExtra", Collections.singletonMap("openId", user.openId));
        return info;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** Starts the day's counts afresh on a new day. */
    private static void rollDay(User user) {
        if (!today().equals(user.videoDay)) {
            user.videoDay = today();
            user.videosToday = 0;
            user.quotaToday = 0;
            user.scoreToday = 0;
        }
    }

    private synchronized boolean lookVideo(User user) {
        rollDay(user);
        user.videosToday++;
        user.videosTotal++;
        return true;
    }

    private synchronized Map<String, Object> rewardQuota(User user) {
        rollDay(user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("show_quota", round(user.quota));
        bean.put("quota", round(user.lastQuota));
        bean.put("received_quota", round(user.quotaToday));
        return bean;
    }

    /**
     * Interstitials after reward videos: none on the day of registration, then more often the
     * more videos the user has watched today.
     */
    private synchronized Map<String, Object> interstitial(User user) {
        rollDay(user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("videoInterstitial", registerDay(user) > 1);
        bean.put("videoNumb", 5);
        bean.put("videoInterstitialTimes", Math.min(5, 1 + user.videosToday / 10));
        bean.put("videoCloseTime", 3000);
        return bean;
    }

    private static int registerDay(User user) {
        return (int) ((System.currentTimeMillis() - user.registeredAt) / DAY) + 1;
    }

    private Option option(int rewardId) throws Refusal {
        for (Option option : options) {
            if (option.rewardId == rewardId) return option;
        }
        throw new Refusal(1, "no such withdraw option");
    }

    private synchronized long waitSeconds(User user, Option option) {
        Long last = user.lastWithdrawAt.get(option.rewardId);
        if (last == null) return 0;
        return Math.max(0, (last + option.intervalSeconds * 1000 - System.currentTimeMillis() + 999) / 1000);
    }

    private synchronized Map<String, Object> cashInfo(User user) {
        rollDay(user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Option option : options) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("rewardId", option.rewardId);
            item.put("label", option.label);
            item.put("attributes", option.needLookVideos > 0
                    ? "\u6bcf\u5929\u770b" + option.needLookVideos + "\u4e2a\u89c6\u9891\u53ef\u63d0\u73b0" : "");
            item.put("reward", option.reward);
            item.put("type", 1);
            item.put("condition", 0);
            item.put("sub_limit", option.subLimit - user.withdrawn.getOrDefault(option.rewardId, 0));
            item.put("day", option.day);
            item.put("score", option.score);
            item.put("need_look_videos", option.needLookVideos);
            item.put("now_look_count", user.videosToday);
            list.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_game_data", Collections.singletonMap("num", 0));
        info.put("register_day", registerDay(user));
        info.put("config_list", list);
        info.put("now_look_count", user.videosToday);
        info.put("now_level", 1 + user.videosTotal / 10);
        info.put("user_name", user.name);
        info.put("head_img", "https://static.example/head/" + user.id + ".png");
        info.put("original_money", user.score);
        info.put("today", user.scoreToday);
        info.put("total", user.scoreTotal);
        info.put("exchange_rate", EXCHANGE_RATE);
        info.put("show_money", round((double) user.score / EXCHANGE_RATE));
        info.put("show_quota", round(user.quota));
        info.put("daily_look_videos_num", user.videosToday);
        return info;
    }

    /**
     * Checks the option's conditions in the cash screen's order, then records the withdrawal and
     * takes its amount off the quota. Code 10 carries the wait as "message;HH:MM:SS".
     */
    private synchronized Object withdraw(Call call) throws Refusal {
        User user = user(call);
        Option option = option(call.intParam("rewardId"));
        rollDay(user);
        int done = user.withdrawn.getOrDefault(option.rewardId, 0);
        if (done >= option.subLimit) throw new Refusal(2, "\u63d0\u73b0\u6b21\u6570\u5df2\u7528\u5b8c");
        if (registerDay(user) < option.day) {
            throw new Refusal(3, "\u8fd8\u5269\u4e0b" + (option.day - registerDay(user)) + "\u5929\u53ef\u4ee5\u63d0\u73b0");
        }
        if (user.quota + 1e-9 < option.reward) throw new Refusal(4, "\u989d\u5ea6\u4e0d\u8db3");
        if (user.score < option.score) throw new Refusal(5, "\u8fd8\u9700\u8981" + (option.score - user.score) + "\u7ea2\u5305\u53ef\u63d0\u73b0");
        if (user.videosToday < option.needLookVideos) {
            throw new Refusal(6, "\u8fd8\u9700\u8981\u89c2\u770b" + (option.needLookVideos - user.videosToday) + "\u4e2a\u89c6\u9891\u5373\u53ef\u63d0\u73b0");
        }
        long wait = waitSeconds(user, option);
        if (wait > 0) {
            throw new Refusal(10, String.format(Locale.ROOT, "\u8bf7\u7a0d\u540e\u518d\u63d0\u73b0;%02d:%02d:%02d", wait / 3600, wait / 60 % 60, wait % 60));
        }
        user.quota = round(user.quota - option.reward);
        user.withdrawn.put(option.rewardId, done + 1);
        user.lastWithdrawAt.put(option.rewardId, System.currentTimeMillis());
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("money", option.reward);
        record.put("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        record.put("status", 0);
        record.put("reason", "");
        user.records.add(0, record);
        return record;
    }

    private synchronized Object quotaLog(Call call) throws Refusal {
        user(call);
        String reqId = call.param("req_id");
        Double quota = reqId == null ? null : quotaByReqId.get(reqId);
        return Collections.singletonMap("quota", quota == null ? 0 : quota);
    }

    /**
     * The newest version against the one the app runs: system property stub.update.version names
     * a newer published version (none by default), and a version below stub.update.minimum must
     * update.
     */
    private static Object version(int versionCode) {
        int latest = Math.max(versionCode, Integer.getInteger("stub.update.version", 0));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("version_code", latest);
        if (latest > versionCode) {
            bean.put("apk_url", "https://monetization.service.example/app/v1/apk/" + latest + ".apk");
            bean.put("upgrade_info", "新版本 " + latest);
            bean.put("force_upgrade", versionCode < Integer.getInteger("stub.update.minimum", 0) ? 1 : 0);
        }
        return bean;
    }

    /**
     * The installer package of a published version: a zip naming its version.
     */
    private static Object apk(Call call) throws Refusal {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (!name.matches("\\d+\\.apk")) throw new Refusal(404, 404, "no such package " + name);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(name.replace(".apk", "").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * A visitor who has not logged in is offered the bonus, credited to no account; a logged-in
     * user gets it once, on the account.
     */
    private synchronized Object bonus(Call call) throws Refusal {
        if (call.token == null) return bonusBean();
        User user = user(call);
        if (user.bonusTaken) throw new Refusal(7, "\u5df2\u9886\u53d6");
        user.bonusTaken = true;
        addScore(user, NEW_USER_BONUS);
        return bonusBean();
    }

    private static Map<String, Object> bonusBean() {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("money", NEW_USER_BONUS);
        bean.put("playVideo", true);
        return bean;
    }

    private static void addScore(User user, long coins) {
        rollDay(user);
        user.score += coins;
        user.scoreToday += coins;
        user.scoreTotal += coins;
    }

    /**
     * The try-app tasks offered, each with a request id of this user and the user's progress in
     * it. System property stub.tryapps, a comma list of packages, offers only those (empty: none).
     */
    private synchronized Object appList(User user) {
        String offered = System.getProperty("stub.tryapps");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] app : tryApps) {
            if (offered == null || Arrays.asList(offered.split(",")).contains(app[0])) {
                list.add(tryApp(user, app));
            }
        }
        return Collections.singletonMap("app_list", list);
    }

    private Map<String, Object> tryApp(User user, Object[] app) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("pkg", app[0]);
        item.put("name", app[1]);
        item.put("text", app[1]);
        item.put("icon", "https://static.example/icon/" + app[0] + ".png");
        item.put("download_url", "https://xtasks.app.example/xtasks/apk/" + app[0] + ".apk");
        item.put("req_id", user.id + "-" + app[0]);
        item.put("state", tryAppStates.getOrDefault(user.id + " " + app[0], 0));
        item.put("score", app[2]);
        return item;
    }

    private Object[] tryApp(String pkg) throws Refusal {
        for (Object[] app : tryApps) {
            if (app[0].equals(pkg)) return app;
        }
        throw new Refusal(404, 404, "no such app " + pkg);
    }

    /** Keeps the state the app reports for one task (never going back) and answers the task. */
    private synchronized Object appInfo(Call call) throws Refusal {
        User user = user(call);
        Object[] app = tryApp(call.param("pkg"));
        String state = call.param("state");
        if (state != null) tryAppStates.merge(user.id + " " + app[0], Integer.parseInt(state), Math::max);
        return tryApp(user, app);
    }

    /** Credits the task's coupons to the user's withdraw quota, once per user and app. */
    private synchronized Object activate(Call call) throws Refusal {
        User user = user(call);
        Object[] app = tryApp(call.param("pkg"));
        boolean credited = activated.add(user.id + " " + app[0]);
        if (credited) {
            rollDay(user);
            user.quota = round(user.quota + (Double) app[2]);
            tryAppStates.merge(user.id + " " + app[0], 5, Math::max);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("credited", credited);
        answer.put("show_quota", round(user.quota));
        return answer;
    }

    /** The package file of a task: a zip naming its package, the same bytes on each download. */
    private Object tryAppApk(Call call) throws Refusal {
        String pkg = call.path.substring(call.path.lastIndexOf('/') + 1).replaceFirst("\\.apk$", "");
        tryApp(pkg);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("package.txt"));
            zip.write(pkg.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setLevel(0);
            zip.write(new byte[256 * 1024]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private synchronized Object score(User user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("currentScore", user.score);
        bean.put("money", round((double) user.score / EXCHANGE_RATE));
        return bean;
    }

    /**
     * Path /rule/v1/calculate/<app>-<rule>-prod, e.g. bzhyg-adConfig-V2-prod.
     */
    private synchronized Object rule(Call call) throws Refusal {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1);
        int dash = key.indexOf('-');
        if (dash <= 0 || !key.endsWith("-prod")) throw new Refusal(404, 404, "no such rule " + key);
        Map<String, Object> rule = rules.get(key.substring(dash + 1, key.length() - "-prod".length()));
        if (rule == null) throw new Refusal(404, 404, "no such rule " + key);
        return rule;
    }

    /**
     * Records the event; a finished reward video of a logged-in user credits quota from its eCPM
     * (yuan per thousand shows: one hundredth of it, at most 1 yuan), kept under its req_id.
     */
    private synchronized Object adReport(Call call) {
        Map<String, Object> event = new LinkedHashMap<>();
        for (String name : new String[]{"req_id", "ad_type", "event_type", "ecpm", "channel_type"}) {
            event.put(name, call.param(name));
        }
        adEvents.add(event);
        User user = call.token == null ? null : usersByToken.get(call.token);
        double showScore = 0;
        String reqId = call.param("req_id");
        if (user != null && String.valueOf(EVENT_VIDEO_SUCCESS).equals(call.param("event_type")) && !quotaByReqId.containsKey(reqId)) {
            double ecpm = Double.parseDouble(call.param("ecpm"));
            showScore = round(Math.min(1, Math.max(0, ecpm / 100)));
            quotaByReqId.put(reqId, showScore);
            rollDay(user);
            user.quota = round(user.quota + showScore);
            user.lastQuota = showScore;
            user.quotaToday = round(user.quotaToday + showScore);
        }
        return Collections.singletonMap("showScore", showScore);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
