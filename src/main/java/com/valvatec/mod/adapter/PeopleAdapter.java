/*
 * Binds a grid where every entry but the last two of the caller's list is a member and those two
 * are the "+" and "−" cells. getView chooses the cell kind by position against the list size and
 * gives clickable views an OnCell holding only that position. OnCell.onClick compares the position
 * with the size at click time, so the same listener type starts GetDiscussionActivity, clicks the
 * activity's delete view, or asks RongIM to drop a member. The member request is asynchronous, and
 * both lists change only in its success callback.
 */
package com.valvatec.mod.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralabex.ui.chatmyui.ConversationActivity;
import com.bralabex.ui.chatmyui.GetDiscussionActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ChatPeopleBean;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 群聊成员: avatar and name per member, then the caller's two empty entries as the "+" cell (opens
 * GetDiscussionActivity with type "chat", like the screen's add button) and the "−" cell (clicks
 * the screen's delete button, which flips isdelete and rebuilds this adapter). In delete mode (isdelete 1) every member but the user shows "×",
 * which removes the member from the IM discussion (ConversationActivity.gid) and, once done, takes
 * them out of ConversationActivity.plists, the list the screen rebuilds from, and out of this grid.
 */
public class PeopleAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChatPeopleBean> mList;
    /**
     * Fixed for this adapter's life; nothing here changes it, so switching mode means building a
     * new adapter.
     */
    private int isdelete;
    /**
     * The user's id, compared with each member's uid so the user's own cell never offers ×.
     */
    private String uid;

    public PeopleAdapter(Context context, List<ChatPeopleBean> list, int isdelete) {
        this.mContext = context;
        this.mList = list;
        this.isdelete = isdelete;
        // Read once from preferences; with nothing stored it is the empty string, so uid is never
        // null in the equals call below.
        this.uid = PrefInstance.getInstance(context).getString("userid", "");
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_people, null, false);
            holder.ava = (ImageView) convertView.findViewById(R.id.ava);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.delte = (TextView) convertView.findViewById(R.id.delte);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, since a recycled cell may have shown × for another member; only
        // the delete-mode branch shows it again.
        holder.delte.setVisibility(View.GONE);
        // With 5 entries (3 members and 2 placeholders), positions 3 and 4 take this branch: 3
        // equals size−2 and shows "+", 4 shows "−".
        if (position >= mList.size() - 2) {
            // The two trailing placeholders.
            holder.ava.setImageResource(R.drawable.head);
            holder.name.setText(position == mList.size() - 2 ? "+" : "−");
            // The avatar is the tap target for placeholder cells.
            holder.ava.setOnClickListener(new OnCell(position));
        } else {
            ChatPeopleBean bean = mList.get(position);
            ImageLoader.getInstance().displayImage(bean.getAvaimg(), holder.ava);
            holder.name.setText(bean.getName());
            // A recycled placeholder cell left a listener on the avatar; clickability is turned
            // off after clearing it, since setting any listener, even null, makes a view
            // clickable.
            holder.ava.setOnClickListener(null);
            holder.ava.setClickable(false);
            if (isdelete == 1 && !uid.equals(bean.getUid())) {
                holder.delte.setVisibility(View.VISIBLE);
                holder.delte.setOnClickListener(new OnCell(position));
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView ava;
        TextView name;
        TextView delte;
    }

    class OnCell implements View.OnClickListener {
        private int pos;

        public OnCell(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View v) {
            // A listener kept from a longer list may fire after entries were removed; a position
            // past the end does nothing.
            if (pos >= mList.size()) {
                return;
            }
            if (pos == mList.size() - 2) {
                Intent intent = new Intent(mContext, GetDiscussionActivity.class);
                intent.putExtra("type", "chat");
                mContext.startActivity(intent);
            } else if (pos == mList.size() - 1) {
                // Same as the screen's "删除成员" button, which owns the mode and rebuilds this grid.
                View delete = mContext instanceof Activity ? ((Activity) mContext).findViewById(R.id.delete) : null;
                if (delete != null) {
                    delete.performClick();
                }
            } else {
                // Member and id are captured now because the callback runs later, when pos may
                // point at another entry.
                final ChatPeopleBean member = mList.get(pos);
                final String memberId = member.getUid();
                RongIM.getInstance().removeMemberFromDiscussion(ConversationActivity.gid, memberId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // Walks plists backwards so removing index i does not shift the entries
                        // still to check; every entry with this id goes, and a null id matches a
                        // null memberId.
                        for (int i = ConversationActivity.plists.size() - 1; i >= 0; i--) {
                            String id = ConversationActivity.plists.get(i).getUid();
                            if (id == null ? memberId == null : id.equals(memberId)) {
                                ConversationActivity.plists.remove(i);
                            }
                        }
                        // Removes the captured object rather than index pos, which may have
                        // shifted while the request ran.
                        mList.remove(member);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On failure neither list changes; only the toast shows.
                        Toast.makeText(mContext, "操作失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
