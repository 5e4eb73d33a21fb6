package com.member.ui.normaluser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.GiftPreviewBinding
import com.core.uikit.containers.BaseFragment
import com.oioilive.R
import pager.TabPagerAdapter

/**
 * The new backpack ("/member/backpack_new", the me tab's backpack row): the member's avatar frames
 * (PropsNewFragment) and a button that puts the chosen frame in use on the server.
 */
class BackpackNewFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = GiftPreviewBinding.inflate(inflater)
        binding.actionText.setText(R.string.props_use)
        val frames = PropsNewFragment.newInstance(PropsNewFragment.BACKPACK_TYPE_AVATAR_FRAME) { chosen ->
            // The frame already in use (it has a status) needs no change.
            binding.actionText.isEnabled = chosen != null && chosen.status.isNullOrEmpty()
        }
        binding.viewPager.adapter = TabPagerAdapter(listOf<Fragment>(frames), childFragmentManager)
        binding.actionText.setOnClickListener { frames.useProps() }
        return binding.root
    }
}
