/*
 * Chat panel plugin that opens the tripServiceAdd route of the local web page for the stored user
 * id and then records the conversation type and target id in static Config fields. onClick relies
 * on obtainDrawable having stored the context beforehand.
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

public class SendPlanServiceAdd implements IPluginModule {

    /**
     * Only obtainDrawable writes this; onClick needs it for the preference lookup and the launch.
     */
    private Context con;

    @Override
    public Drawable obtainDrawable(Context context) {
        con =context;
        return ContextCompat.getDrawable(context,R.drawable.addservice_img);
    }
    @Override
    public String obtainTitle(Context context) {
        return "起草定制服务";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        String uid= User.StringNoNull(PrefInstance.getInstance(con).getString("userid",""));
        Intent intent = new Intent(con, WebviewLocalActivity.class);
        intent.putExtra("title","");
        // With userid 15 the url becomes index.html#!/tripServiceAdd?userID=15&native=1.
        intent.putExtra("url","index.html#!/tripServiceAdd?userID="+uid+"&native=1");
        // Same type value as SendPlanService, so WebviewLocalActivity gets identical type extras
        // for the two routes.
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
