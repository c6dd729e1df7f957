package com.bralabex.ui.chatmyui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.wish.WishPlatform;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.chatfriend.MyFriendActivity;
import com.bralabex.ui.chatfriend.SearchFriendActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.RoundImageView;
import com.bralabex.vo.InfoResposeVo;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 会话列表界面
 */
public class ConversationListActivity extends FragmentActivity {


    /**
     * The fields below are filled by ButterKnife.bind in onCreate and must not be read before it.
     * Each id must exist in the conversationlist layout.
     */
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right_add)
    LinearLayout right_add;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.avat)
    RoundImageView avat;
    @Bind(R.id.wish)
    RelativeLayout wish;
    @Bind(R.id.titleR2)
    RelativeLayout titleR2;
    @Bind(R.id.addchat)
    TextView addchat;
    @Bind(R.id.myfriend)
    TextView myfriend;
    @Bind(R.id.addfriend)
    TextView addfriend;
    @Bind(R.id.right_pop)
    RelativeLayout rightPop;
    @Bind(R.id.titleimg)
    TextView titleimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conversationlist);
        ButterKnife.bind(this);

        title.setText("消息");
        // Only the value 1 takes this branch. Any other value, including 0, takes the else branch
        // that hides the avatar and wish entry.
        if (Config.guide == 1) {
            wish.setVisibility(View.VISIBLE);

            // When RongIM has no instance, the welcome setup is skipped and the flag is not
            // written, so it is tried again on a later onCreate.
            if (RongIM.getInstance() != null) {

                // 首次进入时插入一条客服欢迎消息
                if (PrefInstance.getInstance(getApplicationContext()).getString("is_addchatguide", "") == null || PrefInstance.getInstance(getApplicationContext()).getString("is_addchatguide", "").equals("")) {
                    // The profile fetch is asynchronous. Its result only refreshes RongIM's cached
                    // name and avatar for the service account, and a failure is ignored.
                    ApiService.getHttpService().getinfo(Config.serviceImId2, new Callback<InfoResposeVo>() {
                        @Override
                        public void success(InfoResposeVo userinfoVo, Response response) {
                            String uid;
                            if (userinfoVo.getDatas() != null) {
                                if (userinfoVo.getDatas().getTourist() != null) {
                                    // Prefixing with an empty string turns the user id into the
                                    // String form that UserInfo takes.
                                    uid = "" + userinfoVo.getDatas().getTourist().getUserID();

                                    String name = userinfoVo.getDatas().getTourist().getUserName();
                                    String avaimg = userinfoVo.getDatas().getTourist().getAvatarPicURL();
                                    // The avatar URI is Config.imgUrl with the response's avatar
                                    // path appended directly. For example, a path "a/b.png" is
                                    // joined with no separator added.
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, name, Uri.parse(Config.imgUrl + avaimg)));
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });

                    // The flag is written at once, before either async call reports back, so a
                    // failed fetch or insert is not retried. Any non-empty value counts as done.
                    PrefInstance.getInstance(this).saveString("is_addchatguide", "no");
                    // The text goes into the private conversation with the service account, and
                    // that account id is used as both the target and the sender.
                    RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, Config.serviceImId2, Config.serviceImId2, TextMessage.obtain("有什么可以帮助您？"),new RongIMClient.ResultCallback<Message>(){

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }


        } else {
            avat.setVisibility(View.GONE);
            leftbackLin.setVisibility(View.VISIBLE);
            wish.setVisibility(View.GONE);
        }

        // Runs on both branches, so the list is attached whatever Config.guide holds.
        enterFragment();

    }


    // fragment 设置uri
    private void enterFragment() {
        ConversationListFragment fragment = new ConversationListFragment();
        // The URI names the conversationlist path under this app's package and lists six
        // conversation types, each with the value false. The fragment takes its settings from it
        // through setUri.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//一对一
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                .appendQueryParameter(Conversation.ConversationType.CHATROOM.getName(), "false")//聊天室
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .build();

        fragment.setUri(uri);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment goes into the R.id.conversationlist container of the layout set in
        // onCreate, with no tag.
        transaction.add(R.id.conversationlist, fragment, null);
        transaction.commit();

        RongIM.getInstance();
        // The setter is static, so the listener is held by RongIM rather than by this activity.
        // Because it is built in a static method, the anonymous class keeps no reference to the
        // activity.
        RongIM.setConversationListBehaviorListener(createBehaviorListener());
    }

    /**
     * Returning false from a callback leaves the event to RongIM's default handling. Only clicks
     * on system conversations are taken over here.
     */
    private static RongIM.ConversationListBehaviorListener createBehaviorListener() {
        return new RongIM.ConversationListBehaviorListener() {

            //会话左侧点击
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {

                return false;
            }

            //会话左侧长按
            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            //长按
            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            //点击
            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {

                // The type is matched by its name string "system". For such a conversation, the
                // target id is passed both as target and as title, so a system conversation with
                // target id X opens a SYSTEM chat titled X. Returning true marks the click as
                // handled.
                if (uiConversation.getConversationType().getName().equals("system")) {

                    RongIM.getInstance().startConversation(context, Conversation.ConversationType.SYSTEM, uiConversation.getConversationTargetId(), uiConversation.getConversationTargetId());
                    Log.d("tag___click:", uiConversation.getConversationTargetId() + "---" + uiConversation.getConversationType().getName());
                    return true;
                } else {

                    Log.d("tag___click2222:", uiConversation.getConversationTargetId() + "---" + uiConversation.getConversationType().getName());
                    // Every other type, such as private or group, falls back to RongIM's own click
                    // handling.
                    return false;
                }
            }
        };
    }

    /**
     * This id list mirrors the listeners set by the binder. title is listed but has no case in the
     * switch, so its taps do nothing.
     */
    @OnClick({R.id.leftback_lin, com.cjj.R.id.title, R.id.wish, R.id.addchat, R.id.myfriend, R.id.addfriend, R.id.right_pop, R.id.avat, R.id.right_add})
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_add:
                // right_add toggles the pop-up menu. A hidden menu is shown and slides in with
                // in_right; a visible one is hidden and slides out with out_right.
                if (rightPop.getVisibility() == View.GONE) {
                    rightPop.setVisibility(View.VISIBLE);
                    Animation right_in = AnimationUtils.loadAnimation(this, R.anim.in_right);
                    rightPop.startAnimation(right_in);

                } else {
                    rightPop.setVisibility(View.GONE);
                    Animation right_out = AnimationUtils.loadAnimation(this, R.anim.out_right);
                    rightPop.startAnimation(right_out);
                }
                break;
            // The avatar tap only sends the com.task.menuopen broadcast, and whichever receiver is
            // registered for that action responds.
            case R.id.avat: {
                Intent i = new Intent();
                i.setAction("com.task.menuopen");
                sendBroadcast(i);
            }
            break;


            // Tapping the pop-up's own area closes it with the same slide-out.
            case R.id.right_pop:

                rightPop.setVisibility(View.GONE);
                Animation right_out = AnimationUtils.loadAnimation(this, R.anim.out_right);
                rightPop.startAnimation(right_out);
                break;
            case R.id.wish:
                Intent wishIntent = new Intent(this, WishPlatform.class);
                // The page is passed as a relative path carrying native=1.
                wishIntent.putExtra("url", "guide_index.html#!/tripList?roleType=2&native=1");
                startActivity(wishIntent);
                break;
            case R.id.addchat:

                // Unlike the two friend entries, starting a discussion leaves the pop-up open.
                Intent creat = new Intent(ConversationListActivity.this, GetDiscussionActivity.class);
                startActivity(creat);

                break;
            case R.id.myfriend:
                Intent myfriend1 = new Intent(ConversationListActivity.this, MyFriendActivity.class);
                startActivity(myfriend1);

                // The pop-up is closed after launching, so it is already hidden when the user
                // comes back.
                rightPop.setVisibility(View.GONE);
                Animation right_out4 = AnimationUtils.loadAnimation(this, R.anim.out_right);
                rightPop.startAnimation(right_out4);
                break;
            case R.id.addfriend:
                Intent add = new Intent(ConversationListActivity.this, SearchFriendActivity.class);
                startActivity(add);

                rightPop.setVisibility(View.GONE);
                Animation right_out2 = AnimationUtils.loadAnimation(this, R.anim.out_right);
                rightPop.startAnimation(right_out2);

                break;
        }
    }
}
