/*
 * Offers a multi-select grid of the cities under one region. onCreate reads "regionid", "item" and
 * "title" from the intent, loads the region's children from DB_Country and shows them with
 * SelCountryAdapterNew. The selection state lives in static maps on SelCountryActivityNew, not in
 * this activity. selmap holds every chosen id, and selmap1 to selmap7 hold ids by item slot 0 to
 * 6. Each tap toggles one id in those maps and refreshes the grid. Leaving by back or leftbt
 * always returns RESULT_CANCELED, so the caller has to read the maps themselves.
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
import com.bralabex.db.DB_Country;
import com.bralabex.vo.Region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import visitor.qmh.com.guide.R;

public class SelCityActivityNew extends Activity {
    private List<Region> mListcity = new ArrayList<>();
    private SelCountryAdapterNew adaptercity;
    @Bind(com.cjj.R.id.title)
    TextView titlet;
    @Bind(R.id.listview_city)
    GridView listviewCity;

    String regionid="";
    String item="";
    String title="";
    Map<String,String>selmap=new HashMap<String,String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_city_new);
        ButterKnife.bind(this);
        // getStringExtra replaces the "" defaults, so any extra missing from the intent leaves its
        // field null.
        regionid=getIntent().getStringExtra("regionid");
        item=getIntent().getStringExtra("item");
        title=getIntent().getStringExtra("title");
        titlet.setText(title);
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
                // Every loaded region is tagged type "3" before it goes into the list handed to
                // the adapter.
                lr.get(i).setType("3");
            }
            mListcity.addAll(lr);
        }

        // The adapter is given the same static selmap that the click handler edits.
        // notifyDataSetChanged after each tap makes it redraw against the updated map.
        adaptercity = new SelCountryAdapterNew(this, mListcity,false,SelCountryActivityNew.selmap);
        listviewCity.setAdapter(adaptercity);
        listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // If the tapped id is already in selmap, it is removed from selmap and from all
                // seven slot maps, whichever slot it was added under. Keys and values are the id
                // turned into a string with ""+.
                if(SelCountryActivityNew.selmap.containsKey(""+mListcity.get(position).getRegionID())){
                    SelCountryActivityNew.selmap.remove(""+mListcity.get(position).getRegionID());
                    SelCountryActivityNew.selmap1.remove(""+mListcity.get(position).getRegionID());
                    SelCountryActivityNew.selmap2.remove(""+mListcity.get(position).getRegionID());
                    SelCountryActivityNew.selmap3.remove(""+mListcity.get(position).getRegionID());
                    SelCountryActivityNew.selmap4.remove(""+mListcity.get(position).getRegionID());
                    SelCountryActivityNew.selmap5.remove(""+mListcity.get(position).getRegionID());
                    SelCountryActivityNew.selmap6.remove(""+mListcity.get(position).getRegionID());
                    SelCountryActivityNew.selmap7.remove(""+mListcity.get(position).getRegionID());
                }else{
                    // item is parsed on every tap. Example: item "2" and region 15 puts "15"->"15"
                    // into selmap3 and selmap, and a second tap removes "15" from all eight maps.
                    // A value outside 0 to 6 matches no case, so only selmap receives the id.
                    switch (Integer.valueOf(item)) {
                        case 0:
                            SelCountryActivityNew.selmap1.put(""+mListcity.get(position).getRegionID(),""+mListcity.get(position).getRegionID());
                            break;
                        case 1:
                            SelCountryActivityNew.selmap2.put(""+mListcity.get(position).getRegionID(),""+mListcity.get(position).getRegionID());
                            break;
                        case 2:
                            SelCountryActivityNew.selmap3.put(""+mListcity.get(position).getRegionID(),""+mListcity.get(position).getRegionID());
                            break;
                        case 3:
                            SelCountryActivityNew.selmap4.put(""+mListcity.get(position).getRegionID(),""+mListcity.get(position).getRegionID());
                            break;
                        case 4:
                            SelCountryActivityNew.selmap5.put(""+mListcity.get(position).getRegionID(),""+mListcity.get(position).getRegionID());
                            break;
                        case 5:
                            SelCountryActivityNew.selmap6.put(""+mListcity.get(position).getRegionID(),""+mListcity.get(position).getRegionID());
                            break;
                        case 6:
                            SelCountryActivityNew.selmap7.put(""+mListcity.get(position).getRegionID(),""+mListcity.get(position).getRegionID());
                            break;
                    }
                    SelCountryActivityNew.selmap.put(""+mListcity.get(position).getRegionID(),""+mListcity.get(position).getRegionID());
                }
                adaptercity.notifyDataSetChanged();
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Finishes on the first back press with RESULT_CANCELED. Picks already written
        // to the static maps stay in place.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            this.setResult(RESULT_CANCELED);
            this.finish();
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @OnClick({R.id.leftbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                // This matches the back key: the screen closes with RESULT_CANCELED, and any ids
                // already written to the static maps stay there.
                this.setResult(RESULT_CANCELED);
                this.finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name is the same one SelCityActivityNewSigle reports.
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
