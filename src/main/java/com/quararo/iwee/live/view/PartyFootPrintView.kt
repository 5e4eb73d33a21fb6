/*
 * Shows a tappable strip of friend footprints. initView stores the title and Chinese name, sends
 * an exposure event, loads the list and sets a click that opens the footprint dialog.
 * getPartyFootList restarts the background effect and skips type 2 reloads inside a 30-second
 * window. Otherwise it fetches the list, rebuilds the ViewFlipper with one PartyFootPrintViewItem
 * per friend and hides the whole view when the request fails or returns no friends. mTitle and
 * mName are shared by the tracking events, the dialog route and each child item.
 */
package com.quararo.iwee.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import databinding.PartyFootPrintBinding
import liveres.LiveLayoutBindingIds
import liveres.LiveStringIds
import repository.FootPrintRepository
import router.Router
import service.ServiceLocator
import tracking.TrackService
import tracking.TrackEvent

class PartyFootPrintView : ConstraintLayout {
    var binding: PartyFootPrintBinding? = PartyFootPrintBinding.bind(
            View.inflate(context,
            LiveLayoutBindingIds.party_foot_print,
            this))
    private var lastUpdateTime:Long = 0L
    private var mTitle:String?=null
    private var mName:String?=null
    private var isFlipping:Boolean= false
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * Only type 2 is throttled; any other type always fetches. The effect restarts before the
     * check, so it replays even when the fetch is skipped.
     */
    private fun getPartyFootList(scene:String,type: Int){
        startLiveEffect()
        //缓存30s
        if(type == 2 && (System.currentTimeMillis() - lastUpdateTime) <= 30_000)return
        lastUpdateTime = System.currentTimeMillis()
        FootPrintRepository.getFootPrintList(scene){ r, b ->
            val partyFootPrintList = b
            // A null list or null friends counts as size 0, so both fall into the GONE branch, as
            // does r being false.
            if(r &&  (partyFootPrintList?.friends?.size?:0) > 0) {
                this.visibility = View.VISIBLE
                // The count text uses total_num from the response, not the number of friends
                // shown, and falls back to 0 when the response is null.
                binding?.countText?.text = AppContextHolder.getContext().getString(LiveStringIds.friend_footprint_live, (b?.total_num?:0).toString())
                val flipper: ViewFlipper? = binding?.flipper
                flipper?.flipInterval = 3000
                // Children are cleared and flipping is stopped before rebuilding, so a reload does
                // not stack duplicate avatars or keep cycling a list that has shrunk to one.
                flipper?.removeAllViews()
                flipper?.stopFlipping()
                partyFootPrintList?.friends?.let { friends ->
                    for (item in friends){
                        val pfVi = PartyFootPrintViewItem(context)
                        pfVi.initView(item, scene, mTitle, mName)
                        binding?.flipper?.addView(pfVi)
                    }
                }
                // With exactly one friend the single card stays still; flipping starts only at two
                // or more.
                if(partyFootPrintList?.friends?.size?:0 > 1) {
                    flipper?.startFlipping()
                }
                isFlipping = true
            }else{
                isFlipping = false
                this.visibility = View.GONE
            }
        }
    }

    private fun startLiveEffect() {
        // Stopping first keeps repeated loads from layering a second playback over the running
        // one.
        binding?.effectView?.stopEffect()
        binding?.effectView?.let {
            it.setmLoops(-1)
            it.showEffect("svg_live_white.svga")
        }
    }

    /**
     * Each call replaces the click listener and sends another exposure event. title and cnName
     * must be set here before the fetch, because the child items receive them in the fetch
     * callback.
     */
    fun initView(scene:String,title:String,cnName:String,type:Int){
        mTitle = title
        mName = cnName
        ServiceLocator.get(TrackService::class.java)?.track(
            TrackEvent(
                "app_element_expose",
            ).put(
                "\$title",
                mTitle
            ).put(
                "title_cn",
                mName
            ).put(
                "\$element_content",
                "friend_footage_list"
            ).put(
                "element_content_cn",
                "好友脚印列表"
            ))
        getPartyFootList(scene,type)
        setOnClickListener(
            object : NoDoubleClickListener(){
                override fun onNoDoubleClick(v: View?) {
                    Router.build("/party/FootPrintDialog")
                        .withParam("scene", scene)
                        .withParam("title", mTitle?:"")
                        .withParam("name", mName?:"")
                        .navigate()
                    ServiceLocator.get(TrackService::class.java)?.track(
                        TrackEvent(
                            "AppClickEvent",
                        ).put(
                            "\$title",
                            mTitle
                        ).put(
                            "title_cn",
                            mName
                        ).put(
                            "\$element_content",
                            "friend_footage_list"
                        ).put(
                            "element_content_cn",
                            "好友脚印列表"
                        ))
                }

            }
        )
    }
    companion object{
        const val TAG : String = "PartyFootPrintView"
    }
}
