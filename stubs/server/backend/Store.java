/*
 * Stand-in for the app's backend server, which can't be had (see BackendServer).
 *
 * This file holds the server's in-memory data: accounts, third-party bindings, login tokens,
 * the SMS codes and picture codes the server has made, one-shot rights to set a password,
 * bank cards, and the list of phone area codes. reset() empties it all (the area codes are
 * put back). Every method is synchronized; the server answers on several threads.
 *
 * A test or a person running the server reads a verification code the way a phone would
 * receive it: lastSms(areaCode, phone) and picCode(picUid). Each SMS is also printed to stdout
 * ("SMS to <areaCode> <phone>: <code>"), and so is each picture code ("Picture code <picUid>:
 * <code>"), for a person running the server by hand.
 */
package backend;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** One user account. Fields are public so other endpoint classes can read and extend them. */
    public static class Account {
        public long userID;
        public String areaCode = "";
        public String phoneNumber = "";
        /** Lowercase hex MD5 of the password, as the app sends it; "" when none is set yet. */
        public String passWordMD5 = "";
        public String userType = "1";
        public String userName = "";
        public String avatarPicURL = "";
        public String sex = "";
        /** The code other people give when they register on this user's invitation. */
        public String inviteCode = "";
        /** userID of the inviter, 0 when none. */
        public long invitedBy;
        /** Wrong password logins in a row; from 2 on a picture code is asked for. */
        public int failedLogins;

        public boolean hasPhone() {
            return phoneNumber != null && phoneNumber.length() > 0;
        }
    }

    private static final long FIRST_USER_ID = 10001;

    private final SecureRandom random = new SecureRandom();

    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    /** thirdLoginType + ":" + thirdLoginID -> userID */
    private final Map<String, Long> thirdBindings = new LinkedHashMap<>();
    /** login token -> userID */
    private final Map<String, Long> tokens = new HashMap<>();
    /** areaCode + " " + phone -> the last SMS code sent there */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** picUid -> picture code */
    private final Map<String, String> picCodes = new HashMap<>();
    /** users who just proved who they are (SMS code or old password) and may set a password once */
    private final Set<Long> passwordGrants = new HashSet<>();
    /** userID -> that user's bank cards (maps with the keys the app's BankAccount reads) */
    private final Map<Long, List<Map<String, Object>>> bankCards = new HashMap<>();
    private final List<Map<String, String>> areaCodes = new ArrayList<>();
    private long nextUserID;
    private long nextBankAccountID;

    public Store() {
        reset();
    }

    /** Forgets everything; the area code list is put back. */
    public synchronized void reset() {
        accounts.clear();
        thirdBindings.clear();
        tokens.clear();
        smsCodes.clear();
        picCodes.clear();
        passwordGrants.clear();
        bankCards.clear();
        nextUserID = FIRST_USER_ID;
        nextBankAccountID = 1;
        areaCodes.clear();
        // The app shows "name" in its picker and sends "areaCode"; its default label is "中国0086".
        addAreaCode("中国0086", "0086");
        addAreaCode("中国香港00852", "00852");
        addAreaCode("中国澳门00853", "00853");
        addAreaCode("中国台湾00886", "00886");
        addAreaCode("美国001", "001");
        addAreaCode("日本0081", "0081");
        addAreaCode("韩国0082", "0082");
        addAreaCode("英国0044", "0044");
        addAreaCode("澳大利亚0061", "0061");
        addAreaCode("新加坡0065", "0065");
    }

    private void addAreaCode(String name, String code) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("areaCode", code);
        areaCodes.add(m);
    }

    // ----- area codes -------------------------------------------------------------------------

    public synchronized List<Map<String, String>> areaCodes() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> m : areaCodes) {
            copy.add(new LinkedHashMap<>(m));
        }
        return copy;
    }

    public synchronized boolean isAreaCode(String code) {
        for (Map<String, String> m : areaCodes) {
            if (m.get("areaCode").equals(code)) {
                return true;
            }
        }
        return false;
    }

    // ----- accounts ---------------------------------------------------------------------------

    /** A new account for this phone (the caller checks the phone is free). */
    public synchronized Account createAccount(String areaCode, String phone, String userType) {
        Account a = new Account();
        a.userID = nextUserID++;
        a.areaCode = areaCode;
        a.phoneNumber = phone;
        a.userType = userType == null || userType.isEmpty() ? "1" : userType;
        a.userName = "游客" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        a.inviteCode = String.valueOf(a.userID);
        accounts.put(a.userID, a);
        return a;
    }

    public synchronized Account account(long userID) {
        return accounts.get(userID);
    }

    /** The account with this id given as text, or null (also for text that is not a number). */
    public synchronized Account account(String userID) {
        if (userID == null) {
            return null;
        }
        try {
            return accounts.get(Long.parseLong(userID.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized Account accountByPhone(String areaCode, String phone) {
        for (Account a : accounts.values()) {
            if (a.areaCode.equals(areaCode) && a.phoneNumber.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountByInviteCode(String inviteCode) {
        for (Account a : accounts.values()) {
            if (a.inviteCode.equals(inviteCode)) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    // ----- third-party bindings ---------------------------------------------------------------

    /** userID bound to this third-party id, or null. */
    public synchronized Long boundUser(String thirdLoginType, String thirdLoginID) {
        return thirdBindings.get(thirdLoginType + ":" + thirdLoginID);
    }

    public synchronized void bind(String thirdLoginType, String thirdLoginID, long userID) {
        thirdBindings.put(thirdLoginType + ":" + thirdLoginID, userID);
    }

    /** Removes every binding of this type held by the user. */
    public synchronized void unbindAll(String thirdLoginType, long userID) {
        Iterator<Map.Entry<String, Long>> it = thirdBindings.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Long> e = it.next();
            if (e.getValue() == userID && e.getKey().startsWith(thirdLoginType + ":")) {
                it.remove();
            }
        }
    }

    /** The user's third-party id of this type (the newest binding), or "" when none. */
    public synchronized String thirdLoginID(String thirdLoginType, long userID) {
        String found = "";
        for (Map.Entry<String, Long> e : thirdBindings.entrySet()) {
            if (e.getValue() == userID && e.getKey().startsWith(thirdLoginType + ":")) {
                found = e.getKey().substring(thirdLoginType.length() + 1);
            }
        }
        return found;
    }

    // ----- login tokens -----------------------------------------------------------------------

    public synchronized String newToken(long userID) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userID);
        return token;
    }

    /** The user a token was given to, or null for an unknown or empty token. */
    public synchronized Long userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return tokens.get(token);
    }

    // ----- SMS codes --------------------------------------------------------------------------

    /** Makes a 6-digit code, keeps it as the one valid code for that phone and "sends" it. */
    public synchronized String sendSms(String areaCode, String phone) {
        String code = digits(6);
        smsCodes.put(areaCode + " " + phone, code);
        System.out.println("SMS to " + areaCode + " " + phone + ": " + code);
        return code;
    }

    /** The last code sent to this phone (what the phone shows), or null when none was sent. */
    public synchronized String lastSms(String areaCode, String phone) {
        return smsCodes.get(areaCode + " " + phone);
    }

    /**
     * True when verifyCodeMD5 is the MD5 of the last code sent to this phone. A code stays good
     * until a newer one is sent to the same phone: the app sends the same code twice in some
     * flows (third-party bind after the "phone already has an account" question).
     */
    public synchronized boolean smsMatchesMD5(String areaCode, String phone, String verifyCodeMD5) {
        String code = lastSms(areaCode, phone);
        return code != null && verifyCodeMD5 != null && md5(code).equalsIgnoreCase(verifyCodeMD5.trim());
    }

    /** Same as smsMatchesMD5 for a code sent as typed (the bank card form does that). */
    public synchronized boolean smsMatches(String areaCode, String phone, String code) {
        String last = lastSms(areaCode, phone);
        return last != null && code != null && last.equals(code.trim());
    }

    // ----- picture codes ----------------------------------------------------------------------

    /** Makes a new 4-digit picture code, prints it, and returns its picUid. */
    public synchronized String newPicCode() {
        String picUid = UUID.randomUUID().toString();
        String code = digits(4);
        picCodes.put(picUid, code);
        System.out.println("Picture code " + picUid + ": " + code);
        return picUid;
    }

    /** The code drawn in the picture picUid, or null when unknown (or already used). */
    public synchronized String picCode(String picUid) {
        return picUid == null ? null : picCodes.get(picUid);
    }

    public synchronized boolean picMatches(String picUid, String code) {
        String c = picCode(picUid);
        return c != null && code != null && c.equalsIgnoreCase(code.trim());
    }

    /** A picture code is used up when a verify or a login accepts it. */
    public synchronized void usePicCode(String picUid) {
        picCodes.remove(picUid);
    }

    // ----- one-shot rights to set a password --------------------------------------------------

    public synchronized void grantPasswordChange(long userID) {
        passwordGrants.add(userID);
    }

    /** True (and used up) when the user had such a right. */
    public synchronized boolean takePasswordGrant(long userID) {
        return passwordGrants.remove(userID);
    }

    // ----- bank cards -------------------------------------------------------------------------

    /**
     * Adds a card, or updates the user's card bankAccountID when given. Returns the card, or
     * null when bankAccountID is not one of the user's cards.
     */
    public synchronized Map<String, Object> saveBankCard(long userID, String bankAccountID, String bankName,
            String accountNum, String userNameOfAccount, String areaCode, String userMobile) {
        List<Map<String, Object>> cards = bankCards.get(userID);
        if (cards == null) {
            cards = new ArrayList<>();
            bankCards.put(userID, cards);
        }
        Map<String, Object> card = null;
        if (bankAccountID != null && !bankAccountID.isEmpty()) {
            for (Map<String, Object> c : cards) {
                if (String.valueOf(c.get("bankAccountID")).equals(bankAccountID)) {
                    card = c;
                }
            }
            if (card == null) {
                return null;
            }
        } else {
            card = new LinkedHashMap<>();
            card.put("bankAccountID", nextBankAccountID++);
            cards.add(card);
        }
        card.put("bankName", bankName);
        card.put("accountNum", accountNum);
        card.put("last4OfAccountNum", accountNum.length() > 4 ? accountNum.substring(accountNum.length() - 4) : accountNum);
        card.put("userNameOfAccount", userNameOfAccount);
        card.put("areaCode", areaCode);
        card.put("userMobile", userMobile);
        card.put("userID", userID);
        return card;
    }

    /** The user's cards (the stored maps themselves). */
    public synchronized List<Map<String, Object>> bankCards(long userID) {
        List<Map<String, Object>> cards = bankCards.get(userID);
        return cards == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(cards);
    }

    // ----- helpers ----------------------------------------------------------------------------

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('0' + random.nextInt(10)));
        }
        return sb.toString();
    }

    /** MD5 of the UTF-8 bytes as 32 lowercase hex digits, the way the app hashes codes and passwords. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
