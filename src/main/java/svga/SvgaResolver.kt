package svga

import android.content.Context
import java.io.File

/**
 * Where a downloaded effect resource lives: [name] ("svga_res/frame.svga", "gift_res/101.svga")
 * under the app's files; null while it is not downloaded.
 */
object SvgaResolver {
    fun resolve(context: Context, name: String): String? =
        File(context.filesDir, name).takeIf { it.isFile }?.absolutePath
}
