/*
 * Stand-in for the app's backend server, which can't be had: the guide's services, facilities and local recommendations.
 *
 * Services (/travel/service/*): createNewService gives a guide a new, empty service id; uploadService
 * fills it (name, type, prices, place, vehicle, policies, labels, house, airports, cover and
 * pictures); updateServiceStatus publishes (4) or withdraws (3) it; deleteService removes it.
 * A service that was never uploaded is not listed. The lists ask by category: "8" play
 * activities (serviceTypeID 6), "7" car rental (5), "900" every other service. The stand-in has
 * no reviewer: a published service is approved at once (ifAudit 1).
 * Policies: getPolicyList gives the default policy of a slot (1 cancellation, 2 fee included,
 * 3 fee not included, 4 notes); the forms send their slots back as policyBean, feeBean, feeNoBean
 * and noticeBean, and the detail returns them as servicePolicys with policyType = slot.
 * Facilities (/travel/service/*Facilities*): a guide's cars, boats and other gear; facilityID "0"
 * adds one. Car brands and service types are fixed lists.
 * Choosing a guide (/travel/touristplan/getGuideInfoList): the guides who publish a service like
 * the one being ordered, each with the vehicles of those services.
 * Local recommendations (/travel/user/*Spots*): addSpots adds a spot as a draft (status 1),
 * updateSpots saves over one, updateSpotsStatus publishes (2) or withdraws (1) it, deleteSpots
 * removes it; getSpotsForGuiderPage lists a guide's spots (a "status" asks for at least that
 * status); getClassifyLabels gives the labels of a spot type.
 * Pictures: a coverFile part replaces the cover, "file" parts are added to the pictures, and the
 * ids in pictureIds are dropped from the pictures (never the cover). Their URLs are relative to
 * the app's picture host; the stand-in keeps their bytes, which a GET of the URL answers.
 *
 * Writes need the login token (901 without it) and the item must be the user's own (903).
 * errcode: 201 missing or bad parameter, 202 unknown service / facility / spot, 903 not yours.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.ok;

final class ServiceApi {

    static final int BAD_PARAM = 201;
    static final int UNKNOWN = 202;
    static final int NOT_YOURS = 903;
    static final int PAGE_SIZE = 10;

    /** A picture kept for a service, facility or spot. */
    static final class Picture {
        long pictureID;
        String picURL;
        int size;
    }

    static final class Service {
        long serviceID;
        long userID;
        int serviceTypeID;
        boolean uploaded;
        int serviceStatus = 3;
        int ifAudit;
        String serviceName = "";
        String description = "";
        Double primaryPrice, incMileage, exMileagePrice, serviceOutTimePrice, waitOutTimePrice;
        Integer serviceTime;
        Picture cover;
        final List<Picture> pictures = new ArrayList<>();
        Map<String, Object> cityInfo;
        final List<Long> facilityIds = new ArrayList<>();
        Map<String, Object> vehicleInfo;
        /** slot 1..4 -> the policy's fields as PolicyBean names them */
        final Map<Integer, Map<String, Object>> policies = new TreeMap<>();
        final List<String> labels = new ArrayList<>();
        Map<String, Object> houseInfo;
        final List<Map<String, Object>> airports = new ArrayList<>();
    }

    static final class Spot {
        long spotsID;
        long userID;
        int spotsTypeID;
        int status = 1;
        Map<String, Object> fields = new LinkedHashMap<>();
        Picture cover;
        final List<Picture> pictures = new ArrayList<>();
        final List<Map<String, Object>> labels = new ArrayList<>();
        final List<Long> planIDs = new ArrayList<>();
    }

    private static final String[][] SERVICE_TYPES = {
            {"1", "车船服务"}, {"2", "陪游服务"}, {"3", "接机服务"}, {"4", "送机服务"},
            {"5", "租车服务"}, {"6", "玩乐活动"}, {"7", "民宿服务"}, {"118", "其他服务"}};

    /** The types SelSigleService offers for "my services" (the category 900). */
    private static final int[] ONE_SERVICE_TYPES = {1, 2, 3, 4, 7, 118};

    private static final String[] BRANDS = {"丰田", "本田", "日产", "大众", "奔驰", "宝马", "奥迪", "别克", "现代", "福特"};

    /** Spot type -> its labels as item1 (code) and item2 (name). */
    private static final Map<Integer, String[]> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put(1, new String[]{"自然风光", "历史古迹", "主题乐园", "博物馆", "宗教场所"});
        LABELS.put(2, new String[]{"中餐", "西餐", "日料", "小吃", "海鲜", "素食"});
        LABELS.put(3, new String[]{"经济型", "商务型", "度假型", "精品", "青年旅舍"});
        LABELS.put(4, new String[]{"购物", "交通", "医疗", "其他"});
        LABELS.put(5, new String[]{"房产", "商铺", "农业", "其他"});
        LABELS.put(6, new String[]{"酒吧", "KTV", "演出", "温泉", "游乐"});
    }

    private final BackendServer server;
    private final Store store;
    private final Map<Long, Service> services = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> facilities = new LinkedHashMap<>();
    private final Map<Long, Spot> spots = new LinkedHashMap<>();
    private long nextServiceID;
    private long nextFacilityID;
    private long nextSpotsID;
    private long nextPictureID;
    /** picURL -> the bytes uploaded */
    private final Map<String, byte[]> pictureBytes = new HashMap<>();

    private ServiceApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
        clear();
    }

    private synchronized void clear() {
        services.clear();
        facilities.clear();
        spots.clear();
        nextServiceID = 6001;
        nextFacilityID = 301;
        nextSpotsID = 4001;
        nextPictureID = 90001;
        pictureBytes.clear();
    }

    static void register(BackendServer server) {
        ServiceApi a = new ServiceApi(server);
        server.onReset(a::clear);
        server.pictures(url -> {
            synchronized (a) {
                return a.pictureBytes.get(url);
            }
        });
        server.handle("/travel/service/getServiceTypes", r -> a.getServiceTypes());
        server.handle("/travel/service/createNewService", a::createNewService);
        server.handle("/travel/service/getPolicyList", a::getPolicyList);
        server.handle("/travel/service/uploadService", a::uploadService);
        server.handle("/travel/service/getServiceDetail", a::getServiceDetail);
        server.handle("/travel/touristplan/getGuideInfoList", a::getGuideInfoList);
        server.handle("/travel/service/getServiceList", a::getServiceList);
        server.handle("/travel/service/getAllServiceStatusCount", a::getAllServiceStatusCount);
        server.handle("/travel/service/updateServiceStatus", a::updateServiceStatus);
        server.handle("/travel/service/deleteService", a::deleteService);
        server.handle("/travel/service/getVehicleBrands", r -> a.getVehicleBrands());
        server.handle("/travel/service/getFacilitiesByUserID", a::getFacilitiesByUserID);
        server.handle("/travel/service/getFacilitiesDetail", a::getFacilitiesDetail);
        server.handle("/travel/service/uploadFacilities", a::uploadFacilities);
        server.handle("/travel/service/deleteFacilities", a::deleteFacilities);
        server.handle("/travel/user/getClassifyLabels", a::getClassifyLabels);
        server.handle("/travel/user/addSpots", r -> a.saveSpot(r, false));
        server.handle("/travel/user/updateSpots", r -> a.saveSpot(r, true));
        server.handle("/travel/user/getSpotsDetailForVisitorPOI", a::getSpotsDetail);
        server.handle("/travel/user/getSpotsForGuiderPage", a::getSpotsForGuiderPage);
        server.handle("/travel/user/getAllSpotsStatusCount", a::getAllSpotsStatusCount);
        server.handle("/travel/user/updateSpotsStatus", a::updateSpotsStatus);
        server.handle("/travel/user/deleteSpots", a::deleteSpots);
    }

    // ----- service types, brands, labels ---------------------------------------------------------

    Object getServiceTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ONE_SERVICE_TYPES) {
            list.add(map("serviceTypeId", id, "typeName", typeName(id)));
        }
        return ok(map("serviceTypeList", list));
    }

    Object getVehicleBrands() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String b : BRANDS) {
            list.add(map("brand", b));
        }
        return ok(map("vehicleBeanList", list));
    }

    Object getClassifyLabels(BackendServer.Request r) {
        Integer type = integer(r.p("typeID"));
        if (type == null || !LABELS.containsKey(type)) {
            return fail(BAD_PARAM, "typeID must be a spot type 1-6");
        }
        return ok(map("classifyList", labelsOf(type)));
    }

    private static List<Map<String, Object>> labelsOf(int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = LABELS.get(type);
        for (int i = 0; i < names.length; i++) {
            list.add(map("item1", "" + (type * 100 + i + 1), "item2", names[i]));
        }
        return list;
    }

    private static String typeName(int id) {
        for (String[] t : SERVICE_TYPES) {
            if (t[0].equals("" + id)) {
                return t[1];
            }
        }
        return "其他服务";
    }

    // ----- services ------------------------------------------------------------------------------

    /** userID, serviceType: a new empty service of the logged-in guide; datas {serviceId}. */
    synchronized Object createNewService(BackendServer.Request r) {
        Store.Account me = server.loggedIn(r);
        Map<String, Object> refused = checkUser(me, r.p("userID"));
        if (refused != null) {
            return refused;
        }
        Integer type = integer(r.p("serviceType"));
        if (type == null) {
            return fail(BAD_PARAM, "serviceType is required");
        }
        Service s = new Service();
        s.serviceID = nextServiceID++;
        s.userID = me.userID;
        s.serviceTypeID = type;
        services.put(s.serviceID, s);
        return ok(map("serviceId", s.serviceID));
    }

    /** policyType 1-4 (serviceID, serviceTypeID taken): the default policy of that slot. */
    Object getPolicyList(BackendServer.Request r) {
        Integer slot = integer(r.p("policyType"));
        if (slot == null || slot < 1 || slot > 4) {
            return fail(BAD_PARAM, "policyType must be 1-4");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(defaultPolicy(slot));
        return ok(map("policyList", list));
    }

    private static Map<String, Object> defaultPolicy(int slot) {
        Map<String, Object> p = map("policyID", (long) slot, "policyType", slot, "type", 1,
                "day1", 0, "day2", 0, "day3", 0, "ratio1", 0.0, "ratio2", 0.0, "ratio3", 0.0);
        switch (slot) {
            case 1:
                p.put("policyName", "标准退订政策");
                p.putAll(map("day1", 7, "ratio1", 1.0, "day2", 3, "ratio2", 0.5, "day3", 1, "ratio3", 0.2));
                p.put("description", "");
                break;
            case 2:
                p.put("policyName", "费用包含");
                p.put("customRatio", "导游服务费");
                break;
            case 3:
                p.put("policyName", "费用不含");
                p.put("customRatio", "餐饮、门票及个人消费");
                break;
            default:
                p.put("policyName", "注意事项");
                p.put("caution", "请准时到达集合地点");
                break;
        }
        return p;
    }

    /**
     * Multipart: coverFile, file...; query serviceID, serviceName, userID, serviceTypeID,
     * description and the form's fields. Saves them into the user's service.
     */
    synchronized Object uploadService(BackendServer.Request r) {
        Store.Account me = server.loggedIn(r);
        Service s = services.get(longOf(r.p("serviceID")));
        Map<String, Object> refused = checkOwner(me, s, x -> x.userID, "service");
        if (refused != null) {
            return refused;
        }
        if (!isMe(me, r.p("userID"))) {
            return fail(NOT_YOURS, "not your service");
        }
        String name = r.p("serviceName");
        Integer type = integer(r.p("serviceTypeID"));
        if (name.isEmpty() || type == null) {
            return fail(BAD_PARAM, "serviceName and serviceTypeID are required");
        }
        Map<String, String> f = fields(r);
        String[] money = {"primaryPrice", "incMileage", "exMileagePrice", "serviceOutTimePrice", "waitOutTimePrice"};
        for (String k : money) {
            if (given(f.get(k)) && (number(f.get(k)) == null || number(f.get(k)) < 0)) {
                return fail(BAD_PARAM, k + " must be a number not below 0");
            }
        }
        if (given(f.get("serviceTime")) && integer(f.get("serviceTime")) == null) {
            return fail(BAD_PARAM, "serviceTime must be a whole number");
        }
        s.serviceName = name;
        s.serviceTypeID = type;
        s.description = r.p("description");
        s.primaryPrice = number(f.get("primaryPrice"));
        s.incMileage = number(f.get("incMileage"));
        s.exMileagePrice = number(f.get("exMileagePrice"));
        s.serviceOutTimePrice = number(f.get("serviceOutTimePrice"));
        s.waitOutTimePrice = number(f.get("waitOutTimePrice"));
        s.serviceTime = integer(f.get("serviceTime"));
        if (given(f.get("cityInfo.cityID")) || given(f.get("cityInfo.cityName"))) {
            s.cityInfo = map("countryID", intOf(f.get("cityInfo.countryID")), "countryName", text(f.get("cityInfo.countryName")),
                    "cityID", intOf(f.get("cityInfo.cityID")), "cityName", text(f.get("cityInfo.cityName")));
        }
        s.facilityIds.clear();
        for (Map<String, String> fac : indexed(f, "facilities").values()) {
            Long id = longOf(fac.get("facilityId"));
            if (id != null) {
                s.facilityIds.add(id);
            }
        }
        if (given(f.get("vehicleInfo.facilityId"))) {
            s.vehicleInfo = map("serviceID", s.serviceID, "brand", text(f.get("vehicleInfo.brand")),
                    "model", text(f.get("vehicleInfo.model")), "produceYear", text(f.get("vehicleInfo.produceYear")),
                    "person", integer(f.get("vehicleInfo.person")), "luggage", integer(f.get("vehicleInfo.luggage")),
                    "clazz", integer(f.get("vehicleInfo.clazz")), "insurance", integer(f.get("vehicleInfo.insurance")));
        }
        String[] slots = {"policyBean", "feeBean", "feeNoBean", "noticeBean"};
        for (int i = 0; i < slots.length; i++) {
            Map<String, Object> p = policyOf(f, slots[i], i + 1);
            if (p != null) {
                s.policies.put(i + 1, p);
            }
        }
        if (hasIndexed(f, "serviceLabels")) {
            s.labels.clear();
            for (Map<String, String> l : indexed(f, "serviceLabels").values()) {
                if (given(l.get(""))) {
                    s.labels.add(l.get(""));
                }
            }
        }
        if (given(f.get("houseInfo.address")) || given(f.get("houseInfo.person"))) {
            s.houseInfo = map("address", text(f.get("houseInfo.address")), "zipCode", text(f.get("houseInfo.zipCode")),
                    "tel", text(f.get("houseInfo.tel")), "countryID", intOf(f.get("houseInfo.countryID")),
                    "countryNameCn", text(f.get("houseInfo.countryNameCn")), "cityID", intOf(f.get("houseInfo.cityID")),
                    "cityNameCn", text(f.get("houseInfo.cityNameCn")), "person", intOf(f.get("houseInfo.person")),
                    "room", intOf(f.get("houseInfo.room")), "bed", intOf(f.get("houseInfo.bed")),
                    "toilet", intOf(f.get("houseInfo.toilet")), "checkInTime", text(f.get("houseInfo.checkInTime")),
                    "checkOutTime", text(f.get("houseInfo.checkOutTime")));
        }
        if (hasIndexed(f, "serviceAirports")) {
            s.airports.clear();
            for (Map<String, String> a : indexed(f, "serviceAirports").values()) {
                s.airports.add(map("serviceID", s.serviceID, "airportCode", text(a.get("airportCode")),
                        "nameEn", text(a.get("nameEn")), "nameCh", text(a.get("nameCh"))));
            }
        }
        takePictures(r, "service/" + s.serviceID, s.pictures, f.get("pictureIds"));
        Picture cover = coverOf(r, "service/" + s.serviceID);
        if (cover != null) {
            s.cover = cover;
        }
        s.uploaded = true;
        return ok();
    }

    /** serviceID (touristID, serviceTypeID taken): the service as ResponseServiceDetail reads it. */
    synchronized Object getServiceDetail(BackendServer.Request r) {
        Service s = services.get(longOf(r.p("serviceID")));
        if (s == null) {
            return fail(UNKNOWN, "unknown service");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("services", servicesModel(s));
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Picture p : s.pictures) {
            pics.add(map("pictureID", p.pictureID, "picURL", p.picURL));
        }
        d.put("servicePictures", pics);
        List<Map<String, Object>> facs = new ArrayList<>();
        for (Long id : s.facilityIds) {
            if (facilities.containsKey(id)) {
                facs.add(facilities.get(id));
            }
        }
        d.put("facilitiesList", facs);
        d.put("servicePolicys", new ArrayList<>(s.policies.values()));
        if (s.cityInfo != null) {
            d.put("cityInfo", s.cityInfo);
        }
        d.put("serviceLabels", s.labels);
        if (s.houseInfo != null) {
            d.put("houseInfo", s.houseInfo);
        }
        d.put("serviceAirports", s.airports);
        if (s.vehicleInfo != null) {
            d.put("vehicleInfo", s.vehicleInfo);
        }
        Store.Account owner = store.account(s.userID);
        if (owner != null) {
            d.put("guider", map("userName", owner.userName, "labels", "", "avatarPicURL", owner.avatarPicURL));
        }
        return ok(d);
    }

    private static Map<String, Object> servicesModel(Service s) {
        Map<String, Object> m = map("serviceID", s.serviceID, "userID", s.userID, "serviceTypeID", s.serviceTypeID,
                "serviceTypeName", typeName(s.serviceTypeID), "serviceName", s.serviceName,
                "description", s.description, "serviceStatus", s.serviceStatus);
        m.put("primaryPrice", s.primaryPrice);
        m.put("incMileage", s.incMileage);
        m.put("exMileagePrice", s.exMileagePrice);
        m.put("serviceTime", s.serviceTime);
        m.put("serviceOutTimePrice", s.serviceOutTimePrice);
        m.put("waitOutTimePrice", s.waitOutTimePrice);
        if (s.cover != null) {
            m.put("pictureID", s.cover.pictureID);
            m.put("picURL", s.cover.picURL);
        }
        return m;
    }

    /**
     * userId, type (category 8, 7 or 900), serviceStatus ("0" any, else that status), page (from
     * 1, 10 a page), auditType ("1" approved only): the user's uploaded services, newest first.
     */
    synchronized Object getServiceList(BackendServer.Request r) {
        int[] category = category(r.p("type"));
        if (category == null) {
            return fail(BAD_PARAM, "type must be 8, 7 or 900");
        }
        Integer status = integer(r.p("serviceStatus"));
        Integer page = integer(r.p("page"));
        if (page == null || page < 1) {
            page = 1;
        }
        List<Service> mine = servicesOf(longOf(r.p("userId")), category);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Service s : mine) {
            if (status != null && status != 0 && s.serviceStatus != status) {
                continue;
            }
            if (r.p("auditType").equals("1") && s.ifAudit != 1) {
                continue;
            }
            list.add(map("serviceID", s.serviceID, "serviceName", s.serviceName,
                    "picURL", s.cover == null ? null : s.cover.picURL, "serviceTypeID", s.serviceTypeID,
                    "serviceStatus", s.serviceStatus, "ifAudit", s.ifAudit));
        }
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return ok(map("serviceList", new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)))));
    }

    /**
     * planID (the service being ordered, as the order screens pass it), page (from 1, 10 a page):
     * the guides who publish a service of its type (in its city, when it has one), each once with
     * the profile getGuiderDetail gives and the vehicles of those services (brand, model, seats).
     */
    synchronized Object getGuideInfoList(BackendServer.Request r) {
        Service asked = services.get(longOf(r.p("planID")));
        if (asked == null) {
            return fail(UNKNOWN, "unknown service");
        }
        Integer page = integer(r.p("page"));
        if (page == null || page < 1) {
            page = 1;
        }
        Object city = asked.cityInfo == null ? null : asked.cityInfo.get("cityID");
        Map<Long, List<Map<String, Object>>> cars = new LinkedHashMap<>();
        for (Service s : services.values()) {
            if (s.serviceStatus != 4 || s.serviceTypeID != asked.serviceTypeID
                    || city != null && (s.cityInfo == null || !city.equals(s.cityInfo.get("cityID")))) {
                continue;
            }
            List<Map<String, Object>> list = cars.computeIfAbsent(s.userID, k -> new ArrayList<>());
            for (Long id : s.facilityIds) {
                Map<String, Object> f = facilities.get(id);
                if (f != null) {
                    list.add(map("brand", f.get("brand"), "model", f.get("model"), "seats", f.get("seats")));
                }
            }
        }
        List<Map<String, Object>> guides = new ArrayList<>();
        for (Map.Entry<Long, List<Map<String, Object>>> e : cars.entrySet()) {
            Map<String, Object> guider = GuideApi.profile(server, e.getKey());
            if (guider != null) {
                guider.putIfAbsent("labels", "");
                guides.add(map("guider", guider, "planServiceList", e.getValue()));
            }
        }
        int from = Math.min(guides.size(), (page - 1) * PAGE_SIZE);
        return ok(map("guideInfoList", new ArrayList<>(guides.subList(from, Math.min(guides.size(), from + PAGE_SIZE)))));
    }

    /** userID, type (category): counts of status 0 (all), 4 (published) and 3 (drafts). */
    synchronized Object getAllServiceStatusCount(BackendServer.Request r) {
        int[] category = category(r.p("type"));
        if (category == null) {
            return fail(BAD_PARAM, "type must be 8, 7 or 900");
        }
        int all = 0, published = 0, drafts = 0;
        for (Service s : servicesOf(longOf(r.p("userID")), category)) {
            all++;
            if (s.serviceStatus == 4) {
                published++;
            } else {
                drafts++;
            }
        }
        List<Map<String, Object>> counts = new ArrayList<>();
        counts.add(map("status", 0, "count", all));
        counts.add(map("status", 4, "count", published));
        counts.add(map("status", 3, "count", drafts));
        return ok(map("statusCountList", counts));
    }

    /** The service types of a list category; null for an unknown one. */
    private static int[] category(String type) {
        switch (type) {
            case "8":
                return new int[]{6};
            case "7":
                return new int[]{5};
            case "900":
                return ONE_SERVICE_TYPES;
            default:
                return null;
        }
    }

    private List<Service> servicesOf(Long userID, int[] types) {
        List<Service> list = new ArrayList<>();
        for (Service s : services.values()) {
            if (userID != null && s.userID == userID && s.uploaded && in(s.serviceTypeID, types)) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingLong((Service s) -> s.serviceID).reversed());
        return list;
    }

    /** serviceId, status "4" (publish) or "3" (withdraw). */
    synchronized Object updateServiceStatus(BackendServer.Request r) {
        Service s = services.get(longOf(r.p("serviceId")));
        Map<String, Object> refused = checkOwner(server.loggedIn(r), s, x -> x.userID, "service");
        if (refused != null) {
            return refused;
        }
        String status = r.p("status");
        if (!status.equals("3") && !status.equals("4")) {
            return fail(BAD_PARAM, "status must be 3 or 4");
        }
        if (!s.uploaded) {
            return fail(BAD_PARAM, "the service has not been filled in yet");
        }
        s.serviceStatus = Integer.parseInt(status);
        if (s.serviceStatus == 4) {
            s.ifAudit = 1;
        }
        return ok();
    }

    synchronized Object deleteService(BackendServer.Request r) {
        Service s = services.get(longOf(r.p("serviceId")));
        Map<String, Object> refused = checkOwner(server.loggedIn(r), s, x -> x.userID, "service");
        if (refused != null) {
            return refused;
        }
        services.remove(s.serviceID);
        return ok();
    }

    // ----- facilities ----------------------------------------------------------------------------

    synchronized Object getFacilitiesByUserID(BackendServer.Request r) {
        Long userID = longOf(r.p("userID"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : facilities.values()) {
            if (userID != null && userID.equals(f.get("userID"))) {
                list.add(f);
            }
        }
        return ok(map("userFacilities", list));
    }

    synchronized Object getFacilitiesDetail(BackendServer.Request r) {
        Map<String, Object> f = facilities.get(longOf(r.p("facilityId")));
        return f == null ? fail(UNKNOWN, "unknown facility") : ok(f);
    }

    /**
     * Multipart: coverFile, file...; query userID, facilityID ("0" adds one), facilityType 1-7,
     * facilityName, brand, model, description, pictureIds and for cars produceYear, seats, person,
     * clazz, insurance, luggage.
     */
    synchronized Object uploadFacilities(BackendServer.Request r) {
        Store.Account me = server.loggedIn(r);
        Map<String, Object> refused = checkUser(me, r.p("userID"));
        if (refused != null) {
            return refused;
        }
        Integer type = integer(r.p("facilityType"));
        String name = r.p("facilityName");
        if (type == null || type < 1 || type > 7 || name.isEmpty()) {
            return fail(BAD_PARAM, "facilityType 1-7 and facilityName are required");
        }
        String[] whole = {"seats", "person", "luggage", "clazz", "insurance"};
        for (String k : whole) {
            if (given(r.p(k)) && integer(r.p(k)) == null) {
                return fail(BAD_PARAM, k + " must be a whole number");
            }
        }
        Long id = longOf(r.p("facilityID"));
        Map<String, Object> f;
        if (id == null || id == 0) {
            f = new LinkedHashMap<>();
            f.put("facilityID", nextFacilityID++);
            f.put("userID", me.userID);
            f.put("servicePictures", new ArrayList<Map<String, Object>>());
            facilities.put((Long) f.get("facilityID"), f);
        } else {
            f = facilities.get(id);
            refused = checkOwner(me, f, x -> (Long) x.get("userID"), "facility");
            if (refused != null) {
                return refused;
            }
        }
        long fid = (Long) f.get("facilityID");
        f.put("facilityType", type);
        f.put("facilityName", name);
        f.put("brand", r.p("brand"));
        f.put("model", r.p("model"));
        f.put("description", r.p("description"));
        f.put("produceYear", r.p("produceYear"));
        f.put("seats", intOf(r.p("seats")));
        f.put("person", intOf(r.p("person")));
        f.put("luggage", intOf(r.p("luggage")));
        f.put("clazz", intOf(r.p("clazz")));
        f.put("insurance", intOf(r.p("insurance")));
        List<Picture> pics = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> saved = (List<Map<String, Object>>) f.get("servicePictures");
        for (Map<String, Object> m : saved) {
            Picture p = new Picture();
            p.pictureID = (Long) m.get("pictureID");
            p.picURL = (String) m.get("picURL");
            pics.add(p);
        }
        takePictures(r, "facility/" + fid, pics, r.p("pictureIds"));
        saved.clear();
        for (Picture p : pics) {
            saved.add(map("pictureID", p.pictureID, "picURL", p.picURL));
        }
        Picture cover = coverOf(r, "facility/" + fid);
        if (cover != null) {
            f.put("coverURL", cover.picURL);
            f.put("pictureID", "" + cover.pictureID);
        }
        return ok();
    }

    synchronized Object deleteFacilities(BackendServer.Request r) {
        Map<String, Object> f = facilities.get(longOf(r.p("facilityId")));
        Map<String, Object> refused = checkOwner(server.loggedIn(r), f, x -> (Long) x.get("userID"), "facility");
        if (refused != null) {
            return refused;
        }
        facilities.remove(f.get("facilityID"));
        return ok();
    }

    // ----- local recommendations (spots) ---------------------------------------------------------

    /**
     * Multipart: coverFile, file...; query userID, nameCh, nameEn, spotsTypeID 1-6, the labels
     * (classifyLabelsList[i].item1/item2), planIDList[i], countryID, countryName, cityID, cityName,
     * address, zipCode, tel, description, rank, price; updateSpots also spotsID. Answers with the
     * spot as getSpotsDetailForVisitorPOI gives it.
     */
    synchronized Object saveSpot(BackendServer.Request r, boolean update) {
        Store.Account me = server.loggedIn(r);
        Map<String, String> f = fields(r);
        Map<String, Object> refused = checkUser(me, text(f.get("userID")));
        if (refused != null) {
            return refused;
        }
        Integer type = integer(f.get("spotsTypeID"));
        if (text(f.get("nameCh")).trim().isEmpty() || type == null || !LABELS.containsKey(type)) {
            return fail(BAD_PARAM, "nameCh and spotsTypeID 1-6 are required");
        }
        if (given(f.get("price")) && number(f.get("price")) == null) {
            return fail(BAD_PARAM, "price must be a number");
        }
        Spot s;
        if (update) {
            s = spots.get(longOf(f.get("spotsID")));
            refused = checkOwner(me, s, x -> x.userID, "spot");
            if (refused != null) {
                return refused;
            }
        } else {
            s = new Spot();
            s.spotsID = nextSpotsID++;
            s.userID = me.userID;
            spots.put(s.spotsID, s);
        }
        s.spotsTypeID = type;
        String[] texts = {"nameCh", "nameEn", "countryName", "cityName", "address", "zipCode", "tel", "description"};
        for (String k : texts) {
            s.fields.put(k, text(f.get(k)).trim());
        }
        s.fields.put("countryID", intOf(f.get("countryID")));
        s.fields.put("cityID", intOf(f.get("cityID")));
        s.fields.put("rank", intOf(f.get("rank")));
        Double price = number(f.get("price"));
        s.fields.put("price", price == null ? 0.0 : price);
        s.labels.clear();
        for (Map<String, String> l : indexed(f, "classifyLabelsList").values()) {
            if (given(l.get("item1"))) {
                s.labels.add(map("item1", l.get("item1"), "item2", text(l.get("item2"))));
            }
        }
        s.planIDs.clear();
        for (Map<String, String> p : indexed(f, "planIDList").values()) {
            Long id = longOf(p.get(""));
            if (id != null && !s.planIDs.contains(id)) {
                s.planIDs.add(id);
            }
        }
        takePictures(r, "spot/" + s.spotsID, s.pictures, f.get("pictureIds"));
        Picture cover = coverOf(r, "spot/" + s.spotsID);
        if (cover != null) {
            s.cover = cover;
        }
        return ok(spotDetail(s));
    }

    /** spotsID (userID taken): datas as ResposePoiDetailVo.Datas reads it, and the spotsTypeID. */
    synchronized Object getSpotsDetail(BackendServer.Request r) {
        Spot s = spots.get(longOf(r.p("spotsID")));
        return s == null ? fail(UNKNOWN, "unknown spot") : ok(spotDetail(s));
    }

    private static Map<String, Object> spotDetail(Spot s) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("spotsID", s.spotsID);
        d.put("spotsTypeID", s.spotsTypeID);
        d.putAll(s.fields);
        d.put("status", s.status);
        d.put("picURL", s.cover == null ? null : s.cover.picURL);
        List<String> urls = new ArrayList<>();
        for (Picture p : s.pictures) {
            urls.add(p.picURL);
        }
        d.put("picURLs", urls);
        d.put("classifyLabelsList", s.labels);
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Long id : s.planIDs) {
            plans.add(map("planID", id));
        }
        d.put("planList", plans);
        return d;
    }

    /** guiderID, status (optional: at least that status): the guide's spots, newest first. */
    synchronized Object getSpotsForGuiderPage(BackendServer.Request r) {
        Long guider = longOf(r.p("guiderID"));
        if (guider == null) {
            return fail(BAD_PARAM, "guiderID is required");
        }
        Integer least = integer(r.p("status"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Spot s : spots.values()) {
            if (s.userID == guider && (least == null || s.status >= least)) {
                list.add(0, map("spotsID", s.spotsID, "nameCh", s.fields.get("nameCh"),
                        "picURL", s.cover == null ? null : s.cover.picURL, "spotsTypeID", s.spotsTypeID,
                        "status", s.status));
            }
        }
        return ok(map("spotsList", list));
    }

    /** userID: counts of status 0 (all), 2 (published) and 1 (drafts). */
    synchronized Object getAllSpotsStatusCount(BackendServer.Request r) {
        Long userID = longOf(r.p("userID"));
        int all = 0, published = 0;
        for (Spot s : spots.values()) {
            if (userID != null && s.userID == userID) {
                all++;
                if (s.status == 2) {
                    published++;
                }
            }
        }
        List<Map<String, Object>> counts = new ArrayList<>();
        counts.add(map("status", 0, "count", all));
        counts.add(map("status", 2, "count", published));
        counts.add(map("status", 1, "count", all - published));
        return ok(map("statusCountList", counts));
    }

    /** spotsID, status "2" (publish) or "1" (withdraw). */
    synchronized Object updateSpotsStatus(BackendServer.Request r) {
        Spot s = spots.get(longOf(r.p("spotsID")));
        Map<String, Object> refused = checkOwner(server.loggedIn(r), s, x -> x.userID, "spot");
        if (refused != null) {
            return refused;
        }
        String status = r.p("status");
        if (!status.equals("1") && !status.equals("2")) {
            return fail(BAD_PARAM, "status must be 1 or 2");
        }
        s.status = Integer.parseInt(status);
        return ok();
    }

    synchronized Object deleteSpots(BackendServer.Request r) {
        Spot s = spots.get(longOf(r.p("spotsID")));
        Map<String, Object> refused = checkOwner(server.loggedIn(r), s, x -> x.userID, "spot");
        if (refused != null) {
            return refused;
        }
        spots.remove(s.spotsID);
        return ok();
    }

    // ----- helpers -------------------------------------------------------------------------------

    /** Query and form values together (the forms send their fields as a query map). */
    private static Map<String, String> fields(BackendServer.Request r) {
        Map<String, String> f = new LinkedHashMap<>(r.form());
        f.putAll(r.query());
        return f;
    }

    private static final Pattern INDEXED = Pattern.compile("(.+?)\\[(\\d+)\\](?:\\.(.+))?");

    /**
     * The values of prefix[i] or prefix[i].field by index i in order (gaps allowed); a plain
     * prefix[i] value is under the key "".
     */
    private static Map<Integer, Map<String, String>> indexed(Map<String, String> f, String prefix) {
        Map<Integer, Map<String, String>> out = new TreeMap<>();
        for (Map.Entry<String, String> e : f.entrySet()) {
            Matcher m = INDEXED.matcher(e.getKey());
            if (m.matches() && m.group(1).equals(prefix)) {
                out.computeIfAbsent(Integer.parseInt(m.group(2)), k -> new LinkedHashMap<>())
                        .put(m.group(3) == null ? "" : m.group(3), e.getValue());
            }
        }
        return out;
    }

    private static boolean hasIndexed(Map<String, String> f, String prefix) {
        return !indexed(f, prefix).isEmpty();
    }

    /** One policy slot as sent under prefix.*, or null when the slot was not sent. */
    private static Map<String, Object> policyOf(Map<String, String> f, String prefix, int slot) {
        if (!given(f.get(prefix + ".policyName"))) {
            return null;
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("policyID", longOf(f.get(prefix + ".policyID")));
        p.put("policyName", f.get(prefix + ".policyName"));
        p.put("policyType", slot);
        p.put("type", intOf(f.get(prefix + ".type")));
        for (int i = 1; i <= 3; i++) {
            p.put("day" + i, intOf(f.get(prefix + ".day" + i)));
            Double ratio = number(f.get(prefix + ".ratio" + i));
            p.put("ratio" + i, ratio == null ? 0.0 : ratio);
        }
        p.put("description", text(f.get(prefix + ".description")));
        p.put("customRatio", text(f.get(prefix + ".customRatio")));
        p.put("caution", text(f.get(prefix + ".caution")));
        return p;
    }

    /** Drops the pictures named in ids, then adds each "file" part. */
    private void takePictures(BackendServer.Request r, String folder, List<Picture> pictures, String ids) {
        if (given(ids)) {
            for (String id : ids.split(",")) {
                Long pid = longOf(id);
                pictures.removeIf(p -> pid != null && p.pictureID == pid);
            }
        }
        List<byte[]> files = r.files().get("file");
        if (files != null) {
            for (byte[] b : files) {
                pictures.add(picture(folder, b));
            }
        }
    }

    private Picture coverOf(BackendServer.Request r, String folder) {
        List<byte[]> files = r.files().get("coverFile");
        return files == null || files.isEmpty() ? null : picture(folder, files.get(files.size() - 1));
    }

    private Picture picture(String folder, byte[] bytes) {
        Picture p = new Picture();
        p.pictureID = nextPictureID++;
        p.picURL = folder + "/" + p.pictureID + ".jpg";
        p.size = bytes.length;
        pictureBytes.put(p.picURL, bytes);
        return p;
    }

    private static boolean isMe(Store.Account me, String userID) {
        return userID == null || userID.isEmpty() || userID.equals("" + me.userID);
    }

    /** null when me is logged in and userID is empty or names them; else the refusal (901, 903). */
    private static Map<String, Object> checkUser(Store.Account me, String userID) {
        if (me == null) {
            return notLoggedIn();
        }
        return isMe(me, userID) ? null : fail(NOT_YOURS, "userID is not the logged-in user");
    }

    /**
     * null when me is logged in and owns the item (a service, facility or spot); else the refusal:
     * 901 not logged in, 202 "unknown " + what (item null), 903 "not your " + what.
     */
    private static <T> Map<String, Object> checkOwner(Store.Account me, T item, ToLongFunction<T> owner, String what) {
        if (me == null) {
            return notLoggedIn();
        }
        if (item == null) {
            return fail(UNKNOWN, "unknown " + what);
        }
        if (owner.applyAsLong(item) != me.userID) {
            return fail(NOT_YOURS, "not your " + what);
        }
        return null;
    }

    private static boolean in(int v, int[] values) {
        for (int x : values) {
            if (x == v) {
                return true;
            }
        }
        return false;
    }

    /** A value the form really gave: not absent, empty or the text "null". */
    private static boolean given(String v) {
        return v != null && !v.trim().isEmpty() && !v.trim().equals("null");
    }

    private static String text(String v) {
        return given(v) ? v : "";
    }

    private static Double number(String v) {
        if (!given(v)) {
            return null;
        }
        try {
            return Double.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A whole number; "2.0" (a number the app printed) counts as 2. */
    private static Integer integer(String v) {
        Double d = number(v);
        return d == null || d != Math.floor(d) ? null : d.intValue();
    }

    private static int intOf(String v) {
        Integer i = integer(v);
        return i == null ? 0 : i;
    }

    private static Long longOf(String v) {
        Double d = number(v);
        return d == null || d != Math.floor(d) ? null : d.longValue();
    }
}
