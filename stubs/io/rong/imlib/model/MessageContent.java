// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MessageContent): the body of a message,
// encoded to bytes for the wire and rebuilt through the type's (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private String extra;
    private JSONObject userInfo;
    private JSONObject mentionedInfo;

    public abstract byte[] encode();

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public JSONObject getJSONUserInfo() {
        return userInfo;
    }

    public JSONObject getJsonMentionInfo() {
        return mentionedInfo;
    }
}
