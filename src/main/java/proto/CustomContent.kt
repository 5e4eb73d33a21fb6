/*
 * Encodes and decodes the one-field protobuf message by hand with CodedOutputStream and
 * CodedInputStream, so toByteString and parseFrom round-trip the data string without a generated
 * message class.
 */
package proto

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import java.io.ByteArrayOutputStream

/**
 * The content of a ZY IM custom message (header type 100): `message CustomContent { string data = 1; }`,
 * data being the JSON body.
 */
data class CustomContent(val data: String = "") {

    fun toByteString(): ByteString {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        // An empty string writes no field, as proto3 does for default values, and parseFrom then
        // reads no tag and gives an empty string back.
        if (data.isNotEmpty()) out.writeString(1, data)
        out.flush()
        return ByteString.copyFrom(bytes.toByteArray())
    }

    companion object {
        @JvmStatic
        fun parseFrom(content: ByteString?): CustomContent {
            val input = CodedInputStream.newInstance((content ?: ByteString.EMPTY).toByteArray())
            var data = ""
            while (true) {
                val tag = input.readTag()
                if (tag == 0) break
                // Other field numbers are skipped; if field 1 appears more than once, the last
                // value is kept.
                if (WireFormat.getTagFieldNumber(tag) == 1) data = input.readString() else input.skipField(tag)
            }
            return CustomContent(data)
        }
    }
}
