package result

/**
 * Result codes that TokenClient reports to its SdkListener.
 */
enum class ResultCode(val value: Int) {
    SUCCESS(0),
    UNNECESSARY(1),
    TIMEOUT(2),
    EXCEPTION(3),
    UNKNOWN(-1)
}
