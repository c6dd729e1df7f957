/*
 * Shows a profile menu with an avatar and six rows, bound by ButterKnife. Three rows open other
 * screens; the avatar and the other three accept clicks but do nothing. A touch that reaches the
 * activity closes it.
 */
package com.valvatec.mod.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.my.FacilitiesActivity;
import com.bralabex.ui.my.HelpActivity;
import com.bralabex.ui.my.MySet;

import visitor.qmh.com.guide.R;

public class MyTab extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_my_tab);
        // Must come after setContentView so the binder can find the views in the new layout.
        ButterKnife.bind(this);
        init();
    }

    @Bind(R.id.ava)
    ImageView ava;

    @Bind(R.id.myattenion)
    RelativeLayout myattenion;

    @Bind(R.id.mypcket)
    RelativeLayout mypcket;

    @Bind(R.id.myplan)
    RelativeLayout myplan;

    @Bind(R.id.myorder)
    RelativeLayout myorder;

    @Bind(R.id.help)
    RelativeLayout help;

    @Bind(R.id.setting)
    RelativeLayout setting;


    private void init() {
    }
    /**
     * Only mypcket, help and setting have a case; a click on ava, myattenion, myplan or myorder
     * matches none and does nothing.
     */
    @OnClick({R.id.ava, R.id.myattenion, R.id.mypcket, R.id.myplan, R.id.myorder, R.id.help, R.id.setting})
    public void onClick(View view) {
        Intent intentfac;
        switch (view.getId()) {
            case R.id.mypcket:
                intentfac = new Intent(MyTab.this, FacilitiesActivity.class);
                startActivity(intentfac);
                break;


            case R.id.help:
                Intent mIntenthelp = new Intent(MyTab.this, HelpActivity.class);
                // HelpActivity gets the extra "type" set to "guide".
                mIntenthelp.putExtra("type", "guide");
                startActivity(mIntenthelp);
                break;
            case R.id.setting:
                Intent intentset = new Intent(MyTab.this, MySet.class);
                startActivity(intentset);
                break;

        }
    }


    /**
     * Touches that no child view takes reach this method, so tapping an empty area closes the
     * screen and the event is marked as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

                 finish();
        return true;
    }
}
