package storage

import android.content.Context
import java.io.File

/** The app's own folders under its files directory, by name ("faceunity", ...). */
object StorageDirs {
    /** The folder [name], made if it does not exist yet. */
    fun getDir(context: Context, name: String): File = File(context.filesDir, name).apply { mkdirs() }
}
