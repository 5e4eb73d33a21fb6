/*
 * Stores the game's name and content and the room's name as arguments in create. onCreateDialog
 * reads them back into an AlertDialog with a single OK button. Because the values live in
 * arguments, they survive the fragment being recreated.
 */
package com.zaldanor.partyroom.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.oioilive.R
import com.zaldanor.partyroom.data.bean.PartyLiveRoomInfoBean
import com.zaldanor.partyroom.data.msg.GameInfo

/** Tells the member that a game is starting in the room (its name and what it is about). */
class PartyGameGuideDialog : DialogFragment() {

    companion object {
        private const val KEY_NAME = "game_name"
        private const val KEY_CONTENT = "game_content"
        private const val KEY_ROOM = "room_name"

        /**
         * room may be null; then no room name is stored.
         */
        fun create(game: GameInfo, room: PartyLiveRoomInfoBean?): PartyGameGuideDialog = PartyGameGuideDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_NAME, game.name)
                putString(KEY_CONTENT, game.content)
                putString(KEY_ROOM, room?.room_name)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        // The title prefers the game name and falls back to the room name only when the game name
        // is null.
        return AlertDialog.Builder(requireContext())
            .setTitle(args?.getString(KEY_NAME) ?: args?.getString(KEY_ROOM))
            .setMessage(args?.getString(KEY_CONTENT))
            .setPositiveButton(R.string.party_room_ok, null)
            .create()
    }
}
