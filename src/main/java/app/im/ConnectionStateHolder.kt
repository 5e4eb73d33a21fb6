package app.im

import imtype.ConnectionStatus

/**
 * Starts as INVALID. Reads return whatever was last assigned, and nothing in this object updates
 * it.
 */
object ConnectionStateHolder {
    var currentState: ConnectionStatus = ConnectionStatus.INVALID
}
