/*
 * Lets the user pick friends from their IM friend list and either start a new discussion or add
 * them to the discussion that ConversationActivity has open, depending on the "type" extra.
 * onCreate loads the friends into mList and an adapter that shares the sel map. Item clicks toggle
 * entries in sel, and the rightbt click turns the selection into ID lists for RongIM.
 * ConversationActivity.plists and gid are static state shared with that activity: plists is
 * extended here, and it also decides which friends are skipped.
 */
package com.bralabex.ui.chatmyui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.FriendInfo;
import com.valvatec.mod.vo.ResposeFriendList;
import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.bralabex.adapter.SelFriendAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ChatPeopleBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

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

//群聊邀请好友的页面
public class GetDiscussionActivity  extends Activity {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.rightbt)
    LinearLayout rightbt;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Set when a submission starts and reset only when creating a discussion fails, so taps made
     * while a request is pending are ignored.
     */
    boolean is_click=false;
    /**
     * Filled from the guide-detail request and used as the prefix of a new discussion's title. It
     * stays "" if that request fails or has not returned yet.
     */
    String name="";
    /**
     * An empty value means create a new discussion; any non-empty extra means add to the existing
     * discussion ConversationActivity.gid.
     */
    String type="";
    String uid="";
    List<FriendInfo>mList=new ArrayList<>();
    SelFriendAdapter adapter;
    /**
     * Keyed by the friend's user ID as a string, so a friend can be selected at most once. The
     * adapter receives the same map, so its rows can reflect the current selection.
     */
    Map<String, FriendInfo> sel=new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getdiscussion);
        ButterKnife.bind(this);
        uid= PrefInstance.getInstance(GetDiscussionActivity.this).getString("userid", "");
        // A missing or empty extra leaves type as "", which selects the create path.
        if(getIntent().getStringExtra("type")!=null&&!getIntent().getStringExtra("type").equals("")){
            type=getIntent().getStringExtra("type");
        }
        ApiService.getHttpService().getIMFriendList(uid, new Callback<ResposeFriendList>() {
            @Override
            public void success(ResposeFriendList resposeFriendList, Response response) {

                // mList and the adapter are set only for a non-empty list; otherwise mList stays
                // the initial empty list and no adapter is attached.
                if (resposeFriendList != null && resposeFriendList.getDatas() != null && resposeFriendList.getDatas().size() > 0) {
                     mList=resposeFriendList.getDatas();
                    adapter=new SelFriendAdapter(GetDiscussionActivity.this,mList,sel);
                    listview.setAdapter(adapter);

                }else{
                    Toast.makeText(GetDiscussionActivity.this,"没有好友！",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(GetDiscussionActivity.this,"获取好友列表失败！",Toast.LENGTH_SHORT).show();
            }
        });
        // The user's own name is needed only for the title of a new discussion, so it is fetched
        // only on that path.
        if(type.equals("")) {
            ApiService.getHttpService().getGuiderDetail(uid, uid, new Callback<ResposeGuideInfoVo>() {
                @Override
                public void success(ResposeGuideInfoVo resposeGuideInfoVo, Response response) {

                    if (resposeGuideInfoVo != null && resposeGuideInfoVo.getDatas() != null && resposeGuideInfoVo.getDatas().getUserName() != null) {

                        name = resposeGuideInfoVo.getDatas().getUserName();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
        // Rows exist only once the adapter is attached, so adapter is non-null whenever this
        // listener runs.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the selection: tapping the friend with ID 42 adds key "42", and tapping
                // it again removes it.
                if(sel.containsKey(""+mList.get(position).getUserID())){
                    sel.remove(""+mList.get(position).getUserID());
                }else {
                    sel.put(""+mList.get(position).getUserID(),mList.get(position));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.leftbt, R.id.rightbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.rightbt:
               // An empty selection shows a toast and sends nothing.
               if(sel.size()==0){
                   Toast.makeText(GetDiscussionActivity.this,"请选择好友！",Toast.LENGTH_SHORT).show();
               }else if(!is_click&&!User.isFastDoubleClick()){
                   is_click=true;
                   Set<Map.Entry<String, FriendInfo>> set=sel.entrySet();
                   List<String> ids=new ArrayList<>();
                   final List<String> newMemberIds=new ArrayList<>();
                   for(Iterator<Map.Entry<String, FriendInfo>> iter=set.iterator();iter.hasNext();) {
                       Map.Entry<String, FriendInfo> entry = iter.next();
                       String key = entry.getKey();
                       FriendInfo value = entry.getValue();
                       boolean isin=false;
                       // When adding to the open discussion, friends whose ID is already in
                       // ConversationActivity.plists are skipped, so they are neither invited
                       // again nor listed twice. A new discussion takes every chosen friend.
                       for(int j=0;!type.equals("")&&j< ConversationActivity.plists.size();j++){
                           if(ConversationActivity.plists.get(j).getUid().equals(""+value.getUserID())){
                               isin=true;
                               break;
                           }
                       }
                       // The locals uid and name declared below shadow the fields only inside this
                       // block. The ids.add(uid) above uses the field, which holds the current
                       // user's ID.
                       if(!isin){
                           ids.add(uid);
                           ids.add(""+value.getUserID());
                       String uid= ""+value.getUserID();
                       String  name=value.getUserName();
                       String avaimg=value.getAvatarPicURL();
                       ChatPeopleBean chatPeopleBean=new ChatPeopleBean();
                       chatPeopleBean.setUid(uid);
                       chatPeopleBean.setName(name);
                       chatPeopleBean.setAvaimg(Config.imgUrl+avaimg);
                       // plists is extended before the server call returns; when adding to an
                       // existing discussion, these entries are removed again if the call fails.
                       ConversationActivity.plists.add(chatPeopleBean);
                       newMemberIds.add(uid);
                       }
                   }
                   if(!type.equals("")){

                       // newMemberIds holds only IDs not already present in plists. The activity finishes
                       // without waiting for the result.
                       RongIM.getInstance().addMemberToDiscussion(ConversationActivity.gid, newMemberIds, new RongIMClient.OperationCallback() {
                           @Override
                           public void onSuccess() {

                           }

                           @Override
                           public void onError(RongIMClient.ErrorCode errorCode) {
                               // Iterating from the end keeps the indexes valid while entries are
                               // removed, so adjacent matches are not skipped.
                               for(int j=ConversationActivity.plists.size()-1;j>=0;j--){
                                   if(newMemberIds.contains(ConversationActivity.plists.get(j).getUid())){
                                       ConversationActivity.plists.remove(j);
                                   }
                               }
                               Toast.makeText(getApplicationContext(),"邀请好友失败！",Toast.LENGTH_SHORT).show();
                           }
                       });
                       finish();
                       return;
                   }

                   //创建讨论组
                   RongIM.getInstance().createDiscussionChat(GetDiscussionActivity.this,ids, name+"建立的群聊", new RongIMClient.CreateDiscussionCallback() {
                       @Override
                       public void onSuccess(String s) {
                           // The activity closes only on success. On error it stays open and
                           // is_click is cleared so the user can submit again.
                           finish();
                       }

                       @Override
                       public void onError(RongIMClient.ErrorCode errorCode) {
                           is_click=false;
                           Toast.makeText(GetDiscussionActivity.this,"创建群聊失败！",Toast.LENGTH_SHORT).show();
                       }
                   });

               }
                break;
            default:
                break;
        }
    }
}
