/*
 * Stand-in for the app's backend server, which can't be had (see BackendServer).
 *
 * This file holds the login/account endpoints, every /travel/auth/* path of
 * ApiService.HttpService: picture codes, SMS codes, register/login (by code or by password),
 * login token, phone binding, password check/reset, bank card with SMS code, area codes, and
 * third-party (WeChat, thirdLoginType "0") register/login/bind/unbind.
 *
 * Answers use the envelope of BackendServer.ok/fail; "datas" carries exactly the fields the
 * app's VO classes read: RegistVerVo {userID, status, logType}, ResposeThreeLogin
 * {userID, isBindPhone}, ResposeTockenVo {token}, AreaCodeResposeVo {areaCodeList: [{name,
 * areaCode}]}, ResposeVerfismImgVo {picUid, pictureInfo}; ResposePartVo reads only
 * errcode/status/msg.
 *
 * errcode values: 0 ok; 201 missing/bad parameter; 202 unknown user (or phone not registered);
 * 203 wrong password; 204 SMS code wrong or none sent; 205 picture code wrong/unknown;
 * 206 invite code wrong; 207 password login needs a picture code (after 2 wrong passwords in a
 * row); 208 that picture code is wrong; 209 phone in use by another account; 210 third-party id
 * bound to another account / not bound to this one; 211 unbinding would leave no phone;
 * 801 the phone already has an account (third-party bind asks to confirm); 901 no right
 * (resetpassword without a login token or a fresh proof of identity).
 * Refusals of RegistVerVo answers also carry datas {"status": 1}: LoginActivity only shows
 * the picture code screen for 207 when datas is not null.
 */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;

public class AuthApi {

    public static final int BAD_PARAM = 201;
    public static final int NO_USER = 202;
    public static final int BAD_PASSWORD = 203;
    public static final int BAD_SMS = 204;
    public static final int BAD_PIC = 205;
    public static final int BAD_INVITE = 206;
    public static final int NEED_PIC = 207;
    public static final int WRONG_PIC = 208;
    public static final int PHONE_TAKEN = 209;
    public static final int THIRD_CONFLICT = 210;
    public static final int NEED_PHONE = 211;
    public static final int PHONE_HAS_ACCOUNT = 801;
    public static final int NOT_LOGGED_IN = 901;

    /** Wrong passwords in a row after which a password login needs a picture code. */
    public static final int FAILS_BEFORE_PIC = 2;

    private static final String THIRD_LOGIN_INFO = "thirdLoginInfo.";

    private final BackendServer server;
    private final Store store;

    private AuthApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    public static void register(BackendServer server) {
        AuthApi a = new AuthApi(server);
        server.handle("/travel/auth/getPicCheckCodeInfo", r -> a.getPicCheckCodeInfo());
        server.handle("/travel/auth/checkPicCode", a::checkPicCode);
        server.handle("/travel/auth/verify", a::verify);
        server.handle("/travel/auth/verifyWithNoPicCode", a::verifyWithNoPicCode);
        server.handle("/travel/auth/login", a::login);
        server.handle("/travel/auth/getlogintoken", a::getlogintoken);
        server.handle("/travel/auth/bindphone", a::bindphone);
        server.handle("/travel/auth/smscheckresetpwd", a::smscheckresetpwd);
        server.handle("/travel/auth/resetpassword", a::resetpassword);
        server.handle("/travel/auth/oldpwdcheckresetpwd", a::oldpwdcheckresetpwd);
        server.handle("/travel/auth/updatebankcardcmd", a::updatebankcardcmd);
        server.handle("/travel/auth/getAreaCodeInfo", r -> ok(map("areaCodeList", a.store.areaCodes())));
        server.handle("/travel/auth/checkthirdpartyregister", a::checkthirdpartyregister);
        server.handle("/travel/auth/thirdpartylogin", a::thirdpartylogin);
        server.handle("/travel/auth/checkthirdpartybindphone", r -> a.thirdPartyBindPhone(r, true));
        server.handle("/travel/auth/thirdpartybindphone", r -> a.thirdPartyBindPhone(r, false));
        server.handle("/travel/auth/thirdpartybind", r -> a.thirdPartyBind(r, true));
        server.handle("/travel/auth/thirdpartyunbind", r -> a.thirdPartyBind(r, false));
    }

