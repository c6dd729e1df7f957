/*
 * Shows the friend requests for the signed-in user, using the same layout as the friend list.
 * onCreate hides the search button, reads uid, registers a receiver for new requests and sets
 * Config.isinapply. MyFriendActivity reads that flag to keep its request marker hidden. Each load
 * calls getIMRelationApplyList and replaces the adapter. The back key or back button clears the
 * flag and finishes.
 */
package com.bralabex.ui.chatfriend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.FriendInfo;
import com.valvatec.mod.vo.ResposeFriendList;
import com.bralabex.adapter.FriendAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class MyFriendApplyActivity extends Activity {


    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Mode "2" is the request form of FriendAdapter.
     */
    FriendAdapter adapter;

    List<FriendInfo> mList = new ArrayList<>();
    String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_friend);
        ButterKnife.bind(this);
        // The search button shares the layout with the friend screen but is hidden here.
        right.setVisibility(View.GONE);
        uid = PrefInstance.getInstance(this).getString("userid", "");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.friendapply");
        registerReceiver(friendapply, mFilter);
        // Set before the first load. It is reset only on the two back paths.
        Config.isinapply=true;
        // Loaded once in onCreate. Later reloads come only from the friendapply broadcast.
        intdate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyeEvent) {
        boolean dispatchKeyEvent = false;

        // Only the first ACTION_DOWN of the back key clears the flag and finishes, and then
        // returns false. Everything else goes to the default dispatch.
        if (keyeEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyeEvent.getAction() == KeyEvent.ACTION_DOWN && keyeEvent.getRepeatCount() == 0) {
            // 拦截返回事件
            Config.isinapply=false;
            finish();
        } else {
            dispatchKeyEvent = super.dispatchKeyEvent(keyeEvent);
        }
        return dispatchKeyEvent;
    }

    @OnClick({R.id.leftback_lin, R.id.right})
    public void onClick(View view) {
        // Only leftback_lin has a case. A click on right does nothing.
        switch (view.getId()) {
            case R.id.leftback_lin:
                Config.isinapply=false;
                finish();
                break;
        }
    }

    //列表
    private void intdate() {
        ApiService.getHttpService().getIMRelationApplyList(uid,
                new Callback<ResposeFriendList>() {
                    @Override
                    public void success(ResposeFriendList resposeFriendList, Response response) {
                        // A null or failed reply keeps the previous list and adapter. Any list
                        // reply, even an empty one, replaces them.
                        if (resposeFriendList != null && resposeFriendList.getDatas() != null) {
                            mList = resposeFriendList.getDatas();
                            adapter = new FriendAdapter(MyFriendApplyActivity.this, mList,"2");
                            listview.setAdapter(adapter);
                            if (mList.size() == 0) {
                                Toast.makeText(MyFriendApplyActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyFriendApplyActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network failure shows the same toast and leaves the current list
                        // unchanged.
                        Toast.makeText(MyFriendApplyActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    private BroadcastReceiver friendapply = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.friendapply")) {
                // Each new-request broadcast fetches the whole list again.
                intdate();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(friendapply);
    }
}
