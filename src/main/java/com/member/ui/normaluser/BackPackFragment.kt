/*
 * Hosts a two-tab backpack screen: a ViewPager of two PropsFragment pages, a tab indicator bound
 * to that pager, and a title bar with a back button. onAttach creates the view model scoped to
 * this fragment, and createBinding supplies the layout. The initViews hook fills the pager and
 * indicator, and initListeners sets up the title bar.
 */
package com.member.ui.normaluser

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.core.common.utils.AppContextHolder
import com.member.common.base.MemberVMFragment
import app.databinding.IndicatorPagerBinding
import navigation.Navigator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import pager.TabPagerAdapter
import res.Colors
import res.Drawables
import res.Strings
import member.LegacyMemberPropsViewModel

/**
 * 背包Fragment
 */
class BackPackFragment : MemberVMFragment<IndicatorPagerBinding, LegacyMemberPropsViewModel>(false) {


    companion object {
        private val TAG = BackPackFragment::class.java.simpleName
    }

    private var mViewPageAdapter: TabPagerAdapter? = null
    /**
     * Titles are resolved once, at construction, and their order must match the page keys 0 and 1
     * in mTabFragments.
     */
    private val mTabTitles = listOf(
        AppContextHolder.get().getString(Strings.backpack_tab_first),
        AppContextHolder.get().getString(Strings.backpack_tab_second)
    )

    /**
     * Keys are the page positions handed to TabPagerAdapter.
     */
    private val mTabFragments: SparseArray<Fragment?> = SparseArray()

    /**
     * 初始化顶部标题
     */
    private fun initTitleBar() {
        // The chained calls are null-safe, so the back button is bound only when the title bar and
        // its left image exist.
        mBinding?.titleBar?.setMiddleTitle(AppContextHolder.get().getResources().getString(Strings.backpack_title))?.setBottomDivideWithVisibility(View.GONE)?.leftImg?.let {
            Navigator.bindBackButton(
                it,
                this@BackPackFragment
            )
        }
        context?.let { context ->
            val titleBarColor = ContextCompat.getColor(context, Colors.title_text)
            mBinding?.titleBar?.middleTxt?.setTextColor(titleBarColor)
            mBinding?.titleBar?.middleTxt?.typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun initListeners() {
        super.initListeners()
        initTitleBar()
    }

    override fun initViews() {
        super.initViews()
        // Each page gets PropsFragment.newInstance with its own position, 0 or 1.
        mTabFragments.put(0, PropsFragment.newInstance(0))
        mTabFragments.put(1, PropsFragment.newInstance(1))
        // childFragmentManager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mViewPageAdapter = TabPagerAdapter(childFragmentManager, mTabFragments)
        mBinding?.viewPager?.adapter = mViewPageAdapter
        mBinding?.magicIndicator?.let { indicatorView ->
            indicatorView.setBackgroundResource(Drawables.tab_indicator_bg)
            val commonNavigator = CommonNavigator(indicatorView.context)
            // The pager is passed as a lambda, so the tabs adapter reads it through the current
            // binding instead of holding a fixed reference.
            commonNavigator.adapter = BackpackTabsAdapter(mTabTitles) { mBinding?.viewPager }
            indicatorView.navigator = commonNavigator
            // ViewPagerHelper keeps the indicator's selection and scroll offset in step with the
            // pager.
            ViewPagerHelper.bind(indicatorView, mBinding?.viewPager)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ViewModelProvider(this) scopes the view model to this fragment, and creating it in
        // onAttach makes it ready before the view hooks run.
        mViewModel = ViewModelProvider(this).get(LegacyMemberPropsViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): IndicatorPagerBinding {
        // The layout is inflated without a parent, so the container argument goes unused.
        return IndicatorPagerBinding.inflate(layoutInflater)
    }
}
