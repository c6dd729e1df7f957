/*
 * Stand-in for the app's backend server, which can't be had: the account's other endpoints (profile, feedback, contract, QR code, version, IM token, regions).
 *
 * Paths and the "datas" each answers with (field names are those of the app's VO classes):
 *   POST /travel/im/getimtoken?userID            ImResponseVo {imToken}: one token per user, kept
 *   GET  /travel/touristtag/info?userID          InfoResposeVo {tourist: {userID, userName, avatarPicURL}}
 *   GET  /travel/touristtag/editusername?userName&userID    the user's name becomes userName
 *   GET  /travel/user/getqrcode?userID           ResponseCoreImg {qrCodeID}: the picture of the user's
 *                                                add-friend link (qrCodeLink), one per user, kept;
 *                                                a GET of qrCodeID answers it, a PNG QR code (zxing)
 *   GET  /travel/user/setFeedBack?userID&trueName&content&contactInfo&version    kept in feedbacks()
 *   GET  /travel/user/getContract                ResposeContract {contractID, contractContent}: the
 *                                                current cooperation agreement
 *   GET  /travel/user/getContractSnap?userID     the agreement the user signed; no datas when none
 *   GET  /travel/user/agreeContract?userID&contractID    the user signs that agreement
 *   GET  /travel/user/rejectContract?userID      the user's signature is withdrawn
 *   GET  /travel/platformservice/getUpdateVersionInfo?clientType&clientVersion
 *                                                VersionResposeVo {clientVersionInfo: {versionID,
 *                                                versionURL, forced}}: the newest release of that
 *                                                client; forced when any release newer than the
 *                                                caller's version is forced
 *   GET  /travel/region/getregionkey             ResponseCountryKey {regionKey}: grows with each
 *                                                change of the region data
 *   GET  /travel/region/list?parentID            0: CityResultVo {regions: [country + citys]};
 *                                                a country: ChinaCityResultVo {region,
 *                                                districtAreas: [{districtAreaID, provinces:
 *                                                [province + cities]}]} and its cities as regions
 *   GET  /travel/region/getAllHotRegionList      ResponseHotCity {hotRegionInfoList}: the hot
 *                                                cities by continent, in the order of the app's
 *                                                continent tabs
 * Continents are numbered as the app's code numbers them (SelCountryActivityOld's headers, the
 * tabs text1-text7), not as the Region VO's comment does: 1 非洲, 2 南美洲, 3 欧洲, 4 大洋洲,
 * 5 两极, 6 亚洲, 7 北美洲.
 *
 * errcode values besides 0: 201 a required parameter is missing or bad; 202 unknown user (or
 * region); 221 unknown agreement; 222 the user has signed no agreement.
 * Data is per server instance (of(server)); reset() puts back the starting data: the region
 * list, one agreement, the installed release 20 ("2.7.9") of both clients, and nothing else.
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;

public final class AccountApi {

    public static final int BAD_PARAM = 201;
    public static final int NO_USER = 202;
    public static final int NO_CONTRACT = 221;
    public static final int NOT_SIGNED = 222;

    /** China, whose provinces come in district areas. */
    public static final int CHINA = 20559;

    private static final Map<BackendServer, AccountApi> BY_SERVER = new WeakHashMap<>();

    /** One piece of feedback as the server keeps it. */
    public static class Feedback {
        public final String userID, trueName, content, contactInfo, version;

        Feedback(String userID, String trueName, String content, String contactInfo, String version) {
            this.userID = userID;
            this.trueName = trueName;
            this.content = content;
            this.contactInfo = contactInfo;
            this.version = version;
        }
    }

    /** A release of a client: clientType "1" tourist, "2" guide. */
    private static class Release {
        String clientType, versionName, url;
        int versionCode;
        boolean forced;
    }

    /** A region: a country, a city, or (with cities) a province. */
    private static class Place {
        int regionID, parentID, continent, ifLeaf, sequence;
        String cnName, enName, shortName, picUrl = "";
        boolean hot;
        final List<Place> cities = new ArrayList<>();
    }

    private static final String[] CONTINENTS = {"", "非洲", "南美洲", "欧洲", "大洋洲", "两极", "亚洲", "北美洲"};
    /** The continents in the order of the app's tabs (sel_country_new). */
    private static final int[] TAB_ORDER = {6, 3, 4, 1, 7, 2, 5};

    private final Store store;
    private final Map<Long, String> imTokens = new HashMap<>();
    private final Map<Long, String> qrCodes = new HashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<Long, String> contracts = new LinkedHashMap<>();
    private long currentContract;
    private long nextContract;
    /** userID -> contractID the user signed */
    private final Map<Long, Long> signed = new HashMap<>();
    private final List<Release> releases = new ArrayList<>();
    /** countries in list order */
    private final List<Place> countries = new ArrayList<>();
    /** district area id -> its provinces (China) */
    private final Map<Long, List<Place>> districts = new LinkedHashMap<>();
    private int regionKey;

    private AccountApi(BackendServer server) {
        this.store = server.store();
        reset();
    }

    static void register(BackendServer server) {
        AccountApi a = new AccountApi(server);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, a);
        }
        server.onReset(a::reset);
        server.pictures(name -> {
            String link = a.qrCodeLink(name);
            return link == null ? null : qrPng(link);
        });
        server.handle("/travel/im/getimtoken", a::getimtoken);
        server.handle("/travel/touristtag/info", a::info);
        server.handle("/travel/touristtag/editusername", a::editusername);
        server.handle("/travel/user/getqrcode", a::getqrcode);
        server.handle("/travel/user/setFeedBack", a::setFeedBack);
        server.handle("/travel/user/getContract", r -> a.getContract());
        server.handle("/travel/user/getContractSnap", a::getContractSnap);
        server.handle("/travel/user/agreeContract", a::agreeContract);
        server.handle("/travel/user/rejectContract", a::rejectContract);
        server.handle("/travel/platformservice/getUpdateVersionInfo", a::getUpdateVersionInfo);
        server.handle("/travel/region/getregionkey", r -> a.getregionkey());
        server.handle("/travel/region/list", a::regionList);
        server.handle("/travel/region/getAllHotRegionList", r -> a.hotRegions());
    }

    /** The area of this server. */
    public static AccountApi of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    synchronized void reset() {
        imTokens.clear();
        qrCodes.clear();
        feedbacks.clear();
        contracts.clear();
        signed.clear();
        releases.clear();
        nextContract = 1;
        currentContract = publishContract("甲方（向导）在平台发布旅行服务，乙方（平台）代收游客款项并按订单结算给甲方。");
        publishRelease("1", 20, "2.7.9", "", false);
        publishRelease("2", 20, "2.7.9", "", false);
        seedRegions();
    }

    // ----- what tests and other areas read or set up ------------------------------------------

    /** The user's IM token, or null before the first getimtoken. */
    public synchronized String imToken(long userID) {
        return imTokens.get(userID);
    }

    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Adds an agreement, which becomes the current one; returns its id. */
    public synchronized long publishContract(String content) {
        long id = nextContract++;
        contracts.put(id, content);
        currentContract = id;
        return id;
    }

    /** The id of the agreement the user signed, 0 when none. */
    public synchronized long signedContract(long userID) {
        Long id = signed.get(userID);
        return id == null ? 0 : id;
    }

    /** Makes a release of a client known; url is where its package is downloaded. */
    public synchronized void publishRelease(String clientType, int versionCode, String versionName, String url, boolean forced) {
        Release r = new Release();
        r.clientType = clientType;
        r.versionCode = versionCode;
        r.versionName = versionName;
        r.url = url;
        r.forced = forced;
        releases.add(r);
    }

    /** The id of the user's QR picture, null before the first getqrcode. */
    public synchronized String qrCode(long userID) {
        return qrCodes.get(userID);
    }

    /** What the picture qrCodeID shows: the link that adds its user as a friend; null when unknown. */
    public synchronized String qrCodeLink(String qrCodeID) {
        for (Map.Entry<Long, String> e : qrCodes.entrySet()) {
            if (e.getValue().equals(qrCodeID)) {
                return "friends.example/addf?dnyUserID=" + e.getKey();
            }
        }
        return null;
    }

    /** A QR code of the text, black on white with its quiet zone, as PNG bytes. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized int regionKey() {
        return regionKey;
    }

    /** Adds a city to a country of the list (or a province of China); the region key grows. */
    public synchronized void addCity(int parentID, int regionID, String cnName, String enName) {
        Place parent = country(parentID);
        if (parent == null) {
            for (List<Place> provinces : districts.values()) {
                for (Place p : provinces) {
                    if (p.regionID == parentID) parent = p;
                }
            }
        }
        if (parent == null) {
            throw new IllegalArgumentException("no region " + parentID);
        }
        parent.cities.add(city(parentID, parent.continent, regionID, cnName, enName, false));
        regionKey++;
    }

    // ----- IM token and tourist profile -------------------------------------------------------

    synchronized Object getimtoken(BackendServer.Request r) {
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        String token = imTokens.get(a.userID);
        if (token == null) {
            // "<userID>:<random>": the IM stand-in's connect knows the user from it
            token = a.userID + ":" + UUID.randomUUID().toString().replace("-", "");
            imTokens.put(a.userID, token);
        }
        return ok(map("imToken", token));
    }

    Object info(BackendServer.Request r) {
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        return ok(map("tourist", map("userID", a.userID, "userName", a.userName, "avatarPicURL", a.avatarPicURL)));
    }

    Object editusername(BackendServer.Request r) {
        String name = r.p("userName");
        if (name.isEmpty()) {
            return fail(BAD_PARAM, "userName is required");
        }
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        synchronized (store) {
            a.userName = name;
        }
        return ok();
    }

    // ----- QR code and feedback ---------------------------------------------------------------

    synchronized Object getqrcode(BackendServer.Request r) {
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        String id = qrCodes.get(a.userID);
        if (id == null) {
            id = "qrcode/" + UUID.randomUUID().toString().replace("-", "") + ".png";
            qrCodes.put(a.userID, id);
        }
        return ok(map("qrCodeID", id));
    }

    /** Name, contact and text are required; the user id is kept as sent (0 or "null" when unknown). */
    synchronized Object setFeedBack(BackendServer.Request r) {
        String name = r.p("trueName");
        String content = r.p("content");
        String contact = r.p("contactInfo");
        if (name.isEmpty() || content.isEmpty() || contact.isEmpty()) {
            return fail(BAD_PARAM, "trueName, content and contactInfo are required");
        }
        feedbacks.add(new Feedback(r.p("userID"), name, content, contact, r.p("version")));
        return ok();
    }

    // ----- cooperation agreement --------------------------------------------------------------

    synchronized Object getContract() {
        return ok(contractDatas(currentContract));
    }

    synchronized Object getContractSnap(BackendServer.Request r) {
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        Long id = signed.get(a.userID);
        return id == null ? ok() : ok(contractDatas(id));
    }

    synchronized Object agreeContract(BackendServer.Request r) {
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        long id;
        try {
            id = Long.parseLong(r.p("contractID"));
        } catch (NumberFormatException e) {
            return fail(BAD_PARAM, "contractID is required");
        }
        if (!contracts.containsKey(id)) {
            return fail(NO_CONTRACT, "no such agreement");
        }
        signed.put(a.userID, id);
        return ok();
    }

    synchronized Object rejectContract(BackendServer.Request r) {
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        if (signed.remove(a.userID) == null) {
            return fail(NOT_SIGNED, "no agreement signed");
        }
        return ok();
    }

    private Map<String, Object> contractDatas(long id) {
        return map("contractID", id, "contractContent", contracts.get(id));
    }

    // ----- client versions --------------------------------------------------------------------

    synchronized Object getUpdateVersionInfo(BackendServer.Request r) {
        String type = r.p("clientType");
        String mine = r.p("clientVersion");
        if (type.isEmpty() || mine.isEmpty()) {
            return fail(BAD_PARAM, "clientType and clientVersion are required");
        }
        Release newest = null;
        boolean forced = false;
        for (Release rel : releases) {
            if (!rel.clientType.equals(type)) continue;
            if (newest == null || rel.versionCode > newest.versionCode) newest = rel;
            if (rel.forced && compareVersions(rel.versionName, mine) > 0) forced = true;
        }
        if (newest == null) {
            return ok(map());
        }
        return ok(map("clientVersionInfo",
                map("versionID", "" + newest.versionCode, "versionURL", newest.url, "forced", forced ? 1 : 0)));
    }

    /** Dotted version names compared number by number ("2.10.0" is after "2.9.1"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ----- regions ----------------------------------------------------------------------------

    synchronized Object getregionkey() {
        return ok(map("regionKey", regionKey));
    }

    synchronized Object regionList(BackendServer.Request r) {
        int parentID;
        try {
            parentID = Integer.parseInt(r.p("parentID"));
        } catch (NumberFormatException e) {
            return fail(BAD_PARAM, "parentID is required");
        }
        if (parentID == 0) {
            List<Object> regions = new ArrayList<>();
            for (Place c : countries) {
                Map<String, Object> m = region(c, "2");
                m.put("citys", regions(c.cities, "3"));
                regions.add(m);
            }
            return ok(map("regions", regions));
        }
        Place country = country(parentID);
        if (country == null) {
            return fail(NO_USER, "no such region");
        }
        List<Object> areas = new ArrayList<>();
        if (parentID == CHINA) {
            for (Map.Entry<Long, List<Place>> d : districts.entrySet()) {
                List<Object> provinces = new ArrayList<>();
                for (Place p : d.getValue()) {
                    provinces.add(map("areaID", d.getKey(), "parentID", p.parentID, "provinceID", p.regionID,
                            "provinceCnName", p.cnName, "provinceEnName", p.enName, "sequence", p.sequence,
                            "provincePicUrl", p.picUrl, "cities", regions(p.cities, "3")));
                }
                areas.add(map("districtAreaID", d.getKey(), "provinces", provinces));
            }
        }
        return ok(map("region", region(country, "2"), "districtAreas", areas, "regions", regions(country.cities, "3")));
    }

    synchronized Object hotRegions() {
        List<Map<String, Object>> hot = new ArrayList<>();
        for (int continent : TAB_ORDER) {
            for (Place c : countries) {
                for (Place city : c.cities) {
                    if (city.hot && city.continent == continent) {
                        hot.add(map("regionID", city.regionID, "regionCnName", city.cnName, "regionEnName", city.enName,
                                "regionPicUrl", city.picUrl, "continentID", continent, "continentName", CONTINENTS[continent]));
                    }
                }
            }
        }
        return ok(map("hotRegionInfoList", hot));
    }

    private Place country(int regionID) {
        for (Place c : countries) {
            if (c.regionID == regionID) return c;
        }
        return null;
    }

    private static Map<String, Object> region(Place p, String type) {
        return map("regionID", p.regionID, "parentID", p.parentID, "regionCnName", p.cnName,
                "regionEnName", p.enName, "shortCnName", p.shortName, "continent", p.continent,
                "ifLeaf", p.ifLeaf, "sequence", p.sequence, "regionPicUrl", p.picUrl, "type", type);
    }

    private static List<Object> regions(List<Place> places, String type) {
        List<Object> list = new ArrayList<>();
        for (Place p : places) list.add(region(p, type));
        return list;
    }

    private static Place city(int parentID, int continent, int regionID, String cnName, String enName, boolean hot) {
        Place p = new Place();
        p.regionID = regionID;
        p.parentID = parentID;
        p.continent = continent;
        p.cnName = cnName;
        p.enName = enName;
        p.shortName = cnName;
        p.ifLeaf = 1;
        p.hot = hot;
        return p;
    }

    private Place addCountry(int regionID, int continent, String cnName, String shortName, String enName) {
        Place c = city(0, continent, regionID, cnName, enName, false);
        c.shortName = shortName;
        c.ifLeaf = 0;
        c.sequence = countries.size() + 1;
        countries.add(c);
        return c;
    }

    private void addProvince(long district, int provinceID, String cnName, String enName, Object... cities) {
        Place p = city(CHINA, 6, provinceID, cnName, enName, false);
        p.ifLeaf = 0;
        for (int i = 0; i + 1 < cities.length; i += 2) {
            p.cities.add(city(provinceID, 6, (Integer) cities[i], (String) cities[i + 1], "", false));
        }
        districts.computeIfAbsent(district, k -> new ArrayList<>()).add(p);
    }

    private void seedRegions() {
        countries.clear();
        districts.clear();
        regionKey = 1;
        Place japan = addCountry(101, 6, "日本", "日", "Japan");
        japan.cities.add(city(101, 6, 10101, "东京", "Tokyo", true));
        japan.cities.add(city(101, 6, 10102, "大阪", "Osaka", true));
        japan.cities.add(city(101, 6, 10103, "京都", "Kyoto", false));
        Place thailand = addCountry(102, 6, "泰国", "泰", "Thailand");
        thailand.cities.add(city(102, 6, 10201, "曼谷", "Bangkok", true));
        thailand.cities.add(city(102, 6, 10202, "清迈", "Chiang Mai", false));
        Place france = addCountry(301, 3, "法国", "法", "France");
        france.cities.add(city(301, 3, 30101, "巴黎", "Paris", true));
        Place usa = addCountry(601, 7, "美国", "美", "United States");
        usa.cities.add(city(601, 7, 60101, "纽约", "New York", true));
        usa.cities.add(city(601, 7, 60102, "洛杉矶", "Los Angeles", false));
        Place australia = addCountry(801, 4, "澳大利亚", "澳", "Australia");
        australia.cities.add(city(801, 4, 80101, "悉尼", "Sydney", true));
        addCountry(CHINA, 6, "中国", "中", "China");
        addProvince(1, 2055901, "北京", "Beijing", 205590101, "北京");
        addProvince(1, 2055902, "河北", "Hebei", 205590201, "石家庄", 205590202, "承德");
        addProvince(2, 2055903, "上海", "Shanghai", 205590301, "上海");
        addProvince(2, 2055904, "浙江", "Zhejiang", 205590401, "杭州", 205590402, "宁波", 205590403, "温州", 205590404, "绍兴");
        addProvince(3, 2055905, "广东", "Guangdong", 205590501, "广州", 205590502, "深圳");
    }
}
