package xo

import java.util.zip.CRC32

/** A stable number for a name (its CRC-32), e.g. the first box sequence of an account. */
object IdGenerator {
    fun generate(name: String): Long = CRC32().apply { update(name.toByteArray(Charsets.UTF_8)) }.value
}
