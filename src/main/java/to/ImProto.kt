/*
 * Encoders and decoders for the IM long-link messages laid out in the .proto above. Each message
 * extends ProtoMessage, whose toByteArray runs the class's writeTo over a CodedOutputStream.
 * Decoding goes through the companions' parseFrom functions, which hand readFields a callback that
 * maps field numbers to values. Most writers leave out fields that hold their default (empty
 * string, zero, false, empty bytes), and readers start from those same defaults, so an omitted
 * field reads back unchanged. Nested messages (the header, list entries, acks) travel as
 * length-delimited byte arrays and are read back by parsing those bytes again.
 */
package to

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import java.io.ByteArrayOutputStream

/*
 * The ZY IM long-link messages (protobuf wire format, read and written with protobuf-javalite's
 * coded streams). Their .proto:
 *
 *   message AuthRequest  { string platform = 1; string uid = 2; string device_id = 3; string token = 4;
 *                          string appkey_id = 5; string code_tag = 6; string sdk_version = 7; string os_version = 8;
 *                          string device_model = 9; string app_version = 10; string channel = 11; int64 time = 12;
 *                          bool is_zip = 13; string uuid = 14; }
 *   message AuthResponse { int32 code = 1; string desc = 2; }
 *   message MsgHeader    { int32 cmd_id = 1; int32 msg_type = 2; int32 type = 3; int64 msg_id = 4;
 *                          int64 ser_msg_id = 5; int64 msg_seq = 6; int64 create_time = 7; }
 *   message Msg          { MsgHeader header = 1; bytes body = 2; bytes content = 3; }
 *   message SyncMsgList  { repeated Msg list = 1; }
 *   message Ack          { int64 ser_msg_id = 1; int64 msg_seq = 2; }
 *   message PushMsgBody  { repeated Ack ack = 1; }
 *   message CmdResponse  { int32 code = 1; string err_msg = 2; }
 */

/** A message that writes itself in the protobuf wire format. */
abstract class ProtoMessage {
    /**
     * Writes only this message's own fields, with no length prefix; a message nested in another is
     * wrapped as a byte array by the outer writer, as Msg and SyncMsgList do.
     */
    abstract fun writeTo(out: CodedOutputStream)

    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        writeTo(out)
        // CodedOutputStream buffers internally, so without this flush the returned array could
        // miss the end of the message.
        out.flush()
        return bytes.toByteArray()
    }

    /**
     * Encodes the message again and copies the bytes into an immutable ByteString.
     */
    fun toByteString(): ByteString = ByteString.copyFrom(toByteArray())
}

/** Reads the fields of one message: [field] gets each field number with the stream at its value. */
internal fun readFields(data: ByteArray?, field: (Int, CodedInputStream) -> Boolean) {
    // A null array reads as empty, so parseFrom given null returns a message with every field at
    // its default.
    val input = CodedInputStream.newInstance(data ?: ByteArray(0))
    while (true) {
        // readTag returns 0 once the input is used up, which ends the loop; for zero bytes the
        // callback is never called.
        val tag = input.readTag()
        if (tag == 0) break
        // A false from the callback means it did not read the value, so skipField steps over it by
        // its wire type; unknown field numbers are ignored this way.
        if (!field(WireFormat.getTagFieldNumber(tag), input)) input.skipField(tag)
    }
}

/**
 * Empty strings are not written, as in proto3; a reader finds the field absent and keeps its empty
 * default.
 */
internal fun CodedOutputStream.string(number: Int, value: String) {
    if (value.isNotEmpty()) writeString(number, value)
}

