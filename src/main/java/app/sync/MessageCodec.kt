package app.sync

import android.util.Base64
import com.garsavo.database.bean.MsgBean
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * The content of a chat message as sent and stored: Base64 of its JSON body, e.g. a text message
 * is {"content": "hi"}. (SyncMessageHelper knows it as ContentCodec: decode/encode.)
 */
object MessageCodec {
    private val gson = Gson()

    /** A text message's content, or null when it cannot be encoded. */
    fun encodeText(text: String): String? = try {
        serialize(mapOf("content" to text))
    } catch (e: Exception) {
        null
    }

    /** A content object as stored content. */
    fun serialize(content: Any?): String =
        Base64.encodeToString(gson.toJson(content).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /** Stored content back to its JSON text (content that is not Base64 is returned as it is). */
    fun decodeText(content: String): String = try {
        String(Base64.decode(content, Base64.NO_WRAP), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        content
    }

    fun decode(content: String): String = decodeText(content)

    fun encode(content: Any?): String = serialize(content)

    /** The text of a text message (its "content" field), null for other messages. */
    fun textOf(msg: MsgBean?): String? = field(msg, "content")

    /** A string field of the message's JSON body, e.g. "url" of an image. */
    fun field(msg: MsgBean?, name: String): String? {
        val content = msg?.content ?: return null
        return try {
            val json = JsonParser.parseString(decodeText(content))
            if (!json.isJsonObject) return null
            json.asJsonObject.get(name)?.takeUnless { it.isJsonNull }?.asString
        } catch (e: Exception) {
            null
        }
    }

    /** Gives a message without a preview the one its content makes (the text, or "[Image]"). */
    fun sanitize(msg: MsgBean?) {
        if (msg == null || !msg.msg_preview.isNullOrEmpty()) return
        msg.msg_preview = when (msg.sub_type) {
            "TextDef" -> textOf(msg)
            "ImageDef" -> "[Image]"
            "ImageEmojiDef" -> "[Emoji]"
            else -> null
        }
    }
}
