/*
 * Loads the signed-in user's friend list into a swipe list and handles deleting a friend.
 * onResume, the friendagree receiver and the end of each delete call intdate, which fetches the
 * list for uid and rebuilds the adapter over mList. A swipe delete stores the row in posion and
 * opens a confirm dialog with request code 1. On RESULT_OK, onActivityResult sends a status update
 * for mList[posion] and then reloads. The static flags in Config are shared with the apply screen:
 * this screen sets isinfriend and reads isinapply before showing the request marker.
 */
package com.bralabex.ui.chatfriend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.base.WebViewBaseInfo;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.vo.FriendInfo;
import com.valvatec.mod.vo.ResposeFriendList;
import com.bralabex.adapter.FriendAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.chatmyui.ConversationListActivity;
import com.bralabex.ui.defineview.SwipeMenu;
import com.bralabex.ui.defineview.SwipeMenuCreator;
import com.bralabex.ui.defineview.SwipeMenuItem;
import com.bralabex.ui.defineview.SwipeMenuListView;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ResposePartVo;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * Friend list screen. Rows can be swiped to show a single delete button. The list reloads on every
 * resume and on a "com.task.friendagree" broadcast. A "com.task.friendapply" broadcast, or a request
 * marked (pref "friendisred") while the screen was closed, shows the request marker.
 */
