/*
 * Chat panel plugin that opens the myCollect route of the local web page for the stored user and
 * records the conversation it was opened from. obtainDrawable must run before onClick, because it
 * is the only place that fills the context field. onClick reads the userid preference, starts
 * WebviewLocalActivity with the built url, then writes the conversation type and target id into
 * static Config fields.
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

public class SendMyfavoirte implements IPluginModule {

    /**
     * Context kept from obtainDrawable so that onClick can read preferences and start the
     * activity; it stays null until obtainDrawable has run.
     */
    private Context con;

    @Override
    public Drawable obtainDrawable(Context context) {
        con =context;
        return ContextCompat.getDrawable(context,R.drawable.myfavoite);
    }
    @Override
    public String obtainTitle(Context context) {
        return "我的收藏";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        String uid= User.StringNoNull(PrefInstance.getInstance(con).getString("userid",""));
        Intent intent = new Intent(con, WebviewLocalActivity.class);
        intent.putExtra("title","");
        // A stored userid of 42 gives index.html#!/myCollect?userID=42&native=1; the preference
        // lookup falls back to an empty string.
        intent.putExtra("url","index.html#!/myCollect?userID="+uid+"&native=1");
        intent.putExtra("type","myfavoiite");
        con.startActivity(intent);

        //会话类型，会话id
        Config.conversationType = extension.getConversationType();
        Config.targetId = extension.getTargetId();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }



}
