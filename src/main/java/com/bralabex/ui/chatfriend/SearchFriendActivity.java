/*
 * Finds a single user, either from a typed query sent when the right-hand button is pressed or
 * from a scanned string passed in the "doctorQRCode" extra, which starts a lookup at once and
 * hides the search controls. Both paths call the same searchfriend endpoint. Each success empties
 * mList, adds at most one FriendInfo and installs a fresh FriendAdapter. onCreate also shows the
 * user's account number from Config.info and loads the user's own QR image into scanimg. isclick
 * is shared between the typed search and its callbacks to keep a second typed request from being
 * sent while one is pending.
 */
package com.bralabex.ui.chatfriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.FriendInfo;
import com.valvatec.mod.vo.Guider;
import com.valvatec.mod.vo.ResposeFriend;
import com.bralabex.adapter.FriendAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.my.MyQrCodeImg;
import com.bralabex.ui.my.QrActivityNew;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResponseCoreImg;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SearchFriendActivity extends Activity {

    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.delte)
    TextView delte;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.re_edit)
    RelativeLayout re_edit;
    @Bind(R.id.scan)
    TextView scan;
    @Bind(R.id.scanimg)
    ImageView scanimg;
    /**
     * Set true just before a typed search is sent and cleared in both of its callbacks, so a press
     * during a pending request is ignored.
     */
    boolean isclick  = false;


    @Bind(R.id.accunt)
    TextView accunt;
    /**
     * Holds at most one entry, because every response clears it before adding the single
     * getDatas() result.
     */
    List<FriendInfo> mList = new ArrayList<>();
    FriendAdapter adapter;
private String doctorQRCode="";
    /**
     * Read from preferences with an empty default; it is the id sent to getqrcode.
     */
    private String uid= "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_searchfriend);
        // Binding has to follow setContentView, and the text watcher can only be added after
        // binding, since edit is null until then.
        ButterKnife.bind(this);
        edit.addTextChangedListener(textWatcher);
        uid=PrefInstance.getInstance(this).getString("userid", "");
        // The account line is written only when the stored user name is non-empty and the account
        // is non-null; otherwise accunt keeps its layout text.
        if(Config.info.getUserName()!=null&&!Config.info.getUserName().equals("")){
            Guider info= Config.info;
           if(info.getUserAccount()!=null) {
               accunt.setText("我的等你游账号："+info.getUserAccount());
           }
        }
        //二维码
        ApiService.getHttpService().getqrcode(uid, new Callback<ResponseCoreImg>() {

            @Override
            public void success(ResponseCoreImg responseCoreImg, Response response) {
                // The image URL is Config.imgUrl with the QR id appended, and it is loaded only
                // when the response, its data and the id are all non-null; a failure leaves
                // scanimg unchanged.
                if(responseCoreImg!=null&&responseCoreImg.getDatas()!=null&&responseCoreImg.getDatas().getQrCodeID()!=null){
                    ImageLoader.getInstance().displayImage(Config.imgUrl+responseCoreImg.getDatas().getQrCodeID(), scanimg);

                    }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
        // getStringExtra returns null when the extra is absent, which is why the check below tests
        // for null before comparing with "".
        doctorQRCode=getIntent().getStringExtra("doctorQRCode");
        if (doctorQRCode!=null&& !doctorQRCode.equals("")){
            right.setVisibility(View.GONE);
            re_edit.setVisibility(View.GONE);
            Log.d("---",doctorQRCode);

            // The prefix is stripped so only the part after "dnyUserID=" is sent, e.g.
            // "friends.example/addf?dnyUserID=42" becomes "42"; a string without that prefix is
            // sent unchanged.
            ApiService.getHttpService().searchfriend(doctorQRCode.replace("friends.example/addf?dnyUserID=",""), new Callback<ResposeFriend>() {
                @Override
                public void success(ResposeFriend resposeFriend, Response response) {
                    isclick = false;
                    mList.clear();
                    // A null response, null data or null user name counts as no match; the toast
                    // is shown, but the adapter below is still replaced so earlier rows disappear.
                    if (resposeFriend == null || resposeFriend.getDatas() == null || resposeFriend.getDatas().getUserName() == null) {
                        Toast.makeText(SearchFriendActivity.this, "搜索没有结果！", Toast.LENGTH_SHORT).show();
                    } else {
                        mList.add(resposeFriend.getDatas());

                    }
                    // The adapter is rebuilt on every response instead of being notified of
                    // changes to mList.
                    adapter = new FriendAdapter(SearchFriendActivity.this, mList, "3");
                    listview.setAdapter(adapter);
                }
                @Override
                public void failure(RetrofitError error) {
                    // On this path a failure only clears the flag, with no toast and no change to
                    // the list.
                    isclick = false;
                }
            });
        }else {
doctorQRCode= "";
        }
    }


    /**
     * Created as a field initializer, so it already exists when onCreate attaches it; it shows the
     * clear button only while the field holds text.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (s.length()>0){
                delte.setVisibility(View.VISIBLE);
            }else {
                delte.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * One handler serves the five clickable views, told apart by view id.
     */
    @OnClick({R.id.leftback_lin, R.id.right, R.id.scan, R.id.delte, R.id.scanimg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right:
                // Only an exactly empty query is rejected; a query of spaces is sent as typed.
                if (edit.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入内容搜索！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request goes out only when no typed search is pending and
                // User.isFastDoubleClick() returns false.
                if (!isclick&&!User.isFastDoubleClick()) {
                    isclick = true;
                ApiService.getHttpService().searchfriend(edit.getText().toString(), new Callback<ResposeFriend>() {
                    @Override
                    public void success(ResposeFriend resposeFriend, Response response) {
                        isclick = false;
                        mList.clear();
                        if (resposeFriend == null || resposeFriend.getDatas() == null || resposeFriend.getDatas().getUserName() == null) {
                            Toast.makeText(SearchFriendActivity.this, "搜索没有结果！", Toast.LENGTH_SHORT).show();
                        } else {
                            mList.add(resposeFriend.getDatas());

                        }
                        adapter = new FriendAdapter(SearchFriendActivity.this, mList, "3");
                        listview.setAdapter(adapter);
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        isclick = false;
                        mList.clear();
                        adapter = new FriendAdapter(SearchFriendActivity.this, mList, "3");
                        listview.setAdapter(adapter);
                        Toast.makeText(SearchFriendActivity.this, "搜索失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
                break;
            case R.id.scan:

                // Started with startActivity, so no result comes back to this screen.
                Intent intentbase = new Intent(this, QrActivityNew.class);
                startActivity(intentbase);
                break;
            case R.id.delte:
                // Clearing the text triggers the watcher, which hides this clear button again.
                edit.setText("");
                break;
            case R.id.scanimg:
                Intent myQrIntent = new Intent(this, MyQrCodeImg.class);
                startActivity(myQrIntent);
                break;

        }

    }


}
