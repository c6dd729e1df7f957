// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/** Item view factory for the chat list. */
public interface IContainerItemProvider {
    View newView(Context context, ViewGroup group);

    /** Renders one content class (named by @ProviderTag); newView is always called before bindView. */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider {
        public abstract void bindView(View v, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(K data);

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        public void onItemLongClick(View view, int position, K content, UIMessage message) {}
    }
}
