package notification

import android.app.PendingIntent
import android.widget.RemoteViews

/** One notification: its custom view, what a tap opens, and whether its channel is set up first. */
class NotificationConfig(
    val contentView: RemoteViews? = null,
    val contentIntent: PendingIntent? = null,
    val autoCancel: Boolean = true,
    val createNotificationChannel: Boolean = false,
    val channelId: String = NotificationPoster.DEFAULT_CHANNEL,
)
