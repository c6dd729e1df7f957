/*
 * Shows a service list split into three tab pages, with a header of per-status counts, and offers
 * an add button. onCreate binds views, builds the ViewPager with three fragments, and reads the
 * uid from preferences and the title and type from the launching intent. The type is stored in a
 * static field, which the fragments read when they query the server. onResume fetches the status
 * counts for that uid and type into text1 to text3. The add button picks the next screen from the
 * type.
 */
package com.valvatec.mod.ui.serviceplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.ResposePlanCountVo;
import com.valvatec.mod.vo.StatusCountInfo;
import com.bralabex.adapter.MyFragmentPagerAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PagerSlidingTabStrip;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class ServiceFragmenActivity extends FragmentActivity {

    /**
     * These are the tab titles, one per fragment in pages and in the same order.
     */
    private final String[] titles = { "全部", "已发布" ,"草稿" };
    /**
     * This field is static and shared with the fragments, so the last activity created sets the
     * type that they all use. The default "8" applies only until onCreate overwrites it.
     */
    public static String type = "8";
    @Bind(R.id.right_add)
    LinearLayout rightAdd;

    @Bind(com.cjj.R.id.title)
    TextView title;
    private Fragment f1;
    private Fragment f2;
    private Fragment f3;


    /**
     * This list is only added to here, never cleared; initPagers runs once per onCreate on this
     * instance.
     */
    private List<Fragment> pages = new ArrayList<Fragment>(); //ViewPager中要显示的Fragment队列
    private ViewPager viewpager;
    private PagerSlidingTabStrip tabs;

    String titlecontent = "玩乐活动";
    @Bind(R.id.leftback)
    LinearLayout leftback;

    @Bind(R.id.text1)
    TextView text1;

    @Bind(com.cjj.R.id.text2)
    TextView text2;

    @Bind(R.id.text3)
    TextView text3;

    String uid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fragment_tab);
        ButterKnife.bind(this);
        // Pages are set up before the type extra is read, which is fine because the fragments read
        // the static type later, when they fetch data.
        initPagers();
        leftback.setVisibility(View.VISIBLE);
        uid = PrefInstance.getInstance(this).getString("userid","");
        titlecontent = getIntent().getStringExtra("titlecontent");
        // The add button expects type to be non-null, because onClick calls equals on it; a launch
        // without this extra stores null here.
        type = getIntent().getStringExtra("type");

        title.setText(titlecontent);


        leftback.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  finish();
              }
          });



    }





    private void initPagers() {


        viewpager = (ViewPager) findViewById(R.id.viewPager);



        // These checks leave f1 to f3 untouched if already set; on a fresh instance they are
        // always null, so new fragments are created.
        if (f1 == null) {
            f1 = new ServiceFragment1();
        }

        if (f2 == null) {
            f2 = new ServiceFragment2();
        }
        if (f3 == null) {
            f3 = new ServiceFragment3();
        }


        pages.add(f1);
        pages.add(f2);
        pages.add(f3);

        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
        viewpager.setCurrentItem(0);
        // A limit of 3 with only three pages keeps every fragment alive, so swiping between tabs
        // does not destroy and recreate their views.
        viewpager.setOffscreenPageLimit(3);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewpager);
    }

    @OnClick(R.id.right_add)
    public void onClick() {
        Intent intent = new Intent(ServiceFragmenActivity.this,SendPlaySportAdd.class);

        // The three checks are independent ifs, and at most one matches because the values differ.
        // For type "8" the screen opened is SendPlaySportAdd, for "7" it is
        // SendRentsCarServiceAdd, and any other value opens nothing.
        if(type.equals("8")){//玩乐活动
             intent = new Intent(ServiceFragmenActivity.this,SendPlaySportAdd.class);
            intent.putExtra("type",type);
            intent.putExtra("title","玩乐活动");

            startActivity(intent);
        }

        if(type.equals("7")){
            intent = new Intent(ServiceFragmenActivity.this,SendRentsCarServiceAdd.class);
            intent.putExtra("type",type);
            intent.putExtra("title","租车服务");

            startActivity(intent);
        }


        // For type "900" the intent that is started targets SelSigleService and carries the type
        // "oneservice".
        if(type.equals("900")){
            intent = new Intent(ServiceFragmenActivity.this,SelServiceSend.class);
            intent = new Intent(ServiceFragmenActivity.this,SelSigleService.class);
            intent.putExtra("type","oneservice");
            startActivity(intent);
        }



    }
    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the counts refresh after returning from an add or detail
        // screen.
        ApiService.getHttpService().getAllServiceStatusCount( uid,  type, new Callback<ResposePlanCountVo>() {

            @Override
            public void success(ResposePlanCountVo resposePlanCountVo, Response response) {
                if(resposePlanCountVo!=null&&resposePlanCountVo.getDatas()!=null&&resposePlanCountVo.getDatas().getStatusCountList()!=null&&resposePlanCountVo.getDatas().getStatusCountList().size()>0){
                    List<StatusCountInfo> countlist = resposePlanCountVo.getDatas().getStatusCountList();
                    // Only statuses 0, 4 and 3 are shown, in text1, text2 and text3. Other
                    // statuses are skipped, and if a status appears twice, the later entry's count
                    // wins.
                    for(int i = 0; i < countlist.size(); i++){
                            if(countlist.get(i).getStatus()==0){
                                text1.setText(""+countlist.get(i).getCount());
                            }

                            if(countlist.get(i).getStatus()==4){
                                text2.setText(""+countlist.get(i).getCount());

                            }
                            if(countlist.get(i).getStatus()==3){
                                text3.setText(""+countlist.get(i).getCount());

                            }
                    }
                }else{
                    // A null or empty result resets all three counts to "0". For example, an empty
                    // status list shows "0", "0", "0".
                    text1.setText("0");
                    text2.setText("0");
                    text3.setText("0");
                }

            }

            // On a network failure the previous counts stay on screen.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


}
