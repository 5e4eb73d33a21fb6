package util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs files and folders into one zip. */
object ZipUtils {
    /**
     * Zips [paths] (files, or folders with everything in them) into [zipPath]; missing paths are
     * skipped. False when the zip could not be written.
     */
    fun zipFiles(paths: List<String>, zipPath: String): Boolean = try {
        ZipOutputStream(FileOutputStream(zipPath)).use { zip ->
            paths.map { File(it) }.filter { it.exists() }.forEach { root ->
                root.walkTopDown().filter { it.isFile && it.absolutePath != zipPath }.forEach { file ->
                    val name = root.name + file.absolutePath.removePrefix(root.absolutePath).ifEmpty { "" }
                    zip.putNextEntry(ZipEntry(if (root.isFile) root.name else name))
                    FileInputStream(file).use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        }
        true
    } catch (e: Exception) {
        false
    }
}
