/*
 * Stand-in for the app's backend server, which can't be had: the guide's profile, verification,
 * photos and voice introduction.
 *
 * Each user has a profile (the fields of the app's Guider); the account's own name, sex, avatar
 * and phone come from Store, and weChatID is the WeChat id bound to the account (thirdLoginType
 * "0", AuthApi's binding). Pictures sent are kept by the server under names
 * "guide/<userID>/<kind>_<n>.jpg" (the app puts Config.imgUrl in front); picture(server, name)
 * gives their bytes. The voice introduction is kept as its MP3 bytes; its length in seconds is
 * read from the MP3's frames.
 *
 * Every endpoint that changes data needs the login token (Authorization) of the user it names
 * (for deleteUserRecordInfo the record's owner); otherwise 901.
 *
 * Endpoints:
 *   GET  /travel/user/getGuiderDetail         userID, guiderID -> datas = the guider's profile
 *       (Guider); no token needed, anyone may see a guide.
 *   GET  /travel/user/getVerifyImf            userID -> datas = the same, own profile only, with
 *       trueName the ID's name that setVerifyImf filed (the profile's trueName is kept apart:
 *       getGuiderDetail answers it, and neither request changes the other)
 *   POST /travel/user/updatePersonalImfForUser multipart coverPic, avatarPic (optional) + the
 *       profile fields (registerType too: 1 person, 2 company, 3 scenic spot); userName may not
 *       be empty; userAccount is 6-20 letters or digits and can't be changed once set; tel
 *       "areaCode:number"
 *   POST /travel/user/updateContactImfForUser weChat, areaCode, tel "areaCode:number", email
 *   POST /travel/user/setVerifyImf            multipart photo x2 (front, back; may be left out
 *       when the server has both from before), trueName, iDType, iDNo, validTime, contractID,
 *       sex, birthDay, nationalityName, nationality, comment, verifyID: the verification is
 *       filed and waits for review (identified 2 "认证中"); validTime yyyy-MM-dd is kept and
 *       answered as the date-time "yyyy-MM-dd 00:00:00"
 *   POST /travel/user/addUserPics             multipart file x1..9, userID: the profile photos
 *       become these, in the order sent; none clears them (BaseInfoEdit sends its grid on each save)
 *   POST /travel/platformservice/getUserRecordInfo    userID -> {userRecordInfo} or {} when none
 *   POST /travel/platformservice/editUserRecordInfo   {userRecordInfo: {userID, recordBase64}}:
 *       an MP3; replaces the user's voice introduction
 *   POST /travel/platformservice/deleteUserRecordInfo userRecordID
 *
 * errcode: 0 ok; 201 bad or missing parameter; 202 unknown user or record; 203 the account
 * name is set already; 901 not logged in as that user.
 */
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.ok;

public final class GuideApi {

    public static final int BAD_PARAM = 201;
    public static final int UNKNOWN = 202;
    public static final int ACCOUNT_SET = 203;

    private static final Map<BackendServer, GuideApi> BY_SERVER = new HashMap<>();

    /** Profile fields sent as they are (the rest are computed). */
    private static final String[] PLAIN = {"userAccount", "birthDay", "personIntroduct", "labels",
            "countryName", "cityCnName", "homeCountryName", "homeCityName", "homeCityID", "homeCountryID",
            "company", "occupation", "trueName", "nationalityName", "nationality", "weChat", "email", "registerType"};

    private static final class Record {
        long userRecordID;
        long userID;
        byte[] mp3;
        int seconds;
        String url;
        long createDate;
    }

    private final BackendServer server;
    private final Store store;
    /** userID -> the profile fields set so far (Guider names). */
    private final Map<Long, Map<String, Object>> profiles = new HashMap<>();
    /** picture name -> bytes */
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<Long, Record> records = new HashMap<>();
    /** userID -> the ID's name filed with the verification */
    private final Map<Long, String> idNames = new HashMap<>();
    private long nextID = 1;

