/*
 * Lets the user pick one of five options and hands the pick back to the calling screen: four fixed
 * texts taken from string resources, or one typed into a text box. onCreate reads the starting
 * choice from the Intent and highlights it. Each row click changes posionsel, result and the
 * highlight. The right-hand button writes result into the shared Config.policyBean1 and returns
 * posionsel and result as the activity result, so these two fields carry the state between the
 * steps.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.bean.Config;

import visitor.qmh.com.guide.R;

public class PolicyActivity extends Activity {


    String titlecontent = "";
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.sel5)
    TextView sel5;
    @Bind(R.id.sel4)
    TextView sel4;
    @Bind(R.id.sel3)
    TextView sel3;
    @Bind(R.id.sel2)
    TextView sel2;
    @Bind(R.id.sel1)
    TextView sel1;
    @Bind(R.id.re1)
    RelativeLayout re1;
    @Bind(R.id.re2)
    RelativeLayout re2;
    @Bind(R.id.re3)
    RelativeLayout re3;
    @Bind(R.id.re4)
    RelativeLayout re4;
    @Bind(R.id.re5)
    RelativeLayout re5;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right)
    TextView right;
    @Bind(com.cjj.R.id.title)
    TextView title;

    /**
     * Holds the selected option as a string index: "0" to "3" for the fixed texts and "4" for the
     * custom text box. onClick compares it against "4", so it must stay in string form.
     */
    String posionsel="0";
    String contenttext="";
    /**
     * For options 0 to 3 this is set as soon as the option is chosen; for option 4 it keeps its
     * earlier value until the right-hand button reads the text box.
     */
    String result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_policy);
        // bind must follow setContentView, since the binder looks up each field's view in the
        // layout that call inflated.
        ButterKnife.bind(this);

        // The switch parses posionsel as an int, so the caller must pass a numeric string; a
        // number outside 0 to 4 falls to default, which changes no background and leaves result
        // empty.
        posionsel = getIntent().getStringExtra("posionsel");
        contenttext =getIntent().getStringExtra("content");
        switch (Integer.valueOf(posionsel)){

            case 0:
                // String.replace with a CharSequence is literal, not a regex, so every "1$" is
                // removed as plain text and the "$" needs no escaping.
                result =getResources().getString(R.string.policytext1).replace("1$", "");
                // Exactly one row gets the selection drawable and the other four turn transparent;
                // the same pattern repeats in every case here and in onClick, so a new option must
                // update all five branches in both places.
                sel1.setBackgroundResource(R.drawable.icon_com_seljkq);
                sel2.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel3.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel4.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel5.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                result =getResources().getString(R.string.policytext2).replace("1$", "");
                sel2.setBackgroundResource(R.drawable.icon_com_seljkq);
                sel1.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel3.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel4.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel5.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;
            case 2:
                result =getResources().getString(R.string.policytext3).replace("1$", "");
                sel3.setBackgroundResource(R.drawable.icon_com_seljkq);
                sel2.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel1.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel4.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel5.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;
            case 3:
                result =getResources().getString(R.string.policytext4).replace("1$", "");
                sel4.setBackgroundResource(R.drawable.icon_com_seljkq);
                sel2.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel3.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel1.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel5.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;
            case 4:
                // For the custom option the text box is pre-filled with the caller's content
                // extra, and result is not set; it is read from the box when the user confirms.
                edit.setText(contenttext);
                sel5.setBackgroundResource(R.drawable.icon_com_seljkq);
                sel2.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel3.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel4.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel1.setBackgroundColor(getResources().getColor(R.color.transparent));


                break;
            default:
                break;

        }

    }



    /**
     * The view id decides the action: the back link cancels, the right-hand button confirms, and
     * re1 to re5 only move the selection without closing the screen.
     */
    @OnClick({R.id.leftback_lin, R.id.right,R.id.re1,R.id.re2,R.id.re3,R.id.re4,R.id.re5})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.leftback_lin:
                // The caller gets no data when the user backs out.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.right:
                // With the custom option selected, the typed text replaces result; empty text
                // shows a toast, and the break leaves the screen open without setting a result.
                if (posionsel.equals("4")){
                    result = edit.getText().toString();
                    if (result.equals("")){
                        Toast.makeText(PolicyActivity.this,"请输入自定义内容！",Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // The choice, as custom text, is the cancellation policy the service form uploads.
                Config.policyBean1.setType(4);
                // Config.policyBean1 is static, so the description written here stays set after
                // the screen closes, and its type is 4 whichever option was chosen.
                Config.policyBean1.setDescription(result);
                // The keys match the extras onCreate reads, except that onCreate takes the text
                // from "content" rather than "result".
                setResult(RESULT_OK, new Intent().putExtra("posionsel", posionsel)
                        .putExtra("result", result));
                finish();
                break;
            case R.id.re1:
                posionsel = "0";
                result =getResources().getString(R.string.policytext1).replace("1$", "");
                sel1.setBackgroundResource(R.drawable.icon_com_seljkq);
                sel2.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel3.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel4.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel5.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case R.id.re2:
                posionsel="1";
                result =getResources().getString(R.string.policytext2).replace("1$", "");
                sel2.setBackgroundResource(R.drawable.icon_com_seljkq);
                sel1.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel3.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel4.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel5.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case R.id.re3:
                posionsel="2";
                result =getResources().getString(R.string.policytext3).replace("1$", "");
                sel3.setBackgroundResource(R.drawable.icon_com_seljkq);
                sel2.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel1.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel4.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel5.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;
            case R.id.re4:
                posionsel="3";
                result =getResources().getString(R.string.policytext4).replace("1$", "");
                sel4.setBackgroundResource(R.drawable.icon_com_seljkq);
                sel2.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel3.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel1.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel5.setBackgroundColor(getResources().getColor(R.color.transparent));

                break;
            case R.id.re5:
                // Choosing the custom row only moves the highlight; result keeps the previous
                // option's text until confirmation reads the box.
                posionsel="4";
                sel5.setBackgroundResource(R.drawable.icon_com_seljkq);
                sel2.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel3.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel4.setBackgroundColor(getResources().getColor(R.color.transparent));
                sel1.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
        }
    }
}
