package app.im

import imtype.ConnectionStatus

/**
 * Starts as INVALID. Reads return whatever was last assigned, and nothing in this object updates
 * it.
 */
object ConnectionStateHolder {
    var currentState: ConnectionStatus = ConnectionStatus.INVALID

    /** The same state, as RongImAdapter writes it. */
    var state: ConnectionStatus
        get() = currentState
        set(value) { currentState = value }
}
