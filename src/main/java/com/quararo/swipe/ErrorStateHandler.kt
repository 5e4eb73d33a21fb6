/*
 * Sets an error page's retry action to reload the fragment's view model with the Retry load type.
 * Nothing happens if the view model is null when retry fires.
 */
package com.quararo.swipe

import com.core.uikit.view.statepage.ErrorState

internal class ErrorStateHandler(
    private val fragment: TabFemaleFragment
) : (ErrorState) -> Unit {
    override fun invoke(errorState: ErrorState) {
        errorState.setOnRetry { retryLoad(fragment) }
    }

    private fun retryLoad(fragment: TabFemaleFragment) {
        fragment.mViewModel?.load(TabFemaleViewModel.LoadType.Retry)
    }
}
