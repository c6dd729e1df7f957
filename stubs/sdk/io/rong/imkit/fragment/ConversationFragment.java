// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat screen body. Reads targetId and the type (path rong://pkg/conversation/<type>) from the
 * hosting activity's intent data, lists the conversation's messages and hosts the input bar.
 */
public class ConversationFragment extends Fragment {
    private static final Object TEXT_ROW = new Object();
    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> items = new ArrayList<>();
    private BaseAdapter adapter;
    private ListView list;
    private RongExtension extension;
    private final Runnable refresher = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context ctx = inflater.getContext();
        Uri data = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (data != null && data.isHierarchical()) {
            targetId = data.getQueryParameter("targetId");
            List<String> path = data.getPathSegments();
            if (path.size() >= 2) {
                for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                    if (t.getName().equalsIgnoreCase(path.get(1))) type = t;
                }
            }
        }
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(ctx);
        list.setDivider(null);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() { return items.size(); }

            @Override
            public Object getItem(int position) { return items.get(position); }

            @Override
            public long getItemId(int position) { return position; }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rowFor(ctx, position, convertView, parent);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> click(ctx, view, position, false));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            click(ctx, view, position, true);
            return true;
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        extension = new RongExtension(ctx);
        extension.setConversation(this, type, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private View rowFor(Context ctx, int position, View convertView, ViewGroup parent) {
        Message m = items.get(position);
        IContainerItemProvider.MessageProvider p = m.getContent() == null ? null : RongIM.getMessageTemplate(m.getContent().getClass());
        ProviderTag tag = p == null ? null : p.getClass().getAnnotation(ProviderTag.class);
        Object key = p == null ? TEXT_ROW : p;
        LinearLayout row;
        try {
            row = convertView != null && convertView.getTag() == key ? (LinearLayout) convertView : newRow(ctx, p);
            if (p != null) p.bindView(row.getChildAt(1), position, m.getContent(), new UIMessage(m));
        } catch (RuntimeException e) {
            key = TEXT_ROW;
            p = null;
            tag = null;
            row = newRow(ctx, null);
        }
        if (p == null) ((TextView) row.getChildAt(1)).setText(ConversationListFragment.summaryOf(m.getContent(), null));
        row.setTag(key);
        boolean center = tag != null && tag.centerInHorizontal();
        boolean send = m.getMessageDirection() == Message.MessageDirection.SEND;
        row.setGravity(center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.RIGHT : Gravity.LEFT);
        TextView sender = (TextView) row.getChildAt(0);
        boolean portrait = !center && (tag == null || tag.showPortrait());
        sender.setVisibility(portrait ? View.VISIBLE : View.GONE);
        UserInfo u = RongIM.getInstance() == null ? null : RongIM.getInstance().getUserInfoFromCache(m.getSenderUserId());
        sender.setText(u != null && u.getName() != null ? u.getName() : m.getSenderUserId());
        // The sender label stands in for the portrait: a tap goes to the behaviour listener.
        final UserInfo who = u != null ? u : new UserInfo(m.getSenderUserId(), null, null);
        // Only a tap on the label reaches the listener; onUserPortraitLongClick is never called in
        // this stub, while the kit calls it when a portrait is long-pressed.
        sender.setOnClickListener(v -> {
            RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
            if (l != null) l.onUserPortraitClick(ctx, type, who);
        });
        return row;
    }

    /** Row = sender label (stand-in for the portrait) + the template's view, or a TextView. */
    private static LinearLayout newRow(Context ctx, IContainerItemProvider.MessageProvider<?> p) {
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * ctx.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView sender = new TextView(ctx);
        sender.setTextSize(11);
        row.addView(sender);
        View body = p == null ? new TextView(ctx) : p.newView(ctx, row);
        row.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void click(Context ctx, View view, int position, boolean longClick) {
        Message m = items.get(position);
        RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
        if (l != null && (longClick ? l.onMessageLongClick(ctx, view, m) : l.onMessageClick(ctx, view, m))) return;
        IContainerItemProvider.MessageProvider p = m.getContent() == null ? null : RongIM.getMessageTemplate(m.getContent().getClass());
        if (p == null || view.getTag() != p) return;
        View body = ((ViewGroup) view).getChildAt(1);
        if (longClick) p.onItemLongClick(body, position, m.getContent(), new UIMessage(m));
        else p.onItemClick(body, position, m.getContent(), new UIMessage(m));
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) extension.onActivityResult(requestCode, resultCode, data);
    }

    private void refresh() {
        if (adapter == null) return;
        items.clear();
        items.addAll(RongIMClient.getInstance().getLocalMessages(type, targetId));
        if (type != null && targetId != null) RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        adapter.notifyDataSetChanged();
        if (!items.isEmpty()) list.setSelection(items.size() - 1);
    }
}
