/*
 * Chat panel plugin that opens the myTripList route of the local web page for the stored user id
 * and then writes the conversation type and target id into static Config fields. The context that
 * onClick needs is stored by obtainDrawable, so obtainDrawable has to run before any click.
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

public class SendWishPlugin implements IPluginModule {

    /**
     * Set in obtainDrawable; onClick uses it to read the userid preference and start the activity.
     */
    private Context con;

    @Override
    public Drawable obtainDrawable(Context context) {
        con =context;
        return ContextCompat.getDrawable(context,R.drawable.myschule_img);
    }
    @Override
    public String obtainTitle(Context context) {
        // Shares this title with SendSchulePlugin but launches myTripList instead of minePlan.
        return "我的行程";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        String uid= User.StringNoNull(PrefInstance.getInstance(con).getString("userid",""));
        Intent intent = new Intent(con, WebviewLocalActivity.class);
        intent.putExtra("title","");
        // A stored userid of 9 yields index.html#!/myTripList?userID=9&native=1; no type extra is
        // set.
        intent.putExtra("url","index.html#!/myTripList?userID="+uid+"&native=1");
        con.startActivity(intent);

        //会话类型，会话id
        Config.conversationType = extension.getConversationType();
        Config.targetId = extension.getTargetId();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }



}
