/*
 * Shows one wallet transaction in detail. onCreate reads the static WalletActivity.detail and uses
 * its serial number and the stored user id to fetch the full record. The text views are then
 * filled from the reply. Nothing is fetched when WalletActivity.detail is null, so the layout
 * stays as it is. The only other action is the back row, which finishes the activity.
 */
package com.valvatec.mod.ui.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.BankAccount;
import com.valvatec.mod.vo.ResponseWalletNumber;
import com.valvatec.mod.vo.ResposeWalletDetailVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class WalletDetailActivity extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.ordernum)
    TextView ordernum;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.have_money)
    TextView haveMoney;
    @Bind(R.id.remark_re)
    RelativeLayout remark_re;
    @Bind(R.id.remark)
    TextView remark;
    public static BankAccount bankAccount=new BankAccount();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_wallet_detail);
        ButterKnife.bind(this);
       if(WalletActivity.detail!=null){
           String uid = PrefInstance.getInstance(this).getString("userid", "");

           // The callback reads WalletActivity.detail again, so it must still be set when the
           // reply arrives.
           ApiService.getHttpService().getWalletNumBerItem(uid, WalletActivity.detail.getSerialNumber(), new Callback<ResposeWalletDetailVo>() {
               @Override
               public void success(ResposeWalletDetailVo resposeWalletDetailVo, Response response) {
                    if(resposeWalletDetailVo!=null&&resposeWalletDetailVo.getDatas()!=null){
                         ResponseWalletNumber responseWalletNumber= resposeWalletDetailVo.getDatas();
                        // For amount, category, serial number and opposite name, the reply's field
                        // only decides whether text is shown: the displayed value comes from
                        // WalletActivity.detail, and an empty string appears when the reply's
                        // field is null.
                        money.setText(responseWalletNumber.getAmount() != null ? WalletActivity.detail.getAmount() : "");
                        type.setText(responseWalletNumber.getCategoryName()!=null? WalletActivity.detail.getCategoryName():"");
                        // createDate holds epoch milliseconds as a string; for example "1000"
                        // gives one second past the epoch, formatted in the device's default time
                        // zone.
                        if (WalletActivity.detail.getCreateDate() != null&&!WalletActivity.detail.getCreateDate().equals(""))  {
                            long l = Long.valueOf(WalletActivity.detail.getCreateDate());
                            Date date = new Date(l);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            time.setText(simpleDateFormat.format(date));
                        }
                        num.setText(responseWalletNumber.getSerialNumber()!=null?WalletActivity.detail.getSerialNumber():"");
                        // Order number and available funds come from the reply itself rather than
                        // from WalletActivity.detail.
                        ordernum.setText(responseWalletNumber.getOrderNo()!=null?responseWalletNumber.getOrderNo():"");
                        name.setText(responseWalletNumber.getOppositeName()!=null?WalletActivity.detail.getOppositeName():"");
                        haveMoney.setText(responseWalletNumber.getAvailableFunds() + "");
                        // The remark row is made visible only for type "4"; for other types it
                        // keeps its layout visibility.
                        if(responseWalletNumber.getType()!=null&&responseWalletNumber.getType().equals("4")){
                            remark.setText(responseWalletNumber.getRemark());
                            remark_re.setVisibility(View.VISIBLE);
                        }
                    }

               }


               // Failures are silent: the views keep their layout contents.
               @Override
               public void failure(RetrofitError error) {

               }
           });
       }
    }



    @OnClick(R.id.leftback_lin)
    public void onClick() {
        finish();
    }


}
