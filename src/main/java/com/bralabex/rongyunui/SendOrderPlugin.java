/*
 * Chat panel plugin that opens the order route of the local web page for the stored user id and
 * saves the current conversation type and target id into static Config fields. The context used by
 * onClick is captured in obtainDrawable, so that call has to happen first.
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

public class SendOrderPlugin implements IPluginModule {

    /**
     * Set only by obtainDrawable; onClick uses it for both the preference read and the activity
     * launch.
     */
    private Context con;

    @Override
    public Drawable obtainDrawable(Context context) {
        con =context;
        return ContextCompat.getDrawable(context,R.drawable.order_img);
    }
    @Override
    public String obtainTitle(Context context) {
        return "我的订单";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        String uid= User.StringNoNull(PrefInstance.getInstance(con).getString("userid",""));
        Intent intent = new Intent(con, WebviewLocalActivity.class);
        intent.putExtra("title","");
        // Unlike the other web plugins, no type extra is added. A userid of 7 yields
        // index.html#!/order?userID=7&native=1.
        intent.putExtra("url","index.html#!/order?userID="+uid+"&native=1");
        con.startActivity(intent);

        //会话类型，会话id
        Config.conversationType = extension.getConversationType();
        Config.targetId = extension.getTargetId();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }



}
