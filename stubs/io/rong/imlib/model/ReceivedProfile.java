// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.ReceivedProfile): delivery details of a
// received message (messages left in the receive queue, offline or not).
package io.rong.imlib.model;

public class ReceivedProfile {
    private final int left;
    private final boolean offline;

    public ReceivedProfile(int left, boolean offline) {
        this.left = left;
        this.offline = offline;
    }

    public int getLeft() {
        return left;
    }

    public boolean isOffline() {
        return offline;
    }
}
