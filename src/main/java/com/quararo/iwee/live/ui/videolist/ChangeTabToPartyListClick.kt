/*
 * Click handler whose onNoDoubleClick hook posts an EventChangeTab keyed "partyList" on the event
 * bus.
 */
package com.quararo.iwee.live.ui.videolist

import android.view.View
import com.core.common.event.EventChangeTab
import com.core.common.listeners.NoDoubleClickListener
import eventbus.EventBus

class ChangeTabToPartyListClick : NoDoubleClickListener() {
    override fun onNoDoubleClick(view: View?) {
        EventBus.post(EventChangeTab("partyList"))
    }
}
