/*
 * Carries a wallet notice as four strings through the chat library in two separate forms. encode
 * and the byte[] constructor turn it into and out of a UTF-8 JSON object keyed date, reason, money
 * and payer. writeToParcel and the Parcel constructor move it between Android components, with the
 * fields in a fixed order. Each pair must agree with itself, on keys for JSON and on order for the
 * parcel, but the two forms never read each other's output.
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
 * Wallet notice in chat: date, reason, money and payer, all shown as text. Registered in
 * LoginActivity and drawn by WletMessageItemProvider.
 */
@MessageTag(value = "WletMsg", flag = 3)
public class WletMsg extends MessageContent {

    private String date;//时间

    private String reason;//类型

    private String money;//金额

    private String payer;//打款人

    public WletMsg() {
    }

    /**
     * Rebuilds a message from the UTF-8 JSON bytes made by encode. Keys missing from the JSON
     * leave their fields null.
     */
    public WletMsg(byte[] data) {
        // Stays null only if the UTF-8 decoding throws, which leaves the JSON step below to fail.
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        // A malformed payload is logged rather than thrown, so the caller still gets a message,
        // with every field it did not reach left null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("date")) {
                setDate(jsonObj.getString("date"));
            }
            if (jsonObj.has("reason")) {
                setReason(jsonObj.getString("reason"));
            }
            if (jsonObj.has("money")) {
                setMoney(jsonObj.getString("money"));
            }
            if (jsonObj.has("payer")) {
                setPayer(jsonObj.getString("payer"));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads in the same order writeToParcel writes: date, reason, money, payer.
     */
    public WletMsg(Parcel in) {
        // The read order must mirror writeToParcel exactly. Swapping two lines here would put, for
        // example, the money text into reason.
        setDate(ParcelUtils.readFromParcel(in));
        setReason(ParcelUtils.readFromParcel(in));
        setMoney(ParcelUtils.readFromParcel(in));
        setPayer(ParcelUtils.readFromParcel(in));
    }

    @Override
    public byte[] encode() {
        // org.json's put drops a key whose value is null, so a null field is left out of the JSON,
        // and decoding then leaves that field null again.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("date", getDate());
            jsonObj.put("reason", getReason());
            jsonObj.put("money", getMoney());
            jsonObj.put("payer", getPayer());
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

        try {
            // On an encoding failure the method falls through to return null instead of a byte
            // array.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, only the four strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, date);
        ParcelUtils.writeToParcel(dest, reason);
        ParcelUtils.writeToParcel(dest, money);
        ParcelUtils.writeToParcel(dest, payer);
    }

    /**
     * Android uses this to rebuild a WletMsg from a parcel. createFromParcel delegates to the
     * Parcel constructor, so the field order is kept in one place.
     */
    public static final Parcelable.Creator<WletMsg> CREATOR = new Parcelable.Creator<WletMsg>() {

        @Override
        public WletMsg createFromParcel(Parcel source) {
            return new WletMsg(source);
        }

        @Override
        public WletMsg[] newArray(int size) {
            return new WletMsg[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }
}
