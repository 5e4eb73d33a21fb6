// Stand-in for Tencent Mars (com.tencent.mars.app.AppLogic): the app's answers Mars asks for.
package com.tencent.mars.app;

public class AppLogic {
    private static ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        AppLogic.callBack = callBack;
    }

    public static ICallBack getCallBack() {
        return callBack;
    }

    public static class AccountInfo {
        public long uin = 0;
        public String userName = "";
    }

    public static class DeviceInfo {
        public String devicename;
        public String devicetype;

        public DeviceInfo(String devicename, String devicetype) {
            this.devicename = devicename;
            this.devicetype = devicetype;
        }
    }

    public interface ICallBack {
        String getAppFilePath();

        AccountInfo getAccountInfo();

        int getClientVersion();

        DeviceInfo getDeviceType();
    }
}
