/*
 * Maps RTC engine error codes to enum entries, each with a short English text for logs. describe
 * turns a raw integer code into that text and falls back to a fixed string for codes with no
 * entry.
 */
package rtctype

/**
 * RTC 错误码 (Agora numbering) with a readable text for logs.
 */
enum class RtcError(val code: Int, val desc: String) {
    /**
     * Codes are not contiguous (6, 8, 11 and others have no entry), so ordinal and code agree only
     * up to REFUSED; look entries up by code, never by ordinal.
     */
    OK(0, "no error"),
    FAILED(1, "general error"),
    INVALID_ARGUMENT(2, "invalid argument"),
    NOT_READY(3, "not ready"),
    NOT_SUPPORTED(4, "not supported"),
    REFUSED(5, "refused"),
    NOT_INITIALIZED(7, "engine not initialized"),
    NO_PERMISSION(9, "no permission"),
    TIMEDOUT(10, "timed out"),
    TOO_OFTEN(12, "called too often"),
    NET_DOWN(14, "network unavailable"),
    JOIN_CHANNEL_REJECTED(17, "join channel rejected"),
    LEAVE_CHANNEL_REJECTED(18, "leave channel rejected"),
    ALREADY_IN_USE(19, "resource already in use"),
    INIT_NET_ENGINE(21, "network engine init failed"),
    RESOURCE_LIMITED(22, "resource limited"),
    INVALID_APP_ID(101, "invalid app id"),
    INVALID_CHANNEL_NAME(102, "invalid channel name"),
    NO_SERVER_RESOURCES(103, "no server resources"),
    TOKEN_EXPIRED(109, "token expired"),
    INVALID_TOKEN(110, "invalid token"),
    CONNECTION_INTERRUPTED(111, "connection interrupted"),
    CONNECTION_LOST(112, "connection lost"),
    NOT_IN_CHANNEL(113, "not in channel"),
    SIZE_TOO_LARGE(114, "data size too large"),
    BITRATE_LIMIT(115, "bitrate limit"),
    TOO_MANY_DATA_STREAMS(116, "too many data streams"),
    DECRYPTION_FAILED(120, "decryption failed"),
    INVALID_USER_ID(121, "invalid user id"),
    CLIENT_IS_BANNED_BY_SERVER(123, "banned by server"),
    ADM_GENERAL_ERROR(1005, "audio device error"),
    ADM_INIT_PLAYOUT(1008, "audio playout init failed"),
    ADM_START_PLAYOUT(1009, "audio playout start failed"),
    ADM_STOP_PLAYOUT(1010, "audio playout stop failed"),
    ADM_INIT_RECORDING(1011, "audio recording init failed"),
    ADM_START_RECORDING(1012, "audio recording start failed"),
    ADM_STOP_RECORDING(1013, "audio recording stop failed"),
    VDM_CAMERA_NOT_AUTHORIZED(1501, "camera not authorized");

    companion object {
        fun describe(code: Int): String {
            // Scans the entries in declaration order and returns the first match's text. For
            // example, describe(109) gives "token expired", while describe(6), which no entry has,
            // gives "unknown error". values() builds a new array on every call.
            return values().firstOrNull { it.code == code }?.desc ?: "unknown error"
        }
    }
}
