// Stand-in for the RongCloud IM SDK (io.rong.imlib.RongCoreClient, not published to a public
// registry): the one connection of the process. It connects to the IM server stand-in
// (server.ImRelay) with the member's IM token; messages the relay delivers are rebuilt as the
// registered content types and handed to the receive listeners (on the relay's thread, as the SDK
// does on its own thread).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener;
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import server.ImRelay;

/**
 * Connects and status changes run on the main thread through the handler, while received messages
 * arrive on the relay's thread. userId is set only after the relay accepts the token, and is
 * cleared on logout or reconnect.
 */
public class RongCoreClient {
    private static final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private static final Map<String, Class<? extends MessageContent>> types = new ConcurrentHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private static volatile String userId;
    private static volatile ConnectionStatus status = ConnectionStatus.UNCONNECTED;
    private static final ImRelay.Receiver receiver = RongCoreClient::receive;

    static {
        registerType(TextMessage.class);
        registerType(ImageMessage.class);
    }

    public static void addConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    public static void removeConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.remove(listener);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    public static ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The connected member's id, null while not connected. */
    public static String getCurrentUserId() {
        return userId;
    }

    static void registerType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) types.put(tag.value(), type);
    }

    static void connect(String token, RongIMClient.ConnectCallback callback) {
        main.post(() -> {
            if (userId != null) {
                ImRelay.INSTANCE.disconnect(receiver);
                userId = null;
            }
            setStatus(ConnectionStatus.CONNECTING);
            String user = ImRelay.INSTANCE.connect(token, receiver);
            if (user == null) {
                setStatus(ConnectionStatus.TOKEN_INCORRECT);
                if (callback != null) callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            userId = user;
            if (callback != null) callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            setStatus(ConnectionStatus.CONNECTED);
            if (callback != null) callback.onSuccess(user);
        });
    }

    static void logout() {
        ImRelay.INSTANCE.disconnect(receiver);
        userId = null;
        main.post(() -> setStatus(ConnectionStatus.SIGN_OUT));
    }

    private static void setStatus(ConnectionStatus newStatus) {
        status = newStatus;
        for (ConnectionStatusListener listener : statusListeners) listener.onChanged(newStatus);
    }

    private static void receive(ImRelay.Packet packet) {
        Class<? extends MessageContent> type = types.get(packet.getObjectName());
        // A packet whose object name has no registered type is dropped, and so is one its type
        // cannot be built from. The SDK instead hands such messages on as unknown messages.
        if (type == null) return;
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance((Object) packet.getContent());
        } catch (Exception e) {
            return;
        }
        Conversation.ConversationType conversationType = ImRelay.CHATROOM.equals(packet.getChannel())
                ? Conversation.ConversationType.CHATROOM : Conversation.ConversationType.PRIVATE;
        Message message = new Message(conversationType, packet.getTargetId(), packet.getMessageId(), packet.getSentTime(),
                packet.getSenderId(), packet.getObjectName(), content);
        for (OnReceiveMessageWrapperListener listener : receiveListeners) {
            // Each message reports 0 messages left and not offline, where the SDK gives the real
            // count.
            listener.onReceivedMessage(message, new ReceivedProfile(0, false));
        }
    }
}
