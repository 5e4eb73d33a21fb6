// Stand-in for the RongCloud IM SDK (io.rong.imlib.IRongCoreEnum): error codes of core operations.
package io.rong.imlib;

public class IRongCoreEnum {
    public enum CoreErrorCode {
        RC_NET_UNAVAILABLE(30002),
        NOT_IN_CHATROOM(23406),
        RC_CHATROOM_NOT_EXIST(23410),
        PARAMETER_ERROR(33003),
        UNKNOWN(-1);

        public final int code;

        CoreErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }
}
