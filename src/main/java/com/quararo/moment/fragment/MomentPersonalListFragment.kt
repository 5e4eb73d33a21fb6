package com.quararo.moment.fragment

/** One member's moments (the moment tab of a member's detail page). */
class MomentPersonalListFragment : MomentListFragment() {
    companion object {
        fun newInstance(memberId: String?): MomentPersonalListFragment =
            MomentPersonalListFragment().apply { arguments = arguments("personal", memberId) }
    }
}