    private GuideApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(BackendServer server) {
        GuideApi g = new GuideApi(server);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, g);
        }
        server.onReset(g::clear);
        server.pictures(name -> picture(server, name));
        server.handle("/travel/user/getGuiderDetail", g::getGuiderDetail);
        server.handle("/travel/user/getVerifyImf", g::getVerifyImf);
        server.handle("/travel/user/updatePersonalImfForUser", g::updatePersonal);
        server.handle("/travel/user/updateContactImfForUser", g::updateContact);
        server.handle("/travel/user/setVerifyImf", g::setVerifyImf);
        server.handle("/travel/user/addUserPics", g::addUserPics);
        server.handle("/travel/platformservice/getUserRecordInfo", g::getRecord);
        server.handle("/travel/platformservice/editUserRecordInfo", g::editRecord);
        server.handle("/travel/platformservice/deleteUserRecordInfo", g::deleteRecord);
    }

    private static GuideApi of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** For tests and other areas: a copy of a user's profile as getGuiderDetail answers it. */
    public static Map<String, Object> profile(BackendServer server, long userID) {
        GuideApi g = of(server);
        Store.Account a = g.store.account(userID);
        return a == null ? null : g.detail(a);
    }

    /** Sets profile fields directly (what the server's review does, e.g. identified, star). */
    public static void setProfile(BackendServer server, long userID, String key, Object value) {
        GuideApi g = of(server);
        synchronized (g) {
            g.own(userID).put(key, value);
        }
    }

    /** The bytes of a stored picture or recording by its name, or null. */
    public static byte[] picture(BackendServer server, String name) {
        GuideApi g = of(server);
        synchronized (g) {
            if (name.startsWith("guide/voice/")) {
                for (Record r : g.records.values()) {
                    if (r.url.equals(name)) {
                        return r.mp3;
                    }
                }
            }
            return g.pictures.get(name);
        }
    }

    private synchronized void clear() {
        profiles.clear();
        pictures.clear();
        records.clear();
        idNames.clear();
        nextID = 1;
    }

    private Map<String, Object> own(long userID) {
        Map<String, Object> p = profiles.get(userID);
        if (p == null) {
            p = new LinkedHashMap<>();
            profiles.put(userID, p);
        }
        return p;
    }

    /** The caller, when logged in as userID; else null. */
    private Store.Account caller(BackendServer.Request r, String userID) {
        Store.Account a = server.loggedIn(r);
        return a != null && String.valueOf(a.userID).equals(userID) ? a : null;
    }

    private synchronized Map<String, Object> detail(Store.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userID", a.userID);
        m.put("userName", a.userName);
        m.put("sex", a.sex.matches("\\d+") ? Integer.parseInt(a.sex) : 0);
        if (!a.avatarPicURL.isEmpty()) {
            m.put("avatarPicURL", a.avatarPicURL);
        }
        m.put("identified", 0);
        m.put("star", 0);
        m.put("picurls", new ArrayList<String>());
        m.put("aliPayID", WalletApi.aliPayID(server, a.userID));
        m.put("weChatID", store.thirdLoginID("0", a.userID));
        if (a.hasPhone()) {
            m.put("areaCode", a.areaCode);
            m.put("userMobile", a.phoneNumber);
        }
        m.putAll(own(a.userID));
        String areaCode = (String) m.get("areaCode");
        String number = (String) m.get("userMobile");
        if (areaCode != null && number != null) {
            List<Map<String, Object>> tels = new ArrayList<>();
            tels.add(map("item1", areaCode, "item2", number));
            m.put("telsForshow", tels);
        }
        return m;
    }

    Object getGuiderDetail(BackendServer.Request r) {
        Store.Account g = store.account(r.p("guiderID"));
        if (g == null) {
            return fail(UNKNOWN, "unknown user");
        }
        return ok(detail(g));
    }

    Object getVerifyImf(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        Map<String, Object> m = detail(a);
        synchronized (this) {
            if (idNames.containsKey(a.userID)) {
                m.put("trueName", idNames.get(a.userID));
            }
        }
        return ok(m);
    }

    private String savePicture(long userID, String kind, byte[] bytes) {
        String name = "guide/" + userID + "/" + kind + "_" + (nextID++) + ".jpg";
        pictures.put(name, bytes);
        return name;
    }

    private static byte[] file(BackendServer.Request r, String part, int index) {
        List<byte[]> l = r.files().get(part);
        return l == null || l.size() <= index ? null : l.get(index);
    }

    Object updatePersonal(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        if (r.p("userName").isEmpty()) {
            return fail(BAD_PARAM, "userName is empty");
        }
        String account = r.p("userAccount");
        if (!account.isEmpty() && !account.matches("[A-Za-z0-9_]{6,20}")) {
            return fail(BAD_PARAM, "userAccount must be 6-20 letters or digits");
        }
        if (!r.p("sex").isEmpty() && !r.p("sex").matches("\\d")) {
            return fail(BAD_PARAM, "sex must be a digit");
        }
        synchronized (this) {
            Map<String, Object> p = own(a.userID);
            Object old = p.get("userAccount");
            if (old != null && !old.equals("") && !account.isEmpty() && !old.equals(account)) {
                return fail(ACCOUNT_SET, "the account name is set already");
            }
            for (String k : PLAIN) {
                String v = r.param(k);
                if (v != null && !(k.equals("userAccount") && v.trim().isEmpty())) {
                    p.put(k, v.trim());
                }
            }
            for (String k : new String[] {"countryID", "cityID"}) {
                if (r.p(k).matches("\\d+")) {
                    p.put(k, Integer.parseInt(r.p(k)));
                }
            }
            putTel(p, r.p("areaCode"), r.p("tel"));
            byte[] cover = file(r, "coverPic", 0);
            if (cover != null) {
                p.put("coverPicURL", savePicture(a.userID, "cover", cover));
            }
            byte[] avatar = file(r, "avatarPic", 0);
            String avatarName = avatar == null ? null : savePicture(a.userID, "avatar", avatar);
            synchronized (store) {
                a.userName = r.p("userName");
                if (!r.p("sex").isEmpty()) {
                    a.sex = r.p("sex");
                }
                if (avatarName != null) {
                    a.avatarPicURL = avatarName;
                }
            }
        }
        return ok();
    }

    /** tel is "areaCode:number" (the number alone is taken too). */
    private static void putTel(Map<String, Object> p, String areaCode, String tel) {
        String number = tel.contains(":") ? tel.substring(tel.indexOf(':') + 1) : tel;
        if (!number.isEmpty()) {
            p.put("userMobile", number);
            p.put("areaCode", !areaCode.isEmpty() ? areaCode
                    : tel.contains(":") ? tel.substring(0, tel.indexOf(':')) : p.get("areaCode"));
        }
    }

    Object updateContact(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        String email = r.p("email");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(BAD_PARAM, "bad email");
        }
        synchronized (this) {
            Map<String, Object> p = own(a.userID);
            if (r.param("weChat") != null) {
                p.put("weChat", r.p("weChat"));
            }
            if (r.param("email") != null) {
                p.put("email", email);
            }
            putTel(p, r.p("areaCode"), r.p("tel"));
        }
        return ok();
    }

    Object setVerifyImf(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        if (r.p("trueName").isEmpty() || r.p("iDNo").isEmpty() || r.p("iDType").isEmpty()) {
            return fail(BAD_PARAM, "trueName, iDType and iDNo are needed");
        }
        synchronized (this) {
            Map<String, Object> p = own(a.userID);
            @SuppressWarnings("unchecked")
            List<String> photos = (List<String>) p.get("verifyPhotoUrls");
            List<byte[]> sent = r.files().get("photo");
            int count = sent == null ? 0 : sent.size();
            if (count < 2 && (photos == null || photos.size() < 2)) {
                return fail(BAD_PARAM, "both sides of the ID are needed");
            }
            List<String> now = new ArrayList<>(photos == null ? new ArrayList<String>() : photos);
            for (int i = 0; i < count && i < 2; i++) {
                String name = savePicture(a.userID, "id", sent.get(i));
                if (now.size() > i) {
                    now.set(i, name);
                } else {
                    now.add(name);
                }
            }
            p.put("verifyPhotoUrls", now);
            idNames.put(a.userID, r.p("trueName"));
            p.put("idtype", r.p("iDType"));
            p.put("idno", r.p("iDNo"));
            for (String k : new String[] {"validTime", "birthDay", "nationalityName", "nationality", "comment"}) {
                if (!r.p(k).isEmpty()) {
                    p.put(k, k.equals("validTime") && r.p(k).length() == 10 ? r.p(k) + " 00:00:00" : r.p(k));
                }
            }
            if (r.p("contractID").matches("\\d+")) {
                p.put("contractID", Long.parseLong(r.p("contractID")));
            }
            if (!p.containsKey("verifyID")) {
                p.put("verifyID", nextID++);
            }
            p.put("identified", 2);
            p.put("verifyResult", 0);
            if (r.p("sex").matches("\\d")) {
                synchronized (store) {
                    a.sex = r.p("sex");
                }
            }
        }
        return ok();
    }

    Object addUserPics(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        List<byte[]> sent = r.files().getOrDefault("file", new ArrayList<>());
        if (sent.size() > 9) {
            return fail(BAD_PARAM, "at most 9 pictures");
        }
        synchronized (this) {
            List<String> names = new ArrayList<>();
            for (byte[] b : sent) {
                names.add(savePicture(a.userID, "pic", b));
            }
            own(a.userID).put("picurls", names);
        }
        return ok();
    }

    // ----- voice introduction -----------------------------------------------------------------

    Object getRecord(BackendServer.Request r) {
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(UNKNOWN, "unknown user");
        }
        synchronized (this) {
            Record rec = records.get(a.userID);
            if (rec == null) {
                return ok(new LinkedHashMap<String, Object>());
            }
            return ok(map("userRecordInfo", map("userRecordID", rec.userRecordID, "userID", rec.userID,
                    "recordURL", rec.url, "recordTime", rec.seconds, "createDate", "" + rec.createDate)));
        }
    }

    Object editRecord(BackendServer.Request r) {
        JsonElement body = r.json();
        JsonObject info = body != null && body.isJsonObject() && body.getAsJsonObject().get("userRecordInfo") != null
                && body.getAsJsonObject().get("userRecordInfo").isJsonObject()
                ? body.getAsJsonObject().getAsJsonObject("userRecordInfo") : null;
        if (info == null || info.get("userID") == null) {
            return fail(BAD_PARAM, "userRecordInfo.userID is needed");
        }
        Store.Account a = caller(r, info.get("userID").getAsString());
        if (a == null) {
            return notLoggedIn();
        }
        byte[] mp3;
        try {
            mp3 = Base64.getMimeDecoder().decode(info.get("recordBase64") == null ? "" : info.get("recordBase64").getAsString());
        } catch (IllegalArgumentException e) {
            return fail(BAD_PARAM, "recordBase64 is not Base64");
        }
        double seconds = mp3Seconds(mp3);
        if (seconds <= 0) {
            return fail(BAD_PARAM, "recordBase64 is not an MP3 recording");
        }
        synchronized (this) {
            Record rec = new Record();
            rec.userRecordID = nextID++;
            rec.userID = a.userID;
            rec.mp3 = mp3;
            rec.seconds = Math.max(1, (int) Math.round(seconds));
            rec.url = "guide/voice/" + a.userID + "_" + rec.userRecordID + ".mp3";
            rec.createDate = System.currentTimeMillis();
            records.put(a.userID, rec);
        }
        return ok();
    }

    Object deleteRecord(BackendServer.Request r) {
        Store.Account a = server.loggedIn(r);
        if (a == null) {
            return notLoggedIn();
        }
        synchronized (this) {
            Record rec = records.get(a.userID);
            if (rec == null || !String.valueOf(rec.userRecordID).equals(r.p("userRecordID"))) {
                return fail(UNKNOWN, "no such record of yours");
            }
            records.remove(a.userID);
        }
        return ok();
    }

    private static final int[][] BITRATES = {
            // MPEG-1 layer III
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            // MPEG-2 / 2.5 layer III
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    private static final int[] RATES = {44100, 48000, 32000};

    /** The length of an MP3 (layer III frames from the first sync on), 0 when there are none. */
    static double mp3Seconds(byte[] b) {
        double seconds = 0;
        int i = 0;
        int frames = 0;
        while (i + 4 <= b.length) {
            int h = ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
            int version = (h >>> 19) & 3; // 3 MPEG-1, 2 MPEG-2, 0 MPEG-2.5
            int layer = (h >>> 17) & 3;   // 1 layer III
            int brIndex = (h >>> 12) & 15;
            int srIndex = (h >>> 10) & 3;
            if ((h >>> 21) != 0x7ff || version == 1 || layer != 1 || brIndex == 0 || brIndex == 15 || srIndex == 3) {
                if (frames > 0) {
                    break;
                }
                i++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int rate = RATES[srIndex] / (mpeg1 ? 1 : version == 2 ? 2 : 4);
            int bitrate = BITRATES[mpeg1 ? 0 : 1][brIndex] * 1000;
            int padding = (h >>> 9) & 1;
            int length = (mpeg1 ? 144 : 72) * bitrate / rate + padding;
            seconds += (mpeg1 ? 1152.0 : 576.0) / rate;
            frames++;
            i += length;
        }
        return seconds;
    }
}
