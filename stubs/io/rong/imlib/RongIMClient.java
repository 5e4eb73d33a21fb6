// Stand-in for the RongCloud IM SDK (io.rong.imlib.RongIMClient, not published to a public
// registry): init, message type registration, connect with an IM token and logout, over the one
// connection of RongCoreClient (to the IM server stand-in server.ImRelay).
package io.rong.imlib;

import android.content.Context;
import io.rong.imlib.model.MessageContent;
import java.util.List;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static String appKey;
    private static String naviServer;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void setServerInfo(String naviServer, String fileServer) {
        RongIMClient.naviServer = naviServer;
    }

    public static void init(Context context, String appKey) {
        RongIMClient.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) RongCoreClient.registerType(type);
    }

    /** Answers on the main thread: onDatabaseOpened and onSuccess(member id), or onError. */
    public static void connect(String token, ConnectCallback callback) {
        RongCoreClient.connect(token, callback);
    }

    public void logout() {
        RongCoreClient.logout();
    }

    public abstract static class ConnectCallback {
        public abstract void onDatabaseOpened(DatabaseOpenStatus status);

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS,
        DATABASE_OPEN_ERROR
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004),
        RC_CONN_TOKEN_EXPIRE(31020),
        RC_NET_UNAVAILABLE(30002),
        UNKNOWN(-1);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
