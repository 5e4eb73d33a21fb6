// Stand-in for Tencent Mars (com.tencent.mars.stn.StnLogic, the native long link; not on a public
// registry): one long link to the IM server stand-in (server.ImRelay.longLinkServer), run on its
// own thread. Connecting reports 3/3 (connecting), asks the app for its identify buffer, reports 4/4
// and hands the server's answer to onLongLinkIdentifyResp; pushed packets ("zy:sync") reach onPush
// with cmd id 256; tasks go through req2Buf -> server -> buf2Resp -> onTaskEnd.
package com.tencent.mars.stn;

import android.os.Handler;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import server.ImRelay;

/**
 * Connects and tasks run one at a time, in call order, on the single mars-stn daemon thread.
 * Unlike Mars, this stub never retries a link or a task.
 */
public class StnLogic {
    public static final int RESP_FAIL_HANDLE_NORMAL = 0;
    public static final int RESP_FAIL_HANDLE_DEFAULT = -1;
    public static final int ECHECK_NEVER = 0;
    public static final int ECHECK_NOW = 1;
    public static final int ECHECK_NEXT = 2;
    public static final int PUSH_CMD_ID = 256;

    private static final AtomicInteger taskIds = new AtomicInteger(1);
    private static final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mars-stn");
        t.setDaemon(true);
        return t;
    });
    private static volatile ICallBack callBack;
    private static volatile String host;
    private static volatile boolean connected;
    private static volatile int clientVersion;
    private static volatile int noopingTime;
    private static final ImRelay.Receiver receiver = packet -> {
        ICallBack cb = callBack;
        if (cb != null && "zy:sync".equals(packet.getObjectName())) cb.onPush(PUSH_CMD_ID, 0, packet.getContent());
    };

    public static class Task {
        public int taskID = taskIds.getAndIncrement();
        public int cmdID;
        public int channelSelect;
        public int retryCount = -1;
        public boolean sendOnly;
        public Object userContext;
    }

    public static class CgiProfile {
        public long startTaskTime;
        public long taskEndTime;
    }

    public static void setCallBack(ICallBack cb) {
        callBack = cb;
    }

    public static void setHandler(Handler handler) {
    }

    public static boolean isLogoned() {
        ICallBack cb = callBack;
        return connected && cb != null && cb.isLogoned();
    }

    public static void setClientVersion(int version) {
        clientVersion = version;
    }

    public static void setNoogingTime(int millis) {
        noopingTime = millis;
    }

    /**
     * The ports are ignored here, unlike Mars. Only the host is kept, and it is used as the
     * address-set check and as the host handed to req2Buf.
     */
    public static void setLonglinkSvrAddr(String address, int[] ports) {
        host = address;
    }

    /**
     * This method and the four below it do nothing in this stub, while in Mars each is a native
     * call.
     */
    public static void setSignallingStrategy(long period, long keepTime) {
    }

    public static void keepSignalling() {
    }

    public static void stopSignalling() {
    }

    public static void redoTask() {
    }

    public static void clearTask() {
    }

    /** Connects (once) when an address and a callback are set. */
    public static void makesureLongLinkConnected() {
        if (connected || callBack == null || host == null) return;
        thread.execute(StnLogic::connect);
    }

    private static void connect() {
        ICallBack cb = callBack;
        if (connected || cb == null) return;
        cb.reportConnectInfo(3, 3);
        ImRelay.LongLinkServer server = ImRelay.INSTANCE.getLongLinkServer();
        if (server == null) {
            cb.reportConnectInfo(1, 2);
            return;
        }
        ByteArrayOutputStream identify = new ByteArrayOutputStream();
        ByteArrayOutputStream hash = new ByteArrayOutputStream();
        cb.getLongLinkIdentifyCheckBuffer(identify, hash, new int[1]);
        connected = true;
        cb.reportConnectInfo(4, 4);
        cb.onLongLinkIdentifyResp(server.auth(identify.toByteArray(), receiver), hash.toByteArray());
    }

    public static void startTask(Task task) {
        thread.execute(() -> {
            ICallBack cb = callBack;
            if (cb == null) return;
            ImRelay.LongLinkServer server = ImRelay.INSTANCE.getLongLinkServer();
            if (!connected || server == null) {
                cb.onTaskEnd(task.taskID, task.userContext, 1, -1, null);
                return;
            }
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            int[] errCode = new int[1];
            cb.req2Buf(task.taskID, task.userContext, request, errCode, task.channelSelect, host);
            CgiProfile profile = new CgiProfile();
            profile.startTaskTime = System.currentTimeMillis();
            // Neither req2Buf's result nor errCode is checked. Once connected, each task ends with
            // errType 0 and errCode 0, even when the server sends back no response.
            byte[] response = server.task(receiver, task.cmdID, request.toByteArray());
            if (!task.sendOnly && response != null) {
                cb.buf2Resp(task.taskID, task.userContext, response, errCode, task.channelSelect);
            }
            profile.taskEndTime = System.currentTimeMillis();
            cb.onTaskEnd(task.taskID, task.userContext, 0, 0, profile);
        });
    }

    /** Drops the link (Mars.onDestroy). */
    public static void reset() {
        ImRelay.INSTANCE.disconnect(receiver);
        connected = false;
    }

    public interface ICallBack {
        boolean makesureAuthed(String host);

        String[] onNewDns(String host);

        void onPush(int cmdid, int taskid, byte[] data);

        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect, String host);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode, CgiProfile profile);

        void trafficData(int send, int recv);

        void reportConnectInfo(int status, int longlinkstatus);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer);

        void requestDoSync();

        String[] requestNetCheckShortLinkHosts();

        boolean isLogoned();

        void reportTaskProfile(String taskString);
    }
}
