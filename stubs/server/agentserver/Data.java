// Stand-in/replacement of the app's backend server for local runs and tests: the in-memory data,
// loaded from one seed file (dates in the seed are day offsets from today, turned into real dates here).
package agentserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Data {
    static final class Version { String latest, lowest, apkPath; }
    static final class Agent { String agentId; int location; double canGiftAmount, canBuyBackFee, unSaledFee; }
    static final class Staff {
        String staffId, staffName, phone, password;
        boolean isMaster, isAdmin;
        Map<String, Boolean> functions;
    }
    static final class Model { String car_model, model_name; }
    static final class Brand { String code, name; List<Model> models = new ArrayList<>(); }
    static final class Fault {
        String type, faultCode, faultLevel, faultName, mileage, description;
        int daysAgo;
        transient LocalDateTime time;
    }
    static final class Maint { int type, degree, remain; }
    static final class Customer {
        String vin, plateNbr, userId, userName, userNbr, carBrand, carModel, regDate, vipTime;
        int mtDaysAgo;
        List<Fault> faults = new ArrayList<>();
        List<Maint> maintain = new ArrayList<>();
        transient LocalDate mtDate;
    }
    static final class Order {
        String workSeq, vin, staffId, serviceContent = "";
        int status, daysAgo;
        Integer finishDaysAgo;
        double totalFee, couponPayFee;
        transient LocalDateTime created;
        transient LocalDate finished;
    }
    static final class Device { String devcType, devcName; double price, couponFee; }
    static final class Stock { String devcType; int storageCnt; String isCoupon; }

    /** A maintenance item counts as due below this degree (percent left), the app's red band. */
    static final int DUE_DEGREE = 25;

    Version version;
    Agent agent;
    List<Staff> staff;
    List<Brand> brands;
    List<Customer> customers;
    List<Order> orders;
    List<Device> devices;
    List<Stock> storage;
    transient List<Map<String, String>> suggestions;
    transient Map<String, String> channels;
    transient boolean cashPending;
    transient int lastSeq;

    static Data load(String path) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        Data d = new Gson().fromJson(json, Data.class);
        d.init();
        return d;
    }

    private void init() {
        LocalDate today = LocalDate.now();
        suggestions = new ArrayList<>();
        channels = new HashMap<>();
        for (Customer c : customers) {
            c.mtDate = today.minusDays(c.mtDaysAgo);
            int i = 0;
            for (Fault f : c.faults) f.time = today.minusDays(f.daysAgo).atTime(9 + i % 9, (i++ * 17) % 60);
        }
        int i = 0;
        for (Order o : orders) {
            o.created = today.minusDays(o.daysAgo).atTime(8 + i % 10, (i++ * 13) % 60);
            if (o.status == 3 || o.status == 5)
                o.finished = today.minusDays(o.finishDaysAgo != null ? o.finishDaysAgo : o.daysAgo);
            lastSeq = Math.max(lastSeq, Integer.parseInt(o.workSeq.replaceAll("\\D", "")));
        }
    }

    Staff staffById(String id) {
        for (Staff s : staff) if (s.staffId.equals(id)) return s;
        return null;
    }

    String staffName(String id) {
        Staff s = staffById(id);
        return s == null ? "" : s.staffName;
    }

    Customer customer(String vin) {
        for (Customer c : customers) if (c.vin.equals(vin)) return c;
        return null;
    }

    Customer customerByNbr(String nbr) {
        for (Customer c : customers) if (c.userNbr.equals(nbr)) return c;
        return null;
    }

    Brand brand(String code) {
        for (Brand b : brands) if (b.code.equals(code)) return b;
        return null;
    }

    Model model(Brand b, String code) {
        if (b != null) for (Model m : b.models) if (m.car_model.equals(code)) return m;
        return null;
    }

    Order order(String seq) {
        for (Order o : orders) if (o.workSeq.equals(seq)) return o;
        return null;
    }

    /** The car's order that is neither finished (3, 5) nor cancelled (-1), if any. */
    Order openOrder(String vin) {
        for (Order o : orders) if (o.vin.equals(vin) && (o.status == 1 || o.status == 2 || o.status == 4)) return o;
        return null;
    }

    Device device(String type) {
        for (Device d : devices) if (d.devcType.equals(type)) return d;
        return null;
    }

    int dueCount(Customer c) {
        int n = 0;
        for (Maint m : c.maintain) if (m.degree < DUE_DEGREE) n++;
        return n;
    }
}
