/*
 * Shows the publish page's picked media as tiles bound from the page's own list of uris. One add
 * tile follows when not in video mode and fewer than MomentPublishFragment.MAX_IMAGES_COUNT files
 * are picked. Taps go to the callbacks set through onAddImageClick, onDeleteImageClick and
 * onImageClick; the adapter itself never changes the list. setVideoMode only sets the flag, so the
 * tiles change on the caller's next notify.
 */
package com.quararo.moment.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.oioilive.R
import com.quararo.moment.fragment.MomentPublishFragment
import image.ImageLoader

/**
 * The publish page's media grid: a tile per picked file of [uris] (the page's own list, shown as it
 * is now) with a delete button, then an "add" tile while pictures can still be added. In video mode
 * ([setVideoMode] true) the single tile is the video and no "add" tile shows.
 */
class MomentMediaAdapter(
    private val context: Context,
    private val uris: ArrayList<Uri>
) : RecyclerView.Adapter<MomentMediaAdapter.Holder>() {

    private var isVideo = false
    private var onAdd: (() -> Unit)? = null
    private var onDelete: ((Int) -> Unit)? = null
    private var onClick: ((Int) -> Unit)? = null

    fun setVideoMode(isVideo: Boolean) {
        this.isVideo = isVideo
    }

    fun onAddImageClick(action: () -> Unit) {
        onAdd = action
    }

    fun onDeleteImageClick(action: (index: Int) -> Unit) {
        onDelete = action
    }

    fun onImageClick(action: (position: Int) -> Unit) {
        onClick = action
    }

    /**
     * Read on every count and bind, so the add tile appears or goes as soon as the list size or
     * mode changes and the grid is notified.
     */
    private fun showsAddTile(): Boolean = !isVideo && uris.size < MomentPublishFragment.MAX_IMAGES_COUNT

    /**
     * Example: three picked pictures with room for more give four items, with the add tile at
     * position 3.
     */
    override fun getItemCount(): Int = uris.size + if (showsAddTile()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.moment_item_media, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Positions past the list are the add tile. Each branch resets the scale type and
        // visibilities because holders are recycled between the two kinds of tile.
        if (position >= uris.size) {
            holder.media.scaleType = ImageView.ScaleType.CENTER
            holder.media.setImageResource(R.drawable.ic_feedback_add)
            holder.play.visibility = View.GONE
            holder.delete.visibility = View.GONE
            holder.itemView.setOnClickListener { onAdd?.invoke() }
            return
        }
        holder.media.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.load(holder.media, uris[position].path)
        holder.play.visibility = if (isVideo) View.VISIBLE else View.GONE
        holder.delete.visibility = View.VISIBLE
        holder.delete.setOnClickListener {
            // Read at tap time, not bind time, so the index stays right after earlier items were
            // removed; NO_POSITION taps are skipped.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) onDelete?.invoke(index)
        }
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) onClick?.invoke(index)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val media: ImageView = view.findViewById(R.id.iv_media)
        val play: ImageView = view.findViewById(R.id.iv_play)
        val delete: ImageView = view.findViewById(R.id.iv_delete)
    }
}
