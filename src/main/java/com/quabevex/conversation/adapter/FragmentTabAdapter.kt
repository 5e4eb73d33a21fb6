package com.quabevex.conversation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.u_2
import ao.CollectionUtils

class FragmentTabAdapter(var fragments: ArrayList<Fragment>, fm: FragmentManager) :
    u_2(fm, 1) {

    /**
     * An out-of-range position falls back to the first fragment; an empty list throws.
     */
    override fun a(position: Int): Fragment =
        CollectionUtils.getOrNull(fragments, position) ?: fragments[0]

    override fun getCount() = fragments.size

}
