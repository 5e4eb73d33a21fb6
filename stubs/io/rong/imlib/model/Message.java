// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Message): one received message.
package io.rong.imlib.model;

/**
 * Holds one received message whose fields are all fixed by the constructor, whereas the SDK's
 * Message also has setters, a static obtain and more fields, such as direction and sent status.
 */
public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final int messageId;
    private final long sentTime;
    private final String senderUserId;
    private final String objectName;
    private final MessageContent content;

    public Message(Conversation.ConversationType conversationType, String targetId, int messageId, long sentTime,
                   String senderUserId, String objectName, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.messageId = messageId;
        this.sentTime = sentTime;
        this.senderUserId = senderUserId;
        this.objectName = objectName;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Message{" + conversationType + ", target=" + targetId + ", id=" + messageId + ", from=" + senderUserId
                + ", " + objectName + "}";
    }
}
