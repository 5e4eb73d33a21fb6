package app.im

import imtype.ConnectionStatus

/**
 * The RongCloud connection state (RongImAdapter.updateStatus writes it; ImManager reads it). Starts
 * as INVALID, before the IM starts.
 */
object ConnectionStateHolder {
    var currentState: ConnectionStatus = ConnectionStatus.INVALID

    /** The same state, as RongImAdapter writes it. */
    var state: ConnectionStatus
        get() = currentState
        set(value) { currentState = value }
}
