package com.bralabex.ui.selcountry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.adapter.SelCountryAdapterNew;
import com.bralabex.bean.Config;
import com.bralabex.db.DB_Country;
import com.bralabex.vo.Region;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * China's picker, opened for region 20559: its provinces first, then a province's cities, from
 * the local region DB (provinces are rows of type "4", their cities rows of type "3"). The
 * "type" extra sets the mode:
 * "noselprovince" (also when absent): one city; "sigleselhaveprovince": one city, or the whole
 * province with the right-hand button; both put the pick in Config.city and return RESULT_OK.
 * "moresel": cities are toggled in Config.moreselcities (key and value the city's regionID) and
 * the right-hand button closes; "num" is the number already picked on the caller's other tabs.
 */
public class SelCountryActivitySigleChina extends Activity {

    static final int CHINA_ID = 20559;

    private GridView grid;
    private TextView title;
    private TextView rightClick;

    private String type;
    private int othersPicked;
    private String chinaName = "中国";

    private final List<Region> provinces = new ArrayList<>();
    private final List<Region> cities = new ArrayList<>();
    /** The province whose cities are shown, or null while the provinces are shown. */
    private Region province;

    @SuppressLint("HandlerLeak")
    @SuppressWarnings("unchecked")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                provinces.clear();
                provinces.addAll((List<Region>) msg.obj);
                showProvinces();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_city_new);
        grid = (GridView) findViewById(R.id.listview_city);
        title = (TextView) findViewById(R.id.title);
        rightClick = (TextView) findViewById(R.id.right_click);

        type = getIntent().getStringExtra("type");
        if (type == null || (!type.equals("sigleselhaveprovince") && !type.equals("moresel"))) {
            type = "noselprovince";
        }
        try {
            othersPicked = Integer.parseInt(getIntent().getStringExtra("num"));
        } catch (NumberFormatException e) {
            othersPicked = 0;
        }

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (province == null) {
                    showCities(provinces.get(position));
                } else {
                    pickCity(cities.get(position));
                }
            }
        });
        findViewById(R.id.leftbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        rightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("moresel")) {
                    finish();
                } else if (province != null) {
                    done(province);
                }
            }
        });

        title.setText(chinaName);
        rightClick.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1, loadProvinces()).sendToTarget();
            }
        }).start();
    }

    /** Reads China's name and its provinces (off the UI thread). */
    private List<Region> loadProvinces() {
        List<Region> china = DB_Country.getInstance().getConutryByCity("" + CHINA_ID);
        if (china != null && china.size() > 0 && china.get(0).getRegionCnName() != null) {
            chinaName = china.get(0).getRegionCnName();
        }
        List<Region> found = new ArrayList<>();
        List<Region> all = DB_Country.getInstance().getdataAll();
        if (all != null) {
            for (Region r : all) {
                if ("4".equals(r.getType()) && r.getRegionCnName() != null && !r.getRegionCnName().equals("")) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    private void showProvinces() {
        province = null;
        title.setText(chinaName);
        showRight();
        grid.setAdapter(new SelCountryAdapterNew(this, provinces, true, new HashMap<String, String>()));
    }

    /** The province's cities; the DB's empty filler cells are left out. */
    private void showCities(Region p) {
        province = p;
        cities.clear();
        List<Region> lr = DB_Country.getInstance().getCityByprovince("" + p.getProvinceID());
        if (lr != null) {
            for (Region r : lr) {
                if (r.getRegionID() != 0 && r.getRegionCnName() != null && !r.getRegionCnName().equals("")) {
                    cities.add(r);
                }
            }
        }
        title.setText(p.getRegionCnName());
        showRight();
        grid.setAdapter(new SelCountryAdapterNew(this, cities, false,
                type.equals("moresel") ? Config.moreselcities : new HashMap<String, String>()));
    }

    private void pickCity(Region city) {
        if (type.equals("moresel")) {
            String key = "" + city.getRegionID();
            if (Config.moreselcities.containsKey(key)) {
                Config.moreselcities.remove(key);
            } else {
                Config.moreselcities.put(key, key);
            }
            showRight();
            ((SelCountryAdapterNew) grid.getAdapter()).notifyDataSetChanged();
        } else {
            done(city);
        }
    }

    /** Hands the picked city (or province) back in Config.city. */
    private void done(Region place) {
        Config.city = new SchedulePlaceBean();
        Config.city.setCityNameCn(place.getRegionCnName());
        Config.city.setCityID(place.getRegionID());
        Config.city.setCountryID(CHINA_ID);
        Config.city.setCountryNameCn(chinaName);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * moresel: "确定" with the number picked in all; sigleselhaveprovince: "全省" on a
     * province's cities; otherwise hidden.
     */
    private void showRight() {
        if (type.equals("moresel")) {
            rightClick.setText("确定(" + (othersPicked + Config.moreselcities.size()) + ")");
            rightClick.setVisibility(View.VISIBLE);
        } else if (type.equals("sigleselhaveprovince") && province != null) {
            rightClick.setText("全省");
            rightClick.setVisibility(View.VISIBLE);
        } else {
            rightClick.setVisibility(View.GONE);
        }
    }

    /** From a province's cities back to the provinces; from the provinces out, picking nothing. */
    private void back() {
        if (province != null) {
            showProvinces();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
