/*
 * Lets the user tick friends in a list fetched from the server, then sends the shared item held in
 * Config.shareVo to each of them as a private RongIM message, opens a chat and closes. onCreate
 * reads the user id from preferences and starts the fetch. intdate fills mList and builds an
 * adapter that shares the mapsel selection map with the item-click handler. Taps toggle entries in
 * mapsel, and the right button turns every selected entry into a message.
 */
package com.bralabex.ui.chatfriend;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvatec.mod.vo.FriendInfo;
import com.valvatec.mod.vo.ResposeFriendList;
import com.bralabex.adapter.FriendSelAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.KeyStrVo;
import com.bralabex.vo.customMsg;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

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

public class SelMyFriendActivity extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.listview)
    ListView listview;

    /**
     * Created only when the friend list arrives; item clicks call notifyDataSetChanged on it.
     */
    FriendSelAdapter adapter;

    List<FriendInfo> mList=new ArrayList<>();
    /**
     * Selected friends, keyed by user id as a string and valued by user name. The same map object
     * is handed to the adapter so it can show which rows are ticked.
     */
    Map<String,String> mapsel=new HashMap<>();
    String uid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_selfriend);
        ButterKnife.bind(this);
        // Falls back to an empty string when no id is stored, and is passed unchanged to the
        // friend-list request.
        uid= PrefInstance.getInstance(this).getString("userid","");
        intdate();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggle: a second tap on a row removes it, so no id is ever held twice. For
                // example, tapping ids 7 and 9 and then 7 again leaves only 9.
                if (mapsel.containsKey(""+mList.get(position).getUserID())){
                    mapsel.remove(""+mList.get(position).getUserID());
                }else {
                    mapsel.put(""+mList.get(position).getUserID(),""+mList.get(position).getUserName());
                }
                // Redraws the rows so the adapter reads the updated mapsel.
                adapter.notifyDataSetChanged();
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
                String friendId="";
                String value="";
                // With nothing selected, only a toast is shown and the screen stays open.
                if (mapsel.size()==0){
                    Toast.makeText(this,"请选择好友！",Toast.LENGTH_SHORT).show();
                }else {
                    Set<Map.Entry<String, String>> set=mapsel.entrySet();
                    for(Iterator<Map.Entry<String, String>> it=set.iterator(); it.hasNext();) {
                         Map.Entry<String, String> entry=it.next();
                        friendId=entry.getKey();
                        value=entry.getValue();
                        // Each pass builds a fresh payload from the same Config.shareVo fields, so
                        // every selected friend receives the same content.
                        KeyStrVo keys=new KeyStrVo();
                        keys.setMsgID(Config.shareVo.getMsgID());
                        keys.setGuideID(Config.shareVo.getGuideID());
                        keys.setPlanType(Config.shareVo.getPlanType());


                        customMsg customMsg=new customMsg();
                        customMsg.setPicUrl(Config.shareVo.getImgurl());
                        customMsg.setMsgTitle(Config.shareVo.getSharetitle());
                        customMsg.setMsgType(Config.shareVo.getMsgType());
                        customMsg.setMsgContent(Config.shareVo.getSharecontent());
                        Gson gson=new Gson();
                        // The key fields are nested as a JSON string inside customMsg, and the
                        // whole customMsg is then serialized again into outerMsg's content, so a
                        // receiver has to decode two levels of JSON.
                        String keyStrJson = gson.toJson(keys);
                        customMsg.setKeyStr(keyStrJson);

                        Gson gson1=new Gson();
                        String msgJson = gson1.toJson(customMsg);
                        Log.d("object___:",msgJson);
                        com.bralabex.vo.customMsg outerMsg= new com.bralabex.vo.customMsg();

                        outerMsg.setMsgContent(msgJson);

                        // Addresses the message to the selected friend's id as a private
                        // conversation.
                        Message myMessage = Message.obtain(friendId,Conversation.ConversationType.PRIVATE,outerMsg);

                         // The callbacks report each delivery result with a toast.
                         RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                         @Override
                         public void onAttached(Message message) {

                     }

                     @Override
                     public void onSuccess(Message message) {
                         Toast.makeText(getApplicationContext(),"发送成功！",Toast.LENGTH_SHORT).show();
                     }

                     @Override
                     public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                         Toast.makeText(getApplicationContext(),"发送失败！",Toast.LENGTH_SHORT).show();
                     }
                   });

                    }
                       // friendId and value hold the entry the HashMap iterator yielded last.
                       // Iteration order is unspecified, so with several friends selected the
                       // conversation opens with any one of them.
                       RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, friendId, value);
                    // The screen finishes right after the sends are queued.
                    finish();

                }
                break;
            default:
                break;
        }
    }
    /**
     * Requests the friends of uid. On success the adapter is rebuilt over mList even when the
     * reply is empty.
     */
    private void intdate(){
        ApiService.getHttpService().getIMFriendList(uid, new Callback<ResposeFriendList>() {
            @Override
            public void success(ResposeFriendList resposeFriendList, Response response) {
                // Clearing first means a null or empty reply leaves an empty list behind the new
                // adapter.
                mList.clear();
                if (resposeFriendList==null||resposeFriendList.getDatas()==null||resposeFriendList.getDatas().size()<=0){
                    Toast.makeText(SelMyFriendActivity.this,"没有好友！",Toast.LENGTH_SHORT).show();
                }else {
                    mList=resposeFriendList.getDatas();
                }

                adapter=new FriendSelAdapter(SelMyFriendActivity.this,mList,mapsel);
                listview.setAdapter(adapter);

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only a toast is shown and no adapter is set.
                Toast.makeText(SelMyFriendActivity.this,"获取好友列表失败！",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
