/*
 * Configures an AsyncBuilder scope for notification bar data: success results go to
 * NotificationBarSuccessHandler and thrown failures to NotificationBarFailureHandler, both sharing
 * the same optional callback.
 */
package app.live.api

import com.core.common.bean.live.NotificationBarBean
import network.AsyncBuilder

/**
 * 通知栏数据加载回调。
 */
class NotificationBarLoader(
    private val callback: ((Boolean, NotificationBarBean?) -> Unit)?
) : Function1<AsyncBuilder.AsyncScope<NotificationBarBean>, Unit> {

    fun registerCallbacks(scope: AsyncBuilder.AsyncScope<NotificationBarBean>) {
        scope.onSuccess(NotificationBarSuccessHandler(callback))
        scope.onFailure(NotificationBarFailureHandler(callback))
    }

    override fun invoke(p1: AsyncBuilder.AsyncScope<NotificationBarBean>) {
        registerCallbacks(p1)
    }
}
