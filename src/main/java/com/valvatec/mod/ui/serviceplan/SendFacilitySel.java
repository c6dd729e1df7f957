/*
 * Lets the user pick one of seven facility categories and opens the matching add screen. Each
 * category row passes a "type" code from "1" to "7" and a title string as extras. The row whose
 * type is "1" opens SendCarAdd, and the other six open SendFacilityAdd. This screen closes after
 * any choice or after the back button.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import visitor.qmh.com.guide.R;

public class SendFacilitySel extends Activity{

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;

    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.local1)
    RelativeLayout local1;

    @Bind(R.id.local2)
    RelativeLayout local2;

    @Bind(R.id.local3)
    RelativeLayout local3;

    @Bind(R.id.local4)
    RelativeLayout local4;

    @Bind(R.id.local5)
    RelativeLayout local5;

    @Bind(R.id.local6)
    RelativeLayout local6;

    @Bind(R.id.local7)
    RelativeLayout local7;

    @Bind(R.id.line_other)
    LinearLayout line_other;

    Intent intent;

    /**
     * Holds the "isall" extra; this is null when the launching intent does not supply it.
     */
    String isall = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_sel_facilitytype);
        ButterKnife.bind(this);

        // Prepared once with SendFacilityAdd as its target and reused by every row except local1,
        // which builds its own Intent.
        intent = new Intent(SendFacilitySel.this,SendFacilityAdd.class);
        isall = getIntent().getStringExtra("isall");
        // The null check comes first so that a missing extra leaves line_other visible. Only the
        // exact value "no" hides it.
        if(isall!=null&&isall.equals("no")){
            line_other.setVisibility(View.GONE);
        }
    }


    /**
     * The row-to-type mapping is local1 to "1", local2 to "2", and so on up to local7 to "7", even
     * though the cases below are not written in that order.
     */
    @OnClick({R.id.leftback_lin,R.id.local1,R.id.local2,R.id.local3,R.id.local4,R.id.local5,R.id.local6,R.id.local7})
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.local1:
                // This row is the only one that targets SendCarAdd, so it replaces the shared
                // intent instead of adding extras to it.
                intent = new Intent(SendFacilitySel.this,SendCarAdd.class);
                intent.putExtra("type","1");
                intent.putExtra("title","添加车辆");
                startActivity(intent);
                // Each choice calls finish after starting the next screen, so this selector is
                // removed from the back stack.
                finish();
                break;
            case R.id.local6:
                intent.putExtra("type","6");
                intent.putExtra("title","添加船舶");
                startActivity(intent);
                finish();
                break;
            case R.id.local2:
                intent.putExtra("type","2");
                intent.putExtra("title","添加WIFI设备");
                startActivity(intent);
                finish();
                break;
            case R.id.local3:
                intent.putExtra("type","3");
                intent.putExtra("title","添加转换设备");
                startActivity(intent);
                finish();
                break;
            case R.id.local4:
                intent.putExtra("type","4");
                intent.putExtra("title","添加摄影摄像");

                startActivity(intent);
                finish();
                break;
            case R.id.local5:
                intent.putExtra("type","5");
                intent.putExtra("title","添加体育运动");

                startActivity(intent);
                finish();
                break;
            case R.id.local7:
                intent.putExtra("type","7");
                intent.putExtra("title","添加其他");
                startActivity(intent);
                finish();
                break;
        }

    }


}
