/*
 * Fills the bound title and content views once in onCreate from three constant strings and closes
 * on the back button; nothing else is read or kept.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import visitor.qmh.com.guide.R;

/**
 * Help for creating a plan. The "type" extra picks the text: "plan1" for the plan packaged by
 * day (PlanAddOne, PlanAddOneGuest), "plan2" for the custom itinerary (PlanAddModelTwo); without
 * it (PlanAddStart) the overview of both is shown.
 */
public class HelpPlanAdd extends Activity {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;

    /**
     * The three texts are plain constants; the \n breaks are their only formatting, so the content
     * view shows each step on its own line.
     */
    private String helpStart = "创建方案有两种方式：\n" +
            "按天打包：以天为单位出售的行程，填写天数、出发城市、途经城市和每天的价格与库存即可，适合包车、包导游等按天计价的服务。\n" +
            "定制行程：逐天编排的完整行程，可以为每一天添加城市、景点、餐饮和住宿，适合有固定线路的产品。\n" +
            "下方列出了所选地区其他导游公开的方案，允许复制的方案可以直接复制后再修改。\n" +
            "点击顶部的国家可以切换地区。";

    private String helpPlan1 = "按天打包的方案以天为单位出售：\n" +
            "1. 填写方案名称，选择封面和车辆图片，最多选择3个主题标签。\n" +
            "2. 选择天数、出发城市，并添加途经的城市。\n" +
            "3. 在日历上设置价格和库存：点击某一天单独设置，或用“按天设置”“批量设置”一次设置多天；“取消本月”清除当月的设置。\n" +
            "4. 填写退订政策、费用包含、费用自理、签证须知和注意事项。\n" +
            "填写完成后点击右上角的“完成”保存。";

    private String helpPlan2 = "定制行程的方案逐天编排：\n" +
            "1. 填写方案名称，选择封面、车辆图片和主题标签。\n" +
            "2. 点击编辑行程，为每一天添加城市、景点、餐饮、住宿和说明，可以调整天的顺序。\n" +
            "3. 添加方案的照片，在日历上设置每天的价格和库存。\n" +
            "4. 填写退订政策、费用包含、费用自理、签证须知和注意事项。\n" +
            "填写完成后点击右上角的“完成”保存。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_help);
        // bind has to follow setContentView because the binder's lookups require the views to
        // exist, and the texts can only be set after it.
        ButterKnife.bind(this);
        title.setText("帮助");
        // A missing extra gives null, and calling equals on the constant keeps null from throwing;
        // null or any unknown value falls through to the overview text.
        String type = getIntent().getStringExtra("type");
        if ("plan1".equals(type)) {
            content.setText(helpPlan1);
        } else if ("plan2".equals(type)) {
            content.setText(helpPlan2);
        } else {
            content.setText(helpStart);
        }
    }

    /**
     * Only leftbt is listed, so the switch has one case; finishing returns to whichever plan
     * screen started this one.
     */
    @OnClick({R.id.leftbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
        }
    }
}
