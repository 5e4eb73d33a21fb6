// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator, not served here).
// onLeave/onEnter: while the pager scrolls from page i to page i+1 (leftToRight = true), title i leaves
// and title i+1 enters by the same percent (0..1).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
    fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)
    fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)
}
