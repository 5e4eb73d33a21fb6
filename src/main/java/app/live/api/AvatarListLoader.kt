/*
 * Configures an AsyncBuilder scope for an avatar list request by registering a success handler
 * that forwards the result to the optional callback; no failure handler is registered here.
 */
package app.live.api

import com.quararo.common.data.bean.AvatarListBean
import network.AsyncBuilder

/**
 * 头像列表接口的异步加载封装。
 */
class AvatarListLoader(
    private val callback: ((Boolean, AvatarListBean?) -> Unit)?
) : Function1<AsyncBuilder.AsyncScope<AvatarListBean>, Unit> {

    fun registerCallbacks(scope: AsyncBuilder.AsyncScope<AvatarListBean>) {
        scope.onSuccess(AvatarListSuccessHandler(callback))
    }

    override fun invoke(p1: AsyncBuilder.AsyncScope<AvatarListBean>) {
        registerCallbacks(p1)
    }
}
