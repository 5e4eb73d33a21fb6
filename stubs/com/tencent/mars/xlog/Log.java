// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log): log lines go to the log implementation
// set (Xlog) and, while the console is open, to android.util.Log.
package com.tencent.mars.xlog;

public class Log {
    public interface LogImp {
        void logI(String tag, String msg);
    }

    private static LogImp imp;
    private static boolean console = true;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static void setConsoleLogOpen(boolean open) {
        console = open;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays, String pubkey) {
        if (imp instanceof Xlog) ((Xlog) imp).open(level, logDir, nameprefix);
    }

    public static void i(String tag, String msg) {
        if (imp != null) imp.logI(tag, msg);
        if (console) android.util.Log.i(tag, String.valueOf(msg));
    }
}
