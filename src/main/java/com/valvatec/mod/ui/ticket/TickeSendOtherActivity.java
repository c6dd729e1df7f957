/*
 * Lets the user give the tickets already chosen on the ticket list screen to one friend, for an
 * amount they type. onCreate copies the values of TicketFragmenActivity.selmap into ticks and
 * shows them in a list. The selpeople row opens a popup whose buttons start a friend picker with
 * request code 1, and onActivityResult stores the picked friend's ID in touserid. The right_add
 * button then checks amount, friend and ticket count in that order and posts the ticket numbers
 * through ApiService. On success it broadcasts an update, opens the transferred-tickets screen and
 * closes itself.
 */
package com.valvatec.mod.ui.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.TicketListForOrDerAdapter1;
import com.valvatec.mod.vo.EleTicketInfoVo;
import com.valvatec.mod.vo.TicketGiveBean;
import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.chatfriend.SearchFriendAndSelActivity;
import com.bralabex.ui.chatfriend.SelMyFriendSigleOrMoreActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**赠送给其他人
 */
public class TickeSendOtherActivity extends Activity {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.poiname)
    TextView poiname;
    @Bind(R.id.price)
    EditText price;
    @Bind(R.id.peoples)
    TextView peoples;
    @Bind(R.id.selpeople)
    RelativeLayout selpeople;
    @Bind(R.id.ticketnums)
    TextView ticketnums;
    @Bind(R.id.countlistview)
    ListView countlistview;
    /**
     * ticks is both what the adapter shows and the only source of ticket numbers for the request;
     * init rebuilds it from selmap.
     */
    List<EleTicketInfoVo> ticks=new ArrayList<>();

    TicketListForOrDerAdapter1 adapter;
    /**
     * Sender ID, read from preferences in onCreate; it is "" when no userid is stored.
     */
    String uid ="";
    /**
     * Stays "" until onActivityResult receives a pick, and that empty value is what blocks
     * sending.
     */
    String touserid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketsendother);
        // Must follow setContentView, because the binder looks up views in the layout just
        // inflated and init uses those fields right after.
        ButterKnife.bind(this);
        uid= PrefInstance.getInstance(this).getString("userid","");
        init();
    }
    private void init(){
        // Reads the static map owned by TicketFragmenActivity once; only the values are used and
        // the keys are ignored.
        Set<Map.Entry<String, EleTicketInfoVo>> set = TicketFragmenActivity.selmap.entrySet();
        // Clearing first keeps ticks free of duplicates if init ever runs again.
        ticks.clear();
        Iterator<Map.Entry<String, EleTicketInfoVo>> iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, EleTicketInfoVo> entry = iter.next();
            String key = entry.getKey();
            EleTicketInfoVo value = entry.getValue();
            ticks.add(value);
        }
        ticketnums.setText("您将赠送以下门票，请检查后操作");
        // The title comes from the first spot of the first ticket. Since ticks follows HashMap
        // iteration order, which ticket comes first is not fixed. With no tickets or no spot info,
        // poiname keeps its layout text.
        if (ticks.size()>0){
            if (ticks.get(0).getSpotInfo()!=null){
                if (ticks.get(0).getSpotInfo().size()>0){
                    poiname.setText(ticks.get(0).getSpotInfo().get(0).getNameCh());
                }
            }
        }
        adapter = new TicketListForOrDerAdapter1(this, ticks);
        countlistview.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @OnClick({R.id.leftbt,R.id.selpeople,R.id.right_add})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftbt:
                finish();
                break;
            case R.id.right_add:
                // Checks run in this order and only the first failing one shows a toast. For
                // example, an empty amount with no friend chosen gives only the amount message.
                // The amount is sent as typed text; only emptiness is tested.
                if (price.getText().toString().equals("")){
                    Toast.makeText(TickeSendOtherActivity.this,"请输入金额！",Toast.LENGTH_SHORT).show();
                }else if (touserid.equals("")){
                    Toast.makeText(TickeSendOtherActivity.this,"请选择好友！",Toast.LENGTH_SHORT).show();
                }else if (ticks.size()==0){
                    Toast.makeText(TickeSendOtherActivity.this,"没有门票可以转让！",Toast.LENGTH_SHORT).show();
                }else{
                    // When User.isFastDoubleClick() returns true, the tap does nothing at all and
                    // shows no toast.
                    if (!User.isFastDoubleClick()){
                        List<String> nos = new ArrayList<>();
                        // Collects each ticket's number in ticks order; the server gets them
                        // together with sender, recipient and amount in one TicketGiveBean.
                        for (int i=0;i<ticks.size();i++){
                            nos.add(ticks.get(i).getEleTicketNo());
                        }
                        TicketGiveBean ticketGiveBean = new TicketGiveBean();
                        ticketGiveBean.setMoney(price.getText().toString());
                        ticketGiveBean.setTransferFromUserID(uid);
                        ticketGiveBean.setTransferToUserID(touserid);
                        ticketGiveBean.setEleTicketNoList(nos);

                        ApiService.getHttpService().giveawayeleticket(ticketGiveBean,new Callback<ResposePartVo>() {
                            @Override
                            public void success(ResposePartVo resposePartVo, Response response) {
                                // errcode 0 is success. The broadcast goes out before this screen
                                // is replaced by the transferred-ticket list and closed.
                                if (resposePartVo.getErrcode()==0){
                                    Toast.makeText(TickeSendOtherActivity.this,"操作成功！",Toast.LENGTH_SHORT).show();
                                    Intent intent1 = new Intent();
                                    intent1.setAction("com.task.updatedate");
                                    sendBroadcast(intent1);
                                    Intent intent= new Intent(TickeSendOtherActivity.this,TransferredTicketFragmenActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    // Codes 2 to 4 get their own messages. Code 1 and any unlisted
                                    // code get the same generic retry toast as a network failure.
                                    switch (resposePartVo.getErrcode()){
                                        case 1:
                                            Toast.makeText(TickeSendOtherActivity.this,"操作失败请重试！",Toast.LENGTH_SHORT).show();
                                            break;
                                        case 2://已使用或者废票
                                            Toast.makeText(TickeSendOtherActivity.this,"已使用或废票请重试！",Toast.LENGTH_SHORT).show();
                                            break;
                                        case 3:
                                            Toast.makeText(TickeSendOtherActivity.this,"不可转让的门票请重试！",Toast.LENGTH_SHORT).show();
                                            break;
                                        case 4:
                                            Toast.makeText(TickeSendOtherActivity.this,"已失效请重试！",Toast.LENGTH_SHORT).show();
                                            break;
                                        default:
                                            Toast.makeText(TickeSendOtherActivity.this,"操作失败请重试！",Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On a transport or conversion error only a toast is shown; ticks,
                                // amount and friend stay as they were so the user can tap again.
                                Toast.makeText(TickeSendOtherActivity.this,"操作失败请重试！",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                break;
            case R.id.selpeople:
                // Constructing PopupWindows shows it at once; no reference is kept because the
                // popup's own buttons dismiss it.
                new PopupWindows(TickeSendOtherActivity.this, selpeople);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1 and RESULT_OK are used. Both popup buttons start with
        // code 1, so a pick from either picker lands here. touserid and the shown name change only
        // when the "userid" extra is present; the name comes from "useriname".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data.getStringExtra("userid")!=null){
                peoples.setText(data.getStringExtra("useriname"));
                touserid=data.getStringExtra("userid");
            }
        }
    }
    /**
     * Full-screen translucent popup for choosing how to pick a friend; its constructor inflates,
     * animates, shows and wires itself, so creating one is enough to display it.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent){

            View view = View
                    .inflate(mContext, R.layout.guide_selpeople_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.foodselpush_bottom_in_2));

            // MATCH_PARENT in both directions makes the translucent background cover the whole
            // window behind the sliding panel.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            // Gravity.BOTTOM with zero offsets places it at the bottom of the window that holds
            // parent; parent only supplies that window.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.bt1);
            Button bt2 = (Button) view
                    .findViewById(R.id.bt2);
            TextView text_dismiss = (TextView) view.findViewById(R.id.text_dismiss);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(TickeSendOtherActivity.this,
                            SelMyFriendSigleOrMoreActivity.class);
                    intent.putExtra("type", "siglesel");
                    // startActivityForResult belongs to the enclosing activity, so the pick comes
                    // back to TickeSendOtherActivity.onActivityResult; the popup is dismissed
                    // right after launching.
                    startActivityForResult(intent, 1);
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(TickeSendOtherActivity.this,
                            SearchFriendAndSelActivity.class);
                    intent.putExtra("type", "siglesel");
                    // Same flow as bt1 but through the search picker; the shared request code
                    // means the result is handled the same way.
                    startActivityForResult(intent, 1);
                    dismiss();
                }
            });
            text_dismiss.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Cancel closes the popup and leaves any friend already chosen unchanged.
                    dismiss();
                }
            });
        }

    }
}
