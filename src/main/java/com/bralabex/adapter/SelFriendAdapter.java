package com.bralabex.adapter;

import android.content.Context;

import com.valvatec.mod.vo.FriendInfo;

import java.util.List;
import java.util.Map;

/**
 * FriendSelAdapter for GetDiscussionActivity, whose selection map holds the picked FriendInfo
 * under the same ""+userID keys. FriendSelAdapter only asks the map for keys, so the map is
 * passed on as it is.
 */
public class SelFriendAdapter extends FriendSelAdapter {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SelFriendAdapter(Context context, List<FriendInfo> list, Map<String, FriendInfo> map) {
        super(context, list, (Map) map);
    }
}
