/*
 * Serves a fixed list of fragments by position, using behavior flag 1, which FragmentPagerAdapter
 * defines as resuming only the current fragment.
 */
package com.quabevex.conversation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.core.common.utils.ListUtils

class FragmentTabAdapter(var fragments: ArrayList<Fragment>, fm: FragmentManager) :
    FragmentPagerAdapter(fm, 1) {

    override fun getItem(position: Int): Fragment =
        ListUtils.getOrNull(fragments, position) ?: fragments[0]

    override fun getCount() = fragments.size

}
