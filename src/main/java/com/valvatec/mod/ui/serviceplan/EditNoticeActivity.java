package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.edit.EditActivity;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.ResposePartVo;
import com.valvatec.mod.vo.RequestPlanDetail;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * The five notices of the plan shown or edited ("附加说明"), Config.planDetailBean, which the plan
 * forms and the native plan detail load: cancellation policy, cost included, cost not included,
 * visa notice and notice. Each row opens EditActivity with its key "1".."5" as "pos"; the text that
 * comes back goes into the plan and into Config.noticemap (the forms' copy of the notices), and is
 * saved to the server at once (editPlanDetail with the plan's id, name and notices), since the plan
 * detail that opens this screen has no save of its own.
 */
public class EditNoticeActivity extends Activity {
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.edit_sel_1)
    RelativeLayout editSel1;
    @Bind(R.id.edit_sel_2)
    RelativeLayout editSel2;
    @Bind(R.id.edit_sel_3)
    RelativeLayout editSel3;
    @Bind(R.id.edit_sel_4)
    RelativeLayout editSel4;
    @Bind(R.id.edit_sel_5)
    RelativeLayout editSel5;
    @Bind(R.id.notice1)
    TextView notice1;
    @Bind(R.id.notice2)
    TextView notice2;
    @Bind(R.id.notice3)
    TextView notice3;
    @Bind(R.id.notice4)
    TextView notice4;
    @Bind(R.id.notice5)
    TextView notice5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_edit_notice);
        ButterKnife.bind(this);
        for (int i = 1; i <= 5; i++) {
            show("" + i, notice(Config.planDetailBean, "" + i));
        }
    }

    private void show(String pos, String text) {
        TextView[] notices = {notice1, notice2, notice3, notice4, notice5};
        notices[Integer.valueOf(pos) - 1].setText(text);
    }

    /** The plan's notice "1".."5". */
    private static String notice(PlanDetailBean plan, String pos) {
        switch (Integer.valueOf(pos)) {
            case 1:
                return plan.getPolicy();
            case 2:
                return plan.getCostInclude();
            case 3:
                return plan.getCostExclude();
            case 4:
                return plan.getVisaNotice();
            default:
                return plan.getNotice();
        }
    }

    /** Puts the text into the plan as notice "1".."5". */
    private static void setNotice(PlanDetailBean plan, String pos, String text) {
        switch (Integer.valueOf(pos)) {
            case 1:
                plan.setPolicy(text);
                break;
            case 2:
                plan.setCostInclude(text);
                break;
            case 3:
                plan.setCostExclude(text);
                break;
            case 4:
                plan.setVisaNotice(text);
                break;
            default:
                plan.setNotice(text);
                break;
        }
    }

    /** Saves the plan's name and five notices; the rest of the plan stays as the server has it. */
    private void save() {
        PlanDetailBean notices = new PlanDetailBean();
        notices.setPlanID(Config.planDetailBean.getPlanID());
        notices.setPlanName(Config.planDetailBean.getPlanName());
        for (int i = 1; i <= 5; i++) {
            setNotice(notices, "" + i, notice(Config.planDetailBean, "" + i));
        }
        RequestPlanDetail request = new RequestPlanDetail();
        request.setPlanDetailBean(notices);
        ApiService.getHttpService().editPlanDetail(request, new Callback<ResposePartVo>() {
            @Override
            public void success(ResposePartVo resposePartVo, Response response) {
                Toast.makeText(EditNoticeActivity.this, resposePartVo != null && resposePartVo.getStatus() == 0
                        ? "保存成功！" : "保存失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(EditNoticeActivity.this, "保存失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void edit(String pos) {
        Intent intent = new Intent(EditNoticeActivity.this, EditActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("content", notice(Config.planDetailBean, pos));
        startActivityForResult(intent, 1);
    }

    @OnClick({R.id.leftback_lin, R.id.edit_sel_1, R.id.edit_sel_2, R.id.edit_sel_3, R.id.edit_sel_4, R.id.edit_sel_5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.edit_sel_1:
                edit("1");
                break;
            case R.id.edit_sel_2:
                edit("2");
                break;
            case R.id.edit_sel_3:
                edit("3");
                break;
            case R.id.edit_sel_4:
                edit("4");
                break;
            case R.id.edit_sel_5:
                edit("5");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getStringExtra("pos") != null) {
            String pos = data.getStringExtra("pos");
            Config.noticemap.put(pos, data.getStringExtra("result"));
            setNotice(Config.planDetailBean, pos, data.getStringExtra("result"));
            show(pos, data.getStringExtra("result"));
            save();
        }
    }
}
