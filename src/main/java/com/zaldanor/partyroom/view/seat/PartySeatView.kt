package com.zaldanor.partyroom.view.seat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.core.common.bean.member.Member
import com.oioilive.R
import image.ImageLoader
import voice.SpeakState

/**
 * The seats of a party room, [COLUMNS] a row, numbered from 1 (the owner's seat). A seat shows
 * its member (avatar, name, a mark while their mic is off, a green ring while they speak) or
 * "Seat n" when free. A tap on a seat calls [onSeatClick] with its number and member.
 */
class PartySeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        const val COLUMNS = 4
    }

    private class Seat(val micId: Int, val view: View) {
        val ring: View = view.findViewById(R.id.party_seat_ring)
        val avatar: ImageView = view.findViewById(R.id.party_seat_avatar)
        val name: TextView = view.findViewById(R.id.party_seat_name)
        val micOff: View = view.findViewById(R.id.party_seat_mic_off)
        var member: Member? = null
    }

    private val seats = ArrayList<Seat>()

    var onSeatClick: ((micId: Int, member: Member?) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    /** Shows [count] seats with [members] on theirs (by Member.mic_id). */
    fun setSeats(count: Int, members: List<Member>?) {
        if (count != seats.size) build(count)
        seats.forEach { seat -> bind(seat, members?.firstOrNull { it.mic_id == seat.micId }) }
    }

    /** Seat [micId] now holds [member] (changed profile); [type] = what changed. */
    fun updateItemView(micId: Int, member: Member?, type: Int) {
        seats.firstOrNull { it.micId == micId }?.let { bind(it, member) }
    }

    /** Marks the seats whose member speaks now. */
    fun updateSpeaks(states: Array<SpeakState>) {
        seats.forEach { seat ->
            val speaking = seat.member != null && states.any { it.micId == seat.micId && it.speaking }
            seat.ring.setBackgroundColor(
                ContextCompat.getColor(context, if (speaking) R.color.party_seat_speaking else R.color.party_seat_bg)
            )
        }
    }

    /** The member on seat [micId], null when it is free. */
    fun memberOn(micId: Int): Member? = seats.firstOrNull { it.micId == micId }?.member

    /** The seat's view (for its name and avatar). */
    fun seatView(micId: Int): View? = seats.firstOrNull { it.micId == micId }?.view

    private fun build(count: Int) {
        removeAllViews()
        seats.clear()
        var row: LinearLayout? = null
        for (micId in 1..count) {
            if ((micId - 1) % COLUMNS == 0) {
                row = LinearLayout(context).apply { orientation = HORIZONTAL; weightSum = COLUMNS.toFloat() }
                addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
            val view = LayoutInflater.from(context).inflate(R.layout.party_item_seat, row, false)
            row?.addView(view)
            val seat = Seat(micId, view)
            view.setOnClickListener { onSeatClick?.invoke(micId, seat.member) }
            seats.add(seat)
        }
    }

    private fun bind(seat: Seat, member: Member?) {
        seat.member = member
        if (member == null) {
            seat.avatar.setImageDrawable(null)
            seat.name.text = context.getString(R.string.party_room_seat_empty, seat.micId)
            seat.micOff.visibility = View.GONE
        } else {
            ImageLoader.load(seat.avatar, member.avatar, circle = true)
            seat.name.text = member.nickname
            seat.micOff.visibility = if (member.mic_status == 1) View.GONE else View.VISIBLE
        }
        seat.ring.setBackgroundColor(ContextCompat.getColor(context, R.color.party_seat_bg))
    }
}
