/*
 * Builds custom RemoteViews notifications. One is a video-call view whose button opens
 * MainActivity with the push data as extras. The other is an ongoing notice whose text and icons
 * come from a diamond, video-card, free-card or online-count branch. buildVideoCallView and
 * isVideoCall apply the same test: content_type "VideoCall" and a decoded status of 0 or absent.
 * Both pending intents use FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE on API 23 and above, so
 * reusing a request code replaces the stored extras.
 */
package app.support

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import com.core.common.bean.live.NotificationBarBean
import com.core.common.utils.AppContextHolder
import com.zaldanor.MainActivity
import com.zaldanor.bean.VideoPushBean
import com.garsavo.bean.PushMsg
import com.oioilive.R
import notification.NotificationConfig
import notification.NotificationPoster
import state.RoomState
import v3.ObjectDumper
import kotlin.random.Random

/**
 * 通知栏视频来电
 */
object PushNotificationHelper {

    /**
     * icon_type is the pending intent request code. Calls with different values keep separate
     * intents, while calls with equal values share one whose extras are overwritten.
     */
    fun buildVideoCallView(msg: PushMsg?, bitmap: Bitmap?, message: String, icon_type: Int): RemoteViews? {
        val videoCallPush = ObjectDumper.fromJson(msg?.extend_data, VideoPushBean::class.java)
        // The payload is parsed before the type check. A missing payload or status counts as 0,
        // and any other status suppresses the view.
        if (videoCallPush?.status ?: 0 != 0) {
            return null
        }
        if (msg != null && msg.content_type == "VideoCall") {
            val rv: RemoteViews = RemoteViews(
                AppContextHolder.getContext().packageName,
                R.layout.notication_video_call_layout
            )
            // A missing nickname is shown as the text "null", because toString on a null value
            // gives that string.
            rv.setTextViewText(
                R.id.tv_name,
                videoCallPush?.member_info?.nickname.toString()
            )
            rv.setTextViewText(R.id.tv_content, msg.desc.toString())
            bitmap?.let { rv.setImageViewBitmap(R.id.iv_avatar, it) }
            val notificationIntent = Intent()
            notificationIntent.setClass(AppContextHolder.getContext(), MainActivity::class.java)
            notificationIntent.action = "action_push"
            notificationIntent.putExtra("intent_key_push_content_type", msg.content_type)
            // The raw extend_data is stored under the content type string as key, next to the
            // message text and an "accept" marker for the tapped button.
            notificationIntent.putExtra(msg.content_type, msg.extend_data)
            notificationIntent.putExtra("intent_key_push_msg", message)
            notificationIntent.putExtra("intent_click_button", "accept")
            val acceptMessageIntent =
                PendingIntent.getActivity(
                    AppContextHolder.getContext(),
                    icon_type,
                    notificationIntent,
                    if (Build.VERSION.SDK_INT >= 23) FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT else FLAG_UPDATE_CURRENT
                )
            rv.setOnClickPendingIntent(R.id.iv_video_call, acceptMessageIntent)
            return rv
        }
        return null
    }

    /**
     * Applies the same rule as buildVideoCallView without building views.
     */
    fun isVideoCall(msg: PushMsg?): Boolean {
        if (msg != null && msg.content_type == "VideoCall") {
            val videoCallPush = ObjectDumper.fromJson(msg.extend_data, VideoPushBean::class.java)
            if (videoCallPush?.status ?: 0 != 0) {
                return false
            }
            return true
        } else {
            return false
        }
    }

    /**
     * 在线人数推送
     */
    fun showOngoingNotification(bean: NotificationBarBean?, logo: Bitmap?) {
        // Nothing is posted while the app is in the foreground or the user is in a call or live
        // session.
        if (AppContextHolder.isForeground() || RoomState.isInCall() || RoomState.isInLive()) {
            return
        }
        val rv = RemoteViews(
            AppContextHolder.getContext().packageName,
            R.layout.notication_ongoing_layout
        )

        // Priority order: diamonds above 80, then any video cards, then any free cards, then the
        // online count. For example, coin 50, video_card 0 and free_card 3 show the free-card text
        // with type "notification_panel_exp_card". A null bean counts as all zeros and shows the
        // online text.
        val diamondNum = bean?.coin ?: 0
        val showDiamond = diamondNum > 80
        val videoCardNum = bean?.video_card ?: 0
        val showVideoCard = !showDiamond && videoCardNum > 0
        val freeCardNum = bean?.free_card ?: 0
        val showFreeCard = !showDiamond && !showVideoCard && freeCardNum > 0
        // Records which branch was shown and is sent as the "type" extra.
        var type = "online"
        var content = if (showDiamond) {
            rv.setImageViewResource(R.id.iv_notice_bg, R.drawable.common_ic_notice_diamond_bg)
            rv.setImageViewResource(R.id.iv_notice_icon, R.drawable.common_ic_notice_diamond)
            type = "notification_panel_diamond"
            AppContextHolder.getContext().getString(R.string.notice_diamonds_left_unused, diamondNum)
        } else if (showVideoCard) {
            rv.setImageViewResource(R.id.iv_notice_bg, R.drawable.common_ic_notice_mic_card_bg)
            rv.setImageViewResource(R.id.iv_notice_icon, R.drawable.common_ic_notice_card)
            type = "notification_panel_1v1_card"
            AppContextHolder.getContext().getString(R.string.notice_card_left_unused, videoCardNum)
        } else if (showFreeCard) {
            rv.setImageViewResource(R.id.iv_notice_bg, R.drawable.common_ic_notice_bg)
            rv.setImageViewResource(R.id.iv_notice_icon, R.drawable.common_ic_notice_card)
            type = "notification_panel_exp_card"
            AppContextHolder.getContext().getString(R.string.notice_card_left_unused, freeCardNum)
        } else {
            rv.setImageViewResource(R.id.iv_notice_bg, R.drawable.common_ic_notice_bg)
            // Uses the passed logo if there is one, otherwise the launcher icon.
            logo?.apply {
                rv.setImageViewBitmap(R.id.iv_notice_icon, this)
            }?:kotlin.run {
                rv.setImageViewResource(R.id.iv_notice_icon, R.drawable.iwee_ic_launcher)
            }
            // The online figure is random in 500..999 and is not taken from bean.
            var r = 500
            r += Random.nextInt(500)
            AppContextHolder.getContext().getString(R.string.nitice_gitls_online, r)
        }
        rv.setTextViewText(R.id.tv_content, content)

        val data = Intent()
        data.setClass(AppContextHolder.getContext(), MainActivity::class.java)
        data.action = "action_push"
        data.putExtra("intent_key_push_content_type", "on_going_notification")
        data.putExtra("type", type)
        // Fixed request code 999 with FLAG_UPDATE_CURRENT, so each post refreshes the "type" extra
        // on the same intent.
        val onGoingIntent = PendingIntent.getActivity(
            AppContextHolder.getContext(),
            999,
            data,
            if (Build.VERSION.SDK_INT >= 23) FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT else FLAG_UPDATE_CURRENT
        )
        // Fixed id 666, so each post replaces the previous ongoing notice; the trailing lambda is
        // empty.
        NotificationPoster.notify(
            666, 
            NotificationConfig(
                contentView = rv,
                contentIntent = onGoingIntent,
                autoCancel = true,
                createNotificationChannel = true
            )
        ) {
        }
    }
}
