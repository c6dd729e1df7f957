/*
 * Shows the user's wallet balance and a paged list of wallet records, with entry points to bank
 * accounts, wallet security, top-up and withdrawal. onResume and pull-to-refresh call getdata,
 * which reloads page 1 into list, rebuilds the adapter and sets the balance from the first record.
 * Pull-up calls loadmore, which asks for page+1 and appends. Both paths skip any record whose
 * serial number is already in map, so list and map are cleared together. A tapped row is handed
 * over through the static detail field for WalletDetailActivity.
 */
package com.valvatec.mod.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvatec.mod.adapter.WalletAdapter;
import com.valvatec.mod.vo.BankAccount;
import com.valvatec.mod.vo.ResponseWalletNumber;
import com.valvatec.mod.vo.ResposeWalletListVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.pay.RechargeSelPayOld;
import com.bralabex.util.NoScrollListview;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 我的钱包
 *
 */
public class WalletActivity extends Activity {
    @Bind(R.id.listview)
    NoScrollListview listview;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.is_auto_cash)
    LinearLayout is_auto_cash;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.getmoney)
    TextView getmoney;
    @Bind(R.id.setmoney)
    TextView setmoney;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.wallet_safe)
    TextView walletSafe;

    WalletAdapter adapter;
    String uid;
    @Bind(R.id.left)
    TextView left;


    /**
     * The last page merged into list: getdata resets it to 1, and loadmore advances it only when a
     * later page returns records.
     */
    private int page =1;
    private List<ResponseWalletNumber> list = new ArrayList<ResponseWalletNumber>();
    String type="";
    public static BankAccount bankAccount = new BankAccount();
    /**
     * When true, the next successful getdata scrolls to the top. It is cleared after each success,
     * so an onResume reload after the first one keeps the scroll position, while pull-to-refresh
     * sets it again first.
     */
    boolean is_first = true;
    /**
     * Used as a set of serial numbers already in list, with each key mapped to itself.
     */
    Map<String,String> map = new HashMap<String, String>();

    /**
     * Set just before WalletDetailActivity starts; being static, it is shared by every instance
     * and outlives this activity.
     */
    public static ResponseWalletNumber detail = new ResponseWalletNumber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_wallet);
        ButterKnife.bind(this);
        uid = PrefInstance.getInstance(this).getString("userid","");
        type=getIntent().getStringExtra("type");
        // The "visitor" mode hides the bank-account entry and the auto-cash row and shows the
        // top-up entry.
        if(type !=null && type.equals("visitor"))
        {
            right.setVisibility(View.GONE);
            setmoney.setVisibility(View.VISIBLE);
            is_auto_cash.setVisibility(View.GONE);
        }
        // Draws the balance in synthetic bold without changing the typeface.
        TextPaint tp = money.getPaint();
        tp.setFakeBoldText(true);

        materialRefreshLayout.setWaveColor(getResources().getColor(R.color.transparen3));
        materialRefreshLayout.setIsOverLay(true);
        materialRefreshLayout.setWaveShow(true);
        //设置刷新回调
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                is_first = true;
                getdata();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //load more refreshing...
                loadmore();
            }

        });
        //Item点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes list directly, which matches rows because the adapter is built on this
                // same list.
                detail = list.get(i);
                Intent intent = new Intent(WalletActivity.this, WalletDetailActivity.class);
                startActivity(intent);
            }
        });


    }

    private void getdata()
    {
        page=1;
        ApiService.getHttpService().getWalletDetail(uid, page, new Callback<ResposeWalletListVo>() {
            @Override
            public void success(ResposeWalletListVo resposeWalletListVo, Response response) {
                // Clearing both before parsing means a reply with no records leaves an empty list
                // and a balance of 0.
                list.clear();
                map.clear();
                if (resposeWalletListVo != null && resposeWalletListVo.getDatas() != null && resposeWalletListVo.getDatas().getResponseWalletNumberList() != null && resposeWalletListVo.getDatas().getResponseWalletNumberList().size() > 0) {
                    for (int i = 0; i < resposeWalletListVo.getDatas().getResponseWalletNumberList().size() ; i++) {
                        // Duplicates are dropped within the page too: a page holding serials A, B,
                        // A yields list A, B.
                        if(!map.containsKey(resposeWalletListVo.getDatas().getResponseWalletNumberList().get(i).getSerialNumber())) {
                            list.add(resposeWalletListVo.getDatas().getResponseWalletNumberList().get(i));
                            map.put(resposeWalletListVo.getDatas().getResponseWalletNumberList().get(i).getSerialNumber(), resposeWalletListVo.getDatas().getResponseWalletNumberList().get(i).getSerialNumber());
                        }
                    }
                    // The balance comes from the first kept record's available funds.
                    money.setText(""+list.get(0).getAvailableFunds());
                } else {
                    money.setText(0+"");
                    Toast.makeText(WalletActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                }
                adapter = new WalletAdapter(WalletActivity.this, list);
                listview.setAdapter(adapter);
                materialRefreshLayout.finishRefresh();
                // Load-more is turned on only when the page's raw count, before duplicates are
                // dropped, is 10 or more; a shorter page leaves that setting as it was.
                if (resposeWalletListVo != null && resposeWalletListVo.getDatas() != null && resposeWalletListVo.getDatas().getResponseWalletNumberList() != null && resposeWalletListVo.getDatas().getResponseWalletNumberList().size()>=10) {
                    materialRefreshLayout.setLoadMore(true);
                }
                if(is_first)
                {
                    scrollview.smoothScrollTo(0,0);
                }
                is_first = false;
            }

            @Override
            public void failure(RetrofitError error) {
                materialRefreshLayout.finishRefresh();
                Toast.makeText(WalletActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadmore()
    {
        // Asks for page+1 but increments page only after records arrive, so a failed or empty load
        // requests the same page next time.
        ApiService.getHttpService().getWalletDetail(uid, page+1, new Callback<ResposeWalletListVo>() {
            @Override
            public void success(ResposeWalletListVo resposeWalletListVo, Response response) {
                if (resposeWalletListVo != null && resposeWalletListVo.getDatas() != null && resposeWalletListVo.getDatas().getResponseWalletNumberList() != null && resposeWalletListVo.getDatas().getResponseWalletNumberList().size() > 0) {
                    page++;
                    for (int i = 0; i < resposeWalletListVo.getDatas().getResponseWalletNumberList().size() ; i++) {
                        if(!map.containsKey(resposeWalletListVo.getDatas().getResponseWalletNumberList().get(i).getSerialNumber())) {
                            list.add(resposeWalletListVo.getDatas().getResponseWalletNumberList().get(i));
                            map.put(resposeWalletListVo.getDatas().getResponseWalletNumberList().get(i).getSerialNumber(),resposeWalletListVo.getDatas().getResponseWalletNumberList().get(i).getSerialNumber());
                        }
                    }
                    // The adapter wraps this same list, so notifyDataSetChanged is enough to show
                    // the appended rows.
                    adapter.notifyDataSetChanged();
                }
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void failure(RetrofitError error) {
                // The load-more indicator is stopped on both outcomes, so a failure does not leave
                // it spinning.
                materialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @OnClick({R.id.leftback_lin,R.id.right,R.id.wallet_safe,R.id.getmoney,R.id.setmoney,R.id.left})
    public void onClick(View view) {
        switch(view.getId())
        {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right:
                Intent intent1 = new Intent(WalletActivity.this,BankActivity.class);
                startActivity(intent1);
                break;

            case R.id.wallet_safe:
                Intent intent2 = new Intent(WalletActivity.this,WalletAccunt.class);
                startActivity(intent2);
                break;

            case R.id.setmoney:
                Intent intent4 = new Intent(WalletActivity.this,RechargeSelPayOld.class);
                startActivity(intent4);
                break;
            case R.id.getmoney:
                Intent intent3 = new Intent(WalletActivity.this,WithDrawActivity.class);
                startActivity(intent3);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, so rows from pages loaded earlier are
        // dropped until the user pulls up again.
        getdata();

    }

}
