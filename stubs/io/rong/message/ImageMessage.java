// Stand-in for the RongCloud IM SDK (io.rong.message.ImageMessage, object name "RC:ImgMsg"): the
// image's remote address in mediaUrl.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes and parcels only imageUri and extra in this stub, whereas the SDK's ImageMessage also
 * carries a thumbnail, a local URI and user info.
 */
@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MessageContent {
    private Uri mediaUrl;

    public ImageMessage(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public ImageMessage(byte[] data) throws JSONException {
        JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
        String url = json.optString("imageUri", null);
        mediaUrl = url == null ? null : Uri.parse(url);
        if (json.has("extra")) setExtra(json.optString("extra"));
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("imageUri", mediaUrl == null ? null : mediaUrl.toString());
            json.putOpt("extra", getExtra());
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaUrl == null ? null : mediaUrl.toString());
        dest.writeString(getExtra());
    }
}
