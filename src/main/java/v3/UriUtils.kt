package v3

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

/** Files behind the Uris the system pickers hand back. */
object UriUtils {
    /**
     * A file path for uri: the path itself for a file:// Uri, otherwise a copy of the content in the
     * cache folder (named after the Uri's last segment). Throws when the content can't be read.
     */
    fun getPath(context: Context?, uri: Uri?): String {
        if (context == null || uri == null) throw FileNotFoundException("no content to read")
        if (uri.scheme == "file") return uri.path ?: throw FileNotFoundException("no path in $uri")
        val name = (uri.lastPathSegment ?: "picked").substringAfterLast('/').ifEmpty { "picked" }
        val out = File(context.cacheDir, "uri_${System.currentTimeMillis()}_$name")
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException("can't read $uri")
        input.use { source -> out.outputStream().use { source.copyTo(it) } }
        return out.absolutePath
    }
}