    // ----- picture codes ----------------------------------------------------------------------

    /** A new 4-digit picture code: datas {picUid, pictureInfo = Base64 PNG}. */
    Object getPicCheckCodeInfo() throws Exception {
        String picUid = store.newPicCode();
        return ok(map("picUid", picUid, "pictureInfo", pngBase64(store.picCode(picUid))));
    }

    /** picUid + picCode: 0 when they match (the code stays good for the verify/login after it). */
    Object checkPicCode(BackendServer.Request r) {
        String picUid = r.p("picUid");
        String picCode = r.p("picCode");
        if (picUid.isEmpty() || picCode.isEmpty()) {
            return fail(BAD_PARAM, "picUid and picCode are required");
        }
        if (!store.picMatches(picUid, picCode)) {
            return fail(BAD_PIC, "picture code is wrong");
        }
        return ok();
    }

    // ----- SMS codes --------------------------------------------------------------------------

    /** areaCode, phoneNumber, picUid, picCode: the picture code is used up and an SMS is sent. */
    Object verify(BackendServer.Request r) {
        String areaCode = r.p("areaCode");
        String phone = r.p("phoneNumber");
        String bad = checkPhone(areaCode, phone);
        if (bad != null) {
            return regFail(BAD_PARAM, bad);
        }
        String picUid = r.p("picUid");
        if (!store.picMatches(picUid, r.p("picCode"))) {
            return regFail(BAD_PIC, "picture code is wrong");
        }
        store.usePicCode(picUid);
        store.sendSms(areaCode, phone);
        return ok(map("status", 0));
    }

    /** areaCode, phoneNumber (operatetype/smsFlag are taken and ignored): an SMS is sent. */
    Object verifyWithNoPicCode(BackendServer.Request r) {
        String areaCode = r.p("areaCode");
        String phone = r.p("phoneNumber");
        String bad = checkPhone(areaCode, phone);
        if (bad != null) {
            return regFail(BAD_PARAM, bad);
        }
        store.sendSms(areaCode, phone);
        return ok(map("status", 0));
    }

    // ----- login ------------------------------------------------------------------------------

    /**
     * By code (verifyCodeMD5 given): the code must be the phone's last SMS; a new phone gets an
     * account (logType 0), a known one logs in (logType 1).
     * By password (passWordMD5): the phone must have an account whose password matches; after
     * FAILS_BEFORE_PIC wrong passwords in a row a picture code (picUid + picCode) is needed.
     */
    Object login(BackendServer.Request r) {
        String areaCode = r.p("areaCode");
        String phone = r.p("phoneNumber");
        String bad = checkPhone(areaCode, phone);
        if (bad != null) {
            return regFail(BAD_PARAM, bad);
        }
        String verifyCodeMD5 = r.p("verifyCodeMD5");
        if (!verifyCodeMD5.isEmpty()) {
            if (!store.smsMatchesMD5(areaCode, phone, verifyCodeMD5)) {
                return regFail(BAD_SMS, "verification code is wrong");
            }
            Store.Account a = store.accountByPhone(areaCode, phone);
            int logType = 1;
            if (a == null) {
                a = store.createAccount(areaCode, phone, r.p("userType"));
                logType = 0;
            }
            a.failedLogins = 0;
            // The phone is proven: the register screen sets the password next.
            store.grantPasswordChange(a.userID);
            return ok(map("userID", a.userID, "status", 0, "logType", logType));
        }
        String passWordMD5 = r.p("passWordMD5");
        if (passWordMD5.isEmpty()) {
            return regFail(BAD_PARAM, "passWordMD5 or verifyCodeMD5 is required");
        }
        Store.Account a = store.accountByPhone(areaCode, phone);
        if (a == null) {
            return regFail(NO_USER, "this phone number is not registered");
        }
        synchronized (store) {
            if (a.failedLogins >= FAILS_BEFORE_PIC) {
                String picUid = r.p("picUid");
                String picCode = r.p("picCode");
                if (picUid.isEmpty() || picCode.isEmpty()) {
                    return regFail(NEED_PIC, "picture code needed");
                }
                if (!store.picMatches(picUid, picCode)) {
                    return regFail(WRONG_PIC, "picture code is wrong");
                }
                store.usePicCode(picUid);
            }
            if (a.passWordMD5.isEmpty() || !a.passWordMD5.equalsIgnoreCase(passWordMD5)) {
                a.failedLogins++;
                return a.failedLogins >= FAILS_BEFORE_PIC
                        ? regFail(NEED_PIC, "wrong password; picture code needed")
                        : regFail(BAD_PASSWORD, "wrong password");
            }
            a.failedLogins = 0;
        }
        return ok(map("userID", a.userID, "status", 0, "logType", 1));
    }

