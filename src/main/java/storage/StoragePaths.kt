package storage

import com.core.common.utils.AppContextHolder
import java.io.File

/** Where the app keeps its files. */
object StoragePaths {
    /** The folder for downloaded media (videos, effects); the settings page shows and clears its size. */
    fun getDownloadPath(): String = File(AppContextHolder.getContext().cacheDir, "download").absolutePath
}
