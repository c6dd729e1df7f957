/*
 * Friend picker with two modes, chosen by the "type" intent extra. With a non-empty type it picks
 * a single friend: the right button is hidden and a tap returns that friend's id and name to the
 * caller as the result. Otherwise taps toggle friends in mapsel, the right button shows the count,
 * and pressing it opens a private chat for one friend or creates a RongIM discussion for several.
 * intdate supplies the data by fetching the list for the stored user id and building an adapter
 * that shares mapsel.
 */
package com.bralabex.ui.chatfriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.FriendInfo;
import com.valvatec.mod.vo.ResposeFriendList;
import com.bralabex.adapter.FriendSelAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SelMyFriendSigleOrMoreActivity extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.listview)
    ListView listview;

    FriendSelAdapter adapter;

    List<FriendInfo> mList=new ArrayList<>();
    Map<String,String> mapsel=new HashMap<>();
    String uid="";
    /**
     * Null when the starting intent has no "type" extra; null and empty both select multi-select
     * mode.
     */
    String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_selfriend);
        ButterKnife.bind(this);
        uid= PrefInstance.getInstance(this).getString("userid","");
        type=getIntent().getStringExtra("type");
        if (type!=null&&!type.equals("")){
            // In single-pick mode the confirm button has no use, since a tap finishes the screen
            // directly.
            right.setVisibility(View.GONE);
        }
        intdate();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type!=null&&!type.equals("")){
                    // Returns RESULT_OK with the tapped friend's id and name under the keys
                    // "userid" and "useriname", both converted to strings.
                    setResult(RESULT_OK,
                            new Intent()
                                    .putExtra("userid",""+mList.get(position).getUserID())
                                    .putExtra("useriname",""+mList.get(position).getUserName())
                    );
                    finish();
                }else {

                    // Works like a tick box: tapping a selected row again removes it from mapsel.
                    if (mapsel.containsKey(""+mList.get(position).getUserID())){
                        mapsel.remove(""+mList.get(position).getUserID());
                    }else {
                        mapsel.put(""+mList.get(position).getUserID(),""+mList.get(position).getUserName());
                    }
                    adapter.notifyDataSetChanged();
                    // The label carries the selection count; three ticked friends give "确定(3)",
                    // and with none it goes back to plain "确定".
                    if (mapsel.size()>0){
                        right.setText("确定("+mapsel.size()+")");
                    }else {
                        right.setText("确定");
                    }

                }

            }
        });
    }

    @OnClick({R.id.leftback_lin, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right:
                if (mapsel.size()==0){
                    Toast.makeText(this,"请选择好友！",Toast.LENGTH_SHORT).show();
                }else {

                    // One friend opens a private chat; two or more become a discussion.
                    if (mapsel.size()==1){
                        String friendId="";
                        String value="";
                        if (RongIM.getInstance() != null) {
                            Set<Map.Entry<String, String>> set=mapsel.entrySet();
                            // With exactly one entry the loop runs once, so friendId and value end
                            // up as that friend's id and name.
                            for(Iterator<Map.Entry<String, String>> it=set.iterator(); it.hasNext();) {
                                Map.Entry<String, String> entry=it.next();
                                friendId=entry.getKey();
                                value=entry.getValue();
                            }
                            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, friendId, value);

                        }

                    }else if (mapsel.size()>1){
                        Set<Map.Entry<String, String>> set=mapsel.entrySet();
                        // Only the ids are collected; names are not passed to the discussion.
                        List<String> ids=new ArrayList<>();
                        for(Iterator<Map.Entry<String, String>> it=set.iterator(); it.hasNext();) {
                            Map.Entry<String, String> entry=it.next();
                            String friendId=entry.getKey();
                            String value=entry.getValue();
                            ids.add(friendId);
                        }
                        // The discussion title is the current user's name from Config.info
                        // followed by a fixed suffix.
                        RongIM.getInstance().createDiscussionChat(this,ids, ""+Config.info.getUserName()+"建立的群聊", new RongIMClient.CreateDiscussionCallback() {
                            @Override
                            public void onSuccess(String s) {
                                // The screen stays open until the discussion is created, so it
                                // is closed here.
                                finish();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // On error the screen stays open with the selection intact, so the
                                // button can be pressed again.
                                Toast.makeText(SelMyFriendSigleOrMoreActivity.this,"创建群聊失败！",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Runs for the private branch straight after the call. The discussion branch
                    // closes in its callback.
                    if (mapsel.size()==1) {
                        finish();
                    }

                }
                break;
            default:
                break;
        }
    }
    /**
     * Same fetch as the other picker. Success always sets a new adapter over mList, and a null or
     * empty reply leaves mList empty and shows a toast. Failure only shows a toast.
     */
    private void intdate(){
        ApiService.getHttpService().getIMFriendList(uid, new Callback<ResposeFriendList>() {
            @Override
            public void success(ResposeFriendList resposeFriendList, Response response) {
                mList.clear();
                if (resposeFriendList==null||resposeFriendList.getDatas()==null||resposeFriendList.getDatas().size()<=0){
                    Toast.makeText(SelMyFriendSigleOrMoreActivity.this,"没有好友！",Toast.LENGTH_SHORT).show();
                }else {
                    mList=resposeFriendList.getDatas();
                }

                adapter=new FriendSelAdapter(SelMyFriendSigleOrMoreActivity.this,mList,mapsel);
                listview.setAdapter(adapter);

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(SelMyFriendSigleOrMoreActivity.this,"获取好友列表失败！",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
