/*
 * A bound Android service that listens to ImManager connection status changes and logs them.
 * onBind registers the observer and returns a plain Binder, and onDestroy unregisters it. The
 * listener therefore stays registered from binding until the service is destroyed.
 */
package com.core.im.rongim

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import imevent.EventListener
import app.im.ImLogs
import app.im.ImManager
import imtype.ConnectionStatus

class RongImDaemonService :Service(){

    private val binder =Binder()

    private val tag= RongImDaemonService::class.java.simpleName

    private val observer=object :EventListener<ConnectionStatus>{
        override fun onEvent(status: ConnectionStatus?) {
            // Statuses are sorted into four logged groups: logged in, kicked by another login,
            // signed out and dropped. Any other status, including null, logs nothing.
            if (status in arrayOf(ConnectionStatus.LOGINED, ConnectionStatus.LOGINING)) {
                ImLogs.getLogger().d(this@RongImDaemonService.tag, "rongImObserver :: 融云IM已登录")
            } else if (status == ConnectionStatus.KICKOUT || status == ConnectionStatus.KICK_BY_OTHER_CLIENT) {
                ImLogs.getLogger().d(this@RongImDaemonService.tag, "nimImObserver :: 融云IM异地登录")
            } else if (status == ConnectionStatus.SIGN_OUT) {
                ImLogs.getLogger().d(this@RongImDaemonService.tag, "rongImObserver :: 融云IM退出登录")
            } else if (status in arrayOf(
                    ConnectionStatus.UNLOGIN,
                    ConnectionStatus.INVALID,
                    ConnectionStatus.NET_BROKEN,
                    ConnectionStatus.FORBIDDEN,
                    ConnectionStatus.TIMEOUT
                )
            ) {
                ImLogs.getLogger().d(this@RongImDaemonService.tag, "rongImObserver :: 融云IM掉线")
            }
        }

    }

    override fun onBind(intent: Intent?): IBinder? {
        ImLogs.getLogger().d(tag, "ImDaemonService :: onBind")
        // This registration is paired with the removal in onDestroy. Without that removal,
        // ImManager would keep a reference to this service after it is destroyed.
        ImManager.addConnectionListener(observer)
        return binder
    }
    override fun onDestroy() {
        ImLogs.getLogger().d(tag, "ImDaemonService :: onDestroy")
        ImManager.removeConnectionListener(observer)
        super.onDestroy()
    }

}
