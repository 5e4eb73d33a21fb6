/*
 * Forwards the system's network callbacks to registered listeners: true on onAvailable, false on
 * onLost. CopyOnWriteArrayList lets listeners be added while callbacks iterate on another thread.
 * There is no way to remove a listener.
 */
package com.obrovan.base.miim.im

import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.CopyOnWriteArrayList

/** Tells its listeners when the default network comes (true) or goes (false). */
class ImNetworkCallback : ConnectivityManager.NetworkCallback() {

    interface OnNetworkChangeListener {
        fun onChanged(availableNetwork: Boolean)
    }

    private val listeners = CopyOnWriteArrayList<OnNetworkChangeListener>()

    fun addListener(listener: OnNetworkChangeListener) {
        listeners.add(listener)
    }

    override fun onAvailable(network: Network) {
        listeners.forEach { it.onChanged(true) }
    }

    override fun onLost(network: Network) {
        listeners.forEach { it.onChanged(false) }
    }
}
