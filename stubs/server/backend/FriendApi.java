/*
 * Stand-in for the app's backend server, which can't be had: friends and chat.
 *
 * This file holds the friend relations of the /travel/userrm/* paths: search a user by account
 * (user id) or phone, ask to be someone's friend, list my friends and the requests waiting for
 * me, accept a request or end a friendship. Each pair of users has at most one relation: pending
 * (the originator asked the sendee), agreed, or ended (deleted or refused; a new request may
 * follow). The chat itself is the in-process IM stand-in's; this server keeps no messages.
 *
 * Every path needs the login token (Authorization), and the user it names as "me" (userID,
 * originatorID, user2) must be the token's user: else errcode 901.
 *
 * Answers: FriendInfo {userID, userName, avatarPicURL, countryName, cityCnName, constant} in
 * datas (a list for the two list paths); constant is 2 when I have asked that user and wait, 1
 * for a friend, else 0. ResposePartVo answers read only errcode/status/msg.
 * errcode values: 0 ok; 201 missing/bad parameter (also: asking myself); 202 no such user;
 * 301 already friends; 302 already asked, waiting; 303 that user has asked me (accept instead);
 * 304 no such request to accept; 305 not friends; 901 not logged in / not this user.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.map;
import static backend.BackendServer.ok;

final class FriendApi {

    static final int BAD_PARAM = 201;
    static final int NO_USER = 202;
    static final int ALREADY_FRIENDS = 301;
    static final int ALREADY_ASKED = 302;
    static final int ASKED_BY_OTHER = 303;
    static final int NO_REQUEST = 304;
    static final int NOT_FRIENDS = 305;

    private static final int PENDING = 0;
    private static final int AGREED = 1;
    private static final int ENDED = 2;

    /** The relation of two users. */
    private static final class Relation {
        long originator;
        long sendee;
        int status;

        long other(long me) {
            return originator == me ? sendee : originator;
        }
    }

    private final BackendServer server;
    private final Store store;
    /** "smallerID:largerID" -> relation, in the order the relations began */
    private final Map<String, Relation> relations = new LinkedHashMap<>();

    private FriendApi(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(BackendServer server) {
        FriendApi a = new FriendApi(server);
        server.onReset(a::clear);
        server.handle("/travel/userrm/searchfriend", a::searchfriend);
        server.handle("/travel/userrm/addIMRelation", a::addIMRelation);
        server.handle("/travel/userrm/getIMFriendList", a::getIMFriendList);
        server.handle("/travel/userrm/getIMRelationApplyList", a::getIMRelationApplyList);
        server.handle("/travel/userrm/updateIMRelationStatus", a::updateIMRelationStatus);
    }

    private synchronized void clear() {
        relations.clear();
    }

    private static String key(long a, long b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    /** The token's account when it is the user given as "me", else null. */
    private Store.Account me(BackendServer.Request r, String myID) {
        Store.Account a = server.loggedIn(r);
        return a != null && String.valueOf(a.userID).equals(myID.trim()) ? a : null;
    }

    private Map<String, Object> info(Store.Account a, int constant) {
        return map("userID", a.userID, "userName", a.userName, "avatarPicURL", a.avatarPicURL,
                "constant", constant);
    }

    /** number: a user id (the account shown with the QR code) or a phone number. */
    synchronized Object searchfriend(BackendServer.Request r) {
        Store.Account me = server.loggedIn(r);
        if (me == null) {
            return BackendServer.notLoggedIn();
        }
        String number = r.p("number");
        if (number.isEmpty()) {
            return fail(BAD_PARAM, "请输入账号或手机号");
        }
        Store.Account found = store.account(number);
        if (found == null) {
            for (Store.Account a : store.accounts()) {
                if (a.phoneNumber.equals(number)) {
                    found = a;
                }
            }
        }
        if (found == null) {
            return fail(NO_USER, "没有找到该用户");
        }
        Relation rel = relations.get(key(me.userID, found.userID));
        boolean asked = rel != null && rel.status == PENDING && rel.originator == me.userID;
        return ok(info(found, asked ? 2 : 0));
    }

    /** originatorID (me) asks sendeeID to be friends. */
    synchronized Object addIMRelation(BackendServer.Request r) {
        Store.Account me = me(r, r.p("originatorID"));
        if (me == null) {
            return BackendServer.notLoggedIn();
        }
        Store.Account other = store.account(r.p("sendeeID"));
        if (other == null) {
            return fail(NO_USER, "没有找到该用户");
        }
        if (other.userID == me.userID) {
            return fail(BAD_PARAM, "不能添加自己为好友");
        }
        String k = key(me.userID, other.userID);
        Relation rel = relations.get(k);
        if (rel != null && rel.status == AGREED) {
            return fail(ALREADY_FRIENDS, "你们已经是好友");
        }
        if (rel != null && rel.status == PENDING) {
            return rel.originator == me.userID ? fail(ALREADY_ASKED, "已申请，请等待对方同意")
                    : fail(ASKED_BY_OTHER, "对方已申请加你为好友，请在好友申请中同意");
        }
        rel = new Relation();
        rel.originator = me.userID;
        rel.sendee = other.userID;
        rel.status = PENDING;
        relations.remove(k);
        relations.put(k, rel);
        return ok();
    }

    /** userID (me): my friends. */
    synchronized Object getIMFriendList(BackendServer.Request r) {
        Store.Account me = me(r, r.p("userID"));
        if (me == null) {
            return BackendServer.notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Relation rel : relations.values()) {
            if (rel.status == AGREED && (rel.originator == me.userID || rel.sendee == me.userID)) {
                Store.Account friend = store.account(rel.other(me.userID));
                if (friend != null) {
                    list.add(info(friend, 1));
                }
            }
        }
        return ok(list);
    }

    /** userID (me): the requests waiting for my answer. */
    synchronized Object getIMRelationApplyList(BackendServer.Request r) {
        Store.Account me = me(r, r.p("userID"));
        if (me == null) {
            return BackendServer.notLoggedIn();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Relation rel : relations.values()) {
            if (rel.status == PENDING && rel.sendee == me.userID) {
                Store.Account asker = store.account(rel.originator);
                if (asker != null) {
                    list.add(info(asker, 0));
                }
            }
        }
        return ok(list);
    }

    /**
     * user1: the other user; user2: me; status "1" accepts user1's request to me, "2" ends the
     * relation (deletes a friend, or refuses or withdraws a request).
     */
    synchronized Object updateIMRelationStatus(BackendServer.Request r) {
        Store.Account me = me(r, r.p("user2"));
        if (me == null) {
            return BackendServer.notLoggedIn();
        }
        Store.Account other = store.account(r.p("user1"));
        if (other == null) {
            return fail(NO_USER, "没有找到该用户");
        }
        Relation rel = relations.get(key(me.userID, other.userID));
        String status = r.p("status");
        if (status.equals("1")) {
            if (rel == null || rel.status != PENDING || rel.sendee != me.userID) {
                return fail(NO_REQUEST, "没有该好友申请");
            }
            rel.status = AGREED;
            return ok();
        }
        if (status.equals("2")) {
            if (rel == null || rel.status == ENDED) {
                return fail(NOT_FRIENDS, "你们不是好友");
            }
            rel.status = ENDED;
            return ok();
        }
        return fail(BAD_PARAM, "status must be 1 or 2");
    }
}
