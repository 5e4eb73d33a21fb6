package com.member.ui.baseinfo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import base.Colors
import base.Drawables
import logging.Logger
import com.core.common.bean.member.Member
import com.core.common.bean.member.Picture
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ListUtils
import com.core.common.listeners.NoDoubleClickListener
import app.databinding.ViewDataBindingBase
import v3.DensityUtils
import image.ImageLoader

/**
 * Drives a photo grid in which a Picture with an empty path is an empty slot. Every tap is
 * reported as action(code, position, width, height): 4 opens a filled picture with the image
 * view's size, 3 is the main-picture action, 2 is the ordinary picture action, and 1 adds a
 * picture. The code a slot gets depends on whether it is filled, on member.isAnchor(), and for
 * other members on whether slot 0 is the only filled slot. updateMember moves the filled pictures
 * to the front and pads the list to nine slots. The add logic relies on this, because a tap on a
 * far empty slot adds right after the last filled one.
 */
class MemberGalleryAdapter(
    private val dataList: ArrayList<Picture>,
    private val context: Context?,
    private var member: Member?,
    private val action: (Int, Int, Int, Int) -> Unit
) : RecyclerView.Adapter<BindingViewHolder<ViewDataBindingBase>>() {

    val TAG = MemberGalleryAdapter::class.java.simpleName

    /**
     * True only when the slot before position exists and has a non-empty path.
     */
    fun isPrecededByPicture(position: Int): Boolean {
        ListUtils.safeGet(dataList, position - 1)?.let {
            return !TextUtils.isEmpty(it.path)
        }
        return false
    }

    /**
     * True when slot 0 is filled and every later slot is empty. It returns early at the first
     * other filled slot it finds.
     */
    fun isOnlyFirstFilled(): Boolean {
        if (TextUtils.isEmpty(ListUtils.safeGet(dataList, 0)?.path)) {
            return false
        }
        dataList.forEachIndexed { index, item ->
            if (index > 0 && !TextUtils.isEmpty(item.path)) {
                return false
            }
        }
        return true
    }

    /**
     * For example, paths ["", "a", "", "b"] become ["a", "b"] followed by seven empty slots.
     * filter builds a new list, so clearing dataList afterwards leaves pics intact.
     */
    fun updateMember(it: Member?) {
        member = it
        val pics = dataList.filter {
            return@filter !TextUtils.isEmpty(it.path)
        }
        Logger.d(TAG, "notiftDataWithSorted :: pics.size = ${pics.size}")

        val mutablePictures = pics as ArrayList<Picture>
        while (mutablePictures.size < 9) {
            mutablePictures.add(Picture(0,""))
        }
        Logger.d(TAG, "notiftDataWithSorted :: after add, then pics.size = ${mutablePictures.size}")

        dataList.clear()
        // take(9) also cuts the list down when more than nine pictures are filled.
        dataList.addAll(mutablePictures.take(9))
        // A full refresh is needed because one change can alter other slots, for example slot 0's
        // action through isOnlyFirstFilled.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Click listeners capture position when the row is bound. They stay correct because
     * updateMember rebinds every row.
     */
    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewDataBindingBase>,
        @SuppressLint("RecyclerView") position: Int
    ) {
        val tag = dataList[position]
        Logger.d(TAG,"onBindViewHolder::tag=$tag, position = $position")

        val item = holder.binding
        // Holders are reused, so the label, padding and stroke are set in both branches to undo slot 0's.
        if (position == 0 && member?.isAnchor() == true) {//对于主播来说， 需要展示主图
            item.mainPictureLabel.visibility = View.VISIBLE
            item.rootLayout.apply {
                val padding = DensityUtils.dpToPx(1)
                setPadding(padding, padding, padding, padding)
                setNormalStrokeColor(ContextCompat.getColor(AppContextHolder.getContext(), Colors.main_picture_stroke))

            }
        } else {
            item.mainPictureLabel.visibility = View.GONE
            item.rootLayout.apply {
                val padding = DensityUtils.dpToPx(0)
                setPadding(padding, padding, padding, padding)
                setNormalStrokeColor(Color.TRANSPARENT)
            }
        }
        // A filled slot shows ivAction and loads its image. An empty slot hides ivAction.
        if (!TextUtils.isEmpty(tag.path)) {
            item.ivAction.visibility = View.VISIBLE
            ImageLoader.loadImage(item.ivPicture, tag.path)
            //点击大图
            item.ivPicture.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    action.invoke(4, position, item.ivPicture.width, item.ivPicture.height)
                }
            })

            // 是否是主播，区分设置
            if (member?.isAnchor() == true) {
                if (position == 0) {//如果是第0项，表示是主播的主图
                    item.ivAction.setImageResource(Drawables.ic_main_picture_action)
                    item.ivAction.setOnClickListener(object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(view: View?) {
                            action.invoke(3, position, 0,0)
                        }
                    })
                } else {
                    item.ivAction.setImageResource(Drawables.ic_picture_action)
                    item.ivAction.setOnClickListener(object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(view: View?) {
                            action.invoke(2, position, 0,0)
                        }
                    })
                }
            } else {//普通用户，如果是第0项又为唯一一个，那么可以设置为主图
                // A non-anchor gets the main-picture action on slot 0 only while it is the only
                // filled slot. Once a second picture exists, slot 0 falls back to code 2.
                if (position == 0 && isOnlyFirstFilled()) {
                    item.ivAction.setImageResource(Drawables.ic_main_picture_action)
                    item.ivAction.setOnClickListener(object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(view: View?) {
                            action.invoke(3, position,0,0)
                        }
                    })
                } else {
                    item.ivAction.setImageResource(Drawables.ic_picture_action)
                    item.ivAction.setOnClickListener(object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(view: View?) {
                            action.invoke(2, position,0,0)
                        }
                    })
                }
            }
        } else {
            item.ivAction.visibility = View.GONE
            // Clears an image a reused holder may still show from an earlier binding.
            item.ivPicture.setImageResource(0)
            //点击空白位置(和其他位置一样)，添加图片
            if (isPrecededByPicture(position)) {
                item.ivPicture.setOnClickListener(object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(view: View?) {
                        action.invoke(1, position,0,0)
                    }
                })
            } else {
                //点击空白位置进行添加，必须从第0项进行连续递增，不能一下子跳着点选
                item.ivPicture.setOnClickListener(object : NoDoubleClickListener() {
                    // A tap further on, such as slot 6, is redirected: findLastNotEmptyIndex gives
                    // 2, so the report is action(1, 3). With no pictures at all it gives -1, so
                    // the report is action(1, 0).
                    override fun onNoDoubleClick(view: View?) {
                        val lastNotEmptyIndex = findLastNotEmptyIndex()
                        Logger.d(this@MemberGalleryAdapter.TAG,"lastNotEmptyIndex = $lastNotEmptyIndex")
                        action.invoke(1, lastNotEmptyIndex + 1, 0,0)
                    }
                })
            }
        }
        // The status view appears only on slot 0, for an anchor with a picture there whose
        // avatar_status is 2. It is hidden in every other case, so reused holders do not keep it.
        if (position == 0) {
            if (member?.isAnchor() == true && !TextUtils.isEmpty(tag.path) && member?.avatar_status == 2) {
                item.avatarStatusView.visibility = View.VISIBLE
            } else {
                item.avatarStatusView.visibility = View.GONE
            }
        } else {
            item.avatarStatusView.visibility = View.GONE
        }


    }

    //从0开始
    private fun findLastNotEmptyIndex(): Int {
        // Searches from the end and converts back to a forward index. With size 9 and the last
        // filled slot at 2, the reversed index is 6, and 9 - 6 - 1 = 2. It returns -1 when no slot
        // is filled.
        var index = dataList.asReversed()
            .indexOfFirst {
                return@indexOfFirst !TextUtils.isEmpty(it.path)
            }
        return if (index >= 0) {
            dataList.size - index - 1
        } else {
            index
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBindingBase> {
        // Inflates with the context given to the constructor rather than the parent's context.
        val binding = ViewDataBindingBase.inflate(LayoutInflater.from(context), parent, false)
        return BindingViewHolder(binding)
    }

    companion object
}
