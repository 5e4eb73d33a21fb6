/*
 * Classic gift sub panel that shows a gift list in a RecyclerView in one of three layouts. The
 * first is a one-row horizontal pager, the second a two-row horizontal pager with page indicators,
 * and the third a vertical grid of four columns. bindView must inflate the binding before any
 * member that reads binding is used. Both horizontal modes replace the data at once but defer
 * adapter setup with post, so the recycler's measured item width is available. The listener given
 * to setListener is also handed to the adapter on every rebuild, and startItemAnimal finds a
 * gift's cell by its position in mData.
 */
package com.business.gift.panel.subpanel

import adapter.GiftClassicAdapter
import adapter.GiftPageAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.business.gift.common.widget.GiftRecyclerViewPager
import com.business.gift.common.widget.GiftRepeatClickView
import com.core.common.bean.gift.Gift
import databinding.GiftSubPClassicBinding
import com.oioilive.R
import giftpanel.GiftSubPanel
import helper.GiftPageHelper
import logging.Logger
/**
 * 经典礼物面板
 */
class GiftSubPClassicView : GiftSubPView {

    private val TAG = "GiftClassicSubPanel"
    private var _binding: GiftSubPClassicBinding? = null
    /**
     * Throws until bindView has set _binding, so the view accessors and init methods depend on
     * that call coming first.
     */
    private val binding: GiftSubPClassicBinding
        get() = _binding!!

    private var mListener: GiftSubPanel.Listener? = null

    /**
     * Paging size and item width only reach the adapter when it is a GiftPageAdapter, because the
     * safe casts below yield null otherwise and those calls are skipped.
     */
    override var mAdapter: GiftSubPanel.Adapter<out RecyclerView.ViewHolder>? = GiftClassicAdapter()

    override fun getData(): ArrayList<out Gift> = mData

    override fun getNoDataView(): View = binding.noDataView

    override fun getPackageNoDataView(): View = binding.packageNoDataView

    override fun getRecyclerView(): GiftRecyclerViewPager = binding.recyclerView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun bindView(): View {
        if (_binding == null) {
            // Inflated with attachToRoot true, so the layout becomes a child of this view, and the
            // null check makes repeated calls reuse the same binding.
            _binding = GiftSubPClassicBinding.inflate(LayoutInflater.from(context), this, true)
        }
        return binding.root
    }

    override fun initHorLineView(list: List<Gift>) {
        mAdapter?.setNeedReset(true)
        mData.clear()
        mData.addAll(list)
        binding.recyclerView?.setMItemCount(4) // 每页固定显示4个礼物
        // When getFullTotalSize reports no pages, nothing is bound, even though mData has already
        // been replaced above.
        val pageSize = getFullTotalSize(mData.size)
        if (pageSize <= 0) { return }
        // Posting defers setup until the recycler has been laid out, so itemWidth holds a measured
        // value; if it is null, 0 is used.
        binding.recyclerView?.post {
            if (binding.recyclerView?.layoutManager == null) {
                // A span count of 1 with horizontal orientation lays the gifts out in a single
                // row, and an existing layout manager is kept.
                binding.recyclerView?.layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
            }
            val itemWidth = binding.recyclerView?.itemWidth ?: 0
            Logger.d(TAG, "calc itemWidth = $itemWidth")
            (mAdapter as? GiftPageAdapter)?.setTotalSize(pageSize)
            (mAdapter as? GiftPageAdapter)?.setItemWidth(itemWidth) // item宽度
            mAdapter?.setData(context, mData, mPanelType, mOrientation)
            mAdapter?.setListener(mListener)
            binding.recyclerView?.adapter = mAdapter
            Logger.d(TAG, "fillData notifyDataSetChanged :: ")
            mAdapter?.notifyDataSetChanged()
            resetIndex()
        }
    }

    override fun initHorView(list: List<Gift>) {
        mAdapter?.setNeedReset(true)
        mData.clear()
        // mData stores the output of GiftPageHelper.arrange rather than the input list, so the
        // page count, the adapter and the indicators all follow that result.
        mData.addAll(GiftPageHelper.arrange(list))
        val pageSize = getFullTotalSize(mData.size)
        if (pageSize <= 0) { return }
        binding.recyclerView?.post {
            if (binding.recyclerView?.layoutManager == null) {
                // A span count of 2 with horizontal orientation gives two rows per column of the
                // pager.
                binding.recyclerView?.layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
            }
            val itemWidth = binding.recyclerView?.itemWidth ?: 0
            Logger.d(TAG, "calc itemWidth = $itemWidth")
            (mAdapter as? GiftPageAdapter)?.setTotalSize(pageSize)
            (mAdapter as? GiftPageAdapter)?.setItemWidth(itemWidth) // item宽度
            mAdapter?.setData(context, mData, mPanelType, mOrientation)
            mAdapter?.setListener(mListener)
            binding.recyclerView?.adapter = mAdapter
            Logger.d(TAG, "fillData notifyDataSetChanged :: ")
            mAdapter?.notifyDataSetChanged()
            // The indicator count is derived from the arranged item count, and mIsBlackBg picks
            // their style.
            addIndicators(mData.size, mIsBlackBg)
            resetIndex()
        }
    }

    /**
     * Unlike the horizontal modes, this binds synchronously, skips setNeedReset and does not call
     * notifyDataSetChanged or resetIndex.
     */
    override fun initVerView(list: List<Gift>) {
        mData.clear()
        mData.addAll(list)
        if (binding.recyclerView?.layoutManager == null) {
            binding.recyclerView?.layoutManager = GridLayoutManager(context, 4)
        }
        mAdapter?.setData(context, mData, mPanelType, mOrientation)
        mAdapter?.setListener(mListener)
        binding.recyclerView?.adapter = mAdapter
    }

    override fun refreshView() {
        mAdapter?.notifyDataSetChanged()
    }

    override fun setListener(listener: GiftSubPanel.Listener?) {
        mListener = listener
        mAdapter?.setListener(mListener)
        // A tap on the empty-data view is forwarded to the current listener's onClick, and nothing
        // happens when no listener is set.
        binding.noDataView.setOnClickListener {
            mListener?.onClick(it)
        }
    }

    override fun startItemAnimal(giftId: Int, comboCount: Int, lastTimeStamp: Long) {
        // Before a layout manager is set by one of the init methods, no animation can run.
        val layoutManager = binding.recyclerView.layoutManager ?: return
        // The cell is found by the gift's position in the shown list. An item that is not laid out
        // returns null, so no animation runs.
        val finedView = layoutManager.findViewByPosition(mData.indexOfFirst { it.id == giftId }) ?: return
        val repeatClickView = finedView.findViewById<GiftRepeatClickView>(R.id.gift_repeat_click_view)
        // A cell layout without the repeat-click view skips the animation.
        repeatClickView?.showRepeatClick(comboCount, lastTimeStamp)
    }

}
