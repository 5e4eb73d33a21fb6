package com.core.navigation.container

import androidx.appcompat.app.AppCompatActivity
import navigation.Navigator

/**
 * An activity whose screens are fragments stacked in one container: the subclass calls
 * [setNavRoot] with the container's id after setContentView, then shows pages through [navigator].
 */
open class NavHostActivity : AppCompatActivity() {
    val navigator: Navigator by lazy { Navigator(this) }

    fun setNavRoot(containerId: Int) {
        navigator.containerId = containerId
    }
}
