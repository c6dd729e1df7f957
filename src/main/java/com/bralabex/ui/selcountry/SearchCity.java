/*
 * Provides a region search screen. Each change to the input text queries DB_Country with the typed
 * string and shows the matches in listviewCity. Tapping a match writes its Chinese name and id
 * into the shared static Config.city, sets RESULT_OK and finishes. setResult carries only the
 * code, so the caller has to read the pick from Config.city. The keyboard is forced open in
 * onCreate and hidden before every finish, and onResume/onPause report page start and end to
 * MobclickAgent under "SearchCity".
 */
package com.bralabex.ui.selcountry;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.adapter.SelSearchCityAdapter;
import com.bralabex.bean.Config;
import com.bralabex.db.DB_Country;
import com.bralabex.vo.Region;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

public class SearchCity extends Activity {
    /**
     * The adapter reads from this list, and search clears and refills it in place. Positions in
     * the item click listener therefore index into the most recent results.
     */
    private List<Region> mListcity = new ArrayList<>();
    private SelSearchCityAdapter adaptercity;

    @Bind(R.id.delte)
    TextView delte;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.yes)
    TextView yes;
    @Bind(R.id.input)
    EditText input;
    @Bind(R.id.titleRl)
    RelativeLayout titleRl;
    @Bind(R.id.listview)
    ListView listviewCity;
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Emptying the field only hides delte. search is not run for "", so the list keeps
            // showing the last results.
            if (s.length() > 0) {
                delte.setVisibility(View.VISIBLE);
                search(s.toString());
            } else {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        ButterKnife.bind(this);
        // input and delte must already be bound before the watcher can fire, which is why this
        // runs after ButterKnife.bind.
        input.addTextChangedListener(textWatcher);
        openKeybord();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchCity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchCity");
        MobclickAgent.onPause(this);
    }


    private void search(String search) {
        mListcity.clear();
        // Example: typing "ab" one character at a time runs a query for "a" and then one for "ab",
        // and each replaces the whole list. A null or empty result leaves the list empty.
        List<Region>lr=DB_Country.getInstance().getConutryBySerch(search);
        if(lr!=null&&lr.size()>0)
        {
            mListcity.addAll(lr);
        }
        // Each search builds a new adapter over the same mListcity and registers the item click
        // listener again.
        adaptercity = new SelSearchCityAdapter(this, mListcity,false);
        listviewCity.setAdapter(adaptercity);
        listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // A new SchedulePlaceBean replaces any earlier pick, and only the city name and id
                // are set on it.
                Config.city=new SchedulePlaceBean();
                Config.city.setCityNameCn(mListcity.get(position).getRegionCnName());
                Config.city.setCityID(mListcity.get(position).getRegionID());
                setResult(RESULT_OK);
                closeImm();
                finish();
            }
        });

    }

    @OnClick({R.id.leftbt, R.id.delte,R.id.yes})
    public void onClick(View view) {
        switch (view.getId()) {
            // yes and leftbt only hide the keyboard and finish without calling setResult, so the
            // caller sees the default RESULT_CANCELED and Config.city is left unchanged.
            case R.id.yes:
                closeImm();
                finish();
                break;
            case R.id.leftbt:
                closeImm();
                finish();
                break;
            case R.id.delte:
                // Setting "" fires onTextChanged with length 0, which hides delte.
                input.setText("");
                break;
        }
    }

    private void openKeybord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void closeImm() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of input is used, so the keyboard is hidden for the whole window
        // whichever view has focus.
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

}
