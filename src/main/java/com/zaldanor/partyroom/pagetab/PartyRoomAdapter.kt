/*
 * Lists party rooms in a RecyclerView. The adapter keeps its own copy of the rooms: setData
 * replaces the whole list and addData appends a page. onBindViewHolder fills the cover, name,
 * owner, audience and seats for each position and forwards a tap with that room's bean.
 */
package com.zaldanor.partyroom.pagetab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oioilive.R
import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import image.ImageLoader

/** The rooms of the party tab; a tap on a room calls [onRoomClick]. */
class PartyRoomAdapter(private val onRoomClick: (PartyLiveRoomInfoBean) -> Unit) :
    RecyclerView.Adapter<PartyRoomAdapter.RoomHolder>() {

    private val rooms = ArrayList<PartyLiveRoomInfoBean>()

    /**
     * A null list empties the adapter.
     */
    fun setData(list: List<PartyLiveRoomInfoBean>?) {
        rooms.clear()
        list?.let { rooms.addAll(it) }
        // Every row is redrawn because the whole contents were replaced.
        notifyDataSetChanged()
    }

    fun addData(list: List<PartyLiveRoomInfoBean>?) {
        // A null or empty page changes nothing and sends no notification.
        if (list.isNullOrEmpty()) return
        // The start is taken before adding: with 20 rooms and 20 new ones, positions 20 to 39 are
        // reported as inserted.
        val start = rooms.size
        rooms.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = rooms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomHolder =
        RoomHolder(LayoutInflater.from(parent.context).inflate(R.layout.party_item_room, parent, false))

    override fun onBindViewHolder(holder: RoomHolder, position: Int) {
        val room = rooms[position]
        val context = holder.itemView.context
        // Without a room cover, the owner's avatar is shown instead.
        ImageLoader.load(holder.cover, room.room_cover ?: room.owner_member?.avatar)
        holder.name.text = room.room_name
        holder.owner.text = context.getString(R.string.party_room_owner, room.owner_member?.nickname ?: "")
        holder.audience.text = context.getString(R.string.party_room_audience, room.total_audience ?: 0)
        // The format gets the count of seated members and the seat total, for example 3 and 8.
        holder.seats.text = context.getString(R.string.party_room_seats, room.live_members?.size ?: 0, room.mic_count ?: 0)
        // The listener is set again on each bind, so a recycled row reports its current room.
        holder.itemView.setOnClickListener { onRoomClick(room) }
    }

    /**
     * Each view is looked up once per holder and reused across binds.
     */
    class RoomHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.party_room_cover)
        val name: TextView = view.findViewById(R.id.party_room_name)
        val owner: TextView = view.findViewById(R.id.party_room_owner)
        val audience: TextView = view.findViewById(R.id.party_room_audience)
        val seats: TextView = view.findViewById(R.id.party_room_seats)
    }
}
