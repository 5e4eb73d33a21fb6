/*
 * Builds one notification from a NotificationConfig on the app context, registering its channel
 * first when asked, and posts it under the given id. The caller gets the built Notification only
 * after a successful post.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.core.common.utils.AppContextHolder
import com.oioilive.R
import logging.Logger

/** Posts the app's notifications. */
object NotificationPoster {
    const val DEFAULT_CHANNEL = "default"

    /** Posts [config] as notification [id] (replacing one with the same id); [onPosted] gets it. */
    fun notify(id: Int, config: NotificationConfig, onPosted: (Notification) -> Unit) {
        val context = AppContextHolder.getContext()
        // Channels exist only from API 26, so below that the channel id is carried but no channel
        // is created. The channel takes the app's name as its visible name.
        if (config.createNotificationChannel && Build.VERSION.SDK_INT >= 26) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(config.channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, config.channelId)
            .setSmallIcon(R.drawable.iwee_ic_launcher)
            .setCustomContentView(config.contentView)
            .setContentIntent(config.contentIntent)
            .setAutoCancel(config.autoCancel)
            .build()
        try {
            // When posting is refused with a SecurityException, onPosted is skipped and only a
            // warning is logged.
            NotificationManagerCompat.from(context).notify(id, notification)
            onPosted(notification)
        } catch (e: SecurityException) {
            Logger.w("NotificationPoster", "notify :: not allowed, ${e.message}")
        }
    }
}
