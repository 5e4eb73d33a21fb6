/*
 * Pages through a list of pictures, one inflated image view per page. Each page's view is also the
 * key object returned by instantiateItem. That is why isViewFromObject compares the view with that
 * object and destroyItem removes it from the container.
 */
package com.member.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.core.common.bean.member.Picture
import com.core.common.listeners.NoDoubleClickListener
import image.ImageLoader
import un.DrawableIds
import un.LayoutIds
import un.ViewIds
import logging.Logger2
class SimpleFragmentAdapter(
    private val pictures: List<Picture>?,
    private val onImageClick: ((String?, Int, Int, Int) -> Unit)?
) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(LayoutIds.pictureItem, container, false)
        val imageView = view.findViewById<ImageView>(ViewIds.imageView)
        val picture = pictures?.get(position)
        // A null picture still adds an empty page with no image and no click handler.
        if (picture != null) {
            ImageLoader.load(imageView, picture.path, DrawableIds.placeholder)
            imageView.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // Width and height are read when the tap happens, so they are the laid-out
                    // size of the image view.
                    onImageClick?.invoke(picture.path, position, imageView.width, imageView.height)
                }
            })
        }
        container.addView(view, 0)
        return view
    }

    override fun getCount(): Int {
        // A null list gives no pages.
        return pictures?.size ?: 0
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        Logger2.log(TAG, "destroyItem :: position = $position")
    }

    companion object {
        private val TAG: String = SimpleFragmentAdapter::class.java.simpleName
    }
}