    /** userID + passWordMD5 -> datas {token}, the value the app sends as Authorization. */
    Object getlogintoken(BackendServer.Request r) {
        Object a = userByPassword(r);
        if (!(a instanceof Store.Account)) {
            return a;
        }
        return ok(map("token", store.newToken(((Store.Account) a).userID)));
    }

    // ----- phone and password -----------------------------------------------------------------

    /** areaCode, phoneNumber, userID, verifyCodeMD5: the phone becomes the user's phone. */
    Object bindphone(BackendServer.Request r) {
        String areaCode = r.p("areaCode");
        String phone = r.p("phoneNumber");
        String bad = checkPhone(areaCode, phone);
        if (bad != null) {
            return fail(BAD_PARAM, bad);
        }
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        if (!store.smsMatchesMD5(areaCode, phone, r.p("verifyCodeMD5"))) {
            return fail(BAD_SMS, "verification code is wrong");
        }
        synchronized (store) {
            Store.Account other = store.accountByPhone(areaCode, phone);
            if (other != null && other != a) {
                return fail(PHONE_TAKEN, "this phone number belongs to another account");
            }
            a.areaCode = areaCode;
            a.phoneNumber = phone;
        }
        store.grantPasswordChange(a.userID);
        return ok();
    }

    /**
     * areaCode, phoneNumber, verifyCodeMD5: the phone's owner may now set a new password;
     * datas {userID, status} (RegistVerVo) name that owner.
     */
    Object smscheckresetpwd(BackendServer.Request r) {
        String areaCode = r.p("areaCode");
        String phone = r.p("phoneNumber");
        String bad = checkPhone(areaCode, phone);
        if (bad != null) {
            return fail(BAD_PARAM, bad);
        }
        Store.Account a = store.accountByPhone(areaCode, phone);
        if (a == null) {
            return fail(NO_USER, "this phone number is not registered");
        }
        if (!store.smsMatchesMD5(areaCode, phone, r.p("verifyCodeMD5"))) {
            return fail(BAD_SMS, "verification code is wrong");
        }
        store.grantPasswordChange(a.userID);
        return ok(map("userID", a.userID, "status", 0));
    }

