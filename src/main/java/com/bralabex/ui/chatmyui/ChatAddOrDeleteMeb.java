/*
 * Shows and edits the member grid of the discussion open in ConversationActivity. Each resume
 * rebuilds the grid through show from the static ConversationActivity.plists: the current user
 * comes first, the others follow, each uid appears once, and two empty placeholder entries go at
 * the end. The delete button flips a 0/1 mode that is passed to PeopleAdapter and redraws the
 * grid. The add button opens GetDiscussionActivity with type "chat". The out button quits the
 * discussion identified by ConversationActivity.gid and, on success, sets
 * ConversationActivity.isfinish so that screen also closes when it resumes.
 */
package com.bralabex.ui.chatmyui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.PeopleAdapter;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ChatPeopleBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

public class ChatAddOrDeleteMeb extends Activity {


    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.edit_image)
    NoScrollGridView editImage;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.add)
    TextView add;
    @Bind(R.id.out)
    TextView out;

    /**
     * Mode handed to PeopleAdapter, always 0 or 1, flipped by each delete click.
     */
    private int isdelete = 0;
    PeopleAdapter imageAdapter;
    private List<ChatPeopleBean> plists = new ArrayList<>();
    /**
     * Scratch set of uids already placed during show; key and value are both the uid, and only
     * containsKey is read.
     */
    private Map<String, String> map = new HashMap<String, String>();
    String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_set);
        ButterKnife.bind(this);
        // Stays empty when no userid is stored; then no member matches and nobody is moved to the
        // front.
        uid = PrefInstance.getInstance(ChatAddOrDeleteMeb.this).getString("userid", "");

    }


    @OnClick({R.id.leftback_lin, R.id.right_add, R.id.delete, R.id.add, R.id.out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.delete:
                if (isdelete == 1) {
                    isdelete = 0;
                } else {
                    isdelete = 1;
                }
                show();
                break;
            case R.id.add:
                Intent intent = new Intent(ChatAddOrDeleteMeb.this, GetDiscussionActivity.class);
                intent.putExtra("type", "chat");
                startActivity(intent);
                break;
            case R.id.out:
                // Quitting is asynchronous: this screen finishes only in onSuccess, and on error
                // it stays open and shows a toast.
                RongIM.getInstance().quitDiscussion(ConversationActivity.gid, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // Set before finishing so that ConversationActivity, which resumes next,
                        // sees the flag in onResume and closes too.
                        ConversationActivity.isfinish = true;
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(ChatAddOrDeleteMeb.this, "操作失败！", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }


    /**
     * Both lists and the map are cleared first, so repeated calls (every resume and every delete
     * toggle) rebuild the grid from scratch instead of appending to it.
     */
    private void show() {
        plists.clear();
        map.clear();
        List<ChatPeopleBean> pts = new ArrayList<>();
        for (int i = 0; i < ConversationActivity.plists.size(); i++) {
            // Skips repeated uids. For example, source uids [5, 7, 5] with own uid 7 give [7, 5]
            // before the placeholders are added.
            if (!map.containsKey(ConversationActivity.plists.get(i).getUid())) {
                if (uid.equals(ConversationActivity.plists.get(i).getUid())) {
                    plists.add(ConversationActivity.plists.get(i));
                } else {
                    pts.add(ConversationActivity.plists.get(i));
                }

                map.put(ConversationActivity.plists.get(i).getUid(), ConversationActivity.plists.get(i).getUid());
            }
        }

        // The current user's entry, if present, stays at index 0, and the other members follow in
        // source order.
        plists.addAll(pts);

        //末尾追加两个空的占位项
        ChatPeopleBean chatPeopleBean = new ChatPeopleBean();
        plists.add(chatPeopleBean);
        ChatPeopleBean chatPeopleBean2 = new ChatPeopleBean();
        plists.add(chatPeopleBean2);
        // A new adapter is built on each call so that the current isdelete value reaches it.
        imageAdapter = new PeopleAdapter(ChatAddOrDeleteMeb.this, plists, isdelete);
        editImage.setAdapter(imageAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up member lookups in ConversationActivity.plists that
        // finished after this screen was last shown.
        show();
    }
}
