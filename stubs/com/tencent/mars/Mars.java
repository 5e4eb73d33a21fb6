// Stand-in for Tencent Mars (com.tencent.mars, the native long-link library; not on a public registry):
// library loading and the process-wide start/stop of the long link (StnLogic).
package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

public class Mars {
    private static volatile boolean created;

    public static void loadDefaultMarsLibrary() {
        // Nothing native to load: the long link is Java (StnLogic over server.ImRelay).
    }

    public static void init(Context context, Handler handler) {
        com.tencent.mars.stn.StnLogic.setHandler(handler);
    }

    public static void onCreate(boolean isFirstStartup) {
        created = true;
    }

    public static void onDestroy() {
        created = false;
        com.tencent.mars.stn.StnLogic.reset();
    }

    public static boolean isCreated() {
        return created;
    }
}
