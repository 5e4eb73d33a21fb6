/*
 * Kinds of video source, each with its own Int value.
 */
package rtctype

/**
 * 视频源类型
 */
enum class VideoSource(val value: Int) {
    CAMERA_PRIMARY(0),
    CAMERA_SECONDARY(1),
    SCREEN_PRIMARY(2)
}