    /**
     * userId (the app spells it so here), passWordMD5, optional inviteCode: sets the password.
     * Allowed with the user's login token, or once after the user proved who they are (login by
     * code, bindphone, smscheckresetpwd, oldpwdcheckresetpwd); otherwise 901.
     */
    Object resetpassword(BackendServer.Request r) {
        String id = r.param("userId") != null ? r.p("userId") : r.p("userID");
        String passWordMD5 = r.p("passWordMD5");
        if (passWordMD5.isEmpty()) {
            return regFail(BAD_PARAM, "passWordMD5 is required");
        }
        Store.Account a = store.account(id);
        if (a == null) {
            return regFail(NO_USER, "unknown user");
        }
        String inviteCode = r.p("inviteCode");
        Store.Account inviter = null;
        if (!inviteCode.isEmpty()) {
            inviter = store.accountByInviteCode(inviteCode);
            if (inviter == null || inviter == a) {
                return regFail(BAD_INVITE, "invite code is wrong");
            }
        }
        Store.Account byToken = server.loggedIn(r);
        if (byToken != a && !store.takePasswordGrant(a.userID)) {
            return regFail(NOT_LOGGED_IN, "not allowed: log in or verify first");
        }
        synchronized (store) {
            a.passWordMD5 = passWordMD5.toLowerCase();
            a.failedLogins = 0;
            if (inviter != null && a.invitedBy == 0) {
                a.invitedBy = inviter.userID;
            }
        }
        return ok(map("userID", a.userID, "status", 0));
    }

    /** userID + passWordMD5 of the current password: 0 when right (then resetpassword may follow). */
    Object oldpwdcheckresetpwd(BackendServer.Request r) {
        Object a = userByPassword(r);
        if (!(a instanceof Store.Account)) {
            return a;
        }
        store.grantPasswordChange(((Store.Account) a).userID);
        return ok();
    }

    /**
     * Adds or (with bankAccountID) updates a bank card: userID, bankName, accountNum,
     * userNameOfAccount, areaCode, userMobile, verifyCode (the SMS code as typed, not MD5).
     */
    Object updatebankcardcmd(BackendServer.Request r) {
        String areaCode = r.p("areaCode");
        String mobile = r.p("userMobile");
        String bankName = r.p("bankName");
        String accountNum = r.p("accountNum");
        String holder = r.p("userNameOfAccount");
        String bad = checkPhone(areaCode, mobile);
        if (bad != null) {
            return fail(BAD_PARAM, bad);
        }
        if (bankName.isEmpty() || accountNum.isEmpty() || holder.isEmpty()) {
            return fail(BAD_PARAM, "bankName, accountNum and userNameOfAccount are required");
        }
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        if (!store.smsMatches(areaCode, mobile, r.p("verifyCode"))) {
            return fail(BAD_SMS, "verification code is wrong");
        }
        if (store.saveBankCard(a.userID, r.p("bankAccountID"), bankName, accountNum, holder, areaCode, mobile) == null) {
            return fail(BAD_PARAM, "no such bank card");
        }
        return ok();
    }

    // ----- third party ------------------------------------------------------------------------

    /**
     * thirdLoginInfo.{oldThirdLoginID, thirdLoginID, thirdLoginType}: always status 0 for a
     * well-formed request; datas {userID, isBindPhone} of the bound user, or {0, 0} when the id is
     * not bound. An id bound under oldThirdLoginID is also bound under thirdLoginID from then on.
     */
    Object checkthirdpartyregister(BackendServer.Request r) {
        String id = r.p(THIRD_LOGIN_INFO + "thirdLoginID");
        String type = r.p(THIRD_LOGIN_INFO + "thirdLoginType");
        if (id.isEmpty() || type.isEmpty()) {
            return fail(BAD_PARAM, "thirdLoginID and thirdLoginType are required");
        }
        Store.Account a = boundAccount(type, id);
        String oldId = r.p(THIRD_LOGIN_INFO + "oldThirdLoginID");
        if (a == null && !oldId.isEmpty()) {
            a = boundAccount(type, oldId);
            if (a != null) {
                store.bind(type, id, a.userID);
            }
        }
        if (a == null) {
            return ok(map("userID", 0, "isBindPhone", 0));
        }
        return ok(thirdDatas(a));
    }

