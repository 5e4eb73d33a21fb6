/*
 * Holds one shared logger tagged "feature:swipe", created when the object is first used.
 */
package com.quararo.swipe

import logging.Logger
import logging.Logger2

object SwipeLogger {
    private val logger: Logger = Logger2.create("feature:swipe")

    fun getLogger(): Logger = logger
}
