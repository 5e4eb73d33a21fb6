package storage

/** Keys of values in PrefStore that several classes share. */
object StorageKeys {
    /** Set when the IM server kicked this device out; IM logins are refused while it is true. */
    fun kickedOutKey(): String = "im_kicked_out"
}
