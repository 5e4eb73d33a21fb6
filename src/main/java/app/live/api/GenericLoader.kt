/*
 * Configures an untyped AsyncBuilder scope with generic success and failure handlers, both
 * forwarding to the same optional callback with Any data.
 */
package app.live.api

import network.AsyncBuilder

class GenericLoader(
    private val callback: ((Boolean, Any?) -> Unit)?
) : Function1<AsyncBuilder.AsyncScope<Any>, Unit> {

    fun registerCallbacks(scope: AsyncBuilder.AsyncScope<Any>) {
        scope.onSuccess(GenericSuccessHandler(callback))
        scope.onFailure(GenericFailureHandler(callback))
    }

    override fun invoke(p1: AsyncBuilder.AsyncScope<Any>) {
        registerCallbacks(p1)
    }
}
