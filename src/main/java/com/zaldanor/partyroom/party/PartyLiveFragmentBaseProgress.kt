package com.zaldanor.partyroom.party

// Shows or hides the loading view while the base view model reports progress.
internal suspend fun PartyLiveFragment.`collectBaseProgress`() {
    // This and collectProgress both drive the same loading view, so whichever emits last sets its
    // state.
    val partyLiveBaseViewModel = this.partyLiveBaseViewModel ?: return
    val progressFlow = partyLiveBaseViewModel.progressFlow() ?: return
    progressFlow.collect { isProgress ->
        fun updateProgress(isProgress: Boolean?) {
            // Null emissions leave the loading view unchanged.
            isProgress ?: return
            if (isProgress) {
                mBinding?.loading?.show()
            } else {
                mBinding?.loading?.hide()
            }
        }

        updateProgress(isProgress)
    }
}
