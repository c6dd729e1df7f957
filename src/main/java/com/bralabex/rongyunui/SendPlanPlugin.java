/*
 * Chat panel plugin whose title and click target switch on the static Config.guide flag. With
 * guide 1, onClick opens PlanFragmenActivity with type sendmsg; with any other value it opens the
 * packList route of the local web page for the stored user id. Both branches record the
 * conversation type and target id in static Config fields. obtainDrawable must be called before
 * onClick, since it alone sets the context.
 */
package com.bralabex.rongyunui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.valvatec.mod.ui.serviceplan.PlanFragmenActivity;
import com.bralabex.bean.Config;
import com.bralabex.ui.base.WebviewLocalActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import visitor.qmh.com.guide.R;

public class SendPlanPlugin implements IPluginModule {

    /**
     * Filled only in obtainDrawable; onClick uses it to launch whichever activity the guide flag
     * selects.
     */
    private Context con;
    @Override
    public Drawable obtainDrawable(Context context) {
         con =context;
             return  Config.guide==1?ContextCompat.getDrawable(context,R.drawable.mypacket_img):ContextCompat.getDrawable(context,R.drawable.mypacket_img);
    }

    @Override
    public String obtainTitle(Context context) {
        // Uses the same test as onClick, so guide 1 shows 我的方案 and every other value shows 我的行囊.
        return Config.guide==1?"我的方案":"我的行囊";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if(Config.guide==1){
            //跳转到私有的Activity，
            Intent intentplan = new Intent(con, PlanFragmenActivity.class);
            intentplan.putExtra("type","sendmsg");
            con.startActivity(intentplan);
            //会话类型，会话id
            Config.conversationType = extension.getConversationType();
            Config.targetId = extension.getTargetId();


        }else{
            String uid= User.StringNoNull(PrefInstance.getInstance(con).getString("userid",""));
            Intent intent = new Intent(con, WebviewLocalActivity.class);
            intent.putExtra("title","");
            intent.putExtra("url","index.html#!/packList?userID="+uid+"&native=1");
            con.startActivity(intent);

            //会话类型，会话id
            Config.conversationType = extension.getConversationType();
            Config.targetId = extension.getTargetId();
            // Logs the conversation type name and target id joined by three dashes; only the
            // non-guide branch logs.
            Log.d("conversationType",extension.getConversationType().getName()+"---"+extension.getTargetId());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }



}
