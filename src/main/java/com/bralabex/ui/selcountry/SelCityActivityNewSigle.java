/*
 * Provides a single-pick version of the city grid. It loads the children of the intent's
 * "regionid" from DB_Country into the same layout and adapter. A tap writes the chosen city, with
 * the parent region as its country, into the static Config.city, then sets RESULT_OK and finishes.
 * When right_click is shown, it picks the region itself. Back and leftbt return RESULT_CANCELED
 * and leave Config.city untouched.
 */
package com.bralabex.ui.selcountry;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.adapter.SelCountryAdapterNew;
import com.bralabex.bean.Config;
import com.bralabex.db.DB_Country;
import com.bralabex.vo.Region;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

public class SelCityActivityNewSigle extends Activity {
    private List<Region> mListcity = new ArrayList<>();
    private SelCountryAdapterNew adaptercity;
    @Bind(com.cjj.R.id.title)
    TextView titlet;
    @Bind(R.id.listview_city)
    GridView listviewCity;
    @Bind(R.id.right_click)
    TextView right_click;

    String regionid="";
    String title="";
    String type;
    Map<String,String> selmap=new HashMap<String,String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_city_new);
        ButterKnife.bind(this);
        regionid=getIntent().getStringExtra("regionid");
        title=getIntent().getStringExtra("title");
        type=getIntent().getStringExtra("type");
        titlet.setText(title);
        // right_click is hidden only when type is "moresel" or "noselprovince". It is shown for
        // any other value and when the extra is absent.
        if(type!=null&&(type.equals("moresel")||type.equals("noselprovince"))){
            right_click.setVisibility(View.GONE);
        }else{
            right_click.setVisibility(View.VISIBLE);
        }
        // null is turned into "" only after the visibility check, which handles null on its own.
        // From here on type is never null.
        if(type==null){
            type="";
        }
        getdataAll();
    }

    private void getdataAll(){
        getdatacity(regionid);

    }




    private void getdatacity(String regionid) {
        mListcity.clear();
        List<Region>lr=DB_Country.getInstance().getConutryByCountry(regionid);
        if(lr!=null)
        {
            for (int i=0;i<lr.size();i++){
                lr.get(i).setType("3");
            }
            mListcity.addAll(lr);
        }

        // As on the multi-select screen, the adapter receives SelCountryActivityNew.selmap, but
        // taps on this screen never edit that map.
        adaptercity = new SelCountryAdapterNew(this, mListcity,false,SelCountryActivityNew.selmap);
        listviewCity.setAdapter(adaptercity);
        listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                Config.city=new SchedulePlaceBean();
                Config.city.setCityNameCn(mListcity.get(position).getRegionCnName());
                Config.city.setCityID(mListcity.get(position).getRegionID());
                // regionid must parse as an integer. Example: regionid "86" gives country id 86
                // with title as the country name, while the city name and id come from the tapped
                // item. A non-numeric value throws NumberFormatException.
                Config.city.setCountryID(Integer.valueOf(SelCityActivityNewSigle.this.regionid));
                Config.city.setCountryNameCn(title);
                setResult(RESULT_OK);
                finish();



            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Only the first, non-repeated ACTION_DOWN of the back key closes the screen, and the
        // method then returns false. All other key events go through normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            this.setResult(RESULT_CANCELED);
            this.finish();
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @OnClick({R.id.leftbt,R.id.right_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                this.setResult(RESULT_CANCELED);
                this.finish();
                break;
            case R.id.right_click:
                // Picks the region as if it were a city. Example: regionid "12" sets both the city
                // id and the country id to 12, and title becomes both names. As with item taps,
                // regionid must be numeric.
                Config.city=new SchedulePlaceBean();
                Config.city.setCityNameCn(title);
                Config.city.setCityID(Integer.valueOf(regionid));
                Config.city.setCountryID(Integer.valueOf(regionid));
                Config.city.setCountryNameCn(title);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("selcontry");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("selcontry");
        MobclickAgent.onPause(this);
    }


}
