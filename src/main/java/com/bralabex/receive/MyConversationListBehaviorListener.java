/*
 * Handles taps in the RongIM conversation list, returning true in two cases only. A private
 * conversation's portrait opens WebViewBaseInfo for the target user. A system conversation is
 * opened here through startConversation. Every other tap returns false for the library to handle.
 */
package com.bralabex.receive;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvatec.mod.ui.base.WebViewBaseInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * 会话列表的点击事件：系统会话自行打开，单聊头像打开对方主页，其余交给融云默认处理
 */
public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

	//会话左侧点击
	@Override
	public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
		// Group and other conversation types have no single user to show, so their portrait tap is
		// left to the library.
		if (conversationType != Conversation.ConversationType.PRIVATE) {
			return false;
		}
		Intent intent = new Intent(context, WebViewBaseInfo.class);
		intent.putExtra("userID", targetId);
		// Only the target id is known here, so the name goes out empty. showChat "1" keeps the
		// chat entry, unlike a portrait tap inside a private chat, which sends "0".
		intent.putExtra("username", "");
		intent.putExtra("showChat", "1");
		context.startActivity(intent);
		return true;
	}

	//会话左侧长按
	@Override
	public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
		return false;
	}

	//长按
	@Override
	public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
		return false;
	}

	//点击：系统会话以 SYSTEM 类型打开，标题用目标 id
	@Override
	public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
		if (uiConversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
			RongIM.getInstance().startConversation(context, Conversation.ConversationType.SYSTEM,
					uiConversation.getConversationTargetId(), uiConversation.getConversationTargetId());
			// True marks the click as handled after the conversation was opened here.
			return true;
		}
		return false;
	}
}
