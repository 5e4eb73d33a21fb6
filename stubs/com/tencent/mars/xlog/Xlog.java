// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog): appends log lines to
// <logDir>/<prefix>.xlog (plain text; the real one is compressed and encrypted).
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;

    private File file;
    private int level = LEVEL_INFO;

    synchronized void open(int level, String logDir, String prefix) {
        this.level = level;
        File dir = new File(logDir);
        if (dir.isDirectory() || dir.mkdirs()) file = new File(dir, prefix + ".xlog");
    }

    @Override
    public synchronized void logI(String tag, String msg) {
        if (file == null || level > LEVEL_INFO) return;
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(System.currentTimeMillis() + " I/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // a log line that cannot be written is dropped
        }
    }
}
