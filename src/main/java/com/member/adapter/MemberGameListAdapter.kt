/*
 * Lists games, each with a preview image and a name. Tapping a row opens the game route and sends
 * a click tracking event, and each row reports an exposure event whenever it is attached to the
 * window. The list stays null until setGameList replaces it and refreshes every row, and
 * getItemCount counts null as zero rows.
 */
package com.member.adapter

import tracking.TrackService
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.core.common.bean.member.response.GameListBean
import com.core.common.listeners.NoDoubleClickListener
import app.databinding.MemberGameListItemBinding as MemberGameItemBinding
import tracking.TrackEvent
import image.ImageLoader
import router.Router
import service.ServiceLocator
import tracking.EventTracker
import com.core.common.utils.ListUtils

class MemberGameListAdapter(val context: Context) :
    RecyclerView.Adapter<MemberGameListAdapter.GameViewHolder>() {

    private var gameList: List<GameListBean.GameBean>? = null

    inner class GameViewHolder(val binding: MemberGameItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setGameList(datas: List<GameListBean.GameBean>?) {
        /**
         * The list is kept by reference and replaced whole, so every row is redrawn; passing null
         * empties the adapter.
         */
        this.gameList = datas
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return gameList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val binding = MemberGameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GameViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val binding = holder.binding
        // itemData is nullable, and its null fields are passed as they are to the loader, the name
        // text and the click handler.
        val itemData = ListUtils.getItem(gameList, position)

        ImageLoader.load(binding.previewImage, itemData?.preview_url)
        binding.nameText.text = itemData?.name

        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Opens the game route with room_id 0 and from "mine", together with the tapped
                // game's id.
                Router.navigate(
                    "/game/fullRoom",
                    "game_id" to itemData?.game_id, "room_id" to 0, "from" to "mine"
                )

                val eventReport = TrackEvent("AppClickEvent")
                eventReport.put("\$title", "my_page")
                eventReport.put("title_cn", "我的")
                eventReport.put("\$element_content", "game_center_icon")
                eventReport.put("element_content_cn", "游戏中心icon")
                eventReport.put("game_id", itemData?.game_id)
                // When no TrackService is registered, the event is dropped without error.
                ServiceLocator.get(TrackService::class.java)
                    ?.track(eventReport)
            }

        })

    }

    override fun onViewAttachedToWindow(holder: GameViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Skips NO_POSITION (-1) and positions past the current list. The exposure fires on every
        // attach, so a row that scrolls back into view reports again, and a missing game_id is
        // sent as "".
        if(holder.bindingAdapterPosition!=-1 && holder.bindingAdapterPosition<(gameList?.size?:0)) {
            EventTracker.trackExposure("my_page","我的","game_center_icon","游戏中心icon"){
                this["game_id"] = gameList?.get(holder.bindingAdapterPosition)?.game_id ?: ""
            }
        }
    }

}
