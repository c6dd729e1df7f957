/*
 * Stand-in for the app's backend server, which can't be had: trip plans, bookings and orders.
 *
 * Paths: /travel/order/addOrder (a plan's, a service's or a ticket's order, from the booking
 * forms) and /travel/touristplan/getTouristPlanDetail (a plan as the tourist pages read it). The
 * plans themselves are GuidePlanApi.Plans'.
 *
 * An order is kept as a map with the keys of the app's order beans: orderid, orderNo, visitid
 * (the buyer), username, guideid, ordertype (1 service, 2 plan, 3 ticket), servicetripid,
 * servicetripname, servicetriptypeid, servicetriptypename, traveldays, remarks, costMoney,
 * orderdetails (as sent), createTime; and when read, orderstatus (1 unpaid, 2 paid).
 * A plan's order is priced by the server from the plan's stock on the chosen date, and takes that
 * many places from the stock; a ticket's order (amount, ifDistribute kept) is priced by
 * TicketApi.hold for the chosen date times amount, takes that many tickets from the day's stock,
 * and is refused beyond it; the other orders keep the price the form sent.
 *
 * Each order is made payable from the wallet (WalletApi.markPayable, for its costMoney, the guide
 * or seller being paid); its orderstatus follows WalletApi.isPaid.
 *
 * errcode: 201 missing/bad parameter, 301 unknown plan, 304 no such stock on that date,
 * 305 not enough places (or tickets) left, 901 not logged in as the buyer.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;

public final class OrderApi {

    static final int BAD_PARAM = 201;
    static final int NO_PLAN = 301;
    static final int NO_STOCK = 304;
    static final int STOCK_SHORT = 305;

    static final int UNPAID = 1;
    static final int PAID = 2;

    private static final Map<BackendServer, OrderApi> INSTANCES = new WeakHashMap<>();

    private final BackendServer server;
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private long nextOrderID;

    private OrderApi(BackendServer server) {
        this.server = server;
        clear();
    }

    static void register(BackendServer server) {
        OrderApi o = new OrderApi(server);
        synchronized (INSTANCES) {
            INSTANCES.put(server, o);
        }
        server.onReset(o::clear);
        server.handle("/travel/order/addOrder", o::addOrder);
        server.handle("/travel/touristplan/getTouristPlanDetail", o::getTouristPlanDetail);
    }

    /** The orders of this server. */
    public static OrderApi of(BackendServer server) {
        synchronized (INSTANCES) {
            return INSTANCES.get(server);
        }
    }

    synchronized void clear() {
        orders.clear();
        nextOrderID = 8001;
    }

    /** A copy of the order, or null. */
    public synchronized Map<String, Object> order(String orderNo) {
        Map<String, Object> o = orders.get(orderNo);
        return o == null ? null : withStatus(o);
    }

    /** Every order, oldest first (copies). */
    public synchronized List<Map<String, Object>> orders() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            all.add(withStatus(o));
        }
        return all;
    }

    private Map<String, Object> withStatus(Map<String, Object> o) {
        Map<String, Object> copy = new LinkedHashMap<>(o);
        copy.put("orderstatus", WalletApi.isPaid(server, (String) o.get("orderNo")) ? PAID : UNPAID);
        return copy;
    }

    /** Body RequestAddOrder from the buyer: datas {orderNo, orderid, costMoney}. */
    Object addOrder(BackendServer.Request r) {
        JsonElement body = r.json();
        if (body == null || !body.isJsonObject()) {
            return fail(BAD_PARAM, "the order is required");
        }
        JsonObject b = body.getAsJsonObject();
        Store.Account buyer = server.store().account(str(b, "visitid"));
        if (buyer == null || server.loggedIn(r) != buyer) {
            return BackendServer.notLoggedIn();
        }
        JsonArray details = b.has("orderdetails") && b.get("orderdetails").isJsonArray()
                ? b.getAsJsonArray("orderdetails") : new JsonArray();
        if (details.size() == 0) {
            return fail(BAD_PARAM, "orderdetails is required");
        }
        JsonObject detail = details.get(0).getAsJsonObject();
        if (str(detail, "fullname").isEmpty() || str(detail, "mobilephone").isEmpty()) {
            return fail(BAD_PARAM, "the contact's name and phone are required");
        }
        int ordertype = (int) number(str(b, "ordertype"));
        long tripID = (long) number(str(b, "servicetripid"));
        double cost;
        GuidePlanApi.Plans plans = GuidePlanApi.Plans.of(server);
        synchronized (plans) {
            if (ordertype == 2) {
                if (plans.plan(tripID) == null) {
                    return fail(NO_PLAN, "no such plan");
                }
                String date = detail.has("schedules") && detail.getAsJsonArray("schedules").size() > 0
                        ? detail.getAsJsonArray("schedules").get(0).getAsString() : "";
                JsonObject stock = plans.stock(tripID, date, (long) number(str(detail, "stockID")));
                if (stock == null) {
                    return fail(NO_STOCK, "no such stock on " + date);
                }
                int adults = (int) number(str(detail, "adultNum"));
                int kids = (int) number(str(detail, "kidNum"));
                if (adults < 1 || kids < 0) {
                    return fail(BAD_PARAM, "at least one adult");
                }
                int left = stock.has("stockQuantity") && !stock.get("stockQuantity").isJsonNull()
                        ? stock.get("stockQuantity").getAsInt() : 0;
                if (left < adults + kids) {
                    return fail(STOCK_SHORT, "only " + left + " places left");
                }
                stock.addProperty("stockQuantity", left - adults - kids);
                cost = stock.get("adultPrice").getAsDouble() * adults + stock.get("kidPrice").getAsDouble() * kids;
            } else if (ordertype == 3) {
                String day = detail.has("schedules") && detail.getAsJsonArray("schedules").size() > 0
                        ? detail.getAsJsonArray("schedules").get(0).getAsString() : "";
                int amount = (int) number(str(b, "amount"));
                Double unit = TicketApi.of(server).hold(tripID, day, amount);
                if (unit == null) {
                    return fail(STOCK_SHORT, "no " + amount + " tickets on sale on " + day);
                }
                cost = unit * amount;
            } else {
                cost = number(str(b, "costmoney"));
                if (!(cost > 0)) {
                    return fail(BAD_PARAM, "costmoney must be more than 0");
                }
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        synchronized (this) {
            long id = nextOrderID++;
            String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
            o.put("orderid", id);
            o.put("orderNo", orderNo);
            o.put("visitid", buyer.userID);
            o.put("username", str(b, "username"));
            o.put("guideid", (long) number(str(b, "guideid")));
            o.put("ordertype", ordertype);
            o.put("servicetripid", tripID);
            o.put("servicetripname", str(b, "servicetripname"));
            o.put("servicetriptypeid", (int) number(str(b, "servicetriptypeid")));
            o.put("servicetriptypename", str(b, "servicetriptypename"));
            o.put("traveldays", (int) number(str(b, "traveldays")));
            o.put("remarks", str(b, "remarks"));
            o.put("costMoney", cost);
            if (ordertype == 3) {
                o.put("amount", (int) number(str(b, "amount")));
                o.put("ifDistribute", (int) number(str(b, "ifDistribute")));
            }
            o.put("orderdetails", new Gson().fromJson(details, List.class));
            o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            orders.put(orderNo, o);
        }
        WalletApi.markPayable(server, (String) o.get("orderNo"),
                BigDecimal.valueOf(cost).setScale(2, RoundingMode.HALF_UP).toPlainString(), (Long) o.get("guideid"));
        return ok(map("orderNo", o.get("orderNo"), "orderid", o.get("orderid"), "costMoney", cost));
    }

    /** planID: datas {planDetailBean {planDetailBean}}, the plan as the tourist pages read it. */
    Object getTouristPlanDetail(BackendServer.Request r) {
        JsonObject p = GuidePlanApi.Plans.of(server).plan((long) number(r.p("planID")));
        if (p == null) {
            return fail(NO_PLAN, "no such plan");
        }
        return ok(map("planDetailBean", map("planDetailBean", p)));
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The number in s, 0 for none. */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