data class AuthRequest(
    val platform: String = "", val uid: String = "", val deviceId: String = "", val token: String = "",
    val appkeyId: String = "", val codeTag: String = "", val sdkVersion: String = "", val osVersion: String = "",
    val deviceModel: String = "", val appVersion: String = "", val channel: String = "", val time: Long = 0,
    val isZip: Boolean = false, val uuid: String = "",
) : ProtoMessage() {

    /**
     * time is written only when non-zero and isZip only when true, so AuthRequest() encodes to
     * zero bytes.
     */
    override fun writeTo(out: CodedOutputStream) {
        out.string(1, platform); out.string(2, uid); out.string(3, deviceId); out.string(4, token)
        out.string(5, appkeyId); out.string(6, codeTag); out.string(7, sdkVersion); out.string(8, osVersion)
        out.string(9, deviceModel); out.string(10, appVersion); out.string(11, channel)
        if (time != 0L) out.writeInt64(12, time)
        if (isZip) out.writeBool(13, true)
        out.string(14, uuid)
    }

    /** Null strings are left unset, as empty. */
    class Builder {
        /**
         * Each setter replaces m with a modified copy, so an AuthRequest already returned by build
         * is not changed by later calls on the same Builder.
         */
        private var m = AuthRequest()
        fun setPlatform(v: String?) = apply { m = m.copy(platform = v.orEmpty()) }
        fun setUid(v: String?) = apply { m = m.copy(uid = v.orEmpty()) }
        fun setDeviceId(v: String?) = apply { m = m.copy(deviceId = v.orEmpty()) }
        fun setToken(v: String?) = apply { m = m.copy(token = v.orEmpty()) }
        fun setAppkeyId(v: String?) = apply { m = m.copy(appkeyId = v.orEmpty()) }
        fun setCodeTag(v: String?) = apply { m = m.copy(codeTag = v.orEmpty()) }
        fun setSdkVersion(v: String?) = apply { m = m.copy(sdkVersion = v.orEmpty()) }
        fun setOsVersion(v: String?) = apply { m = m.copy(osVersion = v.orEmpty()) }
        fun setDeviceModel(v: String?) = apply { m = m.copy(deviceModel = v.orEmpty()) }
        fun setAppVersion(v: String?) = apply { m = m.copy(appVersion = v.orEmpty()) }
        fun setChannel(v: String?) = apply { m = m.copy(channel = v.orEmpty()) }
        fun setTime(v: Long) = apply { m = m.copy(time = v) }
        fun setIsZip(v: Boolean) = apply { m = m.copy(isZip = v) }
        fun setUuid(v: String?) = apply { m = m.copy(uuid = v.orEmpty()) }
        fun build(): AuthRequest = m
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()

        /**
         * A field number that appears twice keeps its later value, since each setter just replaces
         * that field.
         */
        @JvmStatic
        fun parseFrom(data: ByteArray?): AuthRequest {
            val b = Builder()
            readFields(data) { n, i ->
                when (n) {
                    1 -> b.setPlatform(i.readString()); 2 -> b.setUid(i.readString()); 3 -> b.setDeviceId(i.readString())
                    4 -> b.setToken(i.readString()); 5 -> b.setAppkeyId(i.readString()); 6 -> b.setCodeTag(i.readString())
                    7 -> b.setSdkVersion(i.readString()); 8 -> b.setOsVersion(i.readString()); 9 -> b.setDeviceModel(i.readString())
                    10 -> b.setAppVersion(i.readString()); 11 -> b.setChannel(i.readString()); 12 -> b.setTime(i.readInt64())
                    13 -> b.setIsZip(i.readBool()); 14 -> b.setUuid(i.readString())
                    else -> return@readFields false
                }
                true
            }
            return b.build()
        }
    }
}

data class AuthResponse(val code: Int = 0, val desc: String = "") : ProtoMessage() {
    override fun writeTo(out: CodedOutputStream) {
        // A zero code is omitted: AuthResponse(0, "") writes nothing, and parsing an empty array
        // gives it back.
        if (code != 0) out.writeInt32(1, code)
        out.string(2, desc)
    }

    companion object {
        @JvmStatic
        fun parseFrom(data: ByteArray?): AuthResponse {
            var code = 0
            var desc = ""
            readFields(data) { n, i ->
                when (n) {
                    1 -> code = i.readInt32(); 2 -> desc = i.readString()
                    else -> return@readFields false
                }
                true
            }
            return AuthResponse(code, desc)
        }
    }
}

data class MsgHeader(
    val cmdId: Int = 0, val msgType: Int = 0, val type: Int = 0, val msgId: Long = 0,
    val serMsgId: Long = 0, val msgSeq: Long = 0, val createTime: Long = 0,
) : ProtoMessage() {
    override fun writeTo(out: CodedOutputStream) {
        if (cmdId != 0) out.writeInt32(1, cmdId)
        if (msgType != 0) out.writeInt32(2, msgType)
        if (type != 0) out.writeInt32(3, type)
        if (msgId != 0L) out.writeInt64(4, msgId)
        if (serMsgId != 0L) out.writeInt64(5, serMsgId)
        if (msgSeq != 0L) out.writeInt64(6, msgSeq)
        if (createTime != 0L) out.writeInt64(7, createTime)
    }

    companion object {
        @JvmStatic
        fun parseFrom(data: ByteArray?): MsgHeader {
            // Starts from an all-zero header and copies in each field read, so fields absent from
            // the bytes stay 0.
            var h = MsgHeader()
            readFields(data) { n, i ->
                h = when (n) {
                    1 -> h.copy(cmdId = i.readInt32()); 2 -> h.copy(msgType = i.readInt32()); 3 -> h.copy(type = i.readInt32())
                    4 -> h.copy(msgId = i.readInt64()); 5 -> h.copy(serMsgId = i.readInt64()); 6 -> h.copy(msgSeq = i.readInt64())
                    7 -> h.copy(createTime = i.readInt64())
                    else -> return@readFields false
                }
                true
            }
            return h
        }
    }
}

