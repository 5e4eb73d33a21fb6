package scheduler

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Posts work to the main thread (optionally delayed) or runs it on a background thread. */
object DelayedRunner {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val background = Executors.newCachedThreadPool()

    fun post(delayMillis: Long = 0L, block: () -> Unit) {
        mainHandler.postDelayed(Runnable(block), delayMillis)
    }

    fun postDelayed(delayMillis: Long = 0L, block: () -> Unit) = post(delayMillis, block)
    fun runDelayed(delayMillis: Long = 0L, block: () -> Unit) = post(delayMillis, block)
    fun runAfter(delayMillis: Long, block: () -> Unit) = post(delayMillis, block)

    /** Runs [action] now when called on the main thread, else posts it there. */
    fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else post(0L, action)
    }

    fun execute(block: () -> Unit) {
        background.execute(block)
    }
}
