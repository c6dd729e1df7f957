// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory message client. There is no server: conversations, messages and discussions live in
 * this process, and every callback is delivered on the main thread. The user is the one the token
 * given to connect names; a sent message goes into the conversation store (the other users' side),
 * not to the sender's receive listener.
 */
public class RongIMClient {
    public enum ErrorCode { PARAMETER_ERROR, NOT_FOUND, RC_NET_CHANNEL_INVALID, UNKNOWN }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class CreateDiscussionCallback {
        public abstract void onSuccess(String discussionId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static RongIMClient instance;
    private static volatile Context appContext;
    private static volatile OnReceiveMessageListener receiveListener;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Discussion> discussions = new LinkedHashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private int nextId = 1;
    private String userId;

    private RongIMClient() {}

    public static synchronized RongIMClient getInstance() {
        if (instance == null) instance = new RongIMClient();
        return instance;
    }

    /**
     * Kit-internal: remembers the application context. A new application is a new process, whose
     * store starts empty and which is not connected.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) app = context;
        if (appContext != null && appContext != app) instance = null;
        appContext = app;
        getInstance();
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** A token the app's server issued names its user ("<userID>:<random>"); any other is incorrect. */
    public static RongIMClient connect(String token, final ConnectCallback cb) {
        RongIMClient client = getInstance();
        int at = token == null ? -1 : token.indexOf(':');
        if (at <= 0) {
            post(() -> { if (cb != null) cb.onTokenIncorrect(); });
            return client;
        }
        final String id = token.substring(0, at);
        synchronized (client) { client.userId = id; }
        post(() -> { if (cb != null) cb.onSuccess(id); });
        return client;
    }

    /** No link to close; the user stays known until logout(). */
    public void disconnect() {}

    public synchronized void logout() { userId = null; }

    /** Kit-internal: the connected user, else "". */
    public synchronized String getCurrentUserId() {
        return userId != null ? userId : "";
    }

    /** Kit-internal: message types by their @MessageTag value. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type == null ? null : type.getAnnotation(MessageTag.class);
        if (tag != null) synchronized (messageTypes) { messageTypes.put(tag.value(), type); }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) { receiveListener = listener; }

    /** Kit-internal: observers run on the main thread after every change of the local store. */
    public void addStoreObserver(Runnable r) { if (!observers.contains(r)) observers.add(r); }

    public void removeStoreObserver(Runnable r) { observers.remove(r); }

    private void notifyObservers() { for (final Runnable r : observers) post(r); }

    private static String key(Conversation.ConversationType type, String targetId) { return type.name() + "|" + targetId; }

    /** Stores m (if its type is persisted) and returns nothing; unread++ if asked and counted. */
    private synchronized void store(Message m, boolean countUnread) {
        MessageTag tag = m.getContent().getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? 3 : tag.flag();
        if (tag != null) m.setObjectName(tag.value());
        m.setMessageId(nextId++);
        m.setSentTime(System.currentTimeMillis());
        if ((flag & 1) == 0) return;
        String k = key(m.getConversationType(), m.getTargetId());
        Conversation c = conversations.get(k);
        if (c == null) {
            c = new Conversation(m.getConversationType(), m.getTargetId());
            Discussion d = discussions.get(m.getTargetId());
            if (d != null && m.getConversationType() == Conversation.ConversationType.DISCUSSION) c.setConversationTitle(d.getName());
            conversations.put(k, c);
            messages.put(k, new ArrayList<>());
        }
        messages.get(k).add(m);
        c.setLatestMessage(m.getContent());
        c.setSenderUserId(m.getSenderUserId());
        c.setSentTime(m.getSentTime());
        if (countUnread && (flag & 2) != 0) c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
    }

    /**
     * Kit-internal: stores the message in its conversation (where the other users get it) and
     * confirms; without a connection it fails with RC_NET_CHANNEL_INVALID.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback cb) {
        if (message == null || message.getConversationType() == null || message.getTargetId() == null
                || message.getContent() == null) {
            post(() -> { if (cb != null) cb.onError(message, ErrorCode.PARAMETER_ERROR); });
            return;
        }
        String me = getCurrentUserId();
        if (me.isEmpty()) {
            post(() -> { if (cb != null) cb.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID); });
            return;
        }
        message.setSenderUserId(me);
        message.setMessageDirection(Message.MessageDirection.SEND);
        store(message, false);
        post(() -> {
            if (cb != null) {
                cb.onAttached(message);
                cb.onSuccess(message);
            }
        });
        notifyObservers();
    }

    /** Encodes the content and decodes it with the registered class, as a receiver would. */
    private static MessageContent roundTrip(MessageContent c) {
        MessageTag tag = c.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> type;
        synchronized (messageTypes) { type = tag == null ? null : messageTypes.get(tag.value()); }
        if (type == null) return c;
        try {
            byte[] data = c.encode();
            return data == null ? c : type.getConstructor(byte[].class).newInstance(data);
        } catch (Exception e) {
            return c;
        }
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, final ResultCallback<Message> cb) {
        if (type == null || targetId == null || content == null) {
            post(() -> { if (cb != null) cb.onError(ErrorCode.PARAMETER_ERROR); });
            return;
        }
        final Message m = Message.obtain(targetId, type, content);
        boolean mine = senderUserId != null && senderUserId.equals(getCurrentUserId());
        m.setSenderUserId(senderUserId);
        m.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        store(m, !mine);
        post(() -> { if (cb != null) cb.onSuccess(m); });
        notifyObservers();
    }

    /**
     * Kit-internal: a message from another user arrives, as the IM service would push it: stored
     * as received and counted unread, then handed to the receive listener on the main thread.
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                  MessageContent content) {
        if (type == null || targetId == null || content == null) return null;
        final Message m = Message.obtain(targetId, type, roundTrip(content));
        m.setSenderUserId(senderUserId);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        store(m, true);
        post(() -> {
            OnReceiveMessageListener l = receiveListener;
            if (l != null) l.onReceived(m, 0);
        });
        notifyObservers();
        return m;
    }

    /** Local conversations, newest first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (type == null || targetId == null) return false;
        synchronized (this) {
            Conversation c = conversations.get(key(type, targetId));
            if (c == null || c.getUnreadMessageCount() == 0) return true;
            c.setUnreadMessageCount(0);
        }
        notifyObservers();
        return true;
    }

    /** Kit-internal: the stored messages of one conversation, oldest first. */
    public synchronized List<Message> getLocalMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = type == null || targetId == null ? null : messages.get(key(type, targetId));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Kit-internal: total unread count over the given types (all types if none given). */
    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation c : conversations.values()) {
            boolean match = types == null || types.length == 0;
            if (types != null) for (Conversation.ConversationType t : types) match |= t == c.getConversationType();
            if (match) n += c.getUnreadMessageCount();
        }
        return n;
    }

    /** Kit-internal: creates a discussion holding the current user and userIds. */
    public void createDiscussion(String name, List<String> userIds, final CreateDiscussionCallback cb) {
        List<String> members = new ArrayList<>();
        String me = getCurrentUserId();
        if (!me.isEmpty()) members.add(me);
        if (userIds != null) for (String id : userIds) if (id != null && !members.contains(id)) members.add(id);
        final String id;
        synchronized (this) {
            id = "discussion-" + System.currentTimeMillis() + "-" + (nextId++);
            discussions.put(id, new Discussion(id, name, members));
        }
        post(() -> { if (cb != null) cb.onSuccess(id); });
    }

    public void getDiscussion(String discussionId, final ResultCallback<Discussion> cb) {
        final Discussion d;
        synchronized (this) { d = discussionId == null ? null : discussions.get(discussionId); }
        post(() -> {
            if (cb == null) return;
            if (d != null) cb.onSuccess(d); else cb.onError(ErrorCode.NOT_FOUND);
        });
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, final OperationCallback cb) {
        final boolean found;
        synchronized (this) {
            Discussion d = discussionId == null ? null : discussions.get(discussionId);
            found = d != null;
            if (found && userIds != null) for (String id : userIds) if (id != null && !d.getMemberIdList().contains(id)) d.getMemberIdList().add(id);
        }
        post(() -> { if (cb != null) { if (found) cb.onSuccess(); else cb.onError(ErrorCode.NOT_FOUND); } });
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, final OperationCallback cb) {
        final boolean found;
        synchronized (this) {
            Discussion d = discussionId == null ? null : discussions.get(discussionId);
            found = d != null;
            if (found) d.getMemberIdList().remove(userId);
        }
        post(() -> { if (cb != null) { if (found) cb.onSuccess(); else cb.onError(ErrorCode.NOT_FOUND); } });
    }

    public void quitDiscussion(String discussionId, final OperationCallback cb) {
        final boolean found;
        String me = getCurrentUserId();
        synchronized (this) {
            Discussion d = discussionId == null ? null : discussions.get(discussionId);
            found = d != null;
            if (found) d.getMemberIdList().remove(me);
        }
        post(() -> { if (cb != null) { if (found) cb.onSuccess(); else cb.onError(ErrorCode.NOT_FOUND); } });
    }
}
