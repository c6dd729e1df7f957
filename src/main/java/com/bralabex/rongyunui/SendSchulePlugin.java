/*
 * Chat panel plugin that opens the minePlan route of the local web page, with activeTab set to 1,
 * for the stored user id. It then saves the conversation type and target id into static Config
 * fields. obtainDrawable supplies the context that onClick uses, so it must be called first.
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

public class SendSchulePlugin implements IPluginModule {

    /**
     * Stored by obtainDrawable and read by onClick; it is null until then.
     */
    private Context con;

    @Override
    public Drawable obtainDrawable(Context context) {
        con =context;
        return ContextCompat.getDrawable(context,R.drawable.planning);
    }
    @Override
    public String obtainTitle(Context context) {
        // Same title as SendWishPlugin, though the two open different routes.
        return "我的行程";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        String uid= User.StringNoNull(PrefInstance.getInstance(con).getString("userid",""));
        Intent intent = new Intent(con, WebviewLocalActivity.class);
        intent.putExtra("title","");
        // For userid 3 this gives index.html#!/minePlan?userID=3&native=1&activeTab=1.
        intent.putExtra("url","index.html#!/minePlan?userID="+uid+"&native=1&activeTab=1");
        con.startActivity(intent);

        //会话类型，会话id
        Config.conversationType = extension.getConversationType();
        Config.targetId = extension.getTargetId();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }



}
