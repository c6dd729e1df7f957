// Stand-in for the RongCloud IM kit 2.x, written from the app's call sites (in-process, no network).
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Plain text message; the text lives in the field {@code content}. */
@MessageTag(value = "rong:text", flag = 3)
public class TextMessage extends MessageContent {
    private String content;

    public TextMessage() {}

    public TextMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = o.has("content") ? o.getString("content") : null;
        } catch (JSONException e) {
            RLog.e("TextMessage", e.getMessage());
        }
    }

    public TextMessage(Parcel in) { content = ParcelUtils.readFromParcel(in); }

    public static TextMessage obtain(String text) {
        TextMessage m = new TextMessage();
        m.content = text;
        return m;
    }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            // Only content is written here, and the byte[] constructor reads only content back,
            // whereas the kit's TextMessage also stores extra data and the sender's user info in
            // this JSON.
            o.put("content", content);
        } catch (JSONException e) {
            RLog.e("TextMessage", e.getMessage());
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { ParcelUtils.writeToParcel(dest, content); }

    public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) { return new TextMessage(source); }

        @Override
        public TextMessage[] newArray(int size) { return new TextMessage[size]; }
    };
}
