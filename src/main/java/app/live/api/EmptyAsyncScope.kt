/*
 * Acts as an AsyncBuilder scope configurator that registers no success or failure handlers on the
 * scope it receives.
 */
package app.live.api

import network.AsyncBuilder

/** 空配置的 AsyncBuilder 作用域。 */
object EmptyAsyncScope : Function1<AsyncBuilder.AsyncScope<Any>, Unit> {

    fun registerCallbacks(scope: AsyncBuilder.AsyncScope<Any>) {
        // no-op
    }

    override fun invoke(p1: AsyncBuilder.AsyncScope<Any>) {
        registerCallbacks(p1)
    }
}
