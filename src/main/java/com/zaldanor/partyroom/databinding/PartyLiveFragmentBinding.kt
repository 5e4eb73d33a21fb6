/*
 * Wraps an inflated party room page layout and hands out typed references to its views. inflate
 * inflates the layout and passes the result to bind. bind takes the root as a FrameLayout, looks
 * up each child by id, and passes them to the private constructor in the order the constructor
 * declares them. Callers then reach the views through the properties.
 */
package com.zaldanor.partyroom.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.core.uikit.view.UiKitLoadingView
import com.oioilive.R
import com.quararo.iwee.live.view.GiftEnterFloatView
import com.zaldanor.partyroom.view.seat.PartySeatView
import com.zaldanor.partyroom.view.top.PartyTopView

/** View binding of layout party_live_fragment (the party / cp room page). */
class PartyLiveFragmentBinding private constructor(
    private val rootView: FrameLayout,
    val topView: PartyTopView,
    val seatView: PartySeatView,
    val msgList: RecyclerView,
    val input: EditText,
    val send: Button,
    val micSeat: Button,
    val micSwitch: Button,
    val gift: Button,
    /** Gifts sent in the room float in here. */
    val liveFloatView: GiftEnterFloatView,
    val loading: UiKitLoadingView,
) : ViewBinding {

    /**
     * Returns the FrameLayout that bind stored, so callers get the narrower type instead of
     * ViewBinding's plain View.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The view handed to bind is whatever LayoutInflater.inflate returns: the inflated root,
         * or the parent itself when attachToParent is true.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PartyLiveFragmentBinding =
            bind(inflater.inflate(R.layout.party_live_fragment, parent, attachToParent))

        /**
         * The view must be a FrameLayout, because the cast throws otherwise; each id is then
         * searched under it.
         */
        fun bind(view: View): PartyLiveFragmentBinding = PartyLiveFragmentBinding(
            view as FrameLayout,
            view.findViewById(R.id.party_top_view),
            view.findViewById(R.id.party_seat_view),
            view.findViewById(R.id.party_msg_list),
            view.findViewById(R.id.party_input),
            view.findViewById(R.id.party_send),
            view.findViewById(R.id.party_mic_seat),
            view.findViewById(R.id.party_mic_switch),
            view.findViewById(R.id.party_gift),
            view.findViewById(R.id.party_gift_float),
            view.findViewById(R.id.party_loading),
        )
    }
}
