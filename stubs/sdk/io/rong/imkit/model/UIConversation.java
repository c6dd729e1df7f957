// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** A conversation as shown in the conversation list. */
public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) { this.conversation = conversation; }

    public Conversation.ConversationType getConversationType() { return conversation.getConversationType(); }

    public String getConversationTargetId() { return conversation.getTargetId(); }
}
