package sdk

import logging.Logger

/** Receives the ZY IM client's diagnostic events; by default they are logged. */
interface EventReporter {
    fun report(event: String, params: MutableMap<String, String>) {
        Logger.d("EventReporter", "$event $params")
    }
}
