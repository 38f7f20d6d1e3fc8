// Stand-in for the mediation's servers, which can't be had: the SDK init config (sdk host
// /sdk/v1/init), the GroMore code config (/sdk/v1/mediation), the ordered network list of an ad
// position (api host /v3/ad/aggregation), the direct ("zk") network's own ads (/v3/ad/direct),
// the stats the SDK sends (/v3/stat/union/collection, the event collector /col and the ad
// behaviour log /ad-behavior/) and the rewarded plays (/incentive/video/v2/complete/play). Answers are {"result":1,...} as the SDK reads them; they are
// computed from the tables below and the request. The system property stub.ads.nofill naming
// "zk" makes the direct network answer no ad, as the network stand-ins do for theirs. The direct
// network's ads are kept by id: their landing pages, template pages, app files and images are
// served under /zk/ (ad-static host) from them, and the trackers they name are recorded.
package com.obvadex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class MediationHandler implements HttpHandler {

    /** ad_from of the networks. */
    public static final int ZK = 0;
    public static final int CSJ = 3;
    public static final int GDT = 5;
    public static final int KS = 16;

    /** The handler mounted by mount(); tests read what it recorded. */
    public static final MediationHandler INSTANCE = new MediationHandler();

    private static final Gson gson = new Gson();

    /** One network entry of a position: the network and its own app and position ids. */
    public static class Network {
        final int adFrom;
        final String appId;
        final String unionPositionId;
        final String price;

        public Network(int adFrom, String appId, String unionPositionId, String price) {
            this.adFrom = adFrom;
            this.appId = appId;
            this.unionPositionId = unionPositionId;
            this.price = price;
        }
    }

    /** Position id → networks in waterfall order. */
    private final Map<String, List<Network>> positions = new HashMap<>();
    /** Position id → GroMore code config, for positions served through GroMore. */
    private final Map<String, Map<String, Object>> groMorePositions = new HashMap<>();
    private final Map<String, Object> initConfig = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    /** Positions asked of the aggregation endpoint, in order. */
    public final List<String> aggregationRequests = new CopyOnWriteArrayList<>();
    /** Bodies of the union stats (/v3/stat/union/collection), in order. */
    public final List<JsonObject> unionStats = new CopyOnWriteArrayList<>();
    /** Bodies of the rewarded plays (request id and position), in order. */
    public final List<JsonObject> rewards = new CopyOnWriteArrayList<>();
    /** Bodies sent to the event collector and the ad behaviour log, in order. */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** The direct network's ads served, by ad id. */
    private final Map<String, Map<String, Object>> zkAds = new ConcurrentHashMap<>();
    /** Paths asked under /zk/ (pages, files, images, trackers), in order. */
    public final List<String> zkRequests = new CopyOnWriteArrayList<>();

    MediationHandler() {
        // The app's positions: the two cold-start splash ids and the rule server's ids.
        List<Network> splash = Arrays.asList(
                new Network(CSJ, "5001001", "887001", "120"),
                new Network(GDT, "1101001", "6001001", "110"),
                new Network(KS, "90010", "90010001", "100"),
                new Network(ZK, "zk01", "700101", "90"));
        positions.put("MAIN_SPLASH_AD_ID", splash);
        positions.put("92591", splash);
        positions.put("SECOND_SPLASH_AD_ID", Arrays.asList(
                new Network(GDT, "1101001", "6001002", "105"),
                new Network(CSJ, "5001001", "887002", "95")));
        // The reward video: its literal id and the rule server's id.
        List<Network> reward = Arrays.asList(
                new Network(CSJ, "5001001", "887006", "150"),
                new Network(GDT, "1101001", "6001007", "140"),
                new Network(KS, "90010", "90010008", "130"),
                new Network(ZK, "zk01", "700102", "120"));
        positions.put("REWARD_VIDEO_AD_ID", reward);
        positions.put("92586", reward);
        positions.put("92595", Arrays.asList(
                new Network(CSJ, "5001001", "887003", "80"),
                new Network(GDT, "1101001", "6001003", "70"),
                new Network(ZK, "zk01", "700103", "60")));
        positions.put("92599", Arrays.asList(
                new Network(CSJ, "5001001", "887004", "50"),
                new Network(GDT, "1101001", "6001004", "40"),
                new Network(ZK, "zk01", "700104", "30")));
        positions.put("92578", Arrays.asList(
                new Network(CSJ, "5001001", "887005", "60"),
                new Network(GDT, "1101001", "6001005", "50"),
                new Network(KS, "90010", "90010005", "40"),
                new Network(ZK, "zk01", "700105", "30")));
        positions.put("92601", Arrays.asList(
                new Network(ZK, "zk01", "700106", "40"),
                new Network(GDT, "1101001", "6001006", "30"),
                new Network(KS, "90010", "90010006", "20")));
        positions.put("92603", Arrays.asList(
                new Network(CSJ, "5001001", "887007", "70"),
                new Network(KS, "90010", "90010007", "60")));

        // The hot-start splash goes through GroMore, with CSJ as its fallback network.
        Map<String, Object> groMoreSplash = new LinkedHashMap<>();
        groMoreSplash.put("adType", 1);
        groMoreSplash.put("appId", "5101001");
        groMoreSplash.put("unionPositionId", "102001");
        groMoreSplash.put("bannerRefreshTime", 30);
        groMoreSplash.put("baseAdType", CSJ);
        groMoreSplash.put("baseUnionAppId", "5001001");
        groMoreSplash.put("baseUnionCodeId", "887001");
        groMorePositions.put("92591", groMoreSplash);
        // The rule server's reward video id goes through GroMore too.
        Map<String, Object> groMoreReward = new LinkedHashMap<>();
        groMoreReward.put("adType", 1);
        groMoreReward.put("appId", "5101001");
        groMoreReward.put("unionPositionId", "102002");
        groMorePositions.put("92586", groMoreReward);

        initConfig.put("openLog", 1);
        initConfig.put("uploadLog", 1);
        initConfig.put("requestAdTimeOut", 5000);
        initConfig.put("ttSplashRequestTimeOut", 3500);
        initConfig.put("gdtSplashRequestTimeOut", 3500);
        initConfig.put("supportDeepLink", true);
        initConfig.put("useCache", 1);
        initConfig.put("initAdSdk", true);
        initConfig.put("obtainGroMoreSdk", 1);
        initConfig.put("groMoreAppId", "5101001");
        initConfig.put("gromoreDownLoadTip", 0);
    }

    /** Serves the mediation paths on server, next to whatever else it serves. */
    public static void mount(HttpServer server) {
        for (String path : new String[]{"/sdk/v1/", "/v3/ad/", "/v3/stat/", "/col", "/ad-behavior/", "/incentive/", "/zk/"}) {
            server.createContext(path, INSTANCE);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/zk/")) {
            serveZk(exchange);
            return;
        }
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(in);
        String text = in.toString(StandardCharsets.UTF_8);
        JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
        JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        Map<String, Object> answer;
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/sdk/v1/init")) {
            answer = ok(initConfig);
        } else if (path.equals("/sdk/v1/mediation")) {
            answer = groMoreConfig(str(body, "position"));
        } else if (path.equals("/v3/ad/aggregation")) {
            answer = aggregation(body);
        } else if (path.equals("/v3/ad/direct")) {
            answer = directAds(body);
        } else if (path.equals("/v3/stat/union/collection")) {
            unionStats.add(body);
            answer = ok(null);
        } else if (path.equals("/incentive/video/v2/complete/play")) {
            rewards.add(body);
            answer = ok(null);
        } else {
            events.add(body);
            answer = ok(null);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Map<String, Object> groMoreConfig(String position) {
        Map<String, Object> config = groMorePositions.get(position);
        return config == null ? fail("no GroMore config for " + position) : ok(config);
    }

    /**
     * The position's networks in waterfall order, each with a new ad id and the union ids that
     * network loads with.
     */
    private synchronized Map<String, Object> aggregation(JsonObject body) {
        JsonObject imp = body.has("imp") ? body.getAsJsonObject("imp") : new JsonObject();
        String position = str(imp, "position");
        aggregationRequests.add(position);
        List<Network> networks = positions.get(position);
        if (networks == null) {
            return fail("no ad");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Network network : networks) {
            Map<String, Object> unionInfo = new LinkedHashMap<>();
            unionInfo.put("appId", network.appId);
            unionInfo.put("positionId", network.unionPositionId);
            unionInfo.put("appKey", "");
            unionInfo.put("renderVersion", 0);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("ad_from", network.adFrom);
            entry.put("aid", "aid" + ids.incrementAndGet());
            entry.put("price", network.price);
            entry.put("extra_info", position + ":" + network.adFrom);
            entry.put("download_tip", 0);
            entry.put("unionInfo", unionInfo);
            data.add(entry);
        }
        return ok(data);
    }

    /**
     * Ads of the direct network for one of its positions: count ads (at least one), splash ads as
     * the image/text template 7. Banner and template ads are app downloads asked for with the
     * confirm dialog (action 2), the others open their landing page (action 1).
     */
    private Map<String, Object> directAds(JsonObject body) {
        String position = str(body, "position");
        if (noFill("zk")) {
            return fail("no ad");
        }
        int count = Math.max(1, body.has("count") ? body.get("count").getAsInt() : 1);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("title", "ZK ad " + position);
            ad.put("des", str(body, "ad_type") + " " + (i + 1));
            ad.put("img_url", ZK_HOST + "img/" + position + ".png");
            ad.put("ad_pattern_type", "1");
            ad.put("direct_template_id", 7);
            String aid = "zk" + ids.incrementAndGet();
            String adType = str(body, "ad_type");
            if (adType.equals("banner") || adType.equals("template")) {
                ad.put("action", 2);
                ad.put("download_tip", 1);
                ad.put("target_url", ZK_HOST + "app/" + aid + ".apk");
                ad.put("download_file_name", "ZK app " + aid);
                ad.put("download_app_bundle", "com.example.zk." + aid);
                ad.put("download_app_md5", aid);
                ad.put("download_start_trackers", Collections.singletonList(ZK_HOST + "track/" + aid + "/download_start"));
                ad.put("download_end_trackers", Collections.singletonList(ZK_HOST + "track/" + aid + "/download_end"));
            } else {
                ad.put("action", 1);
                ad.put("target_url", ZK_HOST + "page/" + aid + ".html");
            }
            if (adType.equals("template")) {
                ad.put("template_url", ZK_HOST + "template/" + aid + ".html");
            }
            ad.put("imp_trackers", Collections.singletonList(ZK_HOST + "track/" + aid + "/imp"));
            ad.put("click_trackers", Collections.singletonList(ZK_HOST + "track/" + aid + "/click"));
            zkAds.put(aid, ad);
            data.add(ad);
        }
        return ok(data);
    }

    private static final String ZK_HOST = "https://ad-static.example/zk/";

    /**
     * /zk/page/AID.html the ad's landing page, /zk/template/AID.html its template page (telling
     * the app's "android" bridge of exposure, click and close), /zk/app/AID.apk its app file,
     * /zk/img/POSITION.png the position's image, /zk/track/AID/EVENT a tracker, recorded.
     */
    private void serveZk(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        zkRequests.add(path);
        String[] parts = path.split("/");
        String kind = parts.length > 2 ? parts[2] : "";
        String name = parts.length > 3 ? parts[3].replaceFirst("\\.[a-z]+$", "") : "";
        Map<String, Object> ad = zkAds.get(name);
        byte[] bytes = null;
        String type = "text/html; charset=utf-8";
        if (kind.equals("img") && !name.isEmpty()) {
            bytes = image(name);
            type = "image/png";
        } else if (kind.equals("track") && ad != null) {
            bytes = new byte[0];
            type = "text/plain";
        } else if (kind.equals("page") && ad != null) {
            bytes = ("<html><head><title>" + ad.get("title") + "</title></head><body><h1>" + ad.get("title")
                    + "</h1><p>" + ad.get("des") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (kind.equals("template") && ad != null) {
            bytes = ("<html><body onload=\"android.onAdExposure()\"><div onclick=\"android.onAdClick()\"><h3>"
                    + ad.get("title") + "</h3><p>" + ad.get("des") + "</p></div>"
                    + "<button onclick=\"android.onAdClose()\">x</button></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (kind.equals("app") && ad != null) {
            bytes = new byte[64 * 1024];
            byte[] mark = (ad.get("download_app_bundle") + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = mark[i % mark.length];
            }
            type = "application/vnd.android.package-archive";
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 320x180 PNG in one colour taken from the position. */
    private static byte[] image(String position) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (position.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static boolean noFill(String network) {
        for (String name : System.getProperty("stub.ads.nofill", "").split(",")) {
            if (name.trim().equalsIgnoreCase(network)) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", 1);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", 0);
        answer.put("msg", msg);
        return answer;
    }
}
