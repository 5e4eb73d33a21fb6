/*
 * Reports a banner exposure when the banner page changes, at most once per setBanner call. It
 * reads the item at the selected position from the shared bean and clears the fragment's
 * mCanUpload flag after tracking. When the lookup yields null, nothing is tracked and the flag
 * stays set.
 */
package com.member.ui.normaluser

import com.core.common.bean.commom.OperationPositionBean
import com.core.common.utils.ListUtils
import com.youth.banner.listener.OnPageChangeListener
import exposure.ExposureTracker

class BannerPageListener(
    private val bean: OperationPositionBean?,
    private val fragment: NormalUserFragment,
) : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        val item = bean?.banner_list?.let { ListUtils.get(it, position) }
        if (fragment.mCanUpload && item != null) {
            fragment.mCanUpload = false
            ExposureTracker.track(
                "banner_expose",
                item.banner_id.toString(),
                item.checkRecharge()
            )
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
