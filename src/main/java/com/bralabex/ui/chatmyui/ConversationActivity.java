/*
 * Hosts a chat conversation whose title and target are read from the query parameters of the
 * launching Intent's data Uri. When the title contains "群聊", it treats the target as a discussion:
 * it stores the id in the static gid, fetches the member ids, and looks up each member through
 * ApiService, adding the results to the static plists that ChatAddOrDeleteMeb reads. For any other
 * defined targetId, it looks up that single user and shows the user's name as the title. Each
 * lookup also refreshes RongIM's user info cache. The static isfinish flag lets ChatAddOrDeleteMeb
 * close this activity after a quit.
 */
package com.bralabex.ui.chatmyui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ChatPeopleBean;
import com.bralabex.vo.InfoResposeVo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class ConversationActivity extends FragmentActivity {
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right)
    LinearLayout right;
    @Bind(R.id.title)
    TextView title;



    /**
     * Shared with ChatAddOrDeleteMeb and filled asynchronously, one entry per successful member
     * lookup in whatever order the responses arrive; show drops repeated uids.
     */
    public static List<ChatPeopleBean> plists = new ArrayList<>();
    //群组ID
    public static String gid = "";
    public static String uid = "";
    /**
     * Set by ChatAddOrDeleteMeb after a successful quit; onResume here reads it and resets it.
     */
    public static boolean isfinish = false;
    @Bind(R.id.bottom)
    Button bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        ButterKnife.bind(this);

        // The Intent must carry a data Uri with a title parameter, or getQueryParameter or equals
        // throws. The literal "undefined" leaves the layout's own title text in place.
        if (!getIntent().getData().getQueryParameter("title").equals("undefined")) {
            title.setText(getIntent().getData().getQueryParameter("title") + "");
            // Only these two exact title values make the bottom button visible.
            if (title.getText().toString().equals("10000002") || title.getText().toString().equals("10000001")) {
                bottom.setVisibility(View.VISIBLE);
                bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
        // This check reads the title set just above, so when the title parameter is "undefined"
        // the result depends on the layout's default text.
        if (title.getText().toString().contains("群聊")) {
            right.setVisibility(View.VISIBLE);
            gid = getIntent().getData().getQueryParameter("targetId");
            uid = User.StringNoNull(PrefInstance.getInstance(ConversationActivity.this).getString("userid", ""));
            // Cleared before loading because plists is static and would otherwise still hold the
            // members of a discussion opened earlier.
            plists.clear();
            RongIM.getInstance().getDiscussion(getIntent().getData().getQueryParameter("targetId"), new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(final Discussion discussion) {
                    // One HTTP request per member id; responses arrive independently, so plists
                    // grows over time and ChatAddOrDeleteMeb shows whatever has arrived by the
                    // time it runs show.
                    for (int i = 0; i < discussion.getMemberIdList().size(); i++) {
                        ApiService.getHttpService().getinfo(discussion.getMemberIdList().get(i), new Callback<InfoResposeVo>() {
                            @Override
                            public void success(InfoResposeVo infoResposeVo, Response response) {
                                // Results are kept only while gid still equals this discussion's
                                // id, so late responses for a discussion opened earlier are
                                // dropped.
                                if (infoResposeVo.getDatas()!=null && discussion.getId().equals(gid)) {
                                    if (infoResposeVo.getDatas().getTourist()!=null) {
                                        ChatPeopleBean chatPeopleBean = new ChatPeopleBean();
                                        String uid = infoResposeVo.getDatas().getTourist().getUserID() + "";
                                        String name = infoResposeVo.getDatas().getTourist().getUserName();
                                        String avaimg = infoResposeVo.getDatas().getTourist().getAvatarPicURL();
                                        // Config.imgUrl is prefixed to the returned avatar path,
                                        // both for the RongIM cache and for the bean.
                                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, name, Uri.parse(Config.imgUrl + avaimg)));
                                        chatPeopleBean.setUid(uid);
                                        chatPeopleBean.setName(name);
                                        chatPeopleBean.setAvaimg(Config.imgUrl + avaimg);
                                        plists.add(chatPeopleBean);
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                            }
                        });
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
        // Single-chat branch: it is skipped for discussions and when targetId is absent or
        // "undefined", and the fetched user name then replaces the title.
        if (getIntent().getData().getQueryParameter("targetId") != null && !getIntent().getData().getQueryParameter("targetId").equals("undefined") && !title.getText().toString().contains("群聊")) {
            ApiService.getHttpService().getinfo(getIntent().getData().getQueryParameter("targetId"), new Callback<InfoResposeVo>() {
                @Override
                public void success(InfoResposeVo infoResposeVo, Response response) {
                    if (infoResposeVo.getDatas()!=null) {
                        if (infoResposeVo.getDatas().getTourist()!=null) {
                            String uid  = ""+infoResposeVo.getDatas().getTourist().getUserID();
                            String name = infoResposeVo.getDatas().getTourist().getUserName();
                            String avaimg = infoResposeVo.getDatas().getTourist().getAvatarPicURL();
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, name , Uri.parse(Config.imgUrl + avaimg)));
                            title.setText(name);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }

    }


    @OnClick({R.id.leftback_lin, R.id.title, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            // Opens the member screen, which reads the static plists and gid filled in onCreate.
            case R.id.right:
                Intent intent = new Intent(ConversationActivity.this, ChatAddOrDeleteMeb.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Coming back from ChatAddOrDeleteMeb after a successful quit closes this conversation
        // too. The flag is reset first so the next conversation that opens does not close at once.
        if (isfinish == true) {
            isfinish = false;
            finish();
        }
    }
}
