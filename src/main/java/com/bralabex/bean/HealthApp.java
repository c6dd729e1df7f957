/*
 * Sets up, once per process, the HTTP client, both image loaders (the app's own and the one RongIM
 * uses), the LitePal database and RongIM. It then registers three custom message types, each with
 * its item provider, and the listeners for incoming messages and conversation taps. The static
 * method swaps RongIM's default input-panel extension for the app's own one.
 */
package com.bralabex.bean;

import android.app.Application;

import com.bralabex.apiservice.ApiService;
import com.bralabex.receive.MyConversationBehaviorListener;
import com.bralabex.receive.MyConversationListBehaviorListener;
import com.bralabex.receive.MyReceiveMessageListener;
import com.bralabex.rongyunui.MyExtensionModule;
import com.bralabex.ui.chatmyui.CustomizeMessageItemProvider;
import com.bralabex.ui.chatmyui.OrderMessageItemProvider;
import com.bralabex.ui.chatmyui.WletMessageItemProvider;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.OrderMsg;
import com.bralabex.vo.WletMsg;
import com.bralabex.vo.customMsg;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePal;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * 应用入口：在第一个页面之前初始化网络、图片加载、数据库和融云
 */
public class HealthApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ApiService.getInstance().initHttpService();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		io.rong.imageloader.core.ImageLoader.init(this);
		LitePal.initialize(this);

		// RongIM.init comes first so that every registration below applies to an initialised
		// client.
		RongIM.init(this);
		RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener(this));
		// Each message class is registered before its template, pairing customMsg, WletMsg and
		// OrderMsg with the provider that draws them.
		RongIM.registerMessageType(customMsg.class);
		RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());
		RongIM.registerMessageType(WletMsg.class);
		RongIM.registerMessageTemplate(new WletMessageItemProvider());
		RongIM.registerMessageType(OrderMsg.class);
		RongIM.registerMessageTemplate(new OrderMessageItemProvider());
		RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
		RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
		// A user who logged in earlier: connect with the IM token the login saved.
		String token = PrefInstance.getInstance(this).getString("token", "");
		// An empty stored token, which is also the default when none was saved, skips connecting;
		// with a null callback the outcome of connect is not observed here.
		if (!token.isEmpty()) RongIM.connect(token, null);
	}

	/**
	 * 用自定义的输入面板插件（MyExtensionModule）替换融云默认的扩展模块
	 */
	public static void setMyExtensionModule() {
		// Only the first DefaultExtensionModule found is replaced, and the method returns at once
		// so the list is not walked after it changes; if none is registered, nothing is added.
		for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
			if (module instanceof DefaultExtensionModule) {
				RongExtensionManager.getInstance().unregisterExtensionModule(module);
				RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
				return;
			}
		}
	}
}
