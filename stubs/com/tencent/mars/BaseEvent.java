// Stand-in for Tencent Mars (com.tencent.mars.BaseEvent): app state hints for the long link.
package com.tencent.mars;

public class BaseEvent {
    private static volatile boolean foreground = true;

    public static void onForeground(boolean forground) {
        foreground = forground;
    }

    public static boolean isForeground() {
        return foreground;
    }

    /** The network changed: a long link that should be up connects again. */
    public static void onNetworkChange() {
        com.tencent.mars.stn.StnLogic.makesureLongLinkConnected();
    }
}
