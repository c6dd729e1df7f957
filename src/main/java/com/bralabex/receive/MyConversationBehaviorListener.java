/*
 * Handles taps inside a RongIM conversation screen. A portrait tap opens WebViewBaseInfo for the
 * tapped user, passing the user id, name and a showChat flag. Every other callback returns false,
 * so the library's default handling runs.
 */
package com.bralabex.receive;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvatec.mod.ui.base.WebViewBaseInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 会话界面的点击事件：点击头像打开该用户的主页，其余交给融云默认处理
 */
public class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {

	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		// With no user there is nothing to open, and a system conversation has no real user page,
		// so both fall back to the default.
		if (userInfo == null || conversationType == Conversation.ConversationType.SYSTEM) {
			return false;
		}
		Intent intent = new Intent(context, WebViewBaseInfo.class);
		intent.putExtra("userID", userInfo.getUserId());
		intent.putExtra("username", userInfo.getName());
		// 单聊中已经在和对方聊天，主页不再显示聊天入口
		intent.putExtra("showChat", conversationType == Conversation.ConversationType.PRIVATE ? "0" : "1");
		context.startActivity(intent);
		// Returning true reports the tap as handled.
		return true;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String link) {
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		return false;
	}
}
