// Stand-in for the RongCloud IM SDK (io.rong.imlib.IRongCoreListener): the connection status
// listener and its states.
package io.rong.imlib;

public interface IRongCoreListener {
    interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            CONNECTED,
            CONNECTING,
            UNCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT,
            CONN_USER_BLOCKED,
            SIGN_OUT,
            SUSPEND,
            TIMEOUT
        }
    }
}
