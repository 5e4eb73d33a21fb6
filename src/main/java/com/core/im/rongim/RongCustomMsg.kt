/*
 * Defines a RongCloud message content type tagged "Rong:Custom" that carries a string content plus
 * the inherited extra. encode writes it as UTF-8 JSON with content and extra, and adds user and
 * mentioned info when they are set. The ByteArray constructor reads that JSON back but restores
 * only content and extra. writeToParcel and the Parcel constructor move content and then extra in
 * the same order, and CREATOR uses the Parcel constructor when Android unmarshals the message.
 */
package com.core.im.rongim

import android.os.Parcel
import android.os.Parcelable
import app.im.ImLogs
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

@MessageTag(flag = 16, value = "Rong:Custom")
class RongCustomMsg : MessageContent {

    private val TAG: String = RongCustomMsg::class.java.simpleName
    var content = ""



    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray? {

        val jsonObj = JSONObject()
        try {
            // The user and mentionedInfo keys are added only when present, so a message without
            // them encodes just content and extra.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo())
            }
            if (this.jsonMentionInfo != null) {
                jsonObj.putOpt("mentionedInfo", this.jsonMentionInfo)
            }
            jsonObj.put("content", this.content)
            jsonObj.put("extra", this.extra)
        } catch (e: JSONException) {
            ImLogs.getLogger().e(TAG, "JSONException " + e.message)
        }

        try {
            return jsonObj.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            ImLogs.getLogger().e(TAG, "UnsupportedEncodingException error=" + e.message)
        }


        // Null is reached only when the UTF-8 conversion throws.
        return null
    }

    constructor()

    @Throws(JSONException::class)
    constructor(data: ByteArray?) : this() {

        ImLogs.getLogger().i(TAG, "init:: ")
        if (data == null) {
            return
        }
        var jsonStr: String? = null
        try {
            jsonStr = String(data, Charset.forName("UTF-8"))
            ImLogs.getLogger().i(TAG, "init:: jsonStr = $jsonStr")
        } catch (e: UnsupportedEncodingException) {
            ImLogs.getLogger().e(TAG, "UnsupportedEncodingException e=" + e.message)
        }

        if (jsonStr == null) {
            ImLogs.getLogger().e(TAG, "jsonStr is null ")
            return
        }
        // JSONObject throws JSONException on malformed text, and this constructor declares that
        // exception instead of catching it.
        val jsonObj = JSONObject(jsonStr)
        // A missing key leaves content at its default and extra at its inherited value. The user
        // and mentionedInfo keys written by encode are not read back here.
        if (jsonObj.has("content")) {
            content = jsonObj.optString("content")

        }

        if (jsonObj.has("extra")) {
            extra = jsonObj.optString("extra")

        }


        ImLogs.getLogger().i(TAG, "init:: content=$content")

        ImLogs.getLogger().i(TAG, "init:: extra=$extra")


    }

    /***
     * 从 Parcel 反序列化
     */
    constructor(parcel: Parcel) : this() {
        // Reads must follow the order writeToParcel writes: content first, then extra, or the two
        // values come back swapped.
        this.content = ParcelUtils.readFromParcel(parcel)

        extra = ParcelUtils.readFromParcel(parcel)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeToParcel(dest, content)

        ParcelUtils.writeToParcel(dest, extra)

    }


    /** Parcelable 反序列化入口 */
    companion object CREATOR : Parcelable.Creator<RongCustomMsg> {
        override fun createFromParcel(parcel: Parcel): RongCustomMsg {
            return RongCustomMsg(parcel)
        }

        override fun newArray(size: Int): Array<RongCustomMsg?> {
            return arrayOfNulls(size)
        }
    }

}
