/*
 * Shows the cooperation agreement fetched with getContract and lets the user accept it only after
 * it has loaded. contractid is the one piece of state linking the fetch callback to the "同意"
 * button: it stays "" until a response carries an id.
 */
package com.valvatec.mod.ui.bottomdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralabex.apiservice.ApiService;
import com.valvatec.mod.vo.ResposeContract;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * Bottom sheet with the current cooperation agreement (getContract). "同意" returns RESULT_OK
 * with the agreement's id in "contractid"; the profile forms send that id when they are saved.
 * "取消" closes it without a result.
 */
public class CooperationBottomActivity extends Activity {

    private TextView content;
    /**
     * Id of the agreement shown, "" until it has loaded.
     */
    private String contractid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_cooperation_bottom);
        content = (TextView) findViewById(R.id.content);
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contractid is still "" while the fetch is pending or after it failed. Agreeing
                // is blocked then, so a caller never receives an empty id.
                if (contractid.equals("")) {
                    Toast.makeText(CooperationBottomActivity.this, "协议未加载，请稍候", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("contractid", contractid));
                finish();
            }
        });
        ApiService.getHttpService().getContract(new Callback<ResposeContract>() {
            @Override
            public void success(ResposeContract resposeContract, Response response) {
                // The id decides success. A response with content but no id counts as a failure
                // and leaves the sheet unable to agree.
                if (resposeContract != null && resposeContract.getDatas() != null
                        && resposeContract.getDatas().getContractID() != null) {
                    content.setText(resposeContract.getDatas().getContractContent());
                    // "" + gives the id as a string whatever type getContractID returns.
                    contractid = "" + resposeContract.getDatas().getContractID();
                } else {
                    Toast.makeText(CooperationBottomActivity.this, "获取失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(CooperationBottomActivity.this, "获取失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
