/*
 * A chat message content type that carries two strings, content and orderID, through two wire
 * forms. encode writes both as a JSON object in UTF-8 bytes, and the byte-array constructor reads
 * that JSON back; writeToParcel and the Parcel constructor, reached through CREATOR, do the same
 * for an Android Parcel. Each pair must stay in step: a field added to one side of either pair has
 * to be added to the other under the same key or in the same position.
 */
package com.bralabex.vo;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat card for an order: content is the text shown, orderID the order opened on a tap.
 * Registered in LoginActivity and drawn by OrderMessageItemProvider.
 */
@MessageTag(value = "OrderMsg", flag = 3)
public class OrderMsg extends MessageContent {

    private String content;

    private String orderID;

    public OrderMsg() {
    }

    /**
     * Rebuilds a message from the UTF-8 JSON bytes made by encode. Keys missing from the JSON
     * leave their fields null.
     */
    public OrderMsg(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // getString throws on a missing key, and that exception would skip the rest of the
            // block, so each key is checked first.
            if (jsonObj.has("content")) {
                setContent(jsonObj.getString("content"));
            }
            if (jsonObj.has("orderID")) {
                setOrderID(jsonObj.getString("orderID"));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads in the same order writeToParcel writes: content, orderID.
     */
    public OrderMsg(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setOrderID(ParcelUtils.readFromParcel(in));
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // A null getter value makes put drop the key rather than store null, so the byte-array
            // constructor then leaves that field null.
            jsonObj.put("content", getContent());
            jsonObj.put("orderID", getOrderID());
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor; swapping these two
        // lines would swap the fields on the receiving side.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, orderID);
    }

    public static final Parcelable.Creator<OrderMsg> CREATOR = new Parcelable.Creator<OrderMsg>() {

        @Override
        public OrderMsg createFromParcel(Parcel source) {
            return new OrderMsg(source);
        }

        @Override
        public OrderMsg[] newArray(int size) {
            return new OrderMsg[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