    /** thirdLoginInfo.{thirdLoginID, thirdLoginType}: the bound user, or 202. */
    Object thirdpartylogin(BackendServer.Request r) {
        String id = r.p(THIRD_LOGIN_INFO + "thirdLoginID");
        String type = r.p(THIRD_LOGIN_INFO + "thirdLoginType");
        if (id.isEmpty() || type.isEmpty()) {
            return fail(BAD_PARAM, "thirdLoginID and thirdLoginType are required");
        }
        Store.Account a = boundAccount(type, id);
        if (a == null) {
            return fail(NO_USER, "this account is not registered");
        }
        return ok(thirdDatas(a));
    }

    /**
     * thirdLoginInfo.{areaCode, phoneNumber, verifyCodeMD5, passWordMD5, thirdLoginID,
     * thirdLoginType, inviteCode}.
     * check (checkthirdpartybindphone): a new phone gets an account with that password, bound to
     * the third-party id; a phone that already has an account gets 801 and nothing changes.
     * confirm (thirdpartybindphone): as check, but a phone with an account is bound to the id
     * (replacing the user's earlier id of that type) and its password becomes the one given.
     */
    Object thirdPartyBindPhone(BackendServer.Request r, boolean check) {
        String areaCode = r.p(THIRD_LOGIN_INFO + "areaCode");
        String phone = r.p(THIRD_LOGIN_INFO + "phoneNumber");
        String id = r.p(THIRD_LOGIN_INFO + "thirdLoginID");
        String type = r.p(THIRD_LOGIN_INFO + "thirdLoginType");
        String passWordMD5 = r.p(THIRD_LOGIN_INFO + "passWordMD5");
        String bad = checkPhone(areaCode, phone);
        if (bad != null) {
            return fail(BAD_PARAM, bad);
        }
        if (id.isEmpty() || type.isEmpty()) {
            return fail(BAD_PARAM, "thirdLoginID and thirdLoginType are required");
        }
        if (!store.smsMatchesMD5(areaCode, phone, r.p(THIRD_LOGIN_INFO + "verifyCodeMD5"))) {
            return fail(BAD_SMS, "verification code is wrong");
        }
        String inviteCode = r.p(THIRD_LOGIN_INFO + "inviteCode");
        Store.Account inviter = null;
        if (!inviteCode.isEmpty()) {
            inviter = store.accountByInviteCode(inviteCode);
            if (inviter == null) {
                return fail(BAD_INVITE, "invite code is wrong");
            }
        }
        synchronized (store) {
            Long bound = store.boundUser(type, id);
            Store.Account a = store.accountByPhone(areaCode, phone);
            if (bound != null && (a == null || bound != a.userID)) {
                return fail(THIRD_CONFLICT, "this third-party account is bound to another account");
            }
            if (a == null) {
                a = store.createAccount(areaCode, phone, "1");
                a.passWordMD5 = passWordMD5.toLowerCase();
                if (inviter != null) {
                    a.invitedBy = inviter.userID;
                }
            } else if (bound == null) {
                if (check) {
                    return fail(PHONE_HAS_ACCOUNT, "this phone number already has an account");
                }
                if (!passWordMD5.isEmpty()) {
                    a.passWordMD5 = passWordMD5.toLowerCase();
                }
                store.unbindAll(type, a.userID);
            }
            store.bind(type, id, a.userID);
            a.failedLogins = 0;
            return ok(thirdDatas(a));
        }
    }

