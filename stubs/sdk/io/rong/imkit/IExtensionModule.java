// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/** Supplies input-panel plugins for a conversation type. */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
