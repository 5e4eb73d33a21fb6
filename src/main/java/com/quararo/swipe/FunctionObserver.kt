/*
 * Adapts a function into a LiveData Observer that passes each changed value straight to it.
 */
package com.quararo.swipe

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(it: Any?) {
        function(it)
    }

    /**
     * Equality and hash come only from the wrapped function, so two adapters around equal
     * functions compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate() = function

    override fun hashCode() = getFunctionDelegate().hashCode()
}