    /**
     * thirdLoginInfo.{thirdLoginID, thirdLoginType, userID}.
     * bind (thirdpartybind): binds the id to the user (replacing the user's earlier id of that type).
     * unbind (thirdpartyunbind): removes the user's binding of that type; the id must be bound to
     * the user, and the user must have a phone.
     */
    Object thirdPartyBind(BackendServer.Request r, boolean bind) {
        String id = r.p(THIRD_LOGIN_INFO + "thirdLoginID");
        String type = r.p(THIRD_LOGIN_INFO + "thirdLoginType");
        if (id.isEmpty() || type.isEmpty()) {
            return fail(BAD_PARAM, "thirdLoginID and thirdLoginType are required");
        }
        Store.Account a = store.account(r.p(THIRD_LOGIN_INFO + "userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        synchronized (store) {
            Long bound = store.boundUser(type, id);
            if (bind && bound != null && bound != a.userID) {
                return fail(THIRD_CONFLICT, "this third-party account is bound to another account");
            }
            if (!bind && (bound == null || bound != a.userID)) {
                return fail(THIRD_CONFLICT, "this third-party account is not bound to this user");
            }
            if (!bind && !a.hasPhone()) {
                return fail(NEED_PHONE, "bind a phone number first");
            }
            store.unbindAll(type, a.userID);
            if (bind) {
                store.bind(type, id, a.userID);
            }
        }
        return ok(thirdDatas(a));
    }

    // ----- helpers ----------------------------------------------------------------------------

    /** The account of userID when passWordMD5 is its password; else the refusal (202, 203). */
    private Object userByPassword(BackendServer.Request r) {
        Store.Account a = store.account(r.p("userID"));
        if (a == null) {
            return fail(NO_USER, "unknown user");
        }
        String passWordMD5 = r.p("passWordMD5");
        if (a.passWordMD5.isEmpty() || !a.passWordMD5.equalsIgnoreCase(passWordMD5)) {
            return fail(BAD_PASSWORD, "wrong password");
        }
        return a;
    }

    private Store.Account boundAccount(String type, String id) {
        Long uid = store.boundUser(type, id);
        return uid == null ? null : store.account(uid);
    }

    private static Map<String, Object> thirdDatas(Store.Account a) {
        return map("userID", a.userID, "isBindPhone", a.hasPhone() ? 1 : 0);
    }

    /** A RegistVerVo refusal: datas {"status": 1} as well. */
    private static Map<String, Object> regFail(int errcode, String msg) {
        return fail(errcode, msg, map("status", 1));
    }

    /** null when fine, else what is wrong. */
    private String checkPhone(String areaCode, String phone) {
        if (areaCode.isEmpty() || phone.isEmpty()) {
            return "areaCode and phone number are required";
        }
        if (!store.isAreaCode(areaCode)) {
            return "unknown area code " + areaCode;
        }
        if (!phone.matches("[0-9]{5,15}")) {
            return "phone number must be 5 to 15 digits";
        }
        return null;
    }

    /** Digit segments a..g (top, top right, bottom right, bottom, bottom left, top left, middle). */
    private static final String[] SEGMENTS = {
            "abcdef", "bc", "abged", "abgcd", "fgbc", "afgcd", "afgedc", "abc", "abcdefg", "abcdfg"};

    /** The code drawn as plain seven-segment digits (no fonts needed), PNG in Base64. */
    static String pngBase64(String code) throws Exception {
        int w = 16, h = 28, t = 3, gap = 8, margin = 10;
        BufferedImage img = new BufferedImage(margin * 2 + code.length() * (w + gap) - gap, h + margin * 2,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x224488));
        for (int i = 0; i < code.length(); i++) {
            int x = margin + i * (w + gap);
            int y = margin;
            String s = SEGMENTS[code.charAt(i) - '0'];
            if (s.indexOf('a') >= 0) g.fillRect(x, y, w, t);
            if (s.indexOf('b') >= 0) g.fillRect(x + w - t, y, t, h / 2);
            if (s.indexOf('c') >= 0) g.fillRect(x + w - t, y + h / 2, t, h / 2);
            if (s.indexOf('d') >= 0) g.fillRect(x, y + h - t, w, t);
            if (s.indexOf('e') >= 0) g.fillRect(x, y + h / 2, t, h / 2);
            if (s.indexOf('f') >= 0) g.fillRect(x, y, t, h / 2);
            if (s.indexOf('g') >= 0) g.fillRect(x, y + h / 2 - t / 2, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
