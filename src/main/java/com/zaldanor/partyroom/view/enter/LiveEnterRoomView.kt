/*
 * Shows member-enter banners one at a time while attached. PartyRoomState.enterBanner is observed
 * from attach to detach, and each message is queued. showNext fills the avatar, the optional bar
 * art and the text, then posts itself again after SHOW_MS. When the queue is empty it hides the
 * view. The showing flag keeps a second chain from starting, and detaching cancels the pending
 * step and clears the queue.
 */
package com.zaldanor.partyroom.view.enter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.oioilive.R
import com.zaldanor.partyroom.PartyRoomState
import com.zaldanor.partyroom.data.msg.MsgContent
import image.ImageLoader

/**
 * The room enter banner at the top of every page (MainActivity): "<member> entered the room" with
 * the member's avatar (and enter bar art when they have one), [SHOW_MS] each; members entering
 * while one shows wait their turn.
 */
class LiveEnterRoomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        const val SHOW_MS = 3000L
    }

    private val queue = ArrayDeque<MsgContent>()
    /**
     * True while a showNext chain is running, that is from the first banner until the queue runs
     * dry.
     */
    private var showing = false
    private val avatar: ImageView
    private val bar: ImageView
    private val text: TextView

    private val observer = Observer<MsgContent?> { msg -> msg?.let { enqueue(it) } }
    /**
     * The same Runnable instance is used for posting and removing, so removeCallbacks can cancel
     * it.
     */
    private val next = Runnable { showNext() }
    private var observing = false

    init {
        LayoutInflater.from(context).inflate(R.layout.party_view_enter, this, true)
        avatar = findViewById(R.id.party_enter_avatar)
        bar = findViewById(R.id.party_enter_bar)
        text = findViewById(R.id.party_enter_text)
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever delivers a current value at once, during the call, so the flag is false
        // then and that value is dropped.
        observing = false
        PartyRoomState.enterBanner.observeForever(observer)
        observing = true
    }

    override fun onDetachedFromWindow() {
        PartyRoomState.enterBanner.removeObserver(observer)
        // Cancels the pending step, so no banner is shown after detach; the reset state lets the
        // next attach start clean.
        removeCallbacks(next)
        queue.clear()
        showing = false
        visibility = View.GONE
        super.onDetachedFromWindow()
    }

    private fun enqueue(msg: MsgContent) {
        // Attaching delivers the last banner again: only banners posted while attached show.
        if (!observing) return
        queue.addLast(msg)
        // When a chain is already running, the message only waits in the queue.
        if (!showing) showNext()
    }

    private fun showNext() {
        val msg = queue.removeFirstOrNull()
        if (msg == null) {
            showing = false
            visibility = View.GONE
            return
        }
        showing = true
        val member = msg.member
        ImageLoader.load(avatar, member?.avatar, circle = true)
        val barArt = member?.enter_bar?.static_url
        // The bar is hidden when static_url is null or empty.
        bar.visibility = if (barArt.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!barArt.isNullOrEmpty()) ImageLoader.load(bar, barArt)
        text.text = context.getString(R.string.party_room_entered, member?.nickname ?: "")
        visibility = View.VISIBLE
        // With three banners queued at time 0, they show at 0, 3 and 6 seconds, and the view hides
        // at 9 seconds.
        postDelayed(next, SHOW_MS)
    }
}
