package com.quararo.iwee.live.ui.videolist

import androidx.fragment.app.Fragment

/** Whether [fragment] is on screen now: added, shown, resumed and (in a pager) the selected page. */
@Suppress("DEPRECATION")
internal fun isFragmentVisible(fragment: Fragment): Boolean =
    fragment.isAdded && !fragment.isHidden && fragment.isResumed && fragment.userVisibleHint
