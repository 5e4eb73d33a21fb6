/*
 * Downloads one URL per call into a given directory on a cached thread pool and reports every step
 * to a Listener by posting to the main looper. download names the target after the URL's hash,
 * registers the DownloadTask in tasks by id so pause can find it, and the worker removes it again
 * on every exit path. Bytes are written to a ".part" file that is renamed to the target only after
 * the stream ends; a non-empty target that already exists is reported completed without a network
 * call.
 */
package common

import android.os.Handler
import android.os.Looper
import com.core.common.utils.AppContextHolder
import download.DownloadTask
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/** Downloads files (anchors' videos) on a background thread; [Listener] hears about it on the main thread. */
object DownloadManager {

    interface Listener {
        fun onStarted(task: DownloadTask?, url: String?, location: File?)
        fun onProgress(task: DownloadTask?, url: String?, soFarBytes: Int, totalBytes: Int)
        fun onPaused(task: DownloadTask?, url: String?, soFarBytes: Int, totalBytes: Int)
        fun onCompleted(task: DownloadTask?, url: String?, result: File)
        fun onError(task: DownloadTask?, url: String?, errorCode: Int, e: Throwable?)
    }

    /**
     * Created on the first download and shared by all later ones.
     */
    private val client by lazy { OkHttpClient() }
    /**
     * A cached pool gives each concurrent download its own thread and reuses idle ones.
     */
    private val executor = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())
    /**
     * Entries are added on the caller's thread and removed on worker threads, hence a concurrent
     * map.
     */
    private val tasks = ConcurrentHashMap<Int, DownloadTask>()

    /** Where downloaded videos go. */
    fun videoDir(): File = File(AppContextHolder.getContext().cacheDir, "video").apply { mkdirs() }

    /** Downloads [url] into [dir] as a file of type [fileType] ("mp4"); an existing copy is reused. */
    fun download(url: String?, dir: File, fileType: String, listener: Listener): DownloadTask? {
        if (url.isNullOrEmpty()) {
            // Posted rather than called directly, so this early error also reaches the listener on
            // the main thread, after download has already returned null.
            main.post { listener.onError(null, url, -1, IllegalArgumentException("no url")) }
            return null
        }
        val task = DownloadTask(url)
        tasks[task.id] = task
        // The name is the URL's hashCode as an unsigned number plus the type, e.g. a hash of -1
        // gives 4294967295.mp4; an empty fileType becomes tmp. The same URL and type always map to
        // the same file, which is what lets a finished copy be reused.
        val target = File(dir, "${url.hashCode().toUInt()}.${fileType.ifEmpty { "tmp" }}")
        main.post { listener.onStarted(task, url, target) }
        executor.execute {
            try {
                // A zero-length target counts as missing and is fetched again.
                if (target.exists() && target.length() > 0) {
                    task.setSoFarBytes(target.length().toInt())
                    main.post { listener.onCompleted(task, url, target) }
                    return@execute
                }
                // Writing to a separate part file keeps a half-written download from passing the
                // exists-and-non-empty check above.
                val part = File(dir, target.name + ".part")
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                    val body = response.body ?: throw java.io.IOException("empty body")
                    // contentLength is -1 when the server sends no length, and that value is
                    // passed on as totalBytes.
                    val total = body.contentLength().toInt()
                    body.byteStream().use { input ->
                        part.outputStream().use { output ->
                            val buffer = ByteArray(16 * 1024)
                            var read = input.read(buffer)
                            while (read >= 0) {
                                // Checked once per buffer; on pause the worker returns early, so
                                // the part file is not renamed and onCompleted is not posted,
                                // while the finally block still drops the task.
                                if (task.paused) {
                                    main.post { listener.onPaused(task, url, task.getSoFarBytes(), total) }
                                    return@execute
                                }
                                output.write(buffer, 0, read)
                                // Grows by each chunk read, at most 16384 bytes per pass.
                                task.setSoFarBytes(task.getSoFarBytes() + read)
                                // Copied into a local so the posted callback reports the count at
                                // this moment, not whatever it has become when the main thread
                                // runs it.
                                val soFar = task.getSoFarBytes()
                                main.post { listener.onProgress(task, url, soFar, total) }
                                read = input.read(buffer)
                            }
                        }
                    }
                }
                // Reached only after the read loop hit end of stream.
                part.renameTo(target)
                main.post { listener.onCompleted(task, url, target) }
            } catch (e: Exception) {
                // A non-success status, a null body, and network or file errors all end here with
                // code -1.
                main.post { listener.onError(task, url, -1, e) }
            } finally {
                // Runs on every exit, including the early returns for a reused file and for pause.
                tasks.remove(task.id)
            }
        }
        return task
    }

    /** Stops download [id]; its listener hears onPaused. */
    fun pause(id: Int) {
        // Only tasks still in the map are reached; an id that has finished or never existed is
        // ignored.
        tasks[id]?.pause()
    }
}
