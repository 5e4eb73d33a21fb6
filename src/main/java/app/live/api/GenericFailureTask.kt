/*
 * Deferred failure delivery; skipped entirely when callback is null.
 */
package app.live.api

/**
 * 失败时回调空数据。
 */
class GenericFailureTask(
    private val callback: ((Boolean, Any?) -> Unit)?
) : Function0<Unit> {

    override fun invoke() {
        callback?.invoke(false, null)
    }
}
