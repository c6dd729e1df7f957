/*
 * Defines a custom chat message type for the io.rong IM library, registered under the tag
 * customMsg, carrying seven optional strings: content, extra, msgContent, keyStr, a title, a type
 * and a picture URL. encode turns the fields into UTF-8 JSON bytes and the byte[] constructor
 * reads them back. writeToParcel, the Parcel constructor and CREATOR move the same fields through
 * an Android Parcel. obtain builds a new message from an existing one.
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

@MessageTag(value = "customMsg", flag = 3)
    public class customMsg extends MessageContent {


    private String content;

    private String extra;

    private String msgContent;

    private String keyStr; // 利恩者ID-服务者ID

    public customMsg() {
        }

    private String msgTitle;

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

    private String msgType;

    private String picUrl;

    /**
     * Rebuilds a message from encode output, reading each key only if it is present, so a missing
     * key leaves its field null.
     */
    public customMsg(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        // A malformed payload makes the JSONObject constructor throw, which is only logged, and
        // the message is left with every field null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("keyStr")) {
                setKeyStr(jsonObj.getString("keyStr"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.getString("extra"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.getString("content"));
            }
            if (jsonObj.has("msgContent")) {
                setMsgContent(jsonObj.getString("msgContent"));
            }
            if (jsonObj.has("msgTitle")) {
                setMsgTitle(jsonObj.getString("msgTitle"));
            }
            if (jsonObj.has("msgType")) {
                setMsgType(jsonObj.getString("msgType"));
            }
            if (jsonObj.has("picUrl")) {
                setPicUrl(jsonObj.getString("picUrl"));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

    }


    /**
     * 直接new消息内容
     *
     * @param textmsg
     * @return 融云消息基类
     */
    public static customMsg obtain(customMsg textmsg) {

        // Copies all seven fields one by one into a fresh instance made by the no-argument
        // constructor.
        customMsg model = new customMsg();
        model.setExtra(textmsg.getExtra());
        model.setContent(textmsg.getContent());
        model.setMsgContent(textmsg.getMsgContent());
        model.setKeyStr(textmsg.getKeyStr());
        model.setMsgTitle(textmsg.getMsgTitle());
        model.setMsgType(textmsg.getMsgType());
        model.setPicUrl(textmsg.getPicUrl());
        return model;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * 将对象转换为byte数组的方法。
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // content, extra and keyStr are always put, while the four fields below are written
            // only when TextUtils.isEmpty is false. An empty msgTitle, for example, is left out
            // and decodes back as null, not as an empty string.
            jsonObj.put("content", getContent());
            jsonObj.put("extra", getExtra());
            jsonObj.put("keyStr", getKeyStr()); //利恩者ID-服务者ID
            if (!TextUtils.isEmpty(getMsgContent()))
                jsonObj.put("msgContent", getMsgContent());
            if (!TextUtils.isEmpty(getMsgTitle()))
                jsonObj.put("msgTitle", getMsgTitle());
            if (!TextUtils.isEmpty(getMsgType()))
                jsonObj.put("msgType", getMsgType());
            if (!TextUtils.isEmpty(getPicUrl()))
                jsonObj.put("picUrl", getPicUrl());
        } catch (JSONException e) {

            RLog.e("JSONException", e.getMessage());

        }
        // Stays null, and is returned as null, if the UTF-8 conversion throws.
        byte[] bytes = null;
        try {
            bytes = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order (extra, content, msgContent, msgTitle, msgType,
        // picUrl, keyStr), and the Parcel constructor must read them back in exactly the same
        // order. Changing one order without the other shifts values into the wrong fields.
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, msgContent);
        ParcelUtils.writeToParcel(dest, msgTitle);
        ParcelUtils.writeToParcel(dest, msgType);
        ParcelUtils.writeToParcel(dest, picUrl);
        ParcelUtils.writeToParcel(dest, keyStr);

    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public static final Parcelable.Creator<customMsg> CREATOR = new Parcelable.Creator<customMsg>() {

        // Lets Android rebuild a customMsg from a Parcel by delegating to the Parcel constructor.
        @Override
        public customMsg createFromParcel(Parcel source) {
            return new customMsg(source);
        }

        @Override
        public customMsg[] newArray(int size) {
            // Allocates an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            return new customMsg[size];
        }
    };

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     *
     * @param in
     */
    public customMsg(Parcel in) {

        // Reads in the order writeToParcel wrote, so the first string read is extra and the last
        // is keyStr.
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setMsgContent(ParcelUtils.readFromParcel(in));
        setMsgTitle(ParcelUtils.readFromParcel(in));
        setMsgType(ParcelUtils.readFromParcel(in));
        setPicUrl(ParcelUtils.readFromParcel(in));
        setKeyStr(ParcelUtils.readFromParcel(in));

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

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }
}
