package com.zaldanor.partyroom

import android.app.Application
import com.zaldanor.partyroom.dialog.PartyFootPrintDialog
import com.zaldanor.partyroom.pagetab.PartyTabFragment
import logging.Logger
import router.Router

/** The party room module: the routes into the party / cp rooms, the party list page and friends' footprints. */
object PartyModule {
    private const val TAG = "PartyModule"

    fun init(app: Application) {
        Logger.i(TAG, "init :: ${app.packageName}")
        // live_id, room_id, room_mode (1 = cp room), source, page
        Router.register("/partyRoom/live") { PartyRoomManager.open(it) }
        Router.register("/partyRoom/leave") { PartyRoomManager.leave() }
        Router.register("/audio/audio_home_screen") { PartyTabFragment() }
        // scene, title, name
        Router.register("/party/FootPrintDialog") { PartyFootPrintDialog() }
    }
}
