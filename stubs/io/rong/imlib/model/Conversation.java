// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Conversation): the conversation types.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        NONE, PRIVATE, GROUP, CHATROOM, SYSTEM
    }
}
