/*
 * Chat panel plugin that opens the tripServiceList route of the local web page for the stored user
 * id, tagging the intent with type tripServiceList. It then stores the conversation type and
 * target id in static Config fields. Because the context is captured in obtainDrawable, onClick
 * depends on that method having run first.
 */
package com.bralabex.rongyunui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.bralabex.bean.Config;
import com.bralabex.ui.base.WebviewLocalActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import visitor.qmh.com.guide.R;

public class SendPlanService implements IPluginModule {

    /**
     * Assigned in obtainDrawable and read by onClick; null before the first obtainDrawable call.
     */
    private Context con;

    @Override
    public Drawable obtainDrawable(Context context) {
        con =context;
        return ContextCompat.getDrawable(context,R.drawable.serviceslist_img);
    }
    @Override
    public String obtainTitle(Context context) {
        return "定制服务列表";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        String uid= User.StringNoNull(PrefInstance.getInstance(con).getString("userid",""));
        Intent intent = new Intent(con, WebviewLocalActivity.class);
        intent.putExtra("title","");
        // A stored userid of 15 produces index.html#!/tripServiceList?userID=15&native=1.
        intent.putExtra("url","index.html#!/tripServiceList?userID="+uid+"&native=1");
        intent.putExtra("type","tripServiceList");
        con.startActivity(intent);

        //会话类型，会话id
        Config.conversationType = extension.getConversationType();
        Config.targetId = extension.getTargetId();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }



}
