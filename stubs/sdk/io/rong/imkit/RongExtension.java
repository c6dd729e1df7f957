// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

/** The chat input bar: text field, send button and a "+" panel with the registered plugins. */
public class RongExtension extends LinearLayout {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IPluginModule lastPlugin;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    /** Kit-internal: builds the bar for one conversation, hosted by fragment. */
    public void setConversation(final Fragment fragment, final Conversation.ConversationType type, final String id) {
        conversationType = type;
        targetId = id;
        removeAllViews();
        Context ctx = getContext();
        LinearLayout bar = new LinearLayout(ctx);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        final EditText input = new EditText(ctx);
        Button plus = new Button(ctx);
        plus.setText("+");
        Button send = new Button(ctx);
        send.setText("发送");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(plus);
        bar.addView(send);
        addView(bar);

        final HorizontalScrollView panel = new HorizontalScrollView(ctx);
        LinearLayout row = new LinearLayout(ctx);
        panel.addView(row);
        panel.setVisibility(GONE);
        addView(panel);
        int size = (int) (48 * ctx.getResources().getDisplayMetrics().density);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(type);
            if (plugins == null) continue;
            for (final IPluginModule plugin : plugins) {
                TextView item = new TextView(ctx);
                item.setGravity(Gravity.CENTER);
                item.setPadding(size / 4, size / 4, size / 4, size / 4);
                Drawable d = null;
                try {
                    d = plugin.obtainDrawable(ctx);
                } catch (RuntimeException ignored) {
                }
                if (d != null) {
                    d.setBounds(0, 0, size, size);
                    item.setCompoundDrawables(null, d, null, null);
                }
                item.setText(plugin.obtainTitle(ctx));
                item.setOnClickListener(v -> {
                    lastPlugin = plugin;
                    plugin.onClick(fragment, this);
                });
                row.addView(item);
            }
        }
        plus.setOnClickListener(v -> panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) return;
            Message m = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
            if (RongIM.getInstance() != null) RongIM.getInstance().sendMessage(m, null, null, null);
            else RongIMClient.getInstance().sendMessage(m, null, null, null);
            input.setText("");
        });
    }

    /** Kit-internal: hands a result back to the plugin that was tapped last. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the plugin tapped last, with its request code unchanged. The
        // RongCloud kit instead encodes the plugin's position in the request code and routes the
        // result by that position.
        if (lastPlugin != null) lastPlugin.onActivityResult(requestCode, resultCode, data);
    }
}
