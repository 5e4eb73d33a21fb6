/*
 * Keeps the video rows in a list that notifies its adapter when changed, and binds each row to an
 * anchor card. Every card's clicks and showings go to one callback, told apart by action number.
 * The adapter installs itself as the list's listener when it is created. Rows must therefore
 * change through replaceAll or addItems for the screen to refresh, because plain ArrayList edits
 * notify nothing.
 */
package com.quararo.iwee.live.ui.videolist

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.live.databinding.LiveVideoListItemBinding
import com.core.common.listeners.NoDoubleClickListener
import com.oioilive.R
import com.quararo.iwee.live.data.VideoListItem
import image.ImageLoader

/** The rows of the video list; whoever changes them tells the adapter through [listener]. */
class VideoItemList : ArrayList<VideoListItem>() {
    /**
     * Set by VideoListAdapter's init, so a later adapter built on the same list replaces it.
     */
    var listener: (() -> Unit)? = null

    fun replaceAll(items: List<VideoListItem>) {
        clear()
        addAll(items)
        listener?.invoke()
    }

    fun addItems(items: List<VideoListItem>) {
        addAll(items)
        listener?.invoke()
    }
}

/**
 * Anchor cards. [callback] gets (action, item, position): 1 open the anchor's page, 2 the card was
 * shown, 3 call the anchor, 4 open the anchor's profile (avatar).
 */
class VideoListAdapter(
    private val context: Context,
    private val list: VideoItemList,
    private val callback: (Int, VideoListItem, Int) -> Unit
) : RecyclerView.Adapter<VideoListAdapter.Holder>() {

    class Holder(val binding: LiveVideoListItemBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        list.listener = RefreshAll(this)
    }

    private class RefreshAll(private val adapter: VideoListAdapter) : () -> Unit {
        @SuppressLint("NotifyDataSetChanged")
        override fun invoke() = adapter.notifyDataSetChanged()
    }

    fun getList(): List<VideoListItem> = list

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LiveVideoListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        val binding = holder.binding
        ImageLoader.load(binding.coverImage, item.avatar, R.drawable.live_default_bg)
        ImageLoader.loadAvatar(binding.avatarImage, item.avatar)
        binding.nameText.text = item.nickname
        // Age 25, no nation_name and nation "BR" give "25 · BR". An age of 0 or null is dropped,
        // leaving only the country.
        binding.infoText.text = listOfNotNull(item.age?.takeIf { it > 0 }?.toString(), item.nation_name ?: item.nation)
            .joinToString(" · ")
        binding.priceText.text = context.getString(R.string.live_price_per_minute, item.price ?: 0)
        // Status 1 shows as online, 4 as busy, and any other value, null included, as offline.
        val (status, color) = when (item.status) {
            1 -> R.string.live_status_online to "#FF2BD67B"
            4 -> R.string.live_status_busy to "#FFFF9F1C"
            else -> R.string.live_status_offline to "#FF8C8A99"
        }
        binding.statusText.setText(status)
        binding.statusText.setBackgroundColor(Color.parseColor(color))
        binding.root.setOnClickListener(Click(1, holder))
        binding.avatarImage.setOnClickListener(Click(4, holder))
        binding.callButton.setOnClickListener(Click(3, holder))
        // Action 2 fires on every bind, so a card that scrolls back into view is reported again.
        callback(2, item, position)
    }

    private inner class Click(private val action: Int, private val holder: Holder) : NoDoubleClickListener() {
        override fun onNoDoubleClick(view: android.view.View?) {
            // The position is read at click time because rows may have moved since binding.
            // NO_POSITION or an index past the end of the list drops the click.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION || position >= list.size) return
            callback(action, list[position], position)
        }
    }
}
