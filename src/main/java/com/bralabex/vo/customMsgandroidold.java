/*
 * Wraps nine string fields as an io.rong message of type "app:basemess" and converts them two
 * ways: to and from an Android Parcel, and to and from UTF-8 JSON bytes. The Parcel constructor
 * and writeToParcel form one pair, encode and the byte[] constructor form another, and each pair
 * must agree on field order or key names. obtain builds a new instance by copying every field
 * through the setters. In JSON, empty optional fields are left out, and on reading any absent key
 * leaves its field null.
 */
package com.bralabex.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MessageTag注解中的messageFlag参数标记融云消息存储的方式 0：不存储不计数  3：未读计数
 */
@MessageTag(value = "app:basemess", flag = 3)
public class customMsgandroidold extends MessageContent {

    /**
     * Each of the nine fields starts null and stays null until a setter, a constructor or obtain
     * assigns it.
     */
    private String content;
    private String extra;
    private String msgContent;
    private String msgTitle;
    private String msgType;
    private String picUrl;
    private String msgID;
    private String guideID;
    private String planType;

    public customMsgandroidold(){

    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getGuideID() {
        return guideID;
    }

    public void setGuideID(String guideID) {
        this.guideID = guideID;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    /**
     * 给消息赋值。
     *
     * @param textmsg 消息实体。
     */
    public static customMsgandroidold obtain(customMsgandroidold textmsg) {
        // Copies the fields one by one; a null textmsg throws a NullPointerException at the first
        // getter call.
        customMsgandroidold model = new customMsgandroidold();

        model.setExtra(textmsg.getExtra());
        model.setContent(textmsg.getContent());
        model.setMsgContent(textmsg.getMsgContent());
        model.setMsgTitle(textmsg.getMsgTitle());
        model.setMsgType(textmsg.getMsgType());
        model.setPicUrl(textmsg.getPicUrl());
        model.setMsgID(textmsg.getMsgID());
        model.setPlanType(textmsg.getPlanType());
        model.setGuideID(textmsg.getGuideID());
        return model;
    }

    /**
     * Reads in exactly the order writeToParcel writes: extra, content, msgContent, msgTitle,
     * msgType, picUrl, msgID, planType, guideID. Reordering one side without the other shifts
     * every later value into the wrong field.
     */
    public customMsgandroidold(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setMsgContent(ParcelUtils.readFromParcel(in));
        setMsgTitle(ParcelUtils.readFromParcel(in));
        setMsgType(ParcelUtils.readFromParcel(in));
        setPicUrl(ParcelUtils.readFromParcel(in));
        setMsgID(ParcelUtils.readFromParcel(in));
        setPlanType(ParcelUtils.readFromParcel(in));
        setGuideID(ParcelUtils.readFromParcel(in));
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor's reads.
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, msgContent);
        ParcelUtils.writeToParcel(dest, msgTitle);
        ParcelUtils.writeToParcel(dest, msgType);
        ParcelUtils.writeToParcel(dest, picUrl);
        ParcelUtils.writeToParcel(dest, msgID);
        ParcelUtils.writeToParcel(dest, planType);
        ParcelUtils.writeToParcel(dest, guideID);
    }

    /**
     * Android uses CREATOR to rebuild instances through the Parcel constructor; newArray returns
     * an array whose slots are all null.
     */
    public static final Parcelable.Creator<customMsgandroidold> CREATOR = new Creator<customMsgandroidold>() {

        @Override
        public customMsgandroidold createFromParcel(Parcel source) {
            return new customMsgandroidold(source);
        }

        @Override
        public customMsgandroidold[] newArray(int size) {
            return new customMsgandroidold[size];
        }
    };

    /**
     * 将类的数据写入外部提供的 byte 中。
     * @return 对象数据
     */
    public byte[] encode(){
        JSONObject jsonObj = new JSONObject();


        try {
            // These five keys are always put, but put with a null value removes the key, so a null
            // field is simply absent from the JSON.
            jsonObj.put("content", getContent());
            jsonObj.put("extra", getExtra());
            jsonObj.put("msgID", getMsgID());
            jsonObj.put("guideID", getGuideID());
            jsonObj.put("planType", getPlanType());

            // The next four fields are added only when non-empty, so an empty string does not
            // round-trip: msgTitle "" is left out of the JSON and comes back as null after
            // decoding.
            if(!TextUtils.isEmpty(getMsgContent())){
                jsonObj.put("msgContent", getMsgContent());
            }
            if(!TextUtils.isEmpty(getMsgTitle())){
                jsonObj.put("msgTitle", getMsgTitle());
            }
            if(!TextUtils.isEmpty(getMsgType())){
                jsonObj.put("msgType", getMsgType());
            }
            if(!TextUtils.isEmpty(getPicUrl())){
                jsonObj.put("picUrl", getPicUrl());
            }
        } catch (JSONException e) {
            // A JSONException is only logged, and encoding continues with whichever keys were
            // already put.
            RLog.e("JSONException", e.getMessage());
        }

        try {
            // UTF-8 here matches the charset the byte[] constructor uses to decode.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when the UTF-8 conversion above throws.
        return null;
    }

    /**
     * Rebuilds the fields from the JSON bytes that encode produces; any key not present leaves its
     * field null.
     */
    public customMsgandroidold(byte[] data){
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // getString coerces non-string values to text, so a JSON number 42 under "msgID"
            // becomes the string "42".
            if (jsonObj.has("msgID"))
                setMsgID(jsonObj.getString("msgID"));
            if (jsonObj.has("guideID"))
                setGuideID(jsonObj.getString("guideID"));
            if (jsonObj.has("planType"))
                setPlanType(jsonObj.getString("planType"));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.getString("extra"));
            if (jsonObj.has("content"))
                setContent(jsonObj.getString("content"));
            if (jsonObj.has("msgContent"))
                setMsgContent(jsonObj.getString("msgContent"));
            if (jsonObj.has("msgTitle"))
                setMsgTitle(jsonObj.getString("msgTitle"));
            if (jsonObj.has("msgType"))
                setMsgType(jsonObj.getString("msgType"));
            if (jsonObj.has("picUrl"))
                setPicUrl(jsonObj.getString("picUrl"));
        } catch (JSONException e) {
            // A parse error is only logged, and the constructor returns normally; fields set
            // before the failing key keep their values.
            RLog.e("JSONException", e.getMessage());
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
