/*
 * Shows room reminders from the remind flow as dialogs, but only while this fragment is added, is
 * the top fragment, and no game is running. A positive countdown with tips opens a countdown
 * confirm dialog. After that, a game remind opens a game guide dialog when the top fragment's tag
 * names this fragment class. Both dialogs are skipped while a party room dialog exists.
 */
package com.zaldanor.partyroom.cp

import common.AppStrings
import common.GameState
import com.core.common.utils.AppContextHolder
import com.core.uikit.view.ConfirmQuitDialog
import com.zaldanor.partyroom.dialog.PartyGameGuideDialog
import navigation.NavigationHost
import navigation.Navigator

internal suspend fun CpLiveFragment.roomRemindFlowCollector() {
    val flow = roomViewModel?.remindFlow() ?: return
    flow.collect { remind ->
        if (remind == null || !isAdded || !Navigator.isTopFragment(this) || GameState.isInGame()) return@collect
        // A missing countdown counts as zero, which skips the confirm dialog but still allows the
        // game remind.
        val countdown = remind.countdown ?: 0L
        if (countdown > 0) {
            val tips = remind.content_tips
            if (!tips.isNullOrEmpty()) {
                val top = NavigationHost.topFragment()
                // Skips this and the game remind while a party room dialog is showing
                val pass = top?.tag?.startsWith("com.zaldanor.partyroom.cp.CpLiveFragment") != true && isPartRoomExistDialog() || isPartRoomExistDialog()
                if (pass) return@collect
                // Both times are truncated to Int and divided by 1000, so countdown 10000 and
                // show_time 3000 pass 10 and 7.
                val confirmDialog = ConfirmQuitDialog.create(
                    AppContextHolder.get().getString(AppStrings.titleRes),
                    tips,
                    null,
                    AppContextHolder.get().getString(AppStrings.confirmRes),
                    true,
                    countdown.toInt() / 1000,
                    (countdown - (remind.show_time ?: 0L)).toInt() / 1000,
                ) { }
                NavigationHost.show(confirmDialog)
            }
        }
        val gameRemind = remind.game_remind
        if (gameRemind != null && !isPartRoomExistDialog()) {
            val top = NavigationHost.topFragment()
            if (top?.tag?.startsWith("com.zaldanor.partyroom.cp.CpLiveFragment") == true) {
                val remindDialog = PartyGameGuideDialog.create(gameRemind, partyLiveRoomInfoBean)
                NavigationHost.show(remindDialog)
            }
        }
    }
}
