/*
 * Inflates party_view_top into this vertical layout and fills its header and info rows from room
 * data and room messages. setRoom is the main entry: it loads the owner's avatar and the room
 * name, stores the owner's nickname in ownerName, then calls setAudience, which formats that
 * stored name, so audience counts show the right host only after setRoom has run. The notice, wish
 * and task rows all go through showLine, which hides a row whose text is null or empty. The notice
 * row is shared, so the room notice, a mic-limit message and a game-bet message each replace
 * whichever was shown last.
 */
package com.zaldanor.partyroom.view.top

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.core.common.bean.commom.OperationPositionBean
import com.core.common.bean.member.PartyUserTask
import com.core.common.utils.AppContextHolder
import com.oioilive.R
import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import com.zaldanor.partyroom.data.bean.PartyLiveWishInfoBean
import com.zaldanor.partyroom.data.msg.MsgContent
import image.ImageLoader

/**
 * The top of a room page: the owner's avatar, the room's name, host and audience, the minimise
 * and leave buttons, then the room's banner and its info lines (notice / mic limit / game bet,
 * the owner's wish, the member's task).
 */
class PartyTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val avatar: ImageView
    private val name: TextView
    private val info: TextView
    private val banner: ImageView
    private val notice: TextView
    private val wish: TextView
    private val task: TextView
    val minimizeButton: View
    val leaveButton: View
    /**
     * Owner nickname kept for setAudience; it is empty until setRoom runs, and stays empty when
     * the room has no owner member.
     */
    private var ownerName: String = ""

    init {
        orientation = VERTICAL
        // Attaches the inflated layout to this view (attachToParent true), so the findViewById
        // calls below find its children; they must come after this line.
        LayoutInflater.from(context).inflate(R.layout.party_view_top, this, true)
        avatar = findViewById(R.id.party_top_avatar)
        name = findViewById(R.id.party_top_name)
        info = findViewById(R.id.party_top_info)
        banner = findViewById(R.id.party_top_banner)
        notice = findViewById(R.id.party_top_notice)
        wish = findViewById(R.id.party_top_wish)
        task = findViewById(R.id.party_top_task)
        minimizeButton = findViewById(R.id.party_top_minimize)
        leaveButton = findViewById(R.id.party_top_leave)
    }

    fun setRoom(room: PartyLiveRoomInfoBean) {
        ImageLoader.load(avatar, room.owner_member?.avatar, circle = true)
        // A null room name leaves the previous name on screen instead of clearing it.
        room.room_name?.let { setRoomName(it) }
        // Must be stored before setAudience on the next line, which formats this name into the
        // info text.
        ownerName = room.owner_member?.nickname ?: ""
        // A null audience total shows as 0.
        setAudience(room.total_audience ?: 0)
        showLine(notice, room.notice)
        setOwnerWish(room.wish_info)
    }

    /** The host and [count] members in the room. */
    fun setAudience(count: Int) {
        // Formats the owner text and the audience text separately and joins them with two spaces;
        // later count updates reuse the stored ownerName, not fresh room data.
        info.text = context.getString(R.string.party_room_owner, ownerName) + "  " +
            context.getString(R.string.party_room_audience, count)
    }

    fun setRoomName(roomName: String) {
        name.text = roomName
    }

    /** The room's first banner; a tap opens its page. Null / no banner hides it. */
    fun setBanner(bean: OperationPositionBean?) {
        // Only the first banner is used; a null bean, a null list and an empty list all end in
        // hiding the banner.
        val first = bean?.banner_list?.firstOrNull()
        if (first == null) {
            banner.visibility = View.GONE
            return
        }
        ImageLoader.load(banner, first.preview_url)
        // The listener captures this banner entry, so another setBanner call replaces both the
        // image and the jump target.
        banner.setOnClickListener {
            AppContextHolder.jump(context, first.jump_type, first.jump_url, first.half_or_full)
        }
        banner.visibility = View.VISIBLE
    }

    /**
     * Prefers the message's own content and falls back to its game info content; when both are
     * null the notice row is hidden.
     */
    fun setGameBetView(msg: MsgContent) = showLine(notice, msg.content ?: msg.game_info?.content)

    fun setMicLimitView(msg: MsgContent) = showLine(notice, msg.content)

    fun setOwnerWish(wishInfo: PartyLiveWishInfoBean?) = showLine(wish, wishInfo?.content)

    /**
     * Opens a plain dialog with the message text and an OK button that only dismisses it; nothing
     * is kept, so each call opens a new dialog.
     */
    fun showRewardDialog(msg: MsgContent) {
        AlertDialog.Builder(context)
            .setMessage(msg.content)
            .setPositiveButton(R.string.party_room_ok, null)
            .show()
    }

    /** The first unfinished task and how far it is. */
    fun showUserTask(value: PartyUserTask) {
        // Picks the first task whose progress is below its target, counting nulls as 0; e.g. tasks
        // at 3/3 then 1/5 choose the second, and a task with both values null (0 < 0) counts as
        // done.
        val current = value.task_list?.firstOrNull { (it.progress ?: 0) < (it.complete_progress ?: 0) }
        // When every task is done or the list is null or empty, current is null and the task row
        // is hidden.
        showLine(task, current?.let {
            context.getString(R.string.party_room_task, it.task_name ?: "", it.progress ?: 0, it.complete_progress ?: 0)
        })
    }

    private fun showLine(line: TextView, text: String?) {
        line.text = text
        // Null and empty text both hide the row; any other text shows it.
        line.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