public class MyFriendActivity extends Activity {


    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.listview)
    SwipeMenuListView listview;
    @Bind(R.id.myapply)
    RelativeLayout myapply;
    @Bind(R.id.mychat)
    RelativeLayout mychat;
    @Bind(R.id.red_re)
    RelativeLayout red_re;
    @Bind(R.id.sel)
    LinearLayout sel;
    /**
     * Replaced by a new FriendAdapter on every successful load.
     */
    FriendAdapter adapter;
    boolean isclick = false;
    /**
     * Row positions from the list view index straight into this list, which is the same list
     * handed to the adapter.
     */
    List<FriendInfo> mList = new ArrayList<>();
    String uid = "";
    /**
     * Row index of the last swipe delete, read later in onActivityResult.
     */
    int posion = 0;
    boolean isrfesh = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_friend);
        ButterKnife.bind(this);
        // The "userid" pref, defaulting to empty, is the user passed to both network calls.
        uid = PrefInstance.getInstance(this).getString("userid", "");
        sel.setVisibility(View.VISIBLE);
        // Opening this screen takes the stored "friendisred" marker (shown below) and clears it.
        String friendisred = PrefInstance.getInstance(this).getString("friendisred", "");
        PrefInstance.getInstance(MyFriendActivity.this).saveString("friendisred", "");
        // Set true here. It goes back to false only on the back key and back button paths below,
        // not in onDestroy.
        Config.isinfriend = true;

        // Both receivers are registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.task.friendapply");
        registerReceiver(friendapply, mFilter);
        IntentFilter mFilter2 = new IntentFilter();
        mFilter2.addAction("com.task.friendagree");
        registerReceiver(friendagree, mFilter2);
        // A non-empty "isred" extra or a stored marker shows the request marker at launch.
        // Otherwise it stays as the layout has it.
        isred = getIntent().getStringExtra("isred");
        // && binds tighter than ||, so this reads as (isred non-empty) or (friendisred non-empty).
        // For example, with isred null and friendisred "1", the marker is shown.
        if(isred!=null&&!isred.equals("")||!friendisred.equals("")){
            red_re.setVisibility(View.VISIBLE);
        }
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The menu has a single item, so it always has index 0. Its width is dp2px(80), which
            // is 160 px at a density of 2.0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        MyFriendActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(
                        0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(80));
                // The label on the delete button.
                deleteItem.setTitle("删除");
                // set item title font size
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listview.setMenuCreator(creator);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(MyFriendActivity.this, WebViewBaseInfo.class);
                // The id is sent as a String extra named "userID".
                intent.putExtra("userID", "" + mList.get(position).getUserID());
                startActivity(intent);
            }
        });

        // set MenuListener
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only index 0 exists, because the creator adds one item.
                switch (index) {
                    case 0:
                        isrfesh=false;
                        // posion is saved before the dialog opens, because onActivityResult reads
                        // it once the user confirms.
                        posion = position;
                        Intent intent = new Intent(MyFriendActivity.this, NoticeDialogCommon.class);
                        // Extra "type" = "2" is passed to the shared notice dialog.
                        intent.putExtra("type", "2");
                        startActivityForResult(intent, 1);
                        break;

                }
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyeEvent) {
        boolean dispatchKeyEvent = false;

        // Only the first ACTION_DOWN of the back key is taken here. It clears isinfriend and
        // finishes, and then returns false. Repeats and all other keys go to the default dispatch.
        if (keyeEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyeEvent.getAction() == KeyEvent.ACTION_DOWN && keyeEvent.getRepeatCount() == 0) {
            // 拦截返回事件
            Config.isinfriend=false;
            finish();
        } else {
            dispatchKeyEvent = super.dispatchKeyEvent(keyeEvent);
        }
        return dispatchKeyEvent;
    }

    @OnClick({R.id.leftback_lin, R.id.right, R.id.myapply, R.id.mychat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                Config.isinfriend=false;
                finish();
                break;
            // The search screen is started with request code 1, the same code the delete dialog
            // uses.
            case R.id.right://友情搜索
                    isrfesh=true;
                    Intent intent= new Intent(MyFriendActivity.this,SearchFriendActivity.class);
                    startActivityForResult(intent,1);
                break;
            case R.id.myapply:
                isrfesh=true;
                // Opening the request list hides the marker and clears the launch extra value.
                red_re.setVisibility(View.GONE);
                isred="";
                Intent intent1= new Intent(MyFriendActivity.this,MyFriendApplyActivity.class);
                startActivity(intent1);
                break;
            case R.id.mychat:
                isrfesh=true;
                Intent intent2= new Intent(MyFriendActivity.this,ConversationListActivity.class);
                startActivity(intent2);
                break;
        }
    }

    //列表
    private void intdate() {
        // Asynchronous. The Retrofit callback runs later on the UI thread, so mList is only
        // swapped after the reply arrives.
        ApiService.getHttpService().getIMFriendList(uid,
                new Callback<ResposeFriendList>() {
                    @Override
                    public void success(ResposeFriendList resposeFriendList, Response response) {
                        // The old list is cleared first. An empty or null reply therefore leaves
                        // mList empty, and the new adapter shows an empty list with a toast.
                        mList.clear();
                        if (resposeFriendList != null && resposeFriendList.getDatas() != null && resposeFriendList.getDatas().size() > 0) {
                            mList = resposeFriendList.getDatas();
                        } else {
                            Toast.makeText(MyFriendActivity.this, "没有好友！", Toast.LENGTH_SHORT).show();
                        }
                        // Mode "1" is the friend list form of FriendAdapter. The apply screen uses
                        // "2".
                        adapter = new FriendAdapter(MyFriendActivity.this, mList, "1");
                        listview.setAdapter(adapter);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure, mList and the adapter are left as they were.
                        isclick = false;
                    }
                });


    }

    /**
     * Holds the "isred" launch extra. It is reset to empty when the request list is opened.
     */
    private String isred = "";
    private BroadcastReceiver friendapply = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.friendapply")) {
                // The marker appears only while the apply screen is not open, as reported by
                // Config.isinapply.
                if(!Config.isinapply)
                red_re.setVisibility(View.VISIBLE);
            }
        }
    };
    private BroadcastReceiver friendagree = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.friendagree")) {
                intdate();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first start, just after onCreate. Android calls onActivityResult
        // before onResume, so the delete reads mList.get(posion) before this reload replaces
        // mList.
        intdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(friendapply);
        unregisterReceiver(friendagree);
    }

    /**
     * Converts dp to pixels with the display's density. Example: 80 dp at density 3.0 gives 240.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK triggers the status update for the row at posion.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The friend's id comes first, then the user's own uid and the status value "2".
            ApiService.getHttpService().updateIMRelationStatus("" + mList.get(posion).getUserID(), uid,
                    "2",
                    new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            // Only errcode 0 counts as success. Either way the list is reloaded
                            // afterwards.
                            if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                                Toast.makeText(MyFriendActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyFriendActivity.this, "操作失败！", Toast.LENGTH_SHORT).show();
                            }
                            intdate();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A network failure shows a toast but does not reload the list.
                            Toast.makeText(MyFriendActivity.this, "操作失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

}
