// Stand-in for the RongCloud IM SDK (io.rong.imlib.chatroom.base.RongChatRoomClient): joining and
// leaving chat rooms of the connected member at the IM server stand-in (server.ImRelay); room
// messages then arrive through RongCoreClient's receive listeners.
package io.rong.imlib.chatroom.base;

import android.os.Handler;
import android.os.Looper;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import server.ImRelay;

public class RongChatRoomClient {
    private static final RongChatRoomClient instance = new RongChatRoomClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RongChatRoomClient getInstance() {
        return instance;
    }

    /** defMessageCount: history messages to fetch on join (-1: none; the stand-in keeps no history). */
    public void joinChatRoom(String roomId, int defMessageCount, IRongCoreCallback.OperationCallback callback) {
        main.post(() -> {
            String user = RongCoreClient.getCurrentUserId();
            if (user == null) {
                if (callback != null) callback.onError(IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE);
            } else if (roomId == null || roomId.isEmpty()) {
                if (callback != null) callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            } else {
                ImRelay.INSTANCE.joinRoom(roomId, user);
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public void quitChatRoom(String roomId, IRongCoreCallback.OperationCallback callback) {
        main.post(() -> {
            String user = RongCoreClient.getCurrentUserId();
            if (user == null || !ImRelay.INSTANCE.roomMembers(roomId).contains(user)) {
                if (callback != null) callback.onError(IRongCoreEnum.CoreErrorCode.NOT_IN_CHATROOM);
            } else {
                ImRelay.INSTANCE.quitRoom(roomId, user);
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public interface ChatRoomAdvancedActionListener {
        void onEntering(String roomId);

        void onEntered(String roomId);

        void onExited(String roomId);
    }
}
