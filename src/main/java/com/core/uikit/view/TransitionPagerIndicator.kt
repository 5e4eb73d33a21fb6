package com.core.uikit.view

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * The indicator of tabs whose selection shows through the titles' colour transition
 * ([TransitionPagerTitleView]): it is not a view, so nothing is drawn under the titles; it only
 * follows the pager.
 */
class TransitionPagerIndicator : IPagerIndicator {
    var positions: List<PositionData> = emptyList()
        private set
    var selectedPosition: Int = 0
        private set

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        selectedPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }
}
