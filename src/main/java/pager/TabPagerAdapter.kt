package pager

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter over a fixed set of tab fragments, keyed by tab position. Uses the one-argument
 * FragmentPagerAdapter behaviour, so the pages get setUserVisibleHint when they are shown.
 */
@Suppress("DEPRECATION")
class TabPagerAdapter(
    fm: FragmentManager,
    private val fragments: SparseArray<out Fragment?>
) : FragmentPagerAdapter(fm) {

    constructor(fragments: List<Fragment>, fm: FragmentManager) : this(
        fm,
        SparseArray<Fragment>().apply { fragments.forEachIndexed { index, fragment -> put(index, fragment) } }
    )

    override fun getItem(position: Int): Fragment = fragments.get(position)!!

    override fun getCount(): Int = fragments.size()
}
