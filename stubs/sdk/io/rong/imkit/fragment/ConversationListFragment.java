// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/** Lists the local conversations of the types named in the rong://.../conversationlist?type=.. URI. */
public class ConversationListFragment extends Fragment {
    private Uri uri;
    private final List<Conversation> items = new ArrayList<>();
    private BaseAdapter adapter;
    private final Runnable refresher = this::refresh;

    public void setUri(Uri uri) { this.uri = uri; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context ctx = inflater.getContext();
        ListView list = new ListView(ctx);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() { return items.size(); }

            @Override
            public Object getItem(int position) { return items.get(position); }

            @Override
            public long getItemId(int position) { return position; }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow(ctx);
                Conversation c = items.get(position);
                int unread = c.getUnreadMessageCount();
                ((TextView) row.getChildAt(0)).setText(titleOf(c) + (unread > 0 ? "  (" + unread + ")" : ""));
                ((TextView) row.getChildAt(1)).setText(summaryOf(c.getLatestMessage(), c.getSenderUserId()));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = items.get(position);
            RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
            // Rows here have no portrait, so this stub never calls onConversationPortraitClick or
            // onConversationPortraitLongClick, unlike the kit's list.
            if (l != null && l.onConversationClick(ctx, view, new UIConversation(c))) return;
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startConversation(ctx, c.getConversationType(), c.getTargetId(), titleOf(c));
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
            // The listener's result is ignored and nothing more happens; when it returns false,
            // the kit shows its own options for the conversation, such as pinning or deleting it.
            if (l != null) l.onConversationLongClick(ctx, view, new UIConversation(items.get(position)));
            return true;
        });
        return list;
    }

    private static LinearLayout newRow(Context ctx) {
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(ctx);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(title);
        row.addView(new TextView(ctx));
        return row;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addStoreObserver(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeStoreObserver(refresher);
        super.onPause();
    }

    private void refresh() {
        if (adapter == null) return;
        items.clear();
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            if (shown(c.getConversationType())) items.add(c);
        }
        adapter.notifyDataSetChanged();
    }

    private boolean shown(Conversation.ConversationType type) {
        try {
            // Only the presence of a type's parameter counts, not its value, so each listed type
            // is shown one conversation per row; the kit reads a value of true as folding that
            // type's conversations into one aggregated entry.
            return uri == null || uri.getQueryParameterNames().isEmpty() || uri.getQueryParameter(type.getName()) != null;
        } catch (UnsupportedOperationException e) {
            return true;
        }
    }

    /** Conversation title, else the cached user name, else the target id. */
    static String titleOf(Conversation c) {
        if (c.getConversationTitle() != null && !c.getConversationTitle().isEmpty()) return c.getConversationTitle();
        UserInfo u = RongIM.getInstance() == null ? null : RongIM.getInstance().getUserInfoFromCache(c.getTargetId());
        return u != null && u.getName() != null ? u.getName() : c.getTargetId();
    }

    /** Text of a TextMessage, or the template's summary (prefixed by sender name if asked), else the type name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static CharSequence summaryOf(MessageContent content, String senderId) {
        if (content == null) return "";
        if (content instanceof TextMessage) return String.valueOf(((TextMessage) content).getContent());
        IContainerItemProvider.MessageProvider p = RongIM.getMessageTemplate(content.getClass());
        if (p == null) return "[" + content.getClass().getSimpleName() + "]";
        CharSequence s;
        try {
            s = p.getContentSummary(content);
        } catch (RuntimeException e) {
            s = null;
        }
        if (s == null) s = "";
        ProviderTag tag = p.getClass().getAnnotation(ProviderTag.class);
        if (senderId != null && tag != null && tag.showSummaryWithName()) {
            UserInfo u = RongIM.getInstance() == null ? null : RongIM.getInstance().getUserInfoFromCache(senderId);
            return (u != null && u.getName() != null ? u.getName() : senderId) + ": " + s;
        }
        return s;
    }
}
