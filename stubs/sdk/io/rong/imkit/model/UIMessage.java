// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** A message as shown in the chat list. */
public class UIMessage {
    private final Message message;

    public UIMessage(Message message) { this.message = message; }

    public Message.MessageDirection getMessageDirection() { return message.getMessageDirection(); }
}
