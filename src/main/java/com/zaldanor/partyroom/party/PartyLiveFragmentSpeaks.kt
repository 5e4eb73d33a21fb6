package com.zaldanor.partyroom.party

import voice.SpeakState

// Updates the speaking indicators whenever new speak states arrive.
internal suspend fun PartyLiveFragment.`collectSpeaks`() {
    val roomViewModel = this.roomViewModel ?: return
    val speaksFlow = roomViewModel.speaksFlow() ?: return
    speaksFlow.collect { speaks ->
        fun onSpeaksChanged(speaks: Array<SpeakState>?) {
            // Null arrays are ignored, but an empty array is still passed to updateSpeaks.
            speaks?.let { updateSpeaks(it) }
        }

        onSpeaksChanged(speaks)
    }
}
