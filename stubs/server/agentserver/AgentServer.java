// Stand-in/replacement of the app's backend server for local runs and tests: HTTP plumbing,
// sessions (JSESSIONID cookie) and routing of the /csystem paths of util/UrlConfig to Api.
package agentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.Set;
import java.util.UUID;

public class AgentServer {
    static final String BASE = "/csystem";
    static final String APK_PATH = "/download/app.apk";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Route { Res handle(Req r) throws Exception; }

    static final class Req {
        final Map<String, String> p = new HashMap<>();
        Data.Staff staff;
        String sessionId, host;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    static final class Res {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        String cookie;

        static Res json(int status, Object o) { return text(status, GSON.toJson(o)).typed("application/json;charset=UTF-8"); }
        static Res json(Object o) { return json(200, o); }
        static Res text(int status, String s) {
            Res r = new Res();
            r.status = status;
            r.body = s.getBytes(StandardCharsets.UTF_8);
            r.type = "text/plain;charset=UTF-8";
            return r;
        }
        Res typed(String t) { type = t; return this; }
    }

    private final int port;
    final Data data;
    private final Api api;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(); // session id -> staffId
    private final Set<String> open = Set.of("/user/systemversion!verfiysysversion.action", "/agentapp/login.action", APK_PATH);
    private HttpServer server;

    public AgentServer(int port, String seedPath) throws IOException {
        this.port = port;
        this.data = Data.load(seedPath);
        this.api = new Api(data);
        String a = "/agentapp/";
        routes.put("/user/systemversion!verfiysysversion.action", api::version);
        routes.put(APK_PATH, r -> Res.text(200, "stand-in apk of the local agent server\n").typed("application/vnd.android.package-archive"));
        routes.put(a + "login.action", this::login);
        routes.put(a + "login!logout.action", r -> { sessions.remove(r.sessionId); return Res.text(200, ""); });
        routes.put(a + "suggest!save.action", api::suggestion);
        routes.put(a + "baidupush!logchannel.action", api::channel);
        routes.put(a + "agent!updatePassword.action", api::password);
        routes.put(a + "agent!getSaleInfo.action", api::homeSale);
        routes.put(a + "custom-serv!dayList.action", r -> api.serviceList(r, false));
        routes.put(a + "custom-serv!weekList.action", r -> api.serviceList(r, true));
        routes.put(a + "custom-serv!weekFaultList.action", r -> api.carList(r, true));
        routes.put(a + "custom-serv!weekMaitainList.action", r -> api.carList(r, false));
        routes.put(a + "custom-serv!getCustUserInfo.action", api::customerByVin);
        routes.put(a + "work!list.action", api::orderPage);
        routes.put(a + "work!getWorkItem.action", api::workItem);
        routes.put(a + "work!submit.action", api::submit);
        routes.put(a + "custom!customInfo.action", api::customers);
        routes.put(a + "custom!carStatistics.action", api::faultCounts);
        routes.put(a + "custom!carFaults201.action", r -> api.faults(r, "201"));
        routes.put(a + "custom!carFaults202.action", r -> api.faults(r, "202"));
        routes.put(a + "custom!carMainTains.action", api::maintain);
        routes.put(a + "agent!getCarBrand.action", api::brands);
        routes.put(a + "agent!getCarType.action", api::models);
        routes.put(a + "agent!activate.action", api::activate);
        routes.put(a + "agent!giftCouponFee.action", api::gift);
        routes.put(a + "agent-account!getAccountHomeInfo.action", api::accountHome);
        routes.put(a + "agent-account!checkCashOutStatus.action", api::cashCheck);
        routes.put(a + "agent-account!cashOut.action", api::cashOut);
        routes.put(a + "agent-account!getDaySaleList.action", api::daySales);
        routes.put(a + "agent-account!getMonthSaleList.action", api::monthSales);
        routes.put(a + "agent-account!getYearSaleList.action", api::yearSales);
        routes.put(a + "agent-buy!getStorage.action", api::storage);
        routes.put(a + "agent-buy!getDevcList.action", api::deviceList);
        routes.put(a + "agent-buy!buyDevc.action", api::buy);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, this::serve);
        server.start(); // default executor: one thread, so calls run one at a time
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private Res login(Req r) {
        for (Data.Staff s : data.staff) {
            if (s.phone.equals(r.get("username")) && s.password.equalsIgnoreCase(r.get("password"))) {
                String id = UUID.randomUUID().toString().replace("-", "");
                sessions.put(id, s.staffId);
                Map<String, Object> auth = new LinkedHashMap<>();
                auth.put("agentId", data.agent.agentId);
                auth.put("functions", s.functions);
                auth.put("isAdmin", s.isAdmin);
                auth.put("isMaster", s.isMaster);
                auth.put("location", data.agent.location);
                auth.put("phone", s.phone);
                auth.put("staffId", s.staffId);
                auth.put("staffName", s.staffName);
                Res res = Res.json(auth);
                res.cookie = "JSESSIONID=" + id + "; Path=" + BASE + "; HttpOnly";
                return res;
            }
        }
        return Res.json(401, Api.m("msg", "用户名或密码错误"));
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            String path = ex.getRequestURI().getPath().substring(BASE.length());
            Req r = new Req();
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (r.host == null) r.host = "127.0.0.1:" + port;
            parse(ex.getRequestURI().getRawQuery(), r.p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.p);
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) r.sessionId = kv[1];
            }
            if (r.sessionId != null) r.staff = data.staffById(sessions.get(r.sessionId));
            Route route = routes.get(path);
            if (route == null) res = Res.json(404, Api.m("msg", "no such call: " + path));
            else if (r.staff == null && !open.contains(path)) res = Res.json(401, Api.m("msg", "not signed in"));
            else res = route.handle(r);
        } catch (Exception e) {
            res = Res.json(500, Api.m("msg", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        if (res.cookie != null) ex.getResponseHeaders().add("Set-Cookie", res.cookie);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AgentServer s = new AgentServer(port, args.length > 1 ? args[1] : "stubs/server/seed.json");
        s.start();
        System.out.println("http://127.0.0.1:" + port + BASE);
    }
}
