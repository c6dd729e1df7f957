/*
 * Stand-in for the app's backend server, which can't be had: the guide's plans.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;

public final class GuidePlanApi {

    private GuidePlanApi() {
    }

    static void register(BackendServer server) {
        Plans.register(server);
        GuidePlans.register(server);
    }

    // ===== plans of the plan editor and of booking (the tourist's plans; OrderApi reads them ======
    // ===== through Plans.of(server)) ==============================================================

    /**
     * Every plan, the guide's and the tourist's, kept as the JSON of the app's PlanDetailBean
     * (planID, userID, createUserID, planType, createType, planStatus, planName, planSchedule
     * {planID, start/end country and city, days, cityList, daySchedule [{scheduleID, planID,
     * userID, dayName, cityList, spotList}]}, privatePlanExInfo, planStockInfoList [{planID,
     * scheduleDate yyyyMMdd, stockInfoList [{stockID, planID, scheduleDate, spendName, adultPrice,
     * kidPrice, stockQuantity}]}]), and the airports a day can hold.
     *
     * Paths: createNewPlan, getPlanDetail, editPlanScheduleDetail, copyOnePlan, getAllAirPort,
     * searchAirPort, getSpotsByCityID. errcode: 201 missing/bad parameter, 202 unknown user,
     * 301 unknown plan, 302 the plan is another user's, 303 a paid plan without a price, 304 a
     * guide's copy (targetPlanType 2) of a plan whose privatePlanExInfo has ifCopy 0, 901 not
     * logged in as that user.
     */
    static final class Plans {

        static final int BAD_PARAM = 201;
        static final int NO_USER = 202;
        static final int NO_PLAN = 301;
        static final int NOT_OWNER = 302;
        static final int NO_PRICE = 303;
        static final int NO_COPY = 304;

        /** Airports per page of getAllAirPort. */
        static final int PAGE_SIZE = 10;

        private static final Map<BackendServer, Plans> INSTANCES = new WeakHashMap<>();

        private final BackendServer server;
        private final Map<Long, JsonObject> plans = new LinkedHashMap<>();
        private final List<JsonObject> airports = new ArrayList<>();
        private long nextPlanID;
        private long nextScheduleID;
        private long nextExID;

        private Plans(BackendServer server) {
            this.server = server;
            clear();
        }

        static void register(BackendServer server) {
            Plans p = new Plans(server);
            synchronized (INSTANCES) {
                INSTANCES.put(server, p);
            }
            server.onReset(p::clear);
            server.handle("/travel/guideplan/createNewPlan", p::createNewPlan);
            server.handle("/travel/guideplan/getPlanDetail", p::getPlanDetail);
            server.handle("/travel/guideplan/editPlanScheduleDetail", p::editPlanScheduleDetail);
            server.handle("/travel/guideplan/copyOnePlan", p::copyOnePlan);
            server.handle("/travel/guideplan/getAllAirPort", p::getAllAirPort);
            server.handle("/travel/guideplan/searchAirPort", p::searchAirPort);
            server.handle("/travel/guideplan/getSpotsByCityID", p::getSpotsByCityID);
        }

        /** Copies of every stored plan, oldest first. */
        synchronized List<JsonObject> all() {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : plans.values()) {
                out.add(p.deepCopy());
            }
            return out;
        }

        /** Removes a plan; the removed plan, or null when there was none. */
        synchronized JsonObject remove(long planID) {
            return plans.remove(planID);
        }

        /** The plans of this server. */
        static Plans of(BackendServer server) {
            synchronized (INSTANCES) {
                return INSTANCES.get(server);
            }
        }

        synchronized void clear() {
            plans.clear();
            nextPlanID = 3001;
            nextScheduleID = 1;
            nextExID = 1;
            airports.clear();
            airport("PEK", "北京首都国际机场", "Beijing Capital International Airport", "中国");
            airport("PKX", "北京大兴国际机场", "Beijing Daxing International Airport", "中国");
            airport("PVG", "上海浦东国际机场", "Shanghai Pudong International Airport", "中国");
            airport("SHA", "上海虹桥国际机场", "Shanghai Hongqiao International Airport", "中国");
            airport("CAN", "广州白云国际机场", "Guangzhou Baiyun International Airport", "中国");
            airport("SZX", "深圳宝安国际机场", "Shenzhen Bao'an International Airport", "中国");
            airport("CTU", "成都双流国际机场", "Chengdu Shuangliu International Airport", "中国");
            airport("HKG", "香港国际机场", "Hong Kong International Airport", "中国");
            airport("TPE", "台湾桃园国际机场", "Taiwan Taoyuan International Airport", "中国");
            airport("NRT", "东京成田国际机场", "Narita International Airport", "日本");
            airport("HND", "东京羽田机场", "Tokyo Haneda Airport", "日本");
            airport("KIX", "大阪关西国际机场", "Kansai International Airport", "日本");
            airport("ICN", "首尔仁川国际机场", "Incheon International Airport", "韩国");
            airport("BKK", "曼谷素万那普国际机场", "Suvarnabhumi Airport", "泰国");
            airport("SIN", "新加坡樟宜机场", "Singapore Changi Airport", "新加坡");
            airport("SYD", "悉尼金斯福德·史密斯机场", "Sydney Kingsford Smith Airport", "澳大利亚");
            airport("LHR", "伦敦希思罗机场", "London Heathrow Airport", "英国");
            airport("CDG", "巴黎夏尔·戴高乐机场", "Paris Charles de Gaulle Airport", "法国");
            airport("FRA", "法兰克福机场", "Frankfurt Airport", "德国");
            airport("JFK", "纽约肯尼迪国际机场", "John F. Kennedy International Airport", "美国");
            airport("LAX", "洛杉矶国际机场", "Los Angeles International Airport", "美国");
            airport("DXB", "迪拜国际机场", "Dubai International Airport", "阿联酋");
        }

        private void airport(String code, String cn, String en, String country) {
            JsonObject a = new JsonObject();
            a.addProperty("airPortID", airports.size() + 1);
            a.addProperty("airPortCode", code);
            a.addProperty("airPortNameCN", cn);
            a.addProperty("airPortNameEN", en);
            a.addProperty("CountryName", country);
            airports.add(a);
        }

        /** A copy of the stored plan, or null. */
        synchronized JsonObject plan(long planID) {
            JsonObject p = plans.get(planID);
            return p == null ? null : p.deepCopy();
        }

        /** Stores a plan as given (a new planID when it has none); returns its planID. */
        synchronized long putPlan(JsonObject plan) {
            long id = plan.has("planID") ? plan.get("planID").getAsLong() : 0;
            if (id == 0) {
                id = nextPlanID++;
                plan.addProperty("planID", id);
            }
            plans.put(id, plan.deepCopy());
            return id;
        }

        /**
         * The stock stockID of the plan on the date (yyyy-MM-dd or yyyyMMdd) as stored (the
         * object itself, so a caller holding the lock may change its quantity), or null.
         */
        synchronized JsonObject stock(long planID, String date, long stockID) {
            JsonObject p = plans.get(planID);
            if (p == null || date == null || !p.has("planStockInfoList") || !p.get("planStockInfoList").isJsonArray()) {
                return null;
            }
            String day = date.replace("-", "");
            for (JsonElement d : p.getAsJsonArray("planStockInfoList")) {
                JsonObject daily = d.getAsJsonObject();
                if (!day.equals(str(daily, "scheduleDate").replace("-", "")) || !daily.has("stockInfoList")) {
                    continue;
                }
                for (JsonElement s : daily.getAsJsonArray("stockInfoList")) {
                    if (s.getAsJsonObject().has("stockID") && s.getAsJsonObject().get("stockID").getAsLong() == stockID) {
                        return s.getAsJsonObject();
                    }
                }
            }
            return null;
        }

        /** userID (logged in as that user) + createType + planType: a new empty plan. */
        Object createNewPlan(BackendServer.Request r) {
            Object found = user(server, r, "userID");
            if (!(found instanceof Store.Account)) {
                return found;
            }
            Store.Account a = (Store.Account) found;
            int planType = number(r.p("planType"), -1);
            int createType = number(r.p("createType"), -1);
            if (planType < 0 || createType < 0) {
                return fail(BAD_PARAM, "createType and planType are required");
            }
            JsonObject p = new JsonObject();
            synchronized (this) {
                long id = nextPlanID++;
                p.addProperty("planID", id);
                p.addProperty("userID", a.userID);
                p.addProperty("createUserID", a.userID);
                p.addProperty("planType", planType);
                p.addProperty("createType", createType);
                p.addProperty("planStatus", GuidePlans.NEW);
                p.addProperty("addStatus", 0);
                p.addProperty("planName", "");
                p.add("planStockInfoList", new JsonArray());
                if (planType == 3) {
                    p.add("privatePlanExInfo", newExInfo(id));
                }
                plans.put(id, p);
            }
            return ok(map("planDetailBean", p.deepCopy()));
        }

        private JsonObject newExInfo(long planID) {
            JsonObject ex = new JsonObject();
            ex.addProperty("id", nextExID++);
            ex.addProperty("planID", planID);
            ex.addProperty("roleType", 1);
            ex.addProperty("ifCopy", 1);
            ex.addProperty("needPay", 0);
            ex.addProperty("cost", 0);
            ex.addProperty("browseCount", 0);
            ex.addProperty("CreateDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            return ex;
        }

        /** planID (+ userID, the reader): datas {planDetailBean}. */
        Object getPlanDetail(BackendServer.Request r) {
            JsonObject p = plan(number(r.p("planID"), -1));
            if (p == null) {
                return fail(NO_PLAN, "no such plan");
            }
            return ok(map("planDetailBean", p));
        }

        /**
         * Body {planName, planScheduleInfo, privatePlanExInfo}, from the plan's owner: the plan's
         * name and day schedule are replaced (each day gets its scheduleID, dayName, planID and
         * userID, and an empty cityList or spotList when it has none), and the role and price when
         * privatePlanExInfo is sent.
         */
        Object editPlanScheduleDetail(BackendServer.Request r) {
            JsonElement body = r.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("planScheduleInfo")) {
                return fail(BAD_PARAM, "planScheduleInfo is required");
            }
            JsonObject schedule = body.getAsJsonObject().getAsJsonObject("planScheduleInfo");
            Store.Account user = server.loggedIn(r);
            if (user == null) {
                return BackendServer.notLoggedIn();
            }
            synchronized (this) {
                JsonObject p = plans.get(schedule.has("planID") ? schedule.get("planID").getAsLong() : -1);
                if (p == null) {
                    return fail(NO_PLAN, "no such plan");
                }
                if (p.get("userID").getAsLong() != user.userID) {
                    return fail(NOT_OWNER, "the plan is another user's");
                }
                JsonObject ex = body.getAsJsonObject().has("privatePlanExInfo")
                        && body.getAsJsonObject().get("privatePlanExInfo").isJsonObject()
                        ? body.getAsJsonObject().getAsJsonObject("privatePlanExInfo") : null;
                if (ex != null && number(str(ex, "roleType"), 1) == 2 && number(str(ex, "needPay"), 0) == 1
                        && !(ex.has("cost") && ex.get("cost").getAsDouble() > 0)) {
                    return fail(NO_PRICE, "a paid plan needs a price");
                }
                long planID = p.get("planID").getAsLong();
                schedule.addProperty("planID", planID);
                JsonArray days = schedule.has("daySchedule") && schedule.get("daySchedule").isJsonArray()
                        ? schedule.getAsJsonArray("daySchedule") : new JsonArray();
                for (int i = 0; i < days.size(); i++) {
                    JsonObject day = days.get(i).getAsJsonObject();
                    day.addProperty("scheduleID", nextScheduleID++);
                    day.addProperty("planID", planID);
                    day.addProperty("userID", user.userID);
                    day.addProperty("dayName", "第" + (i + 1) + "天");
                    for (String list : new String[]{"cityList", "spotList"}) {
                        if (!day.has(list) || !day.get(list).isJsonArray()) {
                            day.add(list, new JsonArray());
                        }
                    }
                }
                schedule.add("daySchedule", days);
                p.add("planSchedule", schedule);
                p.addProperty("planName", str(body.getAsJsonObject(), "planName"));
                if (ex != null) {
                    JsonObject stored = p.has("privatePlanExInfo") && p.get("privatePlanExInfo").isJsonObject()
                            ? p.getAsJsonObject("privatePlanExInfo") : newExInfo(planID);
                    int role = number(str(ex, "roleType"), 1);
                    int needPay = role == 2 ? number(str(ex, "needPay"), 0) : 0;
                    stored.addProperty("roleType", role);
                    stored.addProperty("needPay", needPay);
                    stored.addProperty("cost", needPay == 1 ? ex.get("cost").getAsDouble() : 0);
                    p.add("privatePlanExInfo", stored);
                }
            }
            return ok();
        }

        /**
         * oldPlanID + newUserID (logged in as that user) + targetPlanType: a copy of the plan's name
         * and schedule owned by the new user, of the target type; datas {planID}. A guide's copy
         * (targetPlanType 2) of a plan whose guide set ifCopy 0 is refused.
         */
        Object copyOnePlan(BackendServer.Request r) {
            Object found = user(server, r, "newUserID");
            if (!(found instanceof Store.Account)) {
                return found;
            }
            Store.Account a = (Store.Account) found;
            int planType = number(r.p("targetPlanType"), -1);
            if (planType < 0) {
                return fail(BAD_PARAM, "targetPlanType is required");
            }
            synchronized (this) {
                JsonObject old = plans.get((long) number(r.p("oldPlanID"), -1));
                if (old == null) {
                    return fail(NO_PLAN, "no such plan");
                }
                if (planType == 2 && old.has("privatePlanExInfo")
                        && number(str(old.getAsJsonObject("privatePlanExInfo"), "ifCopy"), 1) == 0) {
                    return fail(NO_COPY, "the plan's guide does not allow copying it");
                }
                long id = nextPlanID++;
                JsonObject p = new JsonObject();
                p.addProperty("planID", id);
                p.addProperty("userID", a.userID);
                p.addProperty("createUserID", a.userID);
                p.addProperty("planType", planType);
                p.addProperty("createType", old.has("createType") ? old.get("createType").getAsInt() : 1);
                p.addProperty("planStatus", GuidePlans.NEW);
                p.addProperty("addStatus", 0);
                p.addProperty("planName", str(old, "planName"));
                p.add("planStockInfoList", new JsonArray());
                if (old.has("planSchedule") && old.get("planSchedule").isJsonObject()) {
                    JsonObject schedule = old.getAsJsonObject("planSchedule").deepCopy();
                    schedule.addProperty("planID", id);
                    if (schedule.has("daySchedule") && schedule.get("daySchedule").isJsonArray()) {
                        for (JsonElement d : schedule.getAsJsonArray("daySchedule")) {
                            d.getAsJsonObject().addProperty("scheduleID", nextScheduleID++);
                            d.getAsJsonObject().addProperty("planID", id);
                            d.getAsJsonObject().addProperty("userID", a.userID);
                        }
                    }
                    p.add("planSchedule", schedule);
                }
                if (planType == 3) {
                    p.add("privatePlanExInfo", newExInfo(id));
                }
                plans.put(id, p);
                return ok(map("planID", id));
            }
        }

        /** page (from 1): datas {airportBeanList}, PAGE_SIZE to a page. */
        Object getAllAirPort(BackendServer.Request r) {
            int page = number(r.p("page"), 1);
            List<JsonObject> found = new ArrayList<>();
            synchronized (this) {
                for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < airports.size() && found.size() < PAGE_SIZE; i++) {
                    found.add(airports.get(i).deepCopy());
                }
            }
            return ok(map("airportBeanList", found));
        }

        /** searchCondition: the airports whose code or Chinese or English name holds it. */
        Object searchAirPort(BackendServer.Request r) {
            String q = r.p("searchCondition").toLowerCase();
            if (q.isEmpty()) {
                return fail(BAD_PARAM, "searchCondition is required");
            }
            List<JsonObject> found = new ArrayList<>();
            synchronized (this) {
                for (JsonObject a : airports) {
                    if (str(a, "airPortCode").toLowerCase().contains(q) || str(a, "airPortNameCN").contains(q)
                            || str(a, "airPortNameEN").toLowerCase().contains(q)) {
                        found.add(a.deepCopy());
                    }
                }
            }
            return ok(map("airportBeanList", found));
        }

        /**
         * cityIDs[0], typeID (a spot's spotsTypeID), page (from 1), userID: that user's local
         * recommendations in the city of that type, PAGE_SIZE to a page, as
         * datas {spotInfoBeanList [{spotsID, type, address, picURL, spotNameCh, spotNameEn,
         * countryID, countryNameCh, cityID, cityNameCh}]}. The spots are ServiceApi's: they are
         * read through its own paths (getSpotsForGuiderPage, getSpotsDetailForVisitorPOI).
         */
        Object getSpotsByCityID(BackendServer.Request r) throws Exception {
            int city = number(r.p("cityIDs[0]"), -1);
            String type = r.p("typeID");
            String user = r.p("userID");
            if (city < 0 || type.isEmpty() || user.isEmpty()) {
                return fail(BAD_PARAM, "cityIDs[0], typeID and userID are required");
            }
            int page = Math.max(number(r.p("page"), 1), 1);
            List<JsonObject> found = new ArrayList<>();
            JsonObject list = ask("travel/user/getSpotsForGuiderPage?guiderID=" + enc(user));
            if (list.has("datas") && list.getAsJsonObject("datas").has("spotsList")) {
                List<JsonElement> spots = new ArrayList<>();
                list.getAsJsonObject("datas").getAsJsonArray("spotsList").forEach(spots::add);
                java.util.Collections.reverse(spots);
                for (JsonElement e : spots) {
                    if (!type.equals(str(e.getAsJsonObject(), "spotsTypeID"))) {
                        continue;
                    }
                    JsonObject d = ask("travel/user/getSpotsDetailForVisitorPOI?spotsID="
                            + enc(str(e.getAsJsonObject(), "spotsID")) + "&userID=" + enc(user));
                    JsonObject spot = d.has("datas") && d.get("datas").isJsonObject() ? d.getAsJsonObject("datas") : null;
                    if (spot == null || number(str(spot, "cityID"), -1) != city) {
                        continue;
                    }
                    JsonObject b = new JsonObject();
                    b.addProperty("spotsID", number(str(spot, "spotsID"), 0));
                    b.addProperty("type", str(spot, "spotsTypeID"));
                    b.addProperty("address", str(spot, "address"));
                    b.addProperty("picURL", str(spot, "picURL"));
                    b.addProperty("spotNameCh", str(spot, "nameCh"));
                    b.addProperty("spotNameEn", str(spot, "nameEn"));
                    b.addProperty("countryID", number(str(spot, "countryID"), 0));
                    b.addProperty("countryNameCh", str(spot, "countryName"));
                    b.addProperty("cityID", city);
                    b.addProperty("cityNameCh", str(spot, "cityName"));
                    found.add(b);
                }
            }
            int from = (page - 1) * PAGE_SIZE;
            return ok(map("spotInfoBeanList", from >= found.size() ? new ArrayList<JsonObject>()
                    : found.subList(from, Math.min(found.size(), from + PAGE_SIZE))));
        }

        /** This server's answer to a GET of path (another area's endpoint), as JSON. */
        private JsonObject ask(String path) throws java.io.IOException {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                String text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                JsonElement e = com.google.gson.JsonParser.parseString(text);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } finally {
                c.disconnect();
            }
        }

        private static String enc(String s) {
            return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
        }

        /** The account named by the parameter when the request carries its login token; else an answer. */
        private static Object user(BackendServer server, BackendServer.Request r, String param) {
            Store.Account a = server.store().account(r.p(param));
            if (a == null) {
                return fail(NO_USER, "unknown user");
            }
            return server.loggedIn(r) == a ? a : BackendServer.notLoggedIn();
        }

        static String str(JsonObject o, String name) {
            JsonElement e = o.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        static int number(String s, int otherwise) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }
    }

    // ===== end of the plans block ===============================================================

    // ===== the guide's plans: lists by status, counts, publishing, joining, ====================
    // ===== saving a plan's form, deleting, the guide's master place ============================

    /**
     * The guide's side of the plans kept in Plans: the lists and counts of "my plans", publishing,
     * joining other guides' plans, saving the plan forms (editPlanDetail, with their pictures) and
     * deleting. A plan's planStatus is 0 while it is new and never saved (createNewPlan), 3 once
     * saved (a draft) and 4 once published; new plans are in no list. "My plans" are the user's
     * own guide plans (planType 2); the plans a guide joined are kept here, per guide.
     *
     * Paths (all need the login token of the user they name, else 901):
     *   getAllPlanList          userID, planStatus ("0" = every status), page -> {planList}
     *   getPlanListByPlanStatus userID, planStatus, page -> {planList}
     *   getPlanListByAddStatus  userID, addStatus, page -> {planList}: "1" the plans joined,
     *                           "0" the other guides' published plans not joined
     *   getAllPlanStatusCount   userID -> {statusCountList [{status, count}]}: 0 all, 4 published,
     *                           3 drafts, 7 joined
     *   editPlanStatus          planID, userID, planStatus 3|4 (the owner; publishing needs a
     *                           saved plan with a name; the stand-in has no review, so a published
     *                           plan is at once ifAudit 1)
     *   editPlanAddStatus       userID, planID, addStatus 1 (join: another guide's published plan)
     *                           | 0 (leave: a plan joined)
     *   deleteOnePlan           userID, planID (the owner; refused while other guides have it
     *                           joined)
     *   editPlanDetail          body {planDetailBean} from the plan's owner: the fields sent
     *                           replace the stored ones (name, notices, planSummary, planSchedule,
     *                           pass cities, spend list, stock by date, privatePlanExInfo); the
     *                           pictures of planPictureBean (Base64 JPEG or PNG) are stored and
     *                           get URLs: covPicBase64 -> picURL, carPicBase64 -> carURL, the
     *                           gallery becomes the picUrls sent that it held plus the
     *                           picBase64List decoded (left as it was when neither is sent)
     *   getGuideMasterPlace     userID -> {masterPlace {regionID, regionCnName}}: the start country
     *                           most of the guide's saved plans have (no masterPlace when none)
     * A list is PAGE plans a page, newest first, each {planID, planName, picURL, planType,
     * createType, planStatus, ifAudit, addStatus}. errcode: 201 missing/bad parameter, 202
     * unknown user, 301 unknown plan, 302 another user's plan, 303 a paid plan without a price,
     * 310 not published, 311 the user's own plan, 312 not joined, 313 in use (joined by others),
     * 901 not logged in as that user.
     */
    public static final class GuidePlans {

        static final int PAGE = 10;
        static final int NOT_PUBLISHED = 310;
        static final int OWN_PLAN = 311;
        static final int NOT_JOINED = 312;
        static final int IN_USE = 313;

        static final int NEW = 0;
        static final int DRAFT = 3;
        static final int PUBLISHED = 4;
        static final int JOINED = 7;

        private static final Map<BackendServer, GuidePlans> INSTANCES = new WeakHashMap<>();

        private final BackendServer server;
        /** guide -> the plans the guide joined, in the order joined. */
        private final Map<Long, java.util.LinkedHashSet<Long>> joined = new LinkedHashMap<>();
        /** picture URL -> the picture's bytes as uploaded. */
        private final Map<String, byte[]> pictures = new LinkedHashMap<>();
        private long nextPicture;

        private GuidePlans(BackendServer server) {
            this.server = server;
            clear();
        }

        static void register(BackendServer server) {
            GuidePlans g = new GuidePlans(server);
            synchronized (INSTANCES) {
                INSTANCES.put(server, g);
            }
            server.onReset(g::clear);
            server.pictures(g::picture);
            server.handle("/travel/guideplan/getAllPlanList", r -> g.list(r, "planStatus", true));
            server.handle("/travel/guideplan/getPlanListByPlanStatus", r -> g.list(r, "planStatus", false));
            server.handle("/travel/guideplan/getPlanListByAddStatus", r -> g.list(r, "addStatus", false));
            server.handle("/travel/guideplan/getAllPlanStatusCount", g::getAllPlanStatusCount);
            server.handle("/travel/guideplan/editPlanStatus", g::editPlanStatus);
            server.handle("/travel/guideplan/editPlanAddStatus", g::editPlanAddStatus);
            server.handle("/travel/guideplan/deleteOnePlan", g::deleteOnePlan);
            server.handle("/travel/guideplan/editPlanDetail", g::editPlanDetail);
            server.handle("/travel/guideplan/getGuideMasterPlace", g::getGuideMasterPlace);
        }

        /** The guide plans of this server (tests read the stored pictures through it). */
        public static GuidePlans of(BackendServer server) {
            synchronized (INSTANCES) {
                return INSTANCES.get(server);
            }
        }

        synchronized void clear() {
            joined.clear();
            pictures.clear();
            nextPicture = 1;
        }

        /** The bytes of a stored picture, or null. */
        public synchronized byte[] picture(String url) {
            byte[] b = pictures.get(url);
            return b == null ? null : b.clone();
        }

        private Plans plans() {
            return Plans.of(server);
        }

        private static long owner(JsonObject p) {
            return p.has("userID") ? p.get("userID").getAsLong() : 0;
        }

        /** null when the plan is there and the user's; else the refusal (301 no such plan, 302). */
        private static Map<String, Object> checkOwner(JsonObject p, long userID) {
            if (p == null) {
                return fail(Plans.NO_PLAN, "no such plan");
            }
            return owner(p) == userID ? null : fail(Plans.NOT_OWNER, "the plan is another user's");
        }

        private static int status(JsonObject p) {
            return p.has("planStatus") && !p.get("planStatus").isJsonNull() ? p.get("planStatus").getAsInt() : NEW;
        }

        private static boolean guidePlan(JsonObject p) {
            return p.has("planType") && p.get("planType").getAsInt() == 2;
        }

        private synchronized boolean hasJoined(long userID, long planID) {
            java.util.LinkedHashSet<Long> s = joined.get(userID);
            return s != null && s.contains(planID);
        }

        /** Guides other than the owner who have the plan joined. */
        private synchronized boolean joinedByOthers(long planID) {
            for (java.util.LinkedHashSet<Long> s : joined.values()) {
                if (s.contains(planID)) {
                    return true;
                }
            }
            return false;
        }

        private Map<String, Object> row(JsonObject p, long userID) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("planID", p.get("planID").getAsLong());
            m.put("planName", Plans.str(p, "planName"));
            m.put("picURL", Plans.str(p, "picURL"));
            m.put("planType", p.has("planType") ? p.get("planType").getAsInt() : 0);
            m.put("createType", p.has("createType") ? p.get("createType").getAsInt() : 0);
            m.put("planStatus", status(p));
            m.put("ifAudit", p.has("ifAudit") && !p.get("ifAudit").isJsonNull() ? p.get("ifAudit").getAsInt() : 0);
            m.put("addStatus", hasJoined(userID, p.get("planID").getAsLong()) ? 1 : 0);
            return m;
        }

        /**
         * One page of a plan list. by "planStatus": the user's own saved guide plans of that status
         * (every status for "0" when zeroIsAll); by "addStatus": joined ("1") or joinable ("0").
         */
        Object list(BackendServer.Request r, String by, boolean zeroIsAll) {
            Object u = Plans.user(server, r, "userID");
            if (!(u instanceof Store.Account)) {
                return u;
            }
            long me = ((Store.Account) u).userID;
            String value = r.p(by);
            if (value.isEmpty()) {
                return fail(Plans.BAD_PARAM, by + " is required");
            }
            int page = Math.max(1, Plans.number(r.p("page"), 1));
            List<JsonObject> all = plans().all();
            List<JsonObject> found = new ArrayList<>();
            if (by.equals("addStatus")) {
                if (value.equals("1")) {
                    List<Long> ids;
                    synchronized (this) {
                        ids = new ArrayList<>(joined.containsKey(me) ? joined.get(me) : new java.util.LinkedHashSet<Long>());
                    }
                    for (int i = ids.size() - 1; i >= 0; i--) {
                        JsonObject p = plans().plan(ids.get(i));
                        if (p != null) {
                            found.add(p);
                        }
                    }
                } else {
                    for (int i = all.size() - 1; i >= 0; i--) {
                        JsonObject p = all.get(i);
                        if (guidePlan(p) && owner(p) != me && status(p) == PUBLISHED
                                && !hasJoined(me, p.get("planID").getAsLong())) {
                            found.add(p);
                        }
                    }
                }
            } else {
                int wanted = Plans.number(value, -1);
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject p = all.get(i);
                    if (guidePlan(p) && owner(p) == me && status(p) != NEW
                            && (status(p) == wanted || (zeroIsAll && wanted == 0))) {
                        found.add(p);
                    }
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (page - 1) * PAGE; i < found.size() && rows.size() < PAGE; i++) {
                rows.add(row(found.get(i), me));
            }
            return ok(map("planList", rows));
        }

        /** userID: the counts of the user's saved plans by status, and of the plans joined. */
        Object getAllPlanStatusCount(BackendServer.Request r) {
            Object u = Plans.user(server, r, "userID");
            if (!(u instanceof Store.Account)) {
                return u;
            }
            long me = ((Store.Account) u).userID;
            int all = 0;
            int published = 0;
            int drafts = 0;
            for (JsonObject p : plans().all()) {
                if (guidePlan(p) && owner(p) == me && status(p) != NEW) {
                    all++;
                    published += status(p) == PUBLISHED ? 1 : 0;
                    drafts += status(p) == DRAFT ? 1 : 0;
                }
            }
            List<Long> ids;
            synchronized (this) {
                ids = new ArrayList<>(joined.containsKey(me) ? joined.get(me) : new java.util.LinkedHashSet<Long>());
            }
            int joinedCount = 0;
            for (Long id : ids) {
                joinedCount += plans().plan(id) != null ? 1 : 0;
            }
            List<Map<String, Object>> counts = new ArrayList<>();
            counts.add(map("status", 0, "count", all));
            counts.add(map("status", PUBLISHED, "count", published));
            counts.add(map("status", DRAFT, "count", drafts));
            counts.add(map("status", JOINED, "count", joinedCount));
            return ok(map("statusCountList", counts));
        }

        /** planID, userID (the owner), planStatus 3 (unpublish) or 4 (publish). */
        Object editPlanStatus(BackendServer.Request r) {
            Object u = Plans.user(server, r, "userID");
            if (!(u instanceof Store.Account)) {
                return u;
            }
            int wanted = Plans.number(r.p("planStatus"), -1);
            if (wanted != DRAFT && wanted != PUBLISHED) {
                return fail(Plans.BAD_PARAM, "planStatus must be 3 or 4");
            }
            Plans plans = plans();
            synchronized (plans) {
                JsonObject p = plans.plan(Plans.number(r.p("planID"), -1));
                Map<String, Object> refused = checkOwner(p, ((Store.Account) u).userID);
                if (refused != null) {
                    return refused;
                }
                if (wanted == PUBLISHED && (status(p) == NEW || Plans.str(p, "planName").trim().isEmpty())) {
                    return fail(Plans.BAD_PARAM, "only a saved plan with a name can be published");
                }
                p.addProperty("planStatus", wanted);
                p.addProperty("ifAudit", wanted == PUBLISHED ? 1 : 0);
                plans.putPlan(p);
            }
            return ok();
        }

        /** userID, planID, addStatus 1 (join) or 0 (leave). */
        Object editPlanAddStatus(BackendServer.Request r) {
            Object u = Plans.user(server, r, "userID");
            if (!(u instanceof Store.Account)) {
                return u;
            }
            long me = ((Store.Account) u).userID;
            String add = r.p("addStatus");
            JsonObject p = plans().plan(Plans.number(r.p("planID"), -1));
            if (p == null) {
                return fail(Plans.NO_PLAN, "no such plan");
            }
            long planID = p.get("planID").getAsLong();
            synchronized (this) {
                if (add.equals("1")) {
                    if (owner(p) == me) {
                        return fail(OWN_PLAN, "a guide does not join their own plan");
                    }
                    if (!guidePlan(p) || status(p) != PUBLISHED) {
                        return fail(NOT_PUBLISHED, "only a published guide plan can be joined");
                    }
                    if (!joined.containsKey(me)) {
                        joined.put(me, new java.util.LinkedHashSet<Long>());
                    }
                    joined.get(me).add(planID);
                } else if (add.equals("0")) {
                    if (!hasJoined(me, planID)) {
                        return fail(NOT_JOINED, "the plan is not joined");
                    }
                    joined.get(me).remove(planID);
                } else {
                    return fail(Plans.BAD_PARAM, "addStatus must be 0 or 1");
                }
            }
            return ok();
        }

        /** userID (the owner), planID. */
        Object deleteOnePlan(BackendServer.Request r) {
            Object u = Plans.user(server, r, "userID");
            if (!(u instanceof Store.Account)) {
                return u;
            }
            Plans plans = plans();
            synchronized (plans) {
                JsonObject p = plans.plan(Plans.number(r.p("planID"), -1));
                Map<String, Object> refused = checkOwner(p, ((Store.Account) u).userID);
                if (refused != null) {
                    return refused;
                }
                long planID = p.get("planID").getAsLong();
                if (joinedByOthers(planID)) {
                    return fail(IN_USE, "other guides have joined the plan");
                }
                plans.remove(planID);
                synchronized (this) {
                    pictures.keySet().removeIf(url -> url.startsWith(pictureDir(planID)));
                }
            }
            return ok();
        }

        /** Body {planDetailBean} from the owner; see the class comment. */
        Object editPlanDetail(BackendServer.Request r) {
            JsonElement body = r.json();
            JsonObject bean = body != null && body.isJsonObject() && body.getAsJsonObject().has("planDetailBean")
                    && body.getAsJsonObject().get("planDetailBean").isJsonObject()
                    ? body.getAsJsonObject().getAsJsonObject("planDetailBean") : null;
            if (bean == null) {
                return fail(Plans.BAD_PARAM, "planDetailBean is required");
            }
            Store.Account user = server.loggedIn(r);
            if (user == null) {
                return BackendServer.notLoggedIn();
            }
            long planID = bean.has("planID") ? bean.get("planID").getAsLong() : 0;
            if (planID == 0 && bean.has("planSummary") && bean.get("planSummary").isJsonObject()) {
                planID = Plans.number(Plans.str(bean.getAsJsonObject("planSummary"), "planID"), 0);
            }
            if (Plans.str(bean, "planName").trim().isEmpty()) {
                return fail(Plans.BAD_PARAM, "planName is required");
            }
            JsonObject ex = bean.has("privatePlanExInfo") && bean.get("privatePlanExInfo").isJsonObject()
                    ? bean.getAsJsonObject("privatePlanExInfo") : null;
            if (ex != null && Plans.number(Plans.str(ex, "needPay"), 0) == 1
                    && !(ex.has("cost") && ex.get("cost").getAsDouble() > 0)) {
                return fail(Plans.NO_PRICE, "a paid plan needs a price");
            }
            JsonObject pictureBean = bean.has("planPictureBean") && bean.get("planPictureBean").isJsonObject()
                    ? bean.getAsJsonObject("planPictureBean") : null;
            byte[] cover = null;
            byte[] car = null;
            List<byte[]> gallery = new ArrayList<>();
            if (pictureBean != null) {
                try {
                    cover = decode(Plans.str(pictureBean, "covPicBase64"));
                    car = decode(Plans.str(pictureBean, "carPicBase64"));
                    if (pictureBean.has("picBase64List") && pictureBean.get("picBase64List").isJsonArray()) {
                        for (JsonElement e : pictureBean.getAsJsonArray("picBase64List")) {
                            byte[] b = decode(e.isJsonNull() ? "" : e.getAsString());
                            if (b != null) {
                                gallery.add(b);
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    return fail(Plans.BAD_PARAM, e.getMessage());
                }
            }
            Plans plans = plans();
            synchronized (plans) {
                JsonObject p = plans.plan(planID);
                Map<String, Object> refused = checkOwner(p, user.userID);
                if (refused != null) {
                    return refused;
                }
                for (String f : new String[]{"planName", "policy", "costInclude", "costExclude", "visaNotice",
                        "notice", "passCityNames"}) {
                    if (bean.has(f) && !bean.get(f).isJsonNull()) {
                        p.addProperty(f, bean.get(f).getAsString());
                    }
                }
                for (String f : new String[]{"planPassCityInfoList", "planSpendInfoList"}) {
                    if (bean.has(f) && bean.get(f).isJsonArray()) {
                        p.add(f, bean.get(f).deepCopy());
                    }
                }
                if (bean.has("planSummary") && bean.get("planSummary").isJsonObject()) {
                    JsonObject summary = bean.getAsJsonObject("planSummary").deepCopy();
                    summary.addProperty("planID", planID);
                    p.add("planSummary", summary);
                }
                if (bean.has("planSchedule") && bean.get("planSchedule").isJsonObject()) {
                    JsonObject schedule = bean.getAsJsonObject("planSchedule").deepCopy();
                    schedule.addProperty("planID", planID);
                    p.add("planSchedule", schedule);
                }
                if (bean.has("planStockInfoList") && bean.get("planStockInfoList").isJsonArray()) {
                    p.add("planStockInfoList", stocks(bean.getAsJsonArray("planStockInfoList"), planID));
                }
                if (ex != null) {
                    JsonObject stored = p.has("privatePlanExInfo") && p.get("privatePlanExInfo").isJsonObject()
                            ? p.getAsJsonObject("privatePlanExInfo") : new JsonObject();
                    for (Map.Entry<String, JsonElement> e : ex.entrySet()) {
                        if (!e.getValue().isJsonNull() && !e.getKey().equals("id")) {
                            stored.add(e.getKey(), e.getValue().deepCopy());
                        }
                    }
                    stored.addProperty("planID", planID);
                    if (Plans.number(Plans.str(stored, "needPay"), 0) != 1) {
                        stored.addProperty("cost", 0);
                    }
                    p.add("privatePlanExInfo", stored);
                }
                if (pictureBean != null) {
                    JsonObject pics = p.has("planPictureBean") && p.get("planPictureBean").isJsonObject()
                            ? p.getAsJsonObject("planPictureBean") : new JsonObject();
                    pics.addProperty("planID", planID);
                    if (cover != null) {
                        String url = storePicture(planID, cover);
                        p.addProperty("picURL", url);
                        pics.addProperty("picURL", url);
                    }
                    if (car != null) {
                        String url = storePicture(planID, car);
                        p.addProperty("carURL", url);
                        pics.addProperty("carURL", url);
                    }
                    boolean sentUrls = pictureBean.has("picUrls") && pictureBean.get("picUrls").isJsonArray();
                    if (sentUrls || !gallery.isEmpty()) {
                        List<String> old = new ArrayList<>();
                        if (pics.has("picUrls") && pics.get("picUrls").isJsonArray()) {
                            for (JsonElement e : pics.getAsJsonArray("picUrls")) {
                                old.add(e.getAsString());
                            }
                        }
                        JsonArray urls = new JsonArray();
                        if (sentUrls) {
                            for (JsonElement e : pictureBean.getAsJsonArray("picUrls")) {
                                if (!e.isJsonNull() && old.contains(e.getAsString())) {
                                    urls.add(e.getAsString());
                                }
                            }
                        } else {
                            for (String url : old) {
                                urls.add(url);
                            }
                        }
                        for (byte[] b : gallery) {
                            urls.add(storePicture(planID, b));
                        }
                        pics.add("picUrls", urls);
                    }
                    p.add("planPictureBean", pics);
                }
                if (status(p) == NEW) {
                    p.addProperty("planStatus", DRAFT);
                }
                plans.putPlan(p);
            }
            return ok();
        }

        /** The stock by date as sent, each day's date as yyyyMMdd and each stock with its own stockID. */
        private JsonArray stocks(JsonArray sent, long planID) {
            JsonArray days = new JsonArray();
            long nextStock = 1;
            for (JsonElement d : sent) {
                for (JsonElement s : d.getAsJsonObject().has("stockInfoList") && d.getAsJsonObject().get("stockInfoList").isJsonArray()
                        ? d.getAsJsonObject().getAsJsonArray("stockInfoList") : new JsonArray()) {
                    if (s.getAsJsonObject().has("stockID")) {
                        nextStock = Math.max(nextStock, s.getAsJsonObject().get("stockID").getAsLong() + 1);
                    }
                }
            }
            for (JsonElement d : sent) {
                JsonObject day = d.getAsJsonObject().deepCopy();
                String date = Plans.str(day, "scheduleDate").replace("-", "");
                if (date.length() != 8) {
                    continue;
                }
                day.addProperty("planID", planID);
                day.addProperty("scheduleDate", date);
                JsonArray list = day.has("stockInfoList") && day.get("stockInfoList").isJsonArray()
                        ? day.getAsJsonArray("stockInfoList") : new JsonArray();
                for (JsonElement s : list) {
                    JsonObject stock = s.getAsJsonObject();
                    if (!stock.has("stockID") || stock.get("stockID").getAsLong() == 0) {
                        stock.addProperty("stockID", nextStock++);
                    }
                    stock.addProperty("planID", planID);
                    stock.addProperty("scheduleDate", date);
                }
                day.add("stockInfoList", list);
                days.add(day);
            }
            return days;
        }

        /** The picture in a Base64 text, null for "" ; IllegalArgumentException when it is no JPEG or PNG. */
        private static byte[] decode(String base64) {
            if (base64 == null || base64.isEmpty()) {
                return null;
            }
            byte[] b = java.util.Base64.getMimeDecoder().decode(base64);
            boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
            boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            if (!jpeg && !png) {
                throw new IllegalArgumentException("not a JPEG or PNG picture");
            }
            return b;
        }

        private static String pictureDir(long planID) {
            return "upload/plan/" + planID + "/";
        }

        private synchronized String storePicture(long planID, byte[] bytes) {
            String url = pictureDir(planID) + (nextPicture++) + ((bytes[0] & 0xff) == 0xff ? ".jpg" : ".png");
            pictures.put(url, bytes);
            return url;
        }

        /** userID: the start country most of the guide's saved plans have. */
        Object getGuideMasterPlace(BackendServer.Request r) {
            Object u = Plans.user(server, r, "userID");
            if (!(u instanceof Store.Account)) {
                return u;
            }
            long me = ((Store.Account) u).userID;
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            Map<Integer, String> names = new LinkedHashMap<>();
            for (JsonObject p : plans().all()) {
                if (owner(p) != me || status(p) == NEW || !p.has("planSchedule") || !p.get("planSchedule").isJsonObject()) {
                    continue;
                }
                JsonObject s = p.getAsJsonObject("planSchedule");
                int country = Plans.number(Plans.str(s, "startCountryID"), 0);
                if (country > 0 && !Plans.str(s, "startCountryCn").isEmpty()) {
                    counts.put(country, counts.containsKey(country) ? counts.get(country) + 1 : 1);
                    names.put(country, Plans.str(s, "startCountryCn"));
                }
            }
            Integer best = null;
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                if (best == null || e.getValue() > counts.get(best)) {
                    best = e.getKey();
                }
            }
            if (best == null) {
                return ok(map());
            }
            return ok(map("masterPlace", map("regionID", best, "regionCnName", names.get(best))));
        }
    }

    // ===== end of the guide's plans block =======================================================
}
