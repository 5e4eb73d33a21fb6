package com.zaldanor.partyroom.party

// Shows or hides the loading view while the room view model reports progress.
internal suspend fun PartyLiveFragment.`collectProgress`() {
    val roomViewModel = this.roomViewModel ?: return
    val progressFlow = roomViewModel.progressFlow() ?: return
    progressFlow.collect { isProgress ->
        fun updateLoading(isProgress: Boolean?) {
            // Null emissions are skipped, so the loading view keeps its current state.
            isProgress ?: return
            if (isProgress) {
                // A null binding or loading view drops the update without error.
                mBinding?.loading?.show()
            } else {
                mBinding?.loading?.hide()
            }
        }

        updateLoading(isProgress)
    }
}
