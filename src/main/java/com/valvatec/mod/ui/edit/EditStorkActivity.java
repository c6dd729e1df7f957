/*
 * Edits a named entry with two prices and a third value, price3, prefilled from the intent, and
 * sends the result as a broadcast. onCreate turns placeholder values back into empty fields.
 * onClick validates the fields, then sends empty prices as "-1" under the action
 * com.task.updateprice1. An entry saved with an empty price therefore reopens with that field
 * empty again.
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

public class EditStorkActivity extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.finish)
    TextView finish;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.price1)
    EditText price1;
    @Bind(R.id.price2)
    EditText price2;
    @Bind(R.id.price3)
    EditText price3;
    String posion = "0";
    String nametext = "";
    String price1text = "";
    String price2text = "";
    String price3text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_edit_price_new);
        ButterKnife.bind(this);
        // All three price extras must be present, because equals is called on each below; posion
        // is passed through unchanged to the broadcast.
        posion = getIntent().getStringExtra("posion");
        nametext = getIntent().getStringExtra("name");
        price1text = getIntent().getStringExtra("price1");
        price2text = getIntent().getStringExtra("price2");
        price3text = getIntent().getStringExtra("price3");
        // "0", "0.0", "-1" and "-1.0" all count as no value. For example, a price1 of "-1" from an
        // earlier save appears as an empty field, while "0.00" is shown as given.
        if (price1text.equals("0") || price1text.equals("0.0") || price1text.equals("-1") || price1text.equals("-1.0")) {
            price1text = "";
        }
        if (price2text.equals("0") || price2text.equals("0.0") || price2text.equals("-1") || price2text.equals("-1.0")) {
            price2text = "";
        }
        if (price3text.equals("0") || price3text.equals("0.0") || price3text.equals("-1") || price3text.equals("-1.0")) {
            price3text = "";
        }
        name.setText(nametext);
        price1.setText(price1text);
        price2.setText(price2text);
        price3.setText(price3text);
    }

    @OnClick({R.id.right, R.id.finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right:
                if (name.getText().toString().equals("")) {
                    Toast.makeText(this, "请设置名称！", Toast.LENGTH_SHORT).show();
                } else if (price1.getText().toString().equals("") && price2.getText().toString().equals("")) {
                    Toast.makeText(this, "请设置价格！", Toast.LENGTH_SHORT).show();
                } else if (price3.getText().toString().equals("")) {
                    Toast.makeText(this, "请设置库存！", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends only when User.isFastDoubleClick() returns false; otherwise the tap is
                    // dropped and the screen stays open.
                    if (!User.isFastDoubleClick()) {
                        Intent intentend = new Intent();
                        intentend.setAction("com.task.updateprice1");
                        intentend.putExtra("posion", posion);
                        intentend.putExtra("name", name.getText().toString());
                        // an empty price is sent as "-1"
                        intentend.putExtra("price1", price1.getText().toString().equals("") ? "-1" : price1.getText().toString());
                        // Continuing the example above, price1 goes out as "-1" and price2 as
                        // "12".
                        intentend.putExtra("price2", price2.getText().toString().equals("") ? "-1" : price2.getText().toString());
                        intentend.putExtra("price3", price3.getText().toString());
                        sendBroadcast(intentend);
                        finish();
                    }
                }
                break;
            case R.id.finish:
                // Closes without setResult or a broadcast, so a caller waiting for a result sees
                // RESULT_CANCELED.
                finish();
                break;
        }
    }
}
