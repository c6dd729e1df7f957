/*
 * Builds the plugin list for the chat input extension panel, rebuilding it on each call; which
 * entries appear depends only on the static Config.guide flag and not on the conversation type.
 * The list order is the order in which entries are added.
 */
package com.bralabex.rongyunui;

import com.bralabex.bean.Config;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        //添加自定义 PlugModule

        pluginModules.add(new SendPlanPlugin());
        // With guide 1 the list has five entries; with 0, SendWishPlugin and SendMyfavoirte follow
        // SendPlanPlugin, giving seven. Any other value adds neither branch and behaves like 1.
        if(Config.guide==1){
            //我的方案
        }else if(Config.guide==0) {

            //我的行囊
            pluginModules.add(new SendWishPlugin());

            //我的收藏
            pluginModules.add(new SendMyfavoirte());
        }
        pluginModules.add(new ImagePlugin());


        pluginModules.add(new SendPlanServiceAdd());
        //定制服务列表
        pluginModules.add(new SendPlanService());

        //我的订单
        pluginModules.add(new SendOrderPlugin());
        return pluginModules;

    }



}
