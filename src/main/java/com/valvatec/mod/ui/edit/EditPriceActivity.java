/*
 * Edits a named entry with two prices, prefilled from the intent, and publishes the result as a
 * broadcast rather than an activity result. onCreate reads posion, name, price1 and price2, and
 * shows a price of "0" as an empty field. onClick checks the three fields in order, then sends
 * them together with the unchanged posion under the action com.task.updateprice.
 */
package com.valvatec.mod.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.util.User;

import visitor.qmh.com.guide.R;

public class EditPriceActivity extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.price1)
    EditText price1;
    @Bind(R.id.price2)
    EditText price2;
    String posion = "0";
    String nametext = "";
    String price1text = "";
    String price2text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_edit_price);
        ButterKnife.bind(this);
        // Both price extras must be present, because equals is called on them directly below.
        posion = getIntent().getStringExtra("posion");
        nametext = getIntent().getStringExtra("name");
        price1text = getIntent().getStringExtra("price1");
        price2text = getIntent().getStringExtra("price2");
        // Only the exact string "0" is cleared here; "0.0" is still shown as given.
        if(price1text.equals("0")){
            price1text = "";
        }
        if(price2text.equals("0")){
            price2text = "";
        }
        name.setText(nametext);
        price1.setText(price1text);
        price2.setText(price2text);
    }

    @OnClick({R.id.leftback_lin, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                // Back closes without setResult, so a caller waiting on a result sees the default
                // RESULT_CANCELED, and no broadcast is sent.
                finish();
                break;
            case R.id.right:
                // The first empty field decides the outcome: with name "A", price1 empty and
                // price2 "5", only the price toast appears and nothing is sent.
                if(name.getText().toString().equals("")){
                    Toast.makeText(this,"请设置名称！",Toast.LENGTH_SHORT).show();
                }else if(price1.getText().toString().equals("")){
                    Toast.makeText(this,"请设置价格！",Toast.LENGTH_SHORT).show();
                }else if(price2.getText().toString().equals("")){
                    Toast.makeText(this,"请设置价格！",Toast.LENGTH_SHORT).show();
                } else {
                    // The broadcast is sent only when User.isFastDoubleClick() returns false;
                    // otherwise the click does nothing and the screen stays open.
                    if(!User.isFastDoubleClick()) {
                        Intent intentend = new Intent();
                        intentend.setAction("com.task.updateprice");
                        intentend.putExtra("posion",posion);
                        intentend.putExtra("name",name.getText().toString());
                        intentend.putExtra("price1", price1.getText().toString());
                        intentend.putExtra("price2",price2.getText().toString());
                        sendBroadcast(intentend);
                        finish();
                    }
                }
                break;
        }
    }
}
