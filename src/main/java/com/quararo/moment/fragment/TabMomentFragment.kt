/*
 * Hosts two moment lists in a pager, recommended at index 0 and followed at index 1, with one
 * title view per page at the same index. Selecting a page, by swiping or by tapping its title,
 * goes through showSelected, which recolors the titles. The publish button navigates to the
 * publish route and records a click event. The pager and title references are cleared in
 * onDestroyView.
 */
package com.quararo.moment.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.core.uikit.containers.BaseFragment
import com.oioilive.R
import pager.TabPagerAdapter
import router.Router
import tracking.EventTracker

/**
 * The home's moment tab: the recommended moments and those of the followed members, one page each
 * (swipe or tap the titles), and the button that opens the publish page.
 */
class TabMomentFragment : BaseFragment() {

    private var pager: ViewPager? = null
    private var titles: List<TextView> = emptyList()

    override fun getName(): String = "moments_front_page"

    override fun getCnTitle(): String = "动态首页"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.moment_fragment_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // New list fragments are created on every onViewCreated. Their order must match the order
        // of titles, because both are addressed by the same index.
        val pages = listOf(MomentListFragment.newInstance("recommend") {}, MomentListFragment.newInstance("follow") {})
        titles = listOf(view.findViewById(R.id.moment_tab_recommend), view.findViewById(R.id.moment_tab_follow))
        pager = view.findViewById<ViewPager>(R.id.moment_pager).apply {
            adapter = TabPagerAdapter(pages, childFragmentManager)
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = showSelected(position)
            })
        }
        titles.forEachIndexed { index, title -> title.setOnClickListener { pager?.currentItem = index } }
        // The page-change listener fires only when the page changes, so the starting page 0 is
        // colored by hand.
        showSelected(0)
        view.findViewById<View>(R.id.moment_publish).setOnClickListener {
            Router.navigate("/moment/publish")
            EventTracker.trackClick(getName(), getCnTitle(), "posts", "发帖")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pager = null
        titles = emptyList()
    }

    private fun showSelected(position: Int) {
        titles.forEachIndexed { index, title ->
            title.setTextColor(if (index == position) Color.parseColor("#FF1A1A1A") else Color.parseColor("#FF999999"))
        }
    }
}
