/*
 * Binds each banner slot to an image. The holder's image view gets the banner background colour,
 * then ImageLoader loads the item's preview_url into it. A null holder or image view skips
 * binding. A null item still sets the colour and passes a null url.
 */
package com.member.ui.normaluser

import androidx.core.content.ContextCompat
import com.core.common.bean.commom.OperationPositionBean
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import image.ImageLoader
import resource.Colors

class MemberBannerAdapter(currency: List<OperationPositionBean.OperationBean>?): BannerImageAdapter<OperationPositionBean.OperationBean>(currency) {
    override fun onBindView(
        holder: BannerImageHolder?,
        data: OperationPositionBean.OperationBean?,
        position: Int,
        size: Int
    ) {
        holder?.imageView?.apply {
            setBackgroundColor(ContextCompat.getColor(context, Colors.bannerBackground))
            ImageLoader.load(this, data?.preview_url)
        }
    }
}
