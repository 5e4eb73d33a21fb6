package com.zaldanor.partyroom.view.call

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
import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import image.ImageLoader
import router.Router

/**
 * The floating party room at the top of every page (MainActivity): shown while the member is in
 * a party / cp room whose page is closed. A tap opens the room page again, the close button
 * leaves the room.
 */
class LiveRoomCallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var cover: ImageView? = null
    private var name: TextView? = null
    private var room: PartyLiveRoomInfoBean? = null

    private val observer = Observer<PartyLiveRoomInfoBean?> { show(it) }

    init {
        visibility = View.GONE
    }

    /** Builds the view's content; MainActivity calls it once after placing the view. */
    fun initView() {
        if (cover != null) return
        LayoutInflater.from(context).inflate(R.layout.party_view_call, this, true)
        cover = findViewById(R.id.party_call_cover)
        name = findViewById(R.id.party_call_name)
        findViewById<View>(R.id.party_call_close).setOnClickListener {
            Router.navigate("/partyRoom/leave")
        }
        setOnClickListener {
            val current = room ?: return@setOnClickListener
            Router.navigate(
                "/partyRoom/live",
                "live_id" to current.live_id,
                "room_id" to current.room_id,
                "room_mode" to current.mode,
                "source" to 0,
                "page" to "float_view"
            )
        }
        show(PartyRoomState.floatingRoom.value)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PartyRoomState.floatingRoom.observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        PartyRoomState.floatingRoom.removeObserver(observer)
        super.onDetachedFromWindow()
    }

    private fun show(current: PartyLiveRoomInfoBean?) {
        room = current
        if (current == null || cover == null) {
            visibility = View.GONE
            return
        }
        ImageLoader.load(cover, current.room_cover ?: current.owner_member?.avatar, circle = true)
        name?.text = current.room_name
        visibility = View.VISIBLE
    }
}