data class Msg(
    val header: MsgHeader = MsgHeader(),
    val body: ByteString = ByteString.EMPTY,
    val content: ByteString = ByteString.EMPTY,
) : ProtoMessage() {
    override fun writeTo(out: CodedOutputStream) {
        // The header is always written, even when all its fields are zero: MsgHeader() encodes to
        // no bytes, so this emits tag 0x0A followed by length 0.
        out.writeByteArray(1, header.toByteArray())
        if (!body.isEmpty) out.writeBytes(2, body)
        if (!content.isEmpty) out.writeBytes(3, content)
    }

    companion object {
        @JvmStatic
        fun parseFrom(data: ByteArray?): Msg {
            var m = Msg()
            readFields(data) { n, i ->
                m = when (n) {
                    // The header arrives as a byte array parsed on its own; a Msg without field 1
                    // keeps the all-zero default header.
                    1 -> m.copy(header = MsgHeader.parseFrom(i.readByteArray()))
                    2 -> m.copy(body = i.readBytes()); 3 -> m.copy(content = i.readBytes())
                    else -> return@readFields false
                }
                true
            }
            return m
        }
    }
}

data class SyncMsgList(val listList: List<Msg> = emptyList()) : ProtoMessage() {
    override fun writeTo(out: CodedOutputStream) {
        // Each entry is written as its own field 1, so list order is kept on the wire and an empty
        // list writes nothing.
        listList.forEach { out.writeByteArray(1, it.toByteArray()) }
    }

    companion object {
        @JvmStatic
        fun parseFrom(data: ByteArray?): SyncMsgList {
            val list = ArrayList<Msg>()
            readFields(data) { n, i ->
                if (n != 1) return@readFields false
                // Entries are appended in the order read; other field numbers are skipped by
                // readFields.
                list.add(Msg.parseFrom(i.readByteArray()))
                true
            }
            return SyncMsgList(list)
        }
    }
}

/**
 * Ack has no parseFrom of its own; PushMsgBody.parseFrom decodes each one inline.
 */
data class Ack(val serMsgId: Long = 0, val msgSeq: Long = 0) : ProtoMessage() {
    override fun writeTo(out: CodedOutputStream) {
        // Ack(5, 0) encodes as the two bytes 0x08 0x05, the tag for field 1 as a varint and then
        // the value, with the zero msgSeq left out.
        if (serMsgId != 0L) out.writeInt64(1, serMsgId)
        if (msgSeq != 0L) out.writeInt64(2, msgSeq)
    }
}

data class PushMsgBody(val ackList: List<Ack> = emptyList()) : ProtoMessage() {
    override fun writeTo(out: CodedOutputStream) {
        ackList.forEach { out.writeByteArray(1, it.toByteArray()) }
    }

    class Builder {
        private val acks = ArrayList<Ack>()
        fun addAck(serMsgId: Long, msgSeq: Long) = apply { acks.add(Ack(serMsgId, msgSeq)) }
        /**
         * toList copies the collected acks, so addAck after build leaves an already built
         * PushMsgBody as it was.
         */
        fun build() = PushMsgBody(acks.toList())
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()

        @JvmStatic
        fun parseFrom(data: ByteArray?): PushMsgBody {
            val acks = ArrayList<Ack>()
            readFields(data) { n, i ->
                if (n != 1) return@readFields false
                var ack = Ack()
                // The inner return@readFields leaves only this inner callback, so an unknown Ack
                // field is skipped without ending the outer loop.
                readFields(i.readByteArray()) { f, a ->
                    ack = when (f) {
                        1 -> ack.copy(serMsgId = a.readInt64()); 2 -> ack.copy(msgSeq = a.readInt64())
                        else -> return@readFields false
                    }
                    true
                }
                // An Ack whose bytes carry neither field is still added, as Ack(0, 0).
                acks.add(ack)
                true
            }
            return PushMsgBody(acks)
        }
    }
}

data class CmdResponse(val code: Int = 0, val errMsg: String = "") : ProtoMessage() {
    override fun writeTo(out: CodedOutputStream) {
        if (code != 0) out.writeInt32(1, code)
        out.string(2, errMsg)
    }

    companion object {
        @JvmStatic
        fun parseFrom(data: ByteString?): CmdResponse {
            var code = 0
            var err = ""
            // Takes a ByteString, unlike the other parsers; null reads as empty, giving code 0 and
            // an empty errMsg.
            readFields(data?.toByteArray()) { n, i ->
                when (n) {
                    1 -> code = i.readInt32(); 2 -> err = i.readString()
                    else -> return@readFields false
                }
                true
            }
            return CmdResponse(code, err)
        }
    }
}
