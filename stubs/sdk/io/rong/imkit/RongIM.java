// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Kit entry point: a singleton once init(Context) has run. */
public class RongIM {
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        /** Return true if handled; false lets the kit open the conversation. */
        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static RongIM instance;
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<>();
    private static volatile ConversationListBehaviorListener listBehaviorListener;
    private static volatile ConversationBehaviorListener conversationBehaviorListener;

    private RongIMClient client;
    private final Map<String, UserInfo> users = new HashMap<>();
    private OnReceiveUnreadCountChangedListener unreadListener;
    private Conversation.ConversationType[] unreadTypes;

    private RongIM() {}

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static synchronized void init(Context context) {
        RongIMClient.init(context);
        RongIMClient.registerMessageType(TextMessage.class);
        if (instance == null || instance.client != RongIMClient.getInstance()) {
            // first init, or a new process: a fresh kit with the default module only
            instance = new RongIM();
            instance.client = RongIMClient.getInstance();
            instance.client.addStoreObserver(instance::notifyUnread);
            for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
                RongExtensionManager.getInstance().unregisterExtensionModule(m);
            }
        }
        boolean hasDefault = false;
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            hasDefault |= m instanceof DefaultExtensionModule;
        }
        if (!hasDefault) RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
    }

    /** Null until init(Context) has run. */
    public static synchronized RongIM getInstance() { return instance; }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) { RongIMClient.registerMessageType(type); }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) synchronized (templates) { templates.put(tag.messageContent(), provider); }
    }

    /** Kit-internal: the template registered for a content class, or null. */
    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> contentClass) {
        synchronized (templates) { return templates.get(contentClass); }
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) { listBehaviorListener = listener; }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) { conversationBehaviorListener = listener; }

    /** Kit-internal. */
    public static ConversationListBehaviorListener getConversationListBehaviorListener() { return listBehaviorListener; }

    /** Kit-internal. */
    public static ConversationBehaviorListener getConversationBehaviorListener() { return conversationBehaviorListener; }

    /** Opens rong://<package>/conversation/<type>?targetId=..&title=.. with ACTION_VIEW. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || type == null) return;
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId == null ? "" : targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("RongIM", "no activity for " + uri);
        }
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) return;
        // Only the cached entry is replaced here, so names already on screen stay as they were
        // until a list redraws on resume or after a store change; the kit also refreshes the views
        // that show this user.
        synchronized (users) { users.put(userInfo.getUserId(), userInfo); }
    }

    /** Kit-internal: cached user info, or null. */
    public UserInfo getUserInfoFromCache(String userId) {
        synchronized (users) { return userId == null ? null : users.get(userId); }
    }

    public void disconnect() { RongIMClient.getInstance().disconnect(); }

    public void logout() { RongIMClient.getInstance().logout(); }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        RongIMClient.getInstance().getDiscussion(discussionId, callback);
    }

    /** Creates the discussion, opens it as DISCUSSION with title, then reports its id. */
    public void createDiscussionChat(final Context context, List<String> userIds, final String title,
                                     final RongIMClient.CreateDiscussionCallback callback) {
        RongIMClient.getInstance().createDiscussion(title, userIds, new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String discussionId) {
                startConversation(context, Conversation.ConversationType.DISCUSSION, discussionId, title);
                if (callback != null) callback.onSuccess(discussionId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        });
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().addMemberToDiscussion(discussionId, userIds, callback);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeMemberFromDiscussion(discussionId, userId, callback);
    }

    public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitDiscussion(discussionId, callback);
    }

    /** Reports the unread total of types now and after every store change, on the main thread. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        synchronized (this) {
            unreadListener = listener;
            unreadTypes = types;
        }
        post(this::notifyUnread);
    }

    private void notifyUnread() {
        OnReceiveUnreadCountChangedListener l;
        int count;
        synchronized (this) {
            l = unreadListener;
            if (l == null) return;
            count = RongIMClient.getInstance().getUnreadCount(unreadTypes);
        }
        l.onMessageIncreased(count);
    }

    public RongIMClient getRongIMClient() { return RongIMClient.getInstance(); }
}
