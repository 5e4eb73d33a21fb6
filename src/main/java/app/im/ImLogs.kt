package app.im

import logging.Logger
import logging.Logger2

object ImLogs {

    /**
     * Shared by the IM code under the "core:im-rong" tag; ImManager writes its warnings here.
     */
    @JvmField
    val logger: Logger = Logger2.create("core:im-rong")

    /** The same logger, for the callers that ask for it as getLogger(). */
    fun getLogger(): Logger = logger
}
