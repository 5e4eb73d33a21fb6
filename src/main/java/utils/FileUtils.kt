package utils

import java.io.File
import java.util.Locale

/** Sizes and deletion of files and folders (the settings page's cache entry, the moment composer's temp video). */
object FileUtils {
    /** The bytes in file, or in everything under it for a folder; 0 when it doesn't exist. */
    fun fileSize(file: File?): Long {
        if (file == null || !file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { fileSize(it) } ?: 0L
    }

    /** 0 -> "0B", 1536 -> "1.50KB", 5_242_880 -> "5.00MB", 3_221_225_472 -> "3.00GB". */
    fun formatSize(size: Long): String {
        val kb = 1024.0
        return when {
            size < kb -> "${size}B"
            size < kb * kb -> String.format(Locale.US, "%.2fKB", size / kb)
            size < kb * kb * kb -> String.format(Locale.US, "%.2fMB", size / (kb * kb))
            else -> String.format(Locale.US, "%.2fGB", size / (kb * kb * kb))
        }
    }

    /** Deletes file, or a folder with everything in it. */
    fun delete(file: File?): Boolean = file?.deleteRecursively() ?: false

    fun deleteFile(path: String?): Boolean = if (path.isNullOrEmpty()) false else delete(File(path))
}
