/*
 * Builds a pager with one tab per prop category plus a tab strip. Each tab's PropsNewFragment
 * reports the prop picked in it through a callback, which is kept in a slot indexed by tab
 * position. The action button's enabled state is recomputed from the visible tab's slot after each
 * pick and each page change. A tap asks the visible tab to put its prop in use.
 */
package com.member.ui.normaluser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.databinding.GiftPreviewBinding
import com.core.common.bean.member.response.MemberPropsBean
import com.core.uikit.containers.BaseFragment
import com.oioilive.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import pager.TabPagerAdapter

/**
 * The new backpack ("/member/backpack_new", the me tab's backpack row): one titled tab of props
 * (PropsNewFragment) per category, and a button that puts the chosen prop of the tab shown in use
 * on the server.
 */
class BackpackNewFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = GiftPreviewBinding.inflate(inflater)
        binding.actionText.setText(R.string.props_use)
        // The list order sets the tab positions that index both chosen and tabs.
        val types = listOf(
            PropsNewFragment.BACKPACK_TYPE_FREE_CARD to R.string.backpack_tab_free_cards,
            PropsNewFragment.BACKPACK_TYPE_AVATAR_FRAME to R.string.backpack_tab_first,
            PropsNewFragment.BACKPACK_TYPE_CHAT_BUBBLE to R.string.backpack_tab_chat_bubbles,
            PropsNewFragment.BACKPACK_TYPE_ENTRANCE_BANNER to R.string.backpack_tab_entrance_banners,
            PropsNewFragment.BACKPACK_TYPE_ENTRANCE_EFFECT to R.string.backpack_tab_second
        )
        // One slot per tab, null until that tab reports a pick.
        val chosen = arrayOfNulls<MemberPropsBean>(types.size)
        // The prop already in use (it has a status) needs no change.
        val showUse = { binding.actionText.isEnabled = chosen[binding.viewPager.currentItem].let { it != null && it.status.isNullOrEmpty() } }
        // The refresh reads the visible page, so a pick on another tab only counts once that page
        // is shown.
        val tabs = types.mapIndexed { index, (type, _) ->
            PropsNewFragment.newInstance(type) { chosen[index] = it; showUse() }
        }
        // childFragmentManager makes the tabs children of this fragment.
        binding.viewPager.adapter = TabPagerAdapter(tabs, childFragmentManager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Recomputes the button for the newly shown tab's slot.
            override fun onPageSelected(position: Int) = showUse()
        })
        binding.tabIndicator.navigator = CommonNavigator(inflater.context).apply {
            // Titles follow the same order as the tabs. The pager is handed over as a function and
            // read on each title tap.
            adapter = BackpackTabsAdapter(types.map { getString(it.second) }) { binding.viewPager }
        }
        // Lets the tab strip follow the pager's scrolling and selection.
        ViewPagerHelper.bind(binding.tabIndicator, binding.viewPager)
        binding.actionText.setOnClickListener { tabs[binding.viewPager.currentItem].useProps() }
        return binding.root
    }
}
