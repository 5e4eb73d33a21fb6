package rtctype

/**
 * RTC 引擎厂商
 */
enum class EngineType {
    AGORA
}
