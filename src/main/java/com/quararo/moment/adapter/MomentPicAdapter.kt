package com.quararo.moment.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.core.common.listeners.NoDoubleClickListener
import com.quararo.moment.data.MomentMediaBean
import ea.BaseListAdapter
import image.ImageLoader
import od.MomentViewTypes
import qd.MomentItemPictureBinding
import v3.dp

/**
 * The picture grid of a moment card. A tap on a picture reports (5, picture, position) to
 * [itemClickListener] (the card opens the moment's detail page).
 */
class MomentPicAdapter(
    context: Context,
    list: ObservableArrayList<MomentMediaBean>,
    val pageName: String?,
    val pageId: String?,
    var itemClickListener: ((Int, MomentMediaBean, Int) -> Unit)?,
) : BaseListAdapter<MomentMediaBean, MomentItemPictureBinding>(context, list) {

    override fun getLayoutId(position: Int) = MomentViewTypes.PICTURE

    override fun onBindItem(binding: MomentItemPictureBinding, item: MomentMediaBean, position: Int, isHot: Boolean) {
        // A single picture is shown larger than the pictures of a grid.
        binding.ivPicture.layoutParams.height = if (data.size == 1) 200.dp else 110.dp
        ImageLoader.load(binding.ivPicture, item.img, radius = 6.dp)
        binding.root.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: android.view.View?) {
                itemClickListener?.invoke(5, item, position)
            }
        })
    }
}
