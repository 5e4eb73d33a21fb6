package logging

import android.util.Log

/**
 * The app's one logger, over android.util.Log.
 *
 * The companion object is the default logger, so `Logger.i(TAG, msg)` logs straight away;
 * `Logger.create("core:im-rong")` gives a logger whose lines carry that module name before the
 * tag ("core:im-rong/ImManager"). Logger2 is the same class under its older name.
 */
open class Logger(private val module: String? = null) {

    private fun tagOf(tag: String?): String = if (module == null) tag.toString() else "$module/$tag"

    fun v(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.v(tagOf(tag), msg.toString(), tr)
    }

    fun d(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.d(tagOf(tag), msg.toString(), tr)
    }

    fun i(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.i(tagOf(tag), msg.toString(), tr)
    }

    fun w(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.w(tagOf(tag), msg.toString(), tr)
    }

    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.e(tagOf(tag), msg.toString(), tr)
    }

    /**
     * Error line with the IM code's "keep" flag. The flag asked the original SDK to also write
     * the line to its log file; there is no log file here, so the line goes to logcat either way.
     */
    fun e(tag: String?, msg: String?, keep: Boolean) = e(tag, msg)

    /** The IM code's other flagged line, logged as an error like e(tag, msg, keep). */
    fun h(tag: String?, msg: String?, keep: Boolean) = e(tag, msg)

    fun verbose(tag: String?, msg: String?) = v(tag, msg)

    fun debug(tag: String?, msg: String?) = d(tag, msg)

    fun info(tag: String?, msg: String?) = i(tag, msg)

    fun error(tag: String?, msg: String?, tr: Throwable? = null) = e(tag, msg, tr)

    fun log(tag: String?, msg: String?) = d(tag, msg)

    companion object : Logger() {
        /** A logger whose lines carry [module] before their tag. */
        fun create(module: String): Logger = Logger(module)
    }
}

/** The older name of [Logger]; `Logger2.d(TAG, msg)` and `Logger2.create(module)` work alike. */
typealias Logger2 = Logger
