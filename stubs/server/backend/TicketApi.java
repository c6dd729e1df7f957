/*
 * Stand-in for the app's backend server, which can't be had: scenic-spot tickets.
 *
 * Kept here, per server: the ticket types sellers publish (with their daily price and stock, their
 * instructions and distribution plan, their pictures), the sales of them, the e-tickets the buyers
 * hold, the transfers and gifts of e-tickets between users, and each seller's reminder dates.
 *
 * A ticket type: ticketStatus 1 published, 2 draft (a new one is a draft until
 * updateTicketStatus publishes it: status 1 publish, 0 unpublish); nontransferable 1 means its
 * e-tickets may be passed on ("可转让"), 0 they may not; daily stock as scheduleDate yyyyMMdd,
 * ticketPrice, stockQuantity. Its price "from" (baseTicketPrice) is the lowest daily price from
 * today on.
 *
 * A ticket order (OrderApi's /travel/order/addOrder with ordertype 3) holds its tickets: the
 * day's stock goes down by the amount when the order is made. A sale comes from such an order
 * paid through /apply/pay/walletpay: the seller's statistics get the sale, and the buyer gets that
 * many e-tickets, valid from the chosen day for the ticket's validTime days. Paid orders are taken
 * in when the next ticket request comes (settle()); orderPaid(...) takes one in directly.
 * An e-ticket: eleTicketStatus 0 unused, 1 used (checked), 2 expired (its last day has passed),
 * 3 being transferred.
 * A transfer (transfereleticket, money >= 0) or gift (giveawayeleticket, money 0) puts the
 * e-tickets in status 3 and waits for the receiver: transferStatus 1 in progress, 2 accepted (the
 * e-tickets become the receiver's; with money > 0 only once the receiver has paid it from the
 * wallet: WalletOrder type 5, a virtual order of consumeType 5 for the transferOrderNo), 3
 * cancelled by the sender, 4 refused by the receiver (3 and 4 give the e-tickets back).
 *
 * For other areas (per server, TicketApi.of(server)):
 *   hold(ticketID, day, amount)  the unit price of a ticket order for that day, its tickets taken
 *       from the day's stock, or null when the ticket type is not published, has no price above 0
 *       that day or too few left (what OrderApi's addOrder prices and holds ordertype 3 by);
 *   orderPaid(orderID, buyerID, ticketID, day, amount, unitPrice, distribute)  takes a paid
 *       ticket order in at once (it is otherwise found among OrderApi's paid orders).
 * The e-ticket transfers read WalletApi.paidBy(server, "5", transferOrderNo).
 *
 * Paths (answers in the shapes of the app's VO classes):
 *   /travel/ticket/getTicketInfoList         userID, auditType, page: the seller's ticket types
 *   /travel/ticket/getSpotTicketInfoList     spotID, page, pagesize: published types of a spot
 *   /travel/ticket/getTicketDetail           ticketID -> {ticketDetail}
 *   /travel/ticket/editTicketDetail          {ticketDetail} -> {ticketID} (seller's token)
 *   /travel/ticket/updateTicketStatus        {ticketID, status}
 *   /travel/ticket/deleteTicketDetail        TicketDetail {ticketID}
 *   /travel/ticket/getStatisticsOverview     userID -> {statisticsOverviewInfoList}
 *   /travel/ticket/getStatisticsTicketTypeInfo userID -> {ticketTypeInfo}
 *   /travel/ticket/getStatisticsInfo         sellerID, buyerID, ticketType, ifDistribute,
 *                                            startDate, endDate, page -> {statisticsInfoList, count}
 *   /travel/ticket/getticketstatisticsforbuyer buyerID, startDate, endDate, page -> same shape
 *   /travel/ticket/getMyEleTicketListForOrder userID, orderID, ticketStatus (0, 1, 2, -1 all),
 *                                            page, pageSize -> TicketListForOrderVo
 *   /travel/ticket/checkedEleTicket          {eleTicketNoList}: the token's user's e-tickets used
 *   /travel/ticket/transfereleticket, giveawayeleticket  TicketGiveBean
 *   /travel/ticket/gettransferredrecord      userID, transferredType (0 sent, 1 received), page
 *   /travel/ticket/updatetransfereleticketstatus userID, transferOrderNo, transferStatus
 *   /travel/ticket/getTickAlarmInfo, editTickAlarmInfo  the seller's reminder dates
 *   /travel/user/getSpotsForBuyTicket        condition, page, pagesize: spots with published
 *                                            ticket types (the spots themselves are ServiceApi's)
 * Every path that reads or changes a user's own data needs that user's login token (901).
 *
 * errcode: 0 ok; 201 bad or missing parameter; 401 unknown ticket type; 402 not the seller's;
 * checkedEleTicket: 1001 used, 1002 not usable (being transferred), 1003 no such e-ticket of the user, 1004 its first
 * day has not come, 1005 expired; transfers: 1 refused (bad receiver or amount, unknown or closed
 * transfer, not the party who may do that, unpaid), 2 used or being transferred, 3 not
 * transferable, 4 expired.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.ok;

public final class TicketApi {

    public static final int BAD_PARAM = 201;
    public static final int NO_TICKET = 401;
    public static final int NOT_YOURS = 402;

    public static final int CHECK_USED = 1001;
    public static final int CHECK_NOT_USABLE = 1002;
    public static final int CHECK_NONE = 1003;
    public static final int CHECK_TOO_EARLY = 1004;
    public static final int CHECK_EXPIRED = 1005;

    public static final int TRANSFER_REFUSED = 1;
    public static final int TRANSFER_USED = 2;
    public static final int TRANSFER_NOT_ALLOWED = 3;
    public static final int TRANSFER_EXPIRED = 4;

    public static final int PUBLISHED = 1;
    public static final int DRAFT = 2;

    public static final int UNUSED = 0;
    public static final int USED = 1;
    public static final int EXPIRED = 2;
    public static final int IN_TRANSFER = 3;

    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DAY8 = DateTimeFormatter.ofPattern("yyyyMMdd");

    private static final Map<BackendServer, TicketApi> BY_SERVER = new HashMap<>();

    private static final class Ticket {
        long ticketID;
        long userID;
        String ticketType = "";
        String sellerName = "";
        int validTime;
        String description = "";
        int nontransferable;
        int ticketStatus = DRAFT;
        int ifDistribution;
        List<Map<String, Object>> instructions = new ArrayList<>();
        List<Map<String, Object>> distributions = new ArrayList<>();
        List<Long> spots = new ArrayList<>();
        /** yyyyMMdd -> {price, stock} */
        TreeMap<String, double[]> days = new TreeMap<>();
        String picURL = "";
        String logoPicURL = "";
    }

    private static final class Sale {
        long orderID;
        long ticketID;
        long sellerID;
        long buyerID;
        int amount;
        double price;
        int distribute;
        String ticketType;
        String spotName;
        String buyTime;
        LocalDate buyDay;
    }

    private static final class EleTicket {
        String eleTicketNo;
        long ownerID;
        long ticketID;
        long orderID;
        String ticketType;
        String sellerName;
        String description;
        String picURL;
        String logoPicURL;
        int validTime;
        int nontransferable;
        double price;
        LocalDate start;
        LocalDate end;
        long created;
        int status = UNUSED;
        String spotName = "";
    }

    private static final class Transfer {
        String transferOrderNo;
        long fromID;
        long toID;
        BigDecimal money;
        List<String> tickets = new ArrayList<>();
        int status = 1;
        long created;
    }

    private final BackendServer server;
    private final Store store;
    private final Map<Long, Ticket> tickets = new LinkedHashMap<>();
    private final List<Sale> sales = new ArrayList<>();
    private final Set<Long> settledOrders = new HashSet<>();
    private final Map<String, EleTicket> eleTickets = new LinkedHashMap<>();
    private final Map<String, Transfer> transfers = new LinkedHashMap<>();
    private final Map<Long, TreeSet<String>> alarms = new HashMap<>();
    /** picture name -> bytes, as the editor uploaded them */
    private final Map<String, byte[]> pictures = new HashMap<>();
    private long nextTicketID;
    private long nextDistributionID;
    private long nextEleTicket;
    private long nextTransfer;

    private TicketApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
        clear();
    }

    private synchronized void clear() {
        tickets.clear();
        sales.clear();
        settledOrders.clear();
        eleTickets.clear();
        transfers.clear();
        alarms.clear();
        pictures.clear();
        nextTicketID = 301;
        nextDistributionID = 1;
        nextEleTicket = 1;
        nextTransfer = 1;
    }

    static void register(BackendServer server) {
        TicketApi t = new TicketApi(server);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, t);
        }
        server.onReset(t::clear);
        server.pictures(t::storedPicture);
        server.handle("/travel/ticket/getTicketInfoList", t::getTicketInfoList);
        server.handle("/travel/ticket/getSpotTicketInfoList", t::getSpotTicketInfoList);
        server.handle("/travel/ticket/getTicketDetail", t::getTicketDetail);
        server.handle("/travel/ticket/editTicketDetail", t::editTicketDetail);
        server.handle("/travel/ticket/updateTicketStatus", t::updateTicketStatus);
        server.handle("/travel/ticket/deleteTicketDetail", t::deleteTicketDetail);
        server.handle("/travel/ticket/getStatisticsOverview", t::getStatisticsOverview);
        server.handle("/travel/ticket/getStatisticsTicketTypeInfo", t::getStatisticsTicketTypeInfo);
        server.handle("/travel/ticket/getStatisticsInfo", r -> t.statistics(r, r.p("sellerID"), true));
        server.handle("/travel/ticket/getticketstatisticsforbuyer", r -> t.statistics(r, r.p("buyerID"), false));
        server.handle("/travel/ticket/getMyEleTicketListForOrder", t::getMyEleTicketListForOrder);
        server.handle("/travel/ticket/checkedEleTicket", t::checkedEleTicket);
        server.handle("/travel/ticket/transfereleticket", r -> t.transfer(r, false));
        server.handle("/travel/ticket/giveawayeleticket", r -> t.transfer(r, true));
        server.handle("/travel/ticket/gettransferredrecord", t::gettransferredrecord);
        server.handle("/travel/ticket/updatetransfereleticketstatus", t::updatetransfereleticketstatus);
        server.handle("/travel/ticket/getTickAlarmInfo", t::getTickAlarmInfo);
        server.handle("/travel/ticket/editTickAlarmInfo", t::editTickAlarmInfo);
        server.handle("/travel/user/getSpotsForBuyTicket", t::getSpotsForBuyTicket);
    }

    /** The tickets of this server. */
    public static TicketApi of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    // ----- for other areas --------------------------------------------------------------------

    /**
     * The unit price (above 0) of ticketID on day (yyyy-MM-dd or yyyyMMdd) when it is published and
     * that day has at least amount tickets in stock, which are then taken from it for the order; null
     * otherwise (nothing taken). What a ticket order should cost.
     */
    public synchronized Double hold(long ticketID, String day, int amount) {
        Ticket t = tickets.get(ticketID);
        String key = day8(day);
        if (t == null || t.ticketStatus != PUBLISHED || key == null || amount < 1 || !t.days.containsKey(key)) {
            return null;
        }
        double[] d = t.days.get(key);
        if (d[1] < amount || !(d[0] > 0)) {
            return null;
        }
        d[1] -= amount;
        return d[0];
    }

    /**
     * An order of amount tickets of ticketID for day (held when it was made) was paid by buyerID:
     * the seller's statistics get the sale and the buyer gets the e-tickets, whose numbers
     * are returned. Taken in once per orderID (later calls return the numbers issued then); null
     * for an unknown ticket, buyer or day.
     */
    public synchronized List<String> orderPaid(long orderID, long buyerID, long ticketID, String day, int amount,
            double unitPrice, boolean distribute) {
        if (settledOrders.contains(orderID)) {
            List<String> issued = new ArrayList<>();
            for (EleTicket e : eleTickets.values()) {
                if (e.orderID == orderID) issued.add(e.eleTicketNo);
            }
            return issued;
        }
        Ticket t = tickets.get(ticketID);
        Store.Account buyer = store.account(buyerID);
        String key = day8(day);
        if (t == null || buyer == null || key == null || amount < 1) {
            return null;
        }
        settledOrders.add(orderID);
        Sale s = new Sale();
        s.orderID = orderID;
        s.ticketID = ticketID;
        s.sellerID = t.userID;
        s.buyerID = buyerID;
        s.amount = amount;
        s.price = unitPrice;
        s.distribute = distribute ? 1 : 0;
        s.ticketType = t.ticketType;
        s.spotName = spotName(t);
        s.buyDay = LocalDate.now();
        s.buyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        sales.add(s);
        List<String> issued = new ArrayList<>();
        LocalDate start = LocalDate.parse(key, DAY8);
        for (int i = 0; i < amount; i++) {
            EleTicket e = new EleTicket();
            e.eleTicketNo = String.format("T%08d%04d", orderID, nextEleTicket++);
            e.ownerID = buyerID;
            e.ticketID = ticketID;
            e.orderID = orderID;
            e.ticketType = t.ticketType;
            e.sellerName = t.sellerName;
            e.description = t.description;
            e.picURL = t.picURL;
            e.logoPicURL = t.logoPicURL;
            e.validTime = t.validTime;
            e.nontransferable = t.nontransferable;
            e.price = unitPrice;
            e.start = start;
            e.end = start.plusDays(Math.max(1, t.validTime) - 1);
            e.created = System.currentTimeMillis();
            e.spotName = s.spotName;
            eleTickets.put(e.eleTicketNo, e);
            issued.add(e.eleTicketNo);
        }
        return issued;
    }

    /** Takes in the ticket orders (OrderApi, ordertype 3) paid since the last look. */
    private void settle() {
        OrderApi orders = OrderApi.of(server);
        if (orders == null) {
            return;
        }
        for (Map<String, Object> o : orders.orders()) {
            if (num(o.get("ordertype")) != 3 || settledOrders.contains((long) num(o.get("orderid")))) {
                continue;
            }
            String orderNo = String.valueOf(o.get("orderNo"));
            boolean paid = num(o.get("orderstatus")) == OrderApi.PAID;
            try {
                paid = paid || WalletApi.isPaid(server, orderNo);
            } catch (RuntimeException noWallet) {
                // no wallet on this server
            }
            if (!paid) {
                continue;
            }
            String day = "";
            int amount = (int) num(o.get("amount"));
            double price = 0;
            Object details = o.get("orderdetails");
            if (details instanceof List && !((List<?>) details).isEmpty() && ((List<?>) details).get(0) instanceof Map) {
                Map<?, ?> d = (Map<?, ?>) ((List<?>) details).get(0);
                if (d.get("schedules") instanceof List && !((List<?>) d.get("schedules")).isEmpty()) {
                    day = String.valueOf(((List<?>) d.get("schedules")).get(0));
                }
                price = num(d.get("primaryprice"));
            }
            if (amount < 1 && price > 0) {
                amount = (int) Math.round(num(o.get("costMoney")) / price);
            }
            if (amount > 0) {
                price = num(o.get("costMoney")) / amount;
            }
            orderPaid((long) num(o.get("orderid")), (long) num(o.get("visitid")), (long) num(o.get("servicetripid")),
                    day, amount, price, num(o.get("ifDistribute")) == 1);
        }
    }

    // ----- ticket types -----------------------------------------------------------------------

    /** userID, auditType, page: the seller's ticket types, drafts too, newest first. */
    Object getTicketInfoList(BackendServer.Request r) {
        long seller = id(r.p("userID"));
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            List<Ticket> mine = new ArrayList<>();
            for (Ticket t : tickets.values()) {
                if (t.userID == seller) mine.add(t);
            }
            Collections.reverse(mine);
            for (Ticket t : page(mine, page(r.p("page")), PAGE_SIZE)) out.add(vo(t));
        }
        return ok(map("ticketInfoList", out));
    }

    /** spotID, page, pagesize: the published ticket types of a spot. */
    Object getSpotTicketInfoList(BackendServer.Request r) {
        long spot = id(r.p("spotID"));
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            List<Ticket> found = new ArrayList<>();
            for (Ticket t : tickets.values()) {
                if (t.ticketStatus == PUBLISHED && t.spots.contains(spot)) found.add(t);
            }
            for (Ticket t : page(found, page(r.p("page")), size(r.p("pagesize")))) out.add(vo(t));
        }
        return ok(map("ticketInfoList", out));
    }

    /** ticketID -> {ticketDetail}. */
    Object getTicketDetail(BackendServer.Request r) {
        synchronized (this) {
            settle();
            Ticket t = tickets.get(id(r.p("ticketID")));
            if (t == null) {
                return fail(NO_TICKET, "no such ticket");
            }
            return ok(map("ticketDetail", detail(t)));
        }
    }

    /**
     * {ticketDetail}: a new ticket type (a draft) or the seller's edit of one. Needs ticketType,
     * sellerName, validTime > 0 and at least one day with a price >= 0 and stock >= 0; a day
     * with a negative price (left unpriced) is not on sale and is not kept.
     */
    Object editTicketDetail(BackendServer.Request r) {
        JsonObject d = r.json() != null && r.json().isJsonObject() && r.json().getAsJsonObject().has("ticketDetail")
                && r.json().getAsJsonObject().get("ticketDetail").isJsonObject()
                ? r.json().getAsJsonObject().getAsJsonObject("ticketDetail") : null;
        if (d == null) {
            return fail(BAD_PARAM, "ticketDetail is required");
        }
        Store.Account seller = caller(r, str(d, "userID"));
        if (seller == null) {
            return notLoggedIn();
        }
        String type = str(d, "ticketType").trim();
        String sellerName = str(d, "sellerName").trim();
        int valid = (int) num(str(d, "validTime"));
        if (type.isEmpty() || sellerName.isEmpty() || valid < 1) {
            return fail(BAD_PARAM, "ticketType, sellerName and validTime are required");
        }
        TreeMap<String, double[]> days = new TreeMap<>();
        for (JsonElement e : array(d, "ticketDailyStockInfoList")) {
            JsonObject s = e.getAsJsonObject();
            String key = day8(str(s, "scheduleDate"));
            double price = num(str(s, "ticketPrice"));
            double stock = num(str(s, "stockQuantity"));
            if (price < 0) {
                continue;
            }
            if (key == null || stock < 0 || stock != Math.floor(stock)) {
                return fail(BAD_PARAM, "each priced day needs a date and a stock");
            }
            days.put(key, new double[]{price, stock});
        }
        if (days.isEmpty()) {
            return fail(BAD_PARAM, "at least one day's price is required");
        }
        synchronized (this) {
            Ticket t;
            long ticketID = (long) num(str(d, "ticketID"));
            if (ticketID > 0) {
                t = tickets.get(ticketID);
                if (t == null) {
                    return fail(NO_TICKET, "no such ticket");
                }
                if (t.userID != seller.userID) {
                    return fail(NOT_YOURS, "not your ticket");
                }
            } else {
                t = new Ticket();
                t.ticketID = nextTicketID++;
                t.userID = seller.userID;
            }
            t.ticketType = type;
            t.sellerName = sellerName;
            t.validTime = valid;
            t.description = str(d, "description");
            t.nontransferable = num(str(d, "nontransferable")) == 1 ? 1 : 0;
            t.days = days;
            t.instructions = new ArrayList<>();
            for (JsonElement e : array(d, "ticketInstructionList")) {
                JsonObject i = e.getAsJsonObject();
                if (!str(i, "name").isEmpty() && !str(i, "content").isEmpty()) {
                    t.instructions.add(map("name", str(i, "name"), "content", str(i, "content")));
                }
            }
            t.distributions = new ArrayList<>();
            if (num(str(d, "ifDistribution")) == 1) {
                for (JsonElement e : array(d, "ticketDistributionList")) {
                    JsonObject i = e.getAsJsonObject();
                    long did = (long) num(str(i, "distributionID"));
                    t.distributions.add(map("distributionID", did > 0 ? did : nextDistributionID++,
                            "ticketID", t.ticketID, "label", str(i, "label"),
                            "percentage", (int) num(str(i, "percentage")),
                            "salesVolume", (int) num(str(i, "salesVolume"))));
                }
            }
            t.ifDistribution = t.distributions.isEmpty() ? 0 : 1;
            t.spots = new ArrayList<>();
            for (JsonElement e : array(d, "belongToSpotsIDList")) {
                t.spots.add(e.getAsLong());
            }
            String pic = picture(t.ticketID, "pic", str(d, "picURLBase64"));
            if (pic != null) t.picURL = pic;
            String logo = picture(t.ticketID, "logo", str(d, "logoPicURLBase64"));
            if (logo != null) t.logoPicURL = logo;
            tickets.put(t.ticketID, t);
            return ok(map("ticketID", t.ticketID));
        }
    }

    /** {ticketID, status}: 1 publishes the seller's ticket type, 0 takes it back to a draft. */
    Object updateTicketStatus(BackendServer.Request r) {
        synchronized (this) {
            Ticket t = tickets.get(id(r.p("ticketID")));
            if (t == null) {
                return fail(NO_TICKET, "no such ticket");
            }
            if (caller(r, "" + t.userID) == null) {
                return notLoggedIn();
            }
            String status = r.p("status");
            if (!status.equals("0") && !status.equals("1")) {
                return fail(BAD_PARAM, "status is 0 or 1");
            }
            t.ticketStatus = status.equals("1") ? PUBLISHED : DRAFT;
            return ok();
        }
    }

    /** TicketDetail {ticketID}: the seller's ticket type is deleted (e-tickets sold stay valid). */
    Object deleteTicketDetail(BackendServer.Request r) {
        synchronized (this) {
            Ticket t = tickets.get(id(r.p("ticketID")));
            if (t == null) {
                return fail(NO_TICKET, "no such ticket");
            }
            if (caller(r, "" + t.userID) == null) {
                return notLoggedIn();
            }
            tickets.remove(t.ticketID);
            return ok();
        }
    }

    // ----- statistics -------------------------------------------------------------------------

    /** userID: tickets sold today, this week (from Monday), this month and this year. */
    Object getStatisticsOverview(BackendServer.Request r) {
        Store.Account seller = caller(r, r.p("userID"));
        if (seller == null) {
            return notLoggedIn();
        }
        LocalDate today = LocalDate.now();
        LocalDate[] from = {today, today.minusDays(today.getDayOfWeek().getValue() - 1),
                today.withDayOfMonth(1), today.withDayOfYear(1)};
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            settle();
            for (int i = 0; i < from.length; i++) {
                int n = 0;
                for (Sale s : sales) {
                    if (s.sellerID == seller.userID && !s.buyDay.isBefore(from[i]) && !s.buyDay.isAfter(today)) {
                        n += s.amount;
                    }
                }
                out.add(map("statisticsDateType", i + 1, "statisticsNumber", n));
            }
        }
        return ok(map("statisticsOverviewInfoList", out));
    }

    /** userID: the names of the seller's ticket types (and of those sold), for the filter. */
    Object getStatisticsTicketTypeInfo(BackendServer.Request r) {
        Store.Account seller = caller(r, r.p("userID"));
        if (seller == null) {
            return notLoggedIn();
        }
        Set<String> names = new java.util.LinkedHashSet<>();
        synchronized (this) {
            settle();
            for (Ticket t : tickets.values()) {
                if (t.userID == seller.userID) names.add(t.ticketType);
            }
            for (Sale s : sales) {
                if (s.sellerID == seller.userID) names.add(s.ticketType);
            }
        }
        return ok(map("ticketTypeInfo", new ArrayList<>(names)));
    }

    /**
     * The sales of a seller (getStatisticsInfo: sellerID, optional buyerID, ticketType,
     * ifDistribute) or of a buyer (getticketstatisticsforbuyer: buyerID), bought from startDate to
     * endDate (yyyy-MM-dd, both included), newest first, 10 a page; count is the number of tickets
     * of all the sales that match.
     */
    Object statistics(BackendServer.Request r, String userID, boolean asSeller) {
        Store.Account a = caller(r, userID);
        if (a == null) {
            return notLoggedIn();
        }
        LocalDate from = day(r.p("startDate"));
        LocalDate to = day(r.p("endDate"));
        if (from == null || to == null) {
            return fail(BAD_PARAM, "startDate and endDate are yyyy-MM-dd");
        }
        String type = r.p("ticketType");
        String dist = r.p("ifDistribute");
        long buyer = asSeller ? id(r.p("buyerID")) : a.userID;
        List<Map<String, Object>> out = new ArrayList<>();
        int count = 0;
        synchronized (this) {
            settle();
            List<Sale> found = new ArrayList<>();
            for (int i = sales.size() - 1; i >= 0; i--) {
                Sale s = sales.get(i);
                if ((asSeller && s.sellerID != a.userID) || (buyer > 0 && s.buyerID != buyer)
                        || (asSeller && !type.isEmpty() && !type.equals(s.ticketType))
                        || (asSeller && !dist.isEmpty() && !dist.equals("" + s.distribute))
                        || s.buyDay.isBefore(from) || s.buyDay.isAfter(to)) {
                    continue;
                }
                found.add(s);
                count += s.amount;
            }
            for (Sale s : page(found, page(r.p("page")), PAGE_SIZE)) {
                Store.Account b = store.account(s.buyerID);
                out.add(map("orderID", s.orderID, "ticketID", s.ticketID, "sellID", s.sellerID,
                        "buyerID", s.buyerID, "buyerName", b == null ? "" : b.userName,
                        "buyerAvatarPicURL", b == null ? "" : b.avatarPicURL, "ifDistribute", s.distribute,
                        "ticketType", s.ticketType, "primaryPrice", s.price, "count", s.amount,
                        "buyTime", s.buyTime, "spotName", s.spotName));
            }
        }
        return ok(map("statisticsInfoList", out, "count", count));
    }

    // ----- e-tickets --------------------------------------------------------------------------

    /**
     * userID, orderID ("" for all), ticketStatus (0 unused, 1 used, 2 expired, -1 all), page,
     * pageSize: the user's e-tickets, with the counts of each status (of that order).
     */
    Object getMyEleTicketListForOrder(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        String order = r.p("orderID");
        String status = r.p("ticketStatus");
        int[] counts = new int[4];
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            settle();
            List<EleTicket> found = new ArrayList<>();
            int all = 0;
            for (EleTicket e : eleTickets.values()) {
                if (e.ownerID != a.userID || (!order.isEmpty() && !order.equals("" + e.orderID))) {
                    continue;
                }
                int s = status(e);
                counts[s]++;
                all++;
                if (status.equals("-1") || status.isEmpty() || status.equals("" + s)) {
                    found.add(e);
                }
            }
            Collections.reverse(found);
            for (EleTicket e : page(found, page(r.p("page")), size(r.p("pageSize")))) out.add(vo(e));
            return ok(map("availableEleTicketCount", counts[UNUSED], "usedEleTicketCount", counts[USED],
                    "uselessEleTicketCount", counts[EXPIRED], "allEleTicketCount", all,
                    "eleTicketInfoList", out));
        }
    }

    /** {eleTicketNoList}: the token's user's unused e-tickets are used; all or none. */
    Object checkedEleTicket(BackendServer.Request r) {
        Store.Account a = server.loggedIn(r);
        if (a == null) {
            return notLoggedIn();
        }
        List<String> nos = strings(r.json(), "eleTicketNoList");
        if (nos.isEmpty()) {
            return fail(BAD_PARAM, "eleTicketNoList is required");
        }
        synchronized (this) {
            settle();
            LocalDate today = LocalDate.now();
            for (String no : nos) {
                EleTicket e = eleTickets.get(no);
                if (e == null || e.ownerID != a.userID) {
                    return fail(CHECK_NONE, "no such e-ticket: " + no);
                }
                int s = status(e);
                if (s == USED) {
                    return fail(CHECK_USED, "already used: " + no);
                }
                if (s == IN_TRANSFER) {
                    return fail(CHECK_NOT_USABLE, "being transferred: " + no);
                }
                if (s == EXPIRED) {
                    return fail(CHECK_EXPIRED, "expired: " + no);
                }
                if (today.isBefore(e.start)) {
                    return fail(CHECK_TOO_EARLY, "valid from " + e.start.format(DAY) + ": " + no);
                }
            }
            for (String no : nos) {
                eleTickets.get(no).status = USED;
            }
        }
        return ok();
    }

    /**
     * TicketGiveBean {transferFromUserID, transferToUserID, money, eleTicketNoList}: the sender's
     * unused, transferable e-tickets wait for the receiver. A gift's money is 0.
     */
    Object transfer(BackendServer.Request r, boolean gift) {
        JsonElement body = r.json();
        Store.Account from = caller(r, r.p("transferFromUserID"));
        if (from == null) {
            return notLoggedIn();
        }
        Store.Account to = store.account(r.p("transferToUserID"));
        if (to == null || to.userID == from.userID) {
            return fail(TRANSFER_REFUSED, "choose another user to receive the tickets");
        }
        BigDecimal money = BigDecimal.ZERO;
        if (!gift) {
            try {
                money = new BigDecimal(r.p("money"));
            } catch (NumberFormatException e) {
                money = null;
            }
            if (money == null || money.signum() < 0 || money.scale() > 2) {
                return fail(TRANSFER_REFUSED, "the amount is a sum of money");
            }
        }
        List<String> nos = strings(body, "eleTicketNoList");
        if (nos.isEmpty()) {
            return fail(TRANSFER_REFUSED, "eleTicketNoList is required");
        }
        synchronized (this) {
            settle();
            for (String no : nos) {
                EleTicket e = eleTickets.get(no);
                if (e == null || e.ownerID != from.userID) {
                    return fail(TRANSFER_REFUSED, "no such e-ticket: " + no);
                }
                int s = status(e);
                if (s == USED || s == IN_TRANSFER) {
                    return fail(TRANSFER_USED, "used or being transferred: " + no);
                }
                if (s == EXPIRED) {
                    return fail(TRANSFER_EXPIRED, "expired: " + no);
                }
                if (e.nontransferable != 1) {
                    return fail(TRANSFER_NOT_ALLOWED, "not transferable: " + no);
                }
            }
            Transfer t = new Transfer();
            t.transferOrderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextTransfer++);
            t.fromID = from.userID;
            t.toID = to.userID;
            t.money = money;
            t.tickets.addAll(new java.util.LinkedHashSet<>(nos));
            t.created = System.currentTimeMillis();
            for (String no : t.tickets) {
                eleTickets.get(no).status = IN_TRANSFER;
            }
            transfers.put(t.transferOrderNo, t);
            return ok(map("transferOrderNo", t.transferOrderNo));
        }
    }

    /** userID, transferredType (0 the user's transfers, 1 those to the user), page: newest first. */
    Object gettransferredrecord(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        boolean sent = !r.p("transferredType").equals("1");
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            List<Transfer> found = new ArrayList<>();
            for (Transfer t : transfers.values()) {
                if ((sent ? t.fromID : t.toID) == a.userID) found.add(t);
            }
            Collections.reverse(found);
            for (Transfer t : page(found, page(r.p("page")), PAGE_SIZE)) {
                Store.Account other = store.account(sent ? t.toID : t.fromID);
                Map<String, Integer> types = new LinkedHashMap<>();
                String spot = "";
                for (String no : t.tickets) {
                    EleTicket e = eleTickets.get(no);
                    types.merge(e.ticketType, 1, Integer::sum);
                    if (spot.isEmpty()) spot = e.spotName;
                }
                List<Map<String, Object>> typeCount = new ArrayList<>();
                for (Map.Entry<String, Integer> c : types.entrySet()) {
                    typeCount.add(map("ticketType", c.getKey(), "count", c.getValue()));
                }
                out.add(map("ticketTransferOrder", map("transferOrderNo", t.transferOrderNo,
                        "transferFromUserID", "" + t.fromID, "transferToUserID", "" + t.toID,
                        "money", t.money.toPlainString(), "userName", other == null ? "" : other.userName,
                        "spotName", spot, "createTime", "" + t.created, "transferStatus", t.status),
                        "typeCountDetail", typeCount));
            }
        }
        return ok(map("transerTicketDetailList", out));
    }

    /**
     * userID, transferOrderNo, transferStatus: the receiver accepts (2; a transfer with money only
     * once paid from the wallet) or refuses (4) a transfer in progress, the sender cancels it (3).
     */
    Object updatetransfereleticketstatus(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        String status = r.p("transferStatus");
        synchronized (this) {
            Transfer t = transfers.get(r.p("transferOrderNo"));
            if (t == null) {
                return fail(TRANSFER_REFUSED, "没有这条转让记录");
            }
            if (t.status != 1) {
                return fail(TRANSFER_REFUSED, "该转让已结束");
            }
            boolean paid = t.money.signum() > 0 && paidBy(t).contains(t.toID);
            switch (status) {
                case "2":
                    if (a.userID != t.toID) {
                        return fail(TRANSFER_REFUSED, "只有接收人可以接收");
                    }
                    if (t.money.signum() > 0 && !paid) {
                        return fail(TRANSFER_REFUSED, "请先支付转让金额");
                    }
                    for (String no : t.tickets) {
                        EleTicket e = eleTickets.get(no);
                        e.ownerID = t.toID;
                        e.status = UNUSED;
                    }
                    break;
                case "3":
                case "4":
                    if (a.userID != (status.equals("3") ? t.fromID : t.toID)) {
                        return fail(TRANSFER_REFUSED, status.equals("3") ? "只有转出人可以取消" : "只有接收人可以拒绝");
                    }
                    if (paid) {
                        return fail(TRANSFER_REFUSED, "接收人已付款");
                    }
                    for (String no : t.tickets) {
                        eleTickets.get(no).status = UNUSED;
                    }
                    break;
                default:
                    return fail(BAD_PARAM, "transferStatus is 2, 3 or 4");
            }
            t.status = Integer.parseInt(status);
            return ok();
        }
    }

    /** The users who paid the transfer from the wallet (WalletOrder type 5 for its number). */
    private List<Long> paidBy(Transfer t) {
        try {
            return WalletApi.paidBy(server, "5", t.transferOrderNo);
        } catch (RuntimeException noWallet) {
            return Collections.emptyList();
        }
    }

    // ----- reminder dates ---------------------------------------------------------------------

    /** userID -> {tickAlarmInfoList: [{alarmDate}]}, in date order. */
    Object getTickAlarmInfo(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            for (String d : alarms.getOrDefault(a.userID, new TreeSet<String>())) {
                out.add(map("alarmDate", d));
            }
        }
        return ok(map("tickAlarmInfoList", out));
    }

    /** {userID, tickAlarmInfoList}: the user's reminder dates become those given (yyyy-MM-dd). */
    Object editTickAlarmInfo(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        TreeSet<String> dates = new TreeSet<>();
        JsonElement list = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject().get("tickAlarmInfoList") : null;
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                LocalDate d = e.isJsonObject() ? day(str(e.getAsJsonObject(), "alarmDate")) : null;
                if (d == null) {
                    return fail(BAD_PARAM, "alarmDate is yyyy-MM-dd");
                }
                dates.add(d.format(DAY));
            }
        }
        synchronized (this) {
            alarms.put(a.userID, dates);
        }
        return ok();
    }

    // ----- spots ------------------------------------------------------------------------------

    /**
     * condition, page, pagesize: the published spots (TravelSpots) that have published ticket
     * types, whose name holds the condition. The spots are ServiceApi's: read from its
     * /travel/user/getSpotsForGuiderPage for the sellers of those tickets.
     */
    Object getSpotsForBuyTicket(BackendServer.Request r) throws Exception {
        String condition = r.p("condition");
        Map<Long, Set<Long>> sellers = new LinkedHashMap<>();
        synchronized (this) {
            for (Ticket t : tickets.values()) {
                if (t.ticketStatus == PUBLISHED) {
                    sellers.computeIfAbsent(t.userID, k -> new HashSet<Long>()).addAll(t.spots);
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        for (Map.Entry<Long, Set<Long>> s : sellers.entrySet()) {
            for (JsonObject spot : spotsOf(s.getKey())) {
                long id = (long) num(str(spot, "spotsID"));
                if (s.getValue().contains(id) && num(str(spot, "status")) == 2 && seen.add(id)
                        && str(spot, "nameCh").contains(condition)) {
                    found.add(spot);
                }
            }
        }
        return ok(map("spotsList", page(found, page(r.p("page")), size(r.p("pagesize")))));
    }

    /** The spots of a guide as ServiceApi answers the app (none when it does not). */
    private List<JsonObject> spotsOf(long guiderID) {
        List<JsonObject> out = new ArrayList<>();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "travel/user/getSpotsForGuiderPage?guiderID="
                    + URLEncoder.encode("" + guiderID, "UTF-8") + "&userID=" + guiderID).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return out;
            }
            String text = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject answer = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
            if (answer.has("datas") && answer.get("datas").isJsonObject()) {
                for (JsonElement e : array(answer.getAsJsonObject("datas"), "spotsList")) {
                    out.add(e.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            // no spots to read
        }
        return out;
    }

    /** The name of the ticket's first spot, "" when unknown. */
    private String spotName(Ticket t) {
        if (t.spots.isEmpty()) {
            return "";
        }
        for (JsonObject spot : spotsOf(t.userID)) {
            if ((long) num(str(spot, "spotsID")) == t.spots.get(0)) {
                return str(spot, "nameCh");
            }
        }
        return "";
    }

    // ----- answers ----------------------------------------------------------------------------

    private Map<String, Object> vo(Ticket t) {
        Double from = null;
        String today = LocalDate.now().format(DAY8);
        for (Map.Entry<String, double[]> d : t.days.entrySet()) {
            if (d.getKey().compareTo(today) >= 0 && (from == null || d.getValue()[0] < from)) {
                from = d.getValue()[0];
            }
        }
        return map("ticketID", t.ticketID, "ticketType", t.ticketType, "ticketStatus", t.ticketStatus,
                "baseTicketPrice", from == null ? 0 : from, "logoPicURL", t.logoPicURL, "sellerName", t.sellerName,
                "validTime", t.validTime, "nontransferable", t.nontransferable,
                "belongToSpotsIDList", new ArrayList<>(t.spots), "ticketInstructionList", new ArrayList<>(t.instructions));
    }

    private Map<String, Object> detail(Ticket t) {
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<String, double[]> d : t.days.entrySet()) {
            days.add(map("ticketID", t.ticketID, "scheduleDate", d.getKey(), "ticketPrice", d.getValue()[0],
                    "stockQuantity", (int) d.getValue()[1]));
        }
        return map("ticketID", t.ticketID, "userID", t.userID, "ticketType", t.ticketType, "picURL", t.picURL,
                "logoPicURL", t.logoPicURL, "sellerName", t.sellerName, "validTime", t.validTime,
                "description", t.description, "nontransferable", t.nontransferable, "ticketStatus", t.ticketStatus,
                "ifDistribution", t.ifDistribution, "ifAudit", 0, "ticketInstructionList", new ArrayList<>(t.instructions),
                "ticketDistributionList", new ArrayList<>(t.distributions), "belongToSpotsIDList", new ArrayList<>(t.spots),
                "ticketDailyStockInfoList", days);
    }

    private Map<String, Object> vo(EleTicket e) {
        List<Map<String, Object>> spots = new ArrayList<>();
        if (!e.spotName.isEmpty()) {
            spots.add(map("nameCh", e.spotName));
        }
        return map("spotInfo", spots, "eleTicketNo", e.eleTicketNo, "ticketType", e.ticketType,
                "logoPicURL", e.logoPicURL, "sellerName", e.sellerName, "validTime", e.validTime,
                "nontransferable", e.nontransferable, "eleTicketStatus", status(e), "primaryPrice", e.price,
                "orderID", "" + e.orderID, "startDate", e.start.format(DAY), "endDate", e.end.format(DAY),
                "qrPic", "ticket/qr/" + e.eleTicketNo + ".png", "description", e.description,
                "createDate", "" + e.created, "userID", e.ownerID, "ticketID", e.ticketID,
                "oriTicketID", e.ticketID, "picURL", e.picURL);
    }

    /** An e-ticket's status today: an unused one whose last day has passed is expired. */
    private static int status(EleTicket e) {
        return e.status == UNUSED && e.end.isBefore(LocalDate.now()) ? EXPIRED : e.status;
    }

    // ----- helpers ----------------------------------------------------------------------------

    /** The account of userID when the request carries its login token; null otherwise. */
    private Store.Account caller(BackendServer.Request r, String userID) {
        Store.Account a = store.account(userID);
        return a != null && server.loggedIn(r) == a ? a : null;
    }

    /** An uploaded picture, or the QR code of an e-ticket (its number) named by its qrPic; null when none. */
    private synchronized byte[] storedPicture(String name) {
        if (name.startsWith("ticket/qr/") && name.endsWith(".png")) {
            EleTicket e = eleTickets.get(name.substring("ticket/qr/".length(), name.length() - 4));
            return e == null ? null : AccountApi.qrPng(e.eleTicketNo);
        }
        return pictures.get(name);
    }

    /** Keeps an uploaded Base64 picture; its name, or null when none was sent. */
    private String picture(long ticketID, String kind, String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.trim());
            String name = "ticket/" + ticketID + "/" + kind + "-" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + ".png";
            pictures.put(name, bytes);
            return name;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        List<T> out = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static int page(String p) {
        return (int) Math.max(1, num(p));
    }

    private static int size(String p) {
        int n = (int) num(p);
        return n > 0 ? n : PAGE_SIZE;
    }

    /** yyyyMMdd of a yyyy-MM-dd or yyyyMMdd day, null when it is not one. */
    private static String day8(String day) {
        LocalDate d = day(day);
        return d == null ? null : d.format(DAY8);
    }

    private static LocalDate day(String day) {
        if (day == null) {
            return null;
        }
        String s = day.trim();
        try {
            return s.length() == 8 ? LocalDate.parse(s, DAY8) : LocalDate.parse(s, DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private long id(String s) {
        return (long) num(s);
    }

    private static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null ? 0 : Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<String> strings(JsonElement body, String name) {
        List<String> out = new ArrayList<>();
        if (body != null && body.isJsonObject()) {
            for (JsonElement e : array(body.getAsJsonObject(), name)) {
                if (e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) out.add(e.getAsString().trim());
            }
        }
        return out;
    }
}
