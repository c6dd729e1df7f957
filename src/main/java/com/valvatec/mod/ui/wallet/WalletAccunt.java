/*
 * Shows whether the wallet's security answer and payment password are set, and routes the user to
 * set, change or reset them. Each onResume calls getdata, which asks ApiService for the user's
 * security record. On a status-0 reply with data, getdata stores the record in userSecurity, sets
 * securityLoaded and rewrites the two labels. The click handlers read userSecurity only after that
 * flag is true, and the sub-screens they start report back through onActivityResult with request
 * codes 1 to 4. When launched with type "back", leaving the screen returns RESULT_OK or
 * RESULT_CANCELED to the caller based on the password label's text.
 */
package com.valvatec.mod.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ResponseUserWalletSecurity;
import com.bralabex.vo.UserWalletSecurity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 钱包安全
 *
 */
public class WalletAccunt extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.set_ask)
    TextView setAsk;
    @Bind(R.id.account_rel)
    RelativeLayout accountRel;
    @Bind(R.id.set_psw)
    TextView setPsw;
    @Bind(R.id.set_rel)
    RelativeLayout setRel;

    /**
     * Read from the preferences key "userid" in onCreate, with an empty-string default, and sent
     * with every security fetch.
     */
    String userid = "";
    /**
     * Placeholder until a fetch succeeds; before that, the click handlers refetch instead of
     * reading this object's flags.
     */
    UserWalletSecurity userSecurity = new UserWalletSecurity();
    private boolean securityLoaded = false;
    String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_accunt);
        ButterKnife.bind(this);
        userid = PrefInstance.getInstance(this).getString("userid","");
        type = getIntent().getStringExtra("type");
        // getStringExtra returns null when the extra is absent, and collapsing that to "" lets
        // dispatchKeyEvent and onClick call type.equals without a null check.
        if(type == null || type.equals("")){
            type = "";
        }
    }

    private void getdata()
    {
        // Asynchronous: with Retrofit's callback style on Android, success or failure is delivered
        // on the main thread, which is why the labels are set directly inside it.
        ApiService.getHttpService().getWalletSecurityInfo(userid, new Callback<ResponseUserWalletSecurity>() {
            @Override
            public void success(ResponseUserWalletSecurity responseUserWalletSecurity, Response response) {
                // A reply that arrives with a nonzero status or no record leaves securityLoaded
                // and the labels unchanged and shows no message; only a transport failure shows a
                // toast.
                if(responseUserWalletSecurity.getStatus()==0 && responseUserWalletSecurity.getDatas()!=null && responseUserWalletSecurity.getDatas().getUserWalletSecurity()!=null) {
                    userSecurity = responseUserWalletSecurity.getDatas().getUserWalletSecurity();
                    securityLoaded = true;
                    // Flag value 1 shows "已设置"; any other value, 0 included, shows "未设置".
                    setAsk.setText((userSecurity.getIfSetAnswer()==1)?"已设置":"未设置");
                    setPsw.setText((userSecurity.getIfSetPwd()==1)?"已设置":"未设置");

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // securityLoaded stays as it was, so if no fetch has succeeded yet, the next tap
                // on either row fetches again.
                Toast.makeText(WalletAccunt.this, "获取安全信息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_BACK:
                // Only the first ACTION_DOWN of the back key is handled here; key-up events and
                // auto-repeats fall through to super.
                if(event.getAction()== KeyEvent.ACTION_DOWN && event.getRepeatCount()==0){
                    // With type "back" the caller gets RESULT_OK when the password label
                    // reads "已设置", otherwise RESULT_CANCELED. This must stay in step with the
                    // back-arrow branch in onClick.
                    if(type.equals("back")){
                        if(setPsw.getText().toString().equals("已设置")){
                            setResult(RESULT_OK);
                        }
                        else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    }
                    else {
                        finish();
                    }
                    // Returning without calling super keeps the default back handling from also
                    // running on this down event, since finish() has already been called.
                    return false;
                }
                break;
        }

        return super.dispatchKeyEvent(event);
    }
    /**
     * Reached through the listeners the view binder attaches to these three ids.
     */
    @OnClick({R.id.leftback_lin, R.id.account_rel, R.id.set_rel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                if(type.equals("back")){
                    if(setPsw.getText().toString().equals("已设置")){
                        setResult(RESULT_OK);
                    }
                    else {
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                }
                else {
                    finish();
                }
                break;
            case R.id.account_rel:
                // Until a fetch has succeeded, a tap only starts another fetch, and the user must
                // tap again once the labels update.
                if(!securityLoaded){
                    getdata();
                    break;
                }
                // With no answer set, WalletAsk opens as request 1. With an answer already set,
                // NoticeDialogCommon opens with type "5" as request 4, and its RESULT_OK then
                // opens WalletAsk.
                if(userSecurity.getIfSetAnswer()==0)
                {
                    Intent intent = new Intent(WalletAccunt.this, WalletAsk.class);
                    startActivityForResult(intent,1);
                }
                else {
                    Intent intent = new Intent(WalletAccunt.this, NoticeDialogCommon.class);
                    intent.putExtra("type", "5");
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.set_rel:
                if(!securityLoaded){
                    getdata();
                    break;
                }
                // No password and no answer: WalletAsk opens first as request 3, and
                // onActivityResult chains into SetWalletPsw on success. Answer but no password:
                // SetWalletPsw opens with type "1" as request 2. Password already set: the
                // change-or-reset popup appears.
                if(userSecurity.getIfSetPwd()==0)
                {
                    if(userSecurity.getIfSetAnswer()==0)
                    {
                        Intent intent = new Intent(WalletAccunt.this, WalletAsk.class);
                        startActivityForResult(intent,3);
                    }
                    else {
                        Intent intent = new Intent(WalletAccunt.this, SetWalletPsw.class);
                        intent.putExtra("type", "1");
                        startActivityForResult(intent, 2);
                    }
                }
                else {
                    // The popup shows itself inside its constructor, so the instance does not need
                    // to be kept.
                    new PopupWindows(this, setRel);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Flags and labels are updated locally on RESULT_OK, so they are right before the
        // onResume fetch returns.
        if(requestCode==1 && resultCode==RESULT_OK)
        {
            // Request 1 is WalletAsk started from the account row or from the request-4 notice.
            userSecurity.setIfSetAnswer(1);
            setAsk.setText("已设置");
        }
        if(requestCode==2 && resultCode==RESULT_OK)
        {
            userSecurity.setIfSetPwd(1);
            setPsw.setText("已设置");
        }
        if(requestCode==3 && resultCode==RESULT_OK)
        {
            userSecurity.setIfSetAnswer(1);
            setAsk.setText("已设置");
            // Request 3 comes from the password row when no answer existed; once the answer is
            // saved, the flow goes straight on to setting the password under request 2.
            Intent intent = new Intent(WalletAccunt.this,SetWalletPsw.class);
            intent.putExtra("type","1");
            startActivityForResult(intent,2);
        }
        if(requestCode==4 && resultCode==RESULT_OK)
        {
            // Request 4 is the notice shown when an answer already exists; on RESULT_OK, WalletAsk
            // opens under request 1, so its result updates the answer label as above.
            Intent intent = new Intent(WalletAccunt.this, WalletAsk.class);
            startActivityForResult(intent,1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches whenever the screen comes back to the front, so changes made in the popup's
        // sub-screens, which are started without a result, show up here.
        getdata();
    }


    /**
     * Full-width, full-height sheet with a translucent background, shown at the bottom of the
     * parent's window, with two buttons relabelled for changing and resetting the password and a
     * dismiss text.
     */
    private class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.guide_foodselitem_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.foodselpush_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.color.translucent));
            // Being focusable with a background drawable and outside touches enabled, the popup
            // can be dismissed by the back key or a tap outside its content.
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            TextView text_dismiss = (TextView) view
                    .findViewById(R.id.text_dismiss);
            bt1.setText("修改密码");
            bt2.setText("重置密码");
            // Change: SetWalletPsw opens with type "2" and no result request, and the onResume
            // refetch then refreshes the labels.
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 修改
                    Intent intent = new Intent(WalletAccunt.this,SetWalletPsw.class);
                    intent.putExtra("type","2");
                    startActivity(intent);
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 重置
                    Intent intent = new Intent(WalletAccunt.this,WalletAsk.class);
                    // Concatenating with "" turns whatever getQuestion returns into a String for
                    // the extra.
                    intent.putExtra("question",userSecurity.getQuestion()+"");
                    intent.putExtra("type","1");
                    startActivity(intent);
                    dismiss();
                }
            });
            text_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
