/*
 * Lets the user choose a registration type: person, company or scenic spot. Each choice opens
 * BaseInfoEdit with its own "registtype" extra and closes this screen. The back control only
 * closes the screen.
 */
package com.valvatec.mod.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.my.BaseInfoEdit;

import visitor.qmh.com.guide.R;

/**   个人  企业  景区*/
public class SelResigtType extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_sel_registtype);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.person)
    TextView person;

    @Bind(R.id.commpany)
    TextView commpany;

    @Bind(R.id.scenicspot)
    TextView scenicspot;


/**
 * Handles the four ids wired by the binder; the title has no case here and no listener.
 */
@OnClick({R.id.person,R.id.commpany,R.id.scenicspot,R.id.leftback_lin})
    public  void onClick(View view){
    Intent i;
    switch (view.getId()){
        case R.id.leftback_lin:
            finish();
            break;

        case R.id.person:
            i =new Intent(this,BaseInfoEdit.class);
            // The type codes are strings: "1" for person, "2" for company and "3" for scenic spot.
            // BaseInfoEdit reads them from the "registtype" extra.
            i.putExtra("registtype","1");
           startActivity(i);
            // Finishing after startActivity takes this screen off the back stack, so pressing back
            // in BaseInfoEdit skips it.
            finish();
            break;
        case R.id.commpany:
            i =new Intent(this,BaseInfoEdit.class);
            i.putExtra("registtype","2");
            startActivity(i);
            finish();
            break;
        case R.id.scenicspot:
             i =new Intent(this,BaseInfoEdit.class);
            i.putExtra("registtype","3");
            startActivity(i);
            finish();
            break;
    }


}
}
