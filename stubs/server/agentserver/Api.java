// Stand-in/replacement of the app's backend server for local runs and tests: the answers of the
// calls in ../shared/api.md, computed from the in-memory Data and from what earlier calls changed.
package agentserver;

import agentserver.AgentServer.Req;
import agentserver.AgentServer.Res;
import agentserver.Data.Customer;
import agentserver.Data.Order;
import com.google.gson.reflect.TypeToken;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

final class Api {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String[] STEP_NAMES = {"", "开单", "开始施工", "取消工单", "完工结算", "", "", "现金支付", "现金券支付"};

    private final Data d;

    Api(Data d) { this.d = d; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static int intParam(Req r, String k, int dflt) {
        try {
            return Integer.parseInt(r.get(k));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The rows of page pageNo (from 1; 0 or less is 1) of pageSize rows. */
    private static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, intParam(r, "pageSize", 10)), no = Math.max(1, intParam(r, "pageNo", 1));
        int from = (int) Math.min((long) (no - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static <T> List<Object> rows(List<T> items, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : items) out.add(f.apply(t));
        return out;
    }

    private static boolean finished(Order o) { return o.status == 3 || o.status == 5; }

    private List<Order> orders(Predicate<Order> p) {
        List<Order> out = new ArrayList<>();
        for (Order o : d.orders) if (p.test(o)) out.add(o);
        out.sort(Comparator.comparing((Order o) -> o.created).reversed());
        return out;
    }

    private List<Order> sales(Predicate<LocalDate> day) {
        return orders(o -> finished(o) && day.test(o.finished));
    }

    private static double sum(List<Order> os) {
        double s = 0;
        for (Order o : os) s += o.totalFee;
        return s;
    }

    private String plate(String vin) {
        Customer c = d.customer(vin);
        return c == null ? "" : c.plateNbr;
    }

    // ---- version, account of the staff, suggestions, push channel

    Res version(Req r) {
        int cmpLatest = compare(r.get("version"), d.version.latest), cmpLowest = compare(r.get("version"), d.version.lowest);
        String url = "http://" + r.host + AgentServer.BASE + AgentServer.APK_PATH;
        return Res.json(m("isLatest", cmpLatest >= 0, "isForceUpgrate", cmpLowest < 0, "latestVersion", d.version.latest, "latestUrl", url));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] s, int i) {
        String digits = i < s.length ? s[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    Res password(Req r) {
        if (!r.staff.password.equalsIgnoreCase(r.get("oldPassword"))) return Res.json(409, m("msg", "原密码不正确"));
        r.staff.password = r.get("newPassword").toLowerCase();
        return Res.json(m("msg", "密码已修改"));
    }

    Res suggestion(Req r) {
        if (r.get("suggestion").isEmpty()) return Res.json(400, m("msg", "意见内容为空"));
        Map<String, String> s = new LinkedHashMap<>();
        for (String k : new String[] {"app_name", "app_type", "suggest_type", "suggestion", "phone"}) s.put(k, r.get(k));
        s.put("staffId", r.staff.staffId);
        d.suggestions.add(s);
        return Res.json(m("msg", "已提交"));
    }

    Res channel(Req r) {
        String user = r.get("userId").isEmpty() ? r.staff.staffId : r.get("userId");
        d.channels.put(user, r.get("channelId"));
        return Res.json(m("userId", user, "channelId", r.get("channelId")));
    }

    // ---- home and service lists

    Res homeSale(Req r) {
        double coupons = 0;
        for (Order o : d.orders) if (o.status == 5) coupons += o.couponPayFee;
        LocalDate today = LocalDate.now();
        return Res.json(m("todaySaledAmount", sum(sales(today::equals)), "hasSaledAmount", coupons, "canGiftAmount", d.agent.canGiftAmount));
    }

    Res serviceList(Req r, boolean week) {
        LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
        List<Order> os = orders(o -> week ? !o.created.toLocalDate().isBefore(monday) && o.created.toLocalDate().isBefore(monday.plusDays(7))
                : o.created.toLocalDate().equals(today));
        List<Object> list = rows(os, o -> {
            Customer c = d.customer(o.vin);
            return m("faultCnt", c == null ? 0 : c.faults.size(), "needMaitain", c == null ? 0 : d.dueCount(c),
                    "plateNbr", plate(o.vin), "workStaffName", d.staffName(o.staffId), "vin", o.vin, "workStaff", o.staffId, "workSeq", o.workSeq);
        });
        // the day list also holds the cars that await an order: a fault or due maintenance, and no open order
        if (!week) for (Customer c : d.customers)
            if ((!c.faults.isEmpty() || d.dueCount(c) > 0) && d.openOrder(c.vin) == null)
                list.add(m("faultCnt", c.faults.size(), "needMaitain", d.dueCount(c), "plateNbr", c.plateNbr,
                        "workStaffName", "", "vin", c.vin, "workStaff", "", "workSeq", ""));
        return Res.json(m("totalCount", list.size(), "list", page(list, r)));
    }

    /** The agent's cars with faults (newest fault first) or with due maintenance, with their open order. */
    Res carList(Req r, boolean faults) {
        List<Customer> cs = new ArrayList<>();
        Map<Customer, LocalDateTime> when = new LinkedHashMap<>();
        for (Customer c : d.customers) {
            if (faults && !c.faults.isEmpty()) {
                LocalDateTime t = c.faults.get(0).time;
                for (Data.Fault f : c.faults) if (f.time.isAfter(t)) t = f.time;
                when.put(c, t);
            } else if (!faults && d.dueCount(c) > 0) when.put(c, c.mtDate.atStartOfDay());
            else continue;
            cs.add(c);
        }
        cs.sort(Comparator.comparing(when::get).reversed());
        return Res.json(m("totalCount", cs.size(), "list", rows(page(cs, r), c -> {
            Order o = d.openOrder(c.vin);
            Map<String, Object> row = m("plateNbr", c.plateNbr, "mtTime", STAMP.format(when.get(c)), "vin", c.vin,
                    "workStaffName", o == null ? "" : d.staffName(o.staffId), "workSeq", o == null ? "" : o.workSeq);
            if (o != null) row.put("workStatus", String.valueOf(o.status));
            return row;
        })));
    }

    Res orderPage(Req r) {
        boolean done = "0".equals(r.get("workType"));
        List<Order> os = orders(o -> finished(o) == done);
        return Res.json(m("totalCount", os.size(), "result", rows(page(os, r), o -> m("plateNbr", plate(o.vin),
                "createTime", DAY.format(o.created), "workStaff", d.staffName(o.staffId), "workStatus", String.valueOf(o.status),
                "totalFee", o.totalFee, "vin", o.vin, "workSeq", o.workSeq))));
    }

    // ---- work orders

    private List<String> steps(Order o, Customer c) {
        int s = o == null ? 0 : o.status;
        switch (s) {
            case 0: return c == null ? List.of() : List.of("1");
            case 1: return List.of("2", "3");
            case 2: return List.of("4");
            case 4: return d.agent.canGiftAmount >= o.couponPayFee ? List.of("7", "8") : List.of("7");
            default: return List.of();
        }
    }

    private static String statusName(int s) {
        switch (s) {
            case -1: return "已取消";
            case 1: return "已开单";
            case 2: return "施工中";
            case 3: return "已完成";
            case 4: return "待付款";
            case 5: return "已完成(现金券支付)";
            default: return "未开单";
        }
    }

    Res workItem(Req r) {
        Order o = r.get("workSeq").isEmpty() ? null : d.order(r.get("workSeq"));
        if (o == null) o = d.openOrder(r.get("vin"));
        Customer c = d.customer(o == null ? r.get("vin") : o.vin);
        List<Object> ops = rows(steps(o, c), s -> m("optype", s, "name", STEP_NAMES[Integer.parseInt(s)]));
        Map<String, Object> info = m("status", o == null ? 0 : o.status, "statusName", statusName(o == null ? 0 : o.status),
                "createTime", o == null ? "" : TIME.format(o.created), "creator", o == null ? "" : d.staffName(o.staffId), "optypeList", ops);
        if (o != null) {
            info.put("returnParams", m("totalFee", o.totalFee, "couponPayFee", o.couponPayFee,
                    "balanceFee", o.totalFee - o.couponPayFee, "serviceContent", o.serviceContent));
        }
        return Res.json(m("workInfo", info));
    }

    Res submit(Req r) {
        String op = r.get("optype"), seq = r.get("workSeq");
        Order o = null;
        if (!seq.isEmpty() && (o = d.order(seq)) == null) return Res.json(404, m("msg", "工单不存在"));
        if (o == null) o = d.openOrder(r.get("vin"));
        Customer c = d.customer(o == null ? r.get("vin") : o.vin);
        if (!steps(o, c).contains(op)) return Res.json(404, m("msg", "当前状态不允许此操作"));
        LocalDate today = LocalDate.now();
        switch (op) {
            case "1":
                o = new Order();
                o.workSeq = String.format("WO%04d", ++d.lastSeq);
                o.vin = c.vin;
                o.staffId = r.staff.staffId;
                o.status = 1;
                o.created = LocalDateTime.now();
                d.orders.add(o);
                break;
            case "2": o.status = 2; break;
            case "3": o.status = -1; break;
            case "4":
                double total = num(r.get("totalFee")), coupon = num(r.get("couponPayFee"));
                if (!(total >= 0 && coupon >= 0 && coupon <= total)) return Res.json(404, m("msg", "现金券支付不能超过总费用"));
                o.totalFee = total;
                o.couponPayFee = coupon;
                o.serviceContent = r.get("serviceContent");
                o.status = coupon == 0 ? 3 : 4;
                if (o.status == 3) o.finished = today;
                break;
            case "7": o.status = 3; o.finished = today; break;
            case "8":
                d.agent.canGiftAmount -= o.couponPayFee;
                o.status = 5;
                o.finished = today;
                break;
        }
        return Res.json(m("workSeq", o.workSeq));
    }

    // ---- customers and cars

    private Map<String, Object> customerInfo(Customer c) {
        Data.Brand b = d.brand(c.carBrand);
        Data.Model md = d.model(b, c.carModel);
        return m("agentId", d.agent.agentId, "brandName", b == null ? "" : b.name, "carBrand", c.carBrand, "carModel", c.carModel,
                "modelName", md == null ? "" : md.model_name, "plateNbr", c.plateNbr, "regDate", c.regDate, "userId", c.userId,
                "userName", c.userName, "userNbr", c.userNbr, "vin", c.vin, "vipTime", c.vipTime);
    }

    Res customers(Req r) {
        return Res.json(m("totalCount", d.customers.size(), "result", rows(page(d.customers, r), this::customerInfo)));
    }

    Res customerByVin(Req r) {
        Customer c = d.customer(r.get("vin"));
        return c == null ? Res.json(404, m("msg", "客户不存在")) : Res.json(customerInfo(c));
    }

    Res faultCounts(Req r) {
        Customer c = d.customer(r.get("vin"));
        int a = 0, b = 0;
        if (c != null) for (Data.Fault f : c.faults) if ("201".equals(f.type)) a++; else if ("202".equals(f.type)) b++;
        return Res.json(m("201", a, "202", b));
    }

    Res faults(Req r, String type) {
        Customer c = d.customer(r.get("vin"));
        List<Data.Fault> fs = new ArrayList<>();
        if (c != null) for (Data.Fault f : c.faults) if (type.equals(f.type)) fs.add(f);
        fs.sort(Comparator.comparing((Data.Fault f) -> f.time).reversed());
        return Res.json(m("totalCount", fs.size(), "result", rows(page(fs, r), f -> m("faultCode", f.faultCode, "faultLevel", f.faultLevel,
                "faultName", f.faultName, "mileage", f.mileage, "createTime", TIME.format(f.time), "description", f.description, "plateNbr", c.plateNbr))));
    }

    Res maintain(Req r) {
        Customer c = d.customer(r.get("vin"));
        return Res.json(c == null ? List.of() : rows(c.maintain, x -> m("type", x.type, "degree", x.degree, "remain", x.remain)));
    }

    Res brands(Req r) {
        return Res.json(m("content", rows(d.brands, b -> m("name", b.name, "code", b.code))));
    }

    Res models(Req r) {
        Data.Brand b = d.brand(r.get("code"));
        return Res.json(m("content", b == null ? List.of() : rows(b.models, x -> m("model_name", x.model_name, "car_model", x.car_model))));
    }

    Res activate(Req r) {
        String vin = r.get("vin"), brand = r.get("brand"), model = r.get("model");
        if (d.customer(vin) != null) return Res.json(m("state", "0", "result", "该车辆已激活"));
        if (d.model(d.brand(brand), model) == null) return Res.json(m("state", "0", "result", "未知的品牌或车型"));
        Customer c = new Customer();
        c.vin = vin;
        c.plateNbr = r.get("plateNbr");
        c.userNbr = r.get("phone");
        c.userName = "";
        c.userId = "U" + String.format("%03d", d.customers.size() + 1);
        c.carBrand = brand;
        c.carModel = model;
        c.regDate = c.vipTime = DAY.format(LocalDate.now());
        c.mtDate = LocalDate.now();
        d.customers.add(c);
        return Res.json(m("state", "1", "result", "激活成功"));
    }

    Res gift(Req r) {
        double amount = num(r.get("amount"));
        if (d.customerByNbr(r.get("userNbr")) == null) return Res.json(m("state", "0", "result", "客户不存在"));
        if (!(amount > 0)) return Res.json(m("state", "0", "result", "赠送金额无效"));
        if (amount > d.agent.canGiftAmount) return Res.json(m("state", "0", "result", "赠送金额超过可赠送额度" + d.agent.canGiftAmount));
        d.agent.canGiftAmount -= amount;
        return Res.json(m("state", "1", "result", "赠送成功"));
    }

    // ---- account and sales

    Res accountHome(Req r) {
        LocalDate t = LocalDate.now();
        return Res.json(m("dayAmount", sum(sales(t::equals)), "monthAmount", sum(sales(x -> x.getYear() == t.getYear() && x.getMonth() == t.getMonth())),
                "yearAmount", sum(sales(x -> x.getYear() == t.getYear())), "canGiftFee", d.agent.canGiftAmount,
                "canBuyBackFee", d.agent.canBuyBackFee, "unSaledFee", d.agent.unSaledFee));
    }

    Res cashCheck(Req r) {
        return d.cashPending ? Res.text(409, "已有提现申请在处理中") : Res.text(200, "可以提现");
    }

    Res cashOut(Req r) {
        double cash = num(r.get("cash"));
        if (!(cash > 0) || cash > d.agent.canBuyBackFee) return Res.text(409, "提现金额超过可提现金额" + d.agent.canBuyBackFee);
        d.agent.canBuyBackFee -= cash;
        d.cashPending = true;
        return Res.text(200, "提现申请已提交：" + cash + "元");
    }

    Res daySales(Req r) {
        LocalDate day;
        try {
            day = r.get("day").isEmpty() ? LocalDate.now() : LocalDate.parse(r.get("day"), DAY);
        } catch (RuntimeException e) {
            return Res.json(400, m("msg", "日期格式应为yyyy-MM-dd"));
        }
        List<Order> os = sales(day::equals);
        int size = Math.max(1, intParam(r, "pageSize", 10));
        return Res.json(m("sumInfo", m("fee", sum(os), "count", os.size()), "totalPages", (os.size() + size - 1) / size,
                "result", rows(page(os, r), o -> m("plateNbr", plate(o.vin), "fee", o.totalFee, "staff", d.staffName(o.staffId), "vin", o.vin, "workSeq", o.workSeq))));
    }

    Res monthSales(Req r) {
        String month = r.get("month").isEmpty() ? DAY.format(LocalDate.now()).substring(0, 7) : r.get("month");
        return grouped(sales(x -> DAY.format(x).startsWith(month + "-")), "day", "MMdd");
    }

    Res yearSales(Req r) {
        String year = r.get("year").isEmpty() ? String.valueOf(LocalDate.now().getYear()) : r.get("year");
        return grouped(sales(x -> String.valueOf(x.getYear()).equals(year)), "month", "yyyyMM");
    }

    /** sumInfo of the orders and one row {key, fee, count} per period (pattern) with sales, oldest first. */
    private Res grouped(List<Order> os, String key, String pattern) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern(pattern);
        TreeMap<String, List<Order>> by = new TreeMap<>();
        for (Order o : os) by.computeIfAbsent(f.format(o.finished), k -> new ArrayList<>()).add(o);
        return Res.json(m("sumInfo", m("fee", sum(os), "count", os.size()),
                "result", rows(new ArrayList<>(by.entrySet()), e -> m(key, e.getKey(), "fee", sum(e.getValue()), "count", e.getValue().size()))));
    }

    // ---- devices

    Res storage(Req r) {
        return Res.json(rows(d.storage, s -> {
            Data.Device dv = d.device(s.devcType);
            return m("storageCnt", s.storageCnt, "isCoupon", s.isCoupon, "devcName", dv.devcName, "price", dv.price, "couponFee", dv.couponFee);
        }));
    }

    Res deviceList(Req r) {
        return Res.json(rows(d.devices, x -> m("devcName", x.devcName, "price", x.price, "couponFee", x.couponFee, "devcType", x.devcType)));
    }

    Res buy(Req r) {
        Map<String, Object> want;
        try {
            want = AgentServer.GSON.fromJson(r.get("data"), new TypeToken<Map<String, Object>>() {}.getType());
        } catch (RuntimeException e) {
            want = null;
        }
        if (want == null || want.isEmpty()) return Res.json(400, m("msg", "购买数据无效"));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : want.entrySet()) {
            double n = num(String.valueOf(e.getValue()));
            if (d.device(e.getKey()) == null || !(n >= 1) || n != Math.floor(n)) return Res.json(400, m("msg", "未知设备或数量无效: " + e.getKey()));
            counts.put(e.getKey(), (int) n);
        }
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Data.Stock s = null;
            for (Data.Stock x : d.storage) if (x.devcType.equals(e.getKey())) s = x;
            if (s == null) {
                s = new Data.Stock();
                s.devcType = e.getKey();
                s.isCoupon = d.device(e.getKey()).couponFee > 0 ? "1" : "0";
                d.storage.add(s);
            }
            s.storageCnt += e.getValue();
        }
        return Res.json(m("msg", "购买成功"));
    }
}
