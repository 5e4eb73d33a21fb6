/*
 * Adapts a one-argument function into a LiveData Observer that forwards each changed value to it.
 * It exposes the function through FunctionAdapter, so equality and hashing follow the wrapped
 * function rather than the wrapper instance.
 */
package com.quararo.iwee.live.ui.videolist

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: Function1<Any, Unit>
) : Observer<Any>, FunctionAdapter {

    override fun onChanged(value: Any) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Observers wrapping the same function are treated as equal.
    override fun equals(other: Any?): Boolean {
        // Any observer that is also a FunctionAdapter can match, not only another
        // FunctionObserver.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashes the delegate, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
