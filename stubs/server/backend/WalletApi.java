/*
 * Stand-in for the app's backend server, which can't be had: the wallet, bank cards and payments.
 *
 * Each user's wallet holds a balance and a list of transactions (newest first); every payment,
 * withdrawal or credit moves the balance and records a transaction, so the balance always equals
 * the availableFunds of the newest one. Also kept here: the wallet security (question, answer,
 * payment password), the orders that can be paid from the wallet, the bound Alipay payout
 * account, withdrawal requests and the outside-payment requests (Alipay strings signed, WeChat
 * prepay orders). Bank cards live in Store (AuthApi's updatebankcardcmd adds and edits them);
 * removing one is kept here until Store can remove cards.
 *
 * Every endpoint needs the login token (Authorization) of the user the request names (userID,
 * buyerID, payerID, or for removeBankAccount the card's owner); otherwise 901.
 *
 * For other areas (static, per server):
 *   WalletApi.markPayable(server, orderNo, amount, sellerID)  an order of yours becomes payable
 *       through /apply/pay/walletpay for that amount ("12.50"); sellerID 0 = the platform, else
 *       the seller's balance rises by the amount when the order is paid.
 *   WalletApi.isPaid(server, orderNo)  true once the order was paid from the wallet.
 *   WalletApi.paidBy(server, consumeType, serviceID)  the users who paid a virtual order
 *       (addVirtualOrder) of that type for that service, e.g. ("5", transferOrderNo).
 *   WalletApi.credit(server, userID, amount, categoryName)  the server's own credit to a wallet
 *       (what it does when money reaches a user outside the wallet: a seller's takings from an
 *       order paid by Alipay or WeChat, a top-up whose notice came in). Tests give users money
 *       with it.
 *   WalletApi.balance(server, userID)  "0.00" style text.
 *   WalletApi.aliPayID(server, userID)  the bound Alipay account, "" when none: the value
 *       Guider.aliPayID of /travel/user/getGuiderDetail.
 *
 * Endpoints (answers in the shapes of the app's VOs):
 *   /travel/order/getUserWallet        userID -> {userWallet: {availableFunds}}
 *   /travel/order/getWalletDetail      userID, page (10 a page) -> {responseWalletNumberList: [...]}
 *   /travel/order/getWalletNumBerItem  userID, serialNumber -> datas = one transaction
 *       (ResponseWalletNumber: serialNumber, amount "+12.50"/"-12.50", availableFunds,
 *       categoryName, createDate in ms, orderNo, oppositeName, type, remark);
 *       type 1 income, 2 payment, 3 top-up, 4 withdrawal (its remark names the payout account).
 *   /travel/order/getWalletSecurityInfo  userID -> {userWalletSecurity: {userID, question,
 *       ifSetAnswer, ifSetPwd}}, status 0
 *   /travel/order/editWalletSecurityQA   {userWalletSecurity: {userID, question 0-4, answerMD5,
 *       authCode = MD5 of the last SMS code sent to the user's phone}}
 *   /travel/order/verifyWalletSecurityQA same body: right question, answer and SMS code; the user
 *       may then set a new password once (a forgotten password)
 *   /travel/order/verifyWalletSecurityPwd {userWalletSecurity: {userID, passWordMD5}}; right: the
 *       user may then set a new password once (a change)
 *   /travel/order/editWalletSecurityPwd  {userWalletSecurity: {userID, passWordMD5}}: allowed once
 *       the answer is set, when no password is set yet or after one of the two verifies above
 *   /travel/order/getBankAccountList     userID -> {bankAccountList: [...]} (Store's cards)
 *   /travel/order/removeBankAccount      bankAccountID (the token's user's card)
 *   /travel/order/applyCash              userID, status "1", passwordMD5, withdrawMoney (at least
 *       1, two decimals, at most the balance), cashType 1 bank card (bankName, accountNum,
 *       userNameOfAccount of one of the user's cards), 2 the bound Alipay account, 3 the
 *       bound WeChat account (Store.thirdLoginID("0", userID), the profile's weChatID)
 *   /travel/order/addVirtualOrder        consumeType 1-5, serviceID, serviceName, money, sellerID
 *       (optional), buyerID, passWordMD5 -> {vrOrderNo}; the order is payable from then on
 *   /travel/order/check7daysornot        serviceID, buyerID -> {is7days}: 1 once the buyer paid a
 *       virtual order of consumeType 4 (a plan's copy) for that plan, else 0
 *   /apply/pay/walletpay                 orderNo, orderType, serviceName, buyerID, passWordMD5
 *       (amount/money only for an order the server does not know): pays the order from the wallet
 *   /apply/pay/sign                      sign (the string to sign), type "alipay" -> {sign}: RSA
 *       (SHA1withRSA, Base64) with the server's own key; the strings signed are kept
 *   /apply/pay/getwxpayinfo              AddOrderWebChat {outTradeNo, totalFee (fen), appid, mchId,
 *       objType, payerID} -> the prepay fields WeChat's app needs; the payment stays pending
 *       (only WeChat's notice, which never comes here, could complete it)
 *   /travel/payauth/bindAliPayUserInfo   auth_code, userID: binds the Alipay account the code
 *       stands for (Alipay's code exchange is an outside service; the stand-in takes the code's
 *       text as the Alipay user id)
 *   /travel/payauth/unBindAliPayUserInfo userID
 * The wallet screens also read GuideApi's /travel/user/getGuiderDetail (aliPayID, weChatID,
 * areaCode, userMobile).
 *
 * errcode: 0 ok; 201 bad or missing parameter; 202 unknown user, card or order; 203 wrong
 * payment password; 204 SMS code wrong; 205 wrong security question or answer; 206 not allowed
 * yet (set the security answer first / verify first); 207 balance too low; 208 order already paid;
 * 209 payout account not bound / already bound elsewhere; 901 not logged in as that user.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.ok;

public final class WalletApi {

    public static final int BAD_PARAM = 201;
    public static final int UNKNOWN = 202;
    public static final int BAD_PASSWORD = 203;
    public static final int BAD_SMS = 204;
    public static final int BAD_ANSWER = 205;
    public static final int NOT_ALLOWED = 206;
    public static final int LOW_BALANCE = 207;
    public static final int ALREADY_PAID = 208;
    public static final int NOT_BOUND = 209;

    public static final String TYPE_INCOME = "1";
    public static final String TYPE_PAY = "2";
    public static final String TYPE_RECHARGE = "3";
    public static final String TYPE_WITHDRAW = "4";

    private static final int PAGE_SIZE = 10;
    private static final String[] CONSUME_NAMES = {"", "打赏", "购买行程", "需求发布费", "复制方案", "接收转让门票"};

    private static final Map<BackendServer, WalletApi> BY_SERVER = new HashMap<>();

    /** An order that can be paid from the wallet. */
    private static final class Order {
        String orderNo;
        BigDecimal amount;
        long sellerID;
        long buyerID;
        String consumeType = "";
        String serviceID = "";
        String serviceName = "";
        boolean paid;
        long paidBy;
    }

    private static final class Security {
        Integer question;
        String answerMD5 = "";
        String passWordMD5 = "";
    }

    private final BackendServer server;
    private final Store store;
    private final Map<Long, BigDecimal> balances = new HashMap<>();
    /** userID -> transactions, newest first */
    private final Map<Long, List<Map<String, Object>>> entries = new HashMap<>();
    private final Map<Long, Security> security = new HashMap<>();
    /** users who verified their payment password or security answer and may set a new password once */
    private final Set<Long> pwdGrants = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<Long, String> aliPayIDs = new HashMap<>();
    private final Set<Long> removedCards = new HashSet<>();
    private final List<Map<String, Object>> cashRequests = new ArrayList<>();
    private final Map<String, Map<String, Object>> prepays = new LinkedHashMap<>();
    private final List<String> signed = new ArrayList<>();
    private long nextSerial;
    private long nextOrder;
    private KeyPair signKey;
    private final String wxKey = UUID.randomUUID().toString().replace("-", "");

    private WalletApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
        clear();
    }

    private synchronized void clear() {
        balances.clear();
        entries.clear();
        security.clear();
        pwdGrants.clear();
        orders.clear();
        aliPayIDs.clear();
        removedCards.clear();
        cashRequests.clear();
        prepays.clear();
        signed.clear();
        nextSerial = 1;
        nextOrder = 1;
    }

    static void register(BackendServer server) {
        WalletApi w = new WalletApi(server);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, w);
        }
        server.onReset(w::clear);
        server.handle("/travel/order/getUserWallet", w::getUserWallet);
        server.handle("/travel/order/getWalletDetail", w::getWalletDetail);
        server.handle("/travel/order/getWalletNumBerItem", w::getWalletNumBerItem);
        server.handle("/travel/order/getWalletSecurityInfo", w::getWalletSecurityInfo);
        server.handle("/travel/order/editWalletSecurityQA", w::editWalletSecurityQA);
        server.handle("/travel/order/verifyWalletSecurityQA", w::verifyWalletSecurityQA);
        server.handle("/travel/order/verifyWalletSecurityPwd", w::verifyWalletSecurityPwd);
        server.handle("/travel/order/editWalletSecurityPwd", w::editWalletSecurityPwd);
        server.handle("/travel/order/getBankAccountList", w::getBankAccountList);
        server.handle("/travel/order/removeBankAccount", w::removeBankAccount);
        server.handle("/travel/order/applyCash", w::applyCash);
        server.handle("/travel/order/addVirtualOrder", w::addVirtualOrder);
        server.handle("/travel/order/check7daysornot", w::check7daysornot);
        server.handle("/apply/pay/walletpay", w::walletpay);
        server.handle("/apply/pay/sign", w::sign);
        server.handle("/apply/pay/getwxpayinfo", w::getwxpayinfo);
        server.handle("/travel/payauth/bindAliPayUserInfo", w::bindAliPayUserInfo);
        server.handle("/travel/payauth/unBindAliPayUserInfo", w::unBindAliPayUserInfo);
    }

    private static WalletApi of(BackendServer server) {
        synchronized (BY_SERVER) {
            WalletApi w = BY_SERVER.get(server);
            if (w == null) {
                throw new IllegalStateException("no wallet on this server");
            }
            return w;
        }
    }

    // ----- for other areas --------------------------------------------------------------------

    /** Makes orderNo payable from the wallet for amount (yuan, e.g. "12.50"); sellerID 0 = the platform. */
    public static void markPayable(BackendServer server, String orderNo, String amount, long sellerID) {
        WalletApi w = of(server);
        BigDecimal a = money(amount);
        if (orderNo == null || orderNo.isEmpty() || a == null) {
            throw new IllegalArgumentException("orderNo and a positive amount with at most two decimals are needed");
        }
        synchronized (w) {
            Order o = w.orders.get(orderNo);
            if (o != null && o.paid) {
                return;
            }
            o = new Order();
            o.orderNo = orderNo;
            o.amount = a;
            o.sellerID = sellerID;
            w.orders.put(orderNo, o);
        }
    }

    /** True once orderNo was paid from the wallet. */
    public static boolean isPaid(BackendServer server, String orderNo) {
        WalletApi w = of(server);
        synchronized (w) {
            Order o = w.orders.get(orderNo);
            return o != null && o.paid;
        }
    }

    /** The users who paid a virtual order of this consumeType for serviceID. */
    public static List<Long> paidBy(BackendServer server, String consumeType, String serviceID) {
        WalletApi w = of(server);
        List<Long> out = new ArrayList<>();
        synchronized (w) {
            for (Order o : w.orders.values()) {
                if (o.paid && o.consumeType.equals(consumeType) && o.serviceID.equals(serviceID)) {
                    out.add(o.paidBy);
                }
            }
        }
        return out;
    }

    /** The server's own credit of amount to the user's wallet (income); returns the serial number. */
    public static String credit(BackendServer server, long userID, String amount, String categoryName) {
        WalletApi w = of(server);
        BigDecimal a = money(amount);
        if (a == null) {
            throw new IllegalArgumentException("a positive amount with at most two decimals is needed");
        }
        synchronized (w) {
            return w.move(userID, a, TYPE_INCOME, categoryName, "", "平台", "");
        }
    }

    /** The user's balance, "0.00" style. */
    public static String balance(BackendServer server, long userID) {
        WalletApi w = of(server);
        synchronized (w) {
            return w.funds(userID).toPlainString();
        }
    }

    /** The user's bound Alipay payout account, "" when none. */
    public static String aliPayID(BackendServer server, long userID) {
        WalletApi w = of(server);
        synchronized (w) {
            String id = w.aliPayIDs.get(userID);
            return id == null ? "" : id;
        }
    }

    /** The strings /apply/pay/sign has signed, oldest first. */
    public static List<String> signedStrings(BackendServer server) {
        WalletApi w = of(server);
        synchronized (w) {
            return new ArrayList<>(w.signed);
        }
    }

    // ----- balance and transactions -----------------------------------------------------------

    Object getUserWallet(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        synchronized (this) {
            return ok(map("userWallet", map("userID", a.userID, "availableFunds", funds(a.userID).toPlainString())));
        }
    }

    Object getWalletDetail(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.p("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (this) {
            List<Map<String, Object>> all = list(a.userID);
            for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
                out.add(new LinkedHashMap<>(all.get(i)));
            }
        }
        return ok(map("responseWalletNumberList", out));
    }

    Object getWalletNumBerItem(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        String serial = r.p("serialNumber");
        synchronized (this) {
            for (Map<String, Object> e : list(a.userID)) {
                if (serial.equals(e.get("serialNumber"))) {
                    return ok(new LinkedHashMap<>(e));
                }
            }
        }
        return fail(UNKNOWN, "no such transaction");
    }

    // ----- wallet security --------------------------------------------------------------------

    Object getWalletSecurityInfo(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        synchronized (this) {
            Security s = security(a.userID);
            Map<String, Object> ws = map("userID", a.userID,
                    "ifSetAnswer", s.answerMD5.isEmpty() ? 0 : 1,
                    "ifSetPwd", s.passWordMD5.isEmpty() ? 0 : 1);
            if (s.question != null) {
                ws.put("question", s.question);
            }
            return ok(map("userWalletSecurity", ws));
        }
    }

    Object editWalletSecurityQA(BackendServer.Request r) {
        JsonObject ws = walletSecurity(r);
        Store.Account a = caller(r, str(ws, "userID"));
        if (a == null) {
            return notLoggedIn();
        }
        Integer question = question(ws);
        String answerMD5 = str(ws, "answerMD5");
        if (question == null || answerMD5.isEmpty()) {
            return fail(BAD_PARAM, "question (0-4) and answerMD5 are required");
        }
        if (!store.smsMatchesMD5(a.areaCode, a.phoneNumber, str(ws, "authCode"))) {
            return fail(BAD_SMS, "verification code is wrong");
        }
        synchronized (this) {
            Security s = security(a.userID);
            s.question = question;
            s.answerMD5 = answerMD5.toLowerCase();
        }
        return ok();
    }

    Object verifyWalletSecurityQA(BackendServer.Request r) {
        JsonObject ws = walletSecurity(r);
        Store.Account a = caller(r, str(ws, "userID"));
        if (a == null) {
            return notLoggedIn();
        }
        if (!store.smsMatchesMD5(a.areaCode, a.phoneNumber, str(ws, "authCode"))) {
            return fail(BAD_SMS, "verification code is wrong");
        }
        synchronized (this) {
            Security s = security(a.userID);
            if (s.answerMD5.isEmpty()) {
                return fail(NOT_ALLOWED, "no security question set");
            }
            if (!s.question.equals(question(ws)) || !s.answerMD5.equalsIgnoreCase(str(ws, "answerMD5"))) {
                return fail(BAD_ANSWER, "wrong question or answer");
            }
            pwdGrants.add(a.userID);
        }
        return ok();
    }

    Object verifyWalletSecurityPwd(BackendServer.Request r) {
        JsonObject ws = walletSecurity(r);
        Store.Account a = caller(r, str(ws, "userID"));
        if (a == null) {
            return notLoggedIn();
        }
        synchronized (this) {
            if (!passwordOk(a.userID, str(ws, "passWordMD5"))) {
                return fail(BAD_PASSWORD, "wrong payment password");
            }
            pwdGrants.add(a.userID);
        }
        return ok();
    }

    Object editWalletSecurityPwd(BackendServer.Request r) {
        JsonObject ws = walletSecurity(r);
        Store.Account a = caller(r, str(ws, "userID"));
        if (a == null) {
            return notLoggedIn();
        }
        String passWordMD5 = str(ws, "passWordMD5");
        if (!passWordMD5.matches("[0-9a-fA-F]{32}")) {
            return fail(BAD_PARAM, "passWordMD5 is required");
        }
        synchronized (this) {
            Security s = security(a.userID);
            if (s.answerMD5.isEmpty()) {
                return fail(NOT_ALLOWED, "set the security question first");
            }
            if (!s.passWordMD5.isEmpty() && !pwdGrants.remove(a.userID)) {
                return fail(NOT_ALLOWED, "verify the old password or the security answer first");
            }
            s.passWordMD5 = passWordMD5.toLowerCase();
        }
        return ok();
    }

    // ----- bank cards and payout accounts -----------------------------------------------------

    Object getBankAccountList(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        return ok(map("bankAccountList", cards(a.userID)));
    }

    Object removeBankAccount(BackendServer.Request r) {
        Store.Account a = server.loggedIn(r);
        if (a == null) {
            return notLoggedIn();
        }
        String id = r.p("bankAccountID");
        for (Map<String, Object> c : cards(a.userID)) {
            if (String.valueOf(c.get("bankAccountID")).equals(id)) {
                synchronized (this) {
                    removedCards.add(((Number) c.get("bankAccountID")).longValue());
                }
                return ok();
            }
        }
        return fail(UNKNOWN, "no such bank card");
    }

    Object bindAliPayUserInfo(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        String code = r.p("auth_code");
        if (code.isEmpty()) {
            return fail(BAD_PARAM, "auth_code is required");
        }
        synchronized (this) {
            for (Map.Entry<Long, String> e : aliPayIDs.entrySet()) {
                if (e.getValue().equals(code) && e.getKey() != a.userID) {
                    return fail(NOT_BOUND, "this Alipay account is bound to another user");
                }
            }
            aliPayIDs.put(a.userID, code);
        }
        return ok();
    }

    Object unBindAliPayUserInfo(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        synchronized (this) {
            if (aliPayIDs.remove(a.userID) == null) {
                return fail(NOT_BOUND, "no Alipay account bound");
            }
        }
        return ok();
    }

    // ----- withdrawal -------------------------------------------------------------------------

    Object applyCash(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("userID"));
        if (a == null) {
            return notLoggedIn();
        }
        BigDecimal amount = money(r.p("withdrawMoney"));
        if (amount == null || amount.compareTo(BigDecimal.ONE) < 0) {
            return fail(BAD_PARAM, "withdrawMoney must be at least 1 with at most two decimals");
        }
        String cashType = r.p("cashType");
        String remark;
        String opposite;
        if (cashType.equals("1")) {
            Map<String, Object> card = null;
            for (Map<String, Object> c : cards(a.userID)) {
                if (r.p("accountNum").equals(c.get("accountNum")) && r.p("bankName").equals(c.get("bankName"))
                        && r.p("userNameOfAccount").equals(c.get("userNameOfAccount"))) {
                    card = c;
                }
            }
            if (card == null) {
                return fail(UNKNOWN, "not one of your bank cards");
            }
            remark = "提现至" + card.get("bankName") + " 尾号" + card.get("last4OfAccountNum");
            opposite = String.valueOf(card.get("userNameOfAccount"));
        } else if (cashType.equals("2")) {
            if (aliPayID(server, a.userID).isEmpty()) {
                return fail(NOT_BOUND, "no Alipay account bound");
            }
            remark = "提现至支付宝";
            opposite = "支付宝";
        } else if (cashType.equals("3")) {
            if (store.thirdLoginID("0", a.userID).isEmpty()) {
                return fail(NOT_BOUND, "no WeChat account bound");
            }
            remark = "提现至微信";
            opposite = "微信";
        } else {
            return fail(BAD_PARAM, "cashType must be 1, 2 or 3");
        }
        synchronized (this) {
            if (!passwordOk(a.userID, r.p("passwordMD5"))) {
                return fail(BAD_PASSWORD, "wrong payment password");
            }
            if (funds(a.userID).compareTo(amount) < 0) {
                return fail(LOW_BALANCE, "balance too low");
            }
            String serial = move(a.userID, amount.negate(), TYPE_WITHDRAW, "提现", "", opposite, remark);
            cashRequests.add(map("userID", a.userID, "amount", amount.toPlainString(), "cashType", cashType,
                    "remark", remark, "serialNumber", serial, "status", r.p("status")));
        }
        return ok();
    }

    // ----- orders and payment -----------------------------------------------------------------

    Object addVirtualOrder(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("buyerID"));
        if (a == null) {
            return notLoggedIn();
        }
        String type = r.p("consumeType");
        if (!type.matches("[1-5]")) {
            return fail(BAD_PARAM, "consumeType must be 1 to 5");
        }
        BigDecimal amount = money(r.p("money"));
        if (amount == null) {
            return fail(BAD_PARAM, "money must be at least 0.01 with at most two decimals");
        }
        long sellerID = 0;
        if (!r.p("sellerID").isEmpty()) {
            Store.Account seller = store.account(r.p("sellerID"));
            if (seller == null) {
                return fail(UNKNOWN, "unknown seller");
            }
            sellerID = seller.userID;
        }
        synchronized (this) {
            if (!passwordOk(a.userID, r.p("passWordMD5"))) {
                return fail(BAD_PASSWORD, "wrong payment password");
            }
            Order o = new Order();
            o.orderNo = String.format("VR%08d", nextOrder++);
            o.amount = amount;
            o.sellerID = sellerID;
            o.buyerID = a.userID;
            o.consumeType = type;
            o.serviceID = r.p("serviceID");
            o.serviceName = r.p("serviceName");
            orders.put(o.orderNo, o);
            return ok(map("vrOrderNo", o.orderNo));
        }
    }

    Object check7daysornot(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("buyerID"));
        if (a == null) {
            return notLoggedIn();
        }
        return ok(map("is7days", paidBy(server, "4", r.p("serviceID")).contains(a.userID) ? 1 : 0));
    }

    Object walletpay(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("buyerID"));
        if (a == null) {
            return notLoggedIn();
        }
        String orderNo = r.p("orderNo");
        if (orderNo.isEmpty()) {
            return fail(BAD_PARAM, "orderNo is required");
        }
        synchronized (this) {
            if (!passwordOk(a.userID, r.p("passWordMD5"))) {
                return fail(BAD_PASSWORD, "wrong payment password");
            }
            Order o = orders.get(orderNo);
            if (o == null) {
                String sent = !r.p("amount").isEmpty() ? r.p("amount") : r.p("money");
                if (money(sent) == null) {
                    return fail(UNKNOWN, "no such order");
                }
                o = new Order();
                o.orderNo = orderNo;
                o.amount = money(sent);
                orders.put(orderNo, o);
            }
            if (o.paid) {
                return fail(ALREADY_PAID, "order already paid");
            }
            if (o.buyerID != 0 && o.buyerID != a.userID) {
                return fail(UNKNOWN, "not your order");
            }
            if (funds(a.userID).compareTo(o.amount) < 0) {
                return fail(LOW_BALANCE, "balance too low");
            }
            String kind = kind(o, r.p("orderType"), r.p("serviceName"));
            Store.Account seller = o.sellerID == 0 ? null : store.account(o.sellerID);
            move(a.userID, o.amount.negate(), TYPE_PAY, kind, o.orderNo, seller == null ? "平台" : seller.userName, "");
            if (seller != null) {
                move(seller.userID, o.amount, TYPE_INCOME, kind + "收入", o.orderNo, a.userName, "");
            }
            o.paid = true;
            o.paidBy = a.userID;
        }
        return ok();
    }

    /** Signs the string with the server's RSA key (what Alipay checks with the merchant's public key). */
    Object sign(BackendServer.Request r) throws Exception {
        if (server.loggedIn(r) == null) {
            return notLoggedIn();
        }
        String text = r.param("sign");
        if (text == null || text.isEmpty() || !"alipay".equals(r.p("type"))) {
            return fail(BAD_PARAM, "sign and type alipay are required");
        }
        synchronized (this) {
            if (signKey == null) {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(1024);
                signKey = g.generateKeyPair();
            }
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(signKey.getPrivate());
            s.update(text.getBytes(StandardCharsets.UTF_8));
            signed.add(text);
            return ok(map("sign", Base64.getEncoder().encodeToString(s.sign())));
        }
    }

    /** A WeChat prepay order for the payment; it stays pending here. */
    Object getwxpayinfo(BackendServer.Request r) {
        Store.Account a = caller(r, r.p("payerID"));
        if (a == null) {
            return notLoggedIn();
        }
        String tradeNo = r.p("outTradeNo");
        long fee;
        try {
            fee = Long.parseLong(r.p("totalFee"));
        } catch (NumberFormatException e) {
            fee = 0;
        }
        if (tradeNo.isEmpty() || fee <= 0) {
            return fail(BAD_PARAM, "outTradeNo and a positive totalFee (fen) are required");
        }
        synchronized (this) {
            Order o = orders.get(tradeNo);
            if (o == null && r.p("objType").equals("3")) {
                return fail(UNKNOWN, "no such order");
            }
            if (o != null) {
                if (o.paid) {
                    return fail(ALREADY_PAID, "order already paid");
                }
                if (o.amount.movePointRight(2).longValueExact() != fee) {
                    return fail(BAD_PARAM, "totalFee is not the order's amount");
                }
            }
            Map<String, String> p = new TreeMap<>();
            p.put("appid", r.p("appid"));
            p.put("partnerid", r.p("mchId"));
            p.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            p.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            String sign = Store.md5(sb.append("key=").append(wxKey).toString()).toUpperCase();
            prepays.put(p.get("prepayid"), map("outTradeNo", tradeNo, "totalFee", fee, "objType", r.p("objType"),
                    "payerID", a.userID, "paid", false));
            return ok(map("appId", p.get("appid"), "partnerId", p.get("partnerid"), "prepayId", p.get("prepayid"),
                    "nonceStr", p.get("noncestr"), "timeStamp", p.get("timestamp"), "packageValue", p.get("package"),
                    "sign", sign));
        }
    }

    // ----- helpers ----------------------------------------------------------------------------

    /** The logged-in account when it is the user named by userID, else null. */
    private Store.Account caller(BackendServer.Request r, String userID) {
        Store.Account a = server.loggedIn(r);
        return a != null && String.valueOf(a.userID).equals(userID == null ? "" : userID.trim()) ? a : null;
    }

    /** The user's bank cards in Store, less the ones removed here. */
    private List<Map<String, Object>> cards(long userID) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.bankCards(userID)) {
            synchronized (this) {
                if (!removedCards.contains(((Number) c.get("bankAccountID")).longValue())) {
                    out.add(new LinkedHashMap<>(c));
                }
            }
        }
        return out;
    }

    private BigDecimal funds(long userID) {
        BigDecimal b = balances.get(userID);
        return b == null ? BigDecimal.ZERO.setScale(2) : b;
    }

    private List<Map<String, Object>> list(long userID) {
        return entries.computeIfAbsent(userID, k -> new ArrayList<>());
    }

    private Security security(long userID) {
        return security.computeIfAbsent(userID, k -> new Security());
    }

    private boolean passwordOk(long userID, String md5) {
        Security s = security(userID);
        return !s.passWordMD5.isEmpty() && s.passWordMD5.equalsIgnoreCase(md5 == null ? "" : md5.trim());
    }

    /** Changes the balance by delta and records it as the user's newest transaction. */
    private String move(long userID, BigDecimal delta, String type, String category, String orderNo,
            String opposite, String remark) {
        BigDecimal after = funds(userID).add(delta).setScale(2);
        balances.put(userID, after);
        String serial = String.format("W%010d", nextSerial++);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("serialNumber", serial);
        e.put("amount", (delta.signum() >= 0 ? "+" : "") + delta.setScale(2).toPlainString());
        e.put("availableFunds", after.toPlainString());
        e.put("categoryName", category);
        e.put("createDate", String.valueOf(System.currentTimeMillis()));
        e.put("orderNo", orderNo);
        e.put("oppositeName", opposite);
        e.put("type", type);
        e.put("remark", remark);
        list(userID).add(0, e);
        return serial;
    }

    private static String kind(Order o, String orderType, String serviceName) {
        if (!o.consumeType.isEmpty()) {
            return CONSUME_NAMES[Integer.parseInt(o.consumeType)];
        }
        if (orderType.equals("1")) {
            return "订单支付";
        }
        return serviceName.isEmpty() ? "支付" : serviceName;
    }

    /** A positive amount with at most two decimals, at scale 2; null otherwise. */
    static BigDecimal money(String text) {
        if (text == null || !text.trim().matches("[0-9]+(\\.[0-9]{1,2})?")) {
            return null;
        }
        BigDecimal a = new BigDecimal(text.trim()).setScale(2, RoundingMode.UNNECESSARY);
        return a.signum() > 0 ? a : null;
    }

    /** The userWalletSecurity object of a JSON body, or an empty one. */
    private static JsonObject walletSecurity(BackendServer.Request r) {
        JsonElement j = r.json();
        if (j != null && j.isJsonObject() && j.getAsJsonObject().has("userWalletSecurity")
                && j.getAsJsonObject().get("userWalletSecurity").isJsonObject()) {
            return j.getAsJsonObject().getAsJsonObject("userWalletSecurity");
        }
        return new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static Integer question(JsonObject o) {
        try {
            int q = Integer.parseInt(str(o, "question"));
            return q >= 0 && q < 5 ? q : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
