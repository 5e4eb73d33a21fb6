package media

/** Tells a file's kind from its path's extension. */
object FilePathValidator {
    private val VIDEO_EXTENSIONS = setOf("mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v", "ts", "flv", "wmv", "mpeg", "mpg")

    fun isVideoFile(path: String?): Boolean {
        val extension = path?.substringAfterLast('.', "")?.lowercase() ?: return false
        return extension in VIDEO_EXTENSIONS
    }
}
