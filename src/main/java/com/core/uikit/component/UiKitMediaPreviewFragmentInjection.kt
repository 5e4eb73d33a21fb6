/*
 * Copies values resolved by an injector onto the fields of a UiKitMediaPreviewFragment. The inject
 * method makes one invoke call per key, passing the key, a generic Type from a nested TypeToken
 * subclass, a raw class and an InjectSource. It then casts the result and assigns it only when it
 * is not null, so keys that resolve to null leave the fragment's current value untouched.
 */
package com.core.uikit.component

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import injection.ComponentInjection
import service.ServiceMethodInvoker
import inject.InjectSource
import injectable.InjectableType

@Keep
class UiKitMediaPreviewFragmentInjection : ComponentInjection<UiKitMediaPreviewFragment>() {
    override fun getType() = InjectableType.FRAGMENT
    override fun inject(target: Any, injector: ServiceMethodInvoker) {
        // A target of another type becomes null here, so every assignment below is skipped by the
        // safe call, though invoke is still called for each key.
        val fragment = target as? UiKitMediaPreviewFragment

        (injector.invoke(this, fragment, "imgurl", ImgUrlTypeToken().type, String::class, InjectSource.AUTO) as String?)?.let {
            fragment?.oldImageUrl = it
        }

        (injector.invoke(this, fragment, "images", ImagesTypeToken().type, String::class, InjectSource.AUTO) as String?)?.let {
            fragment?.imageUrl = it
        }

        (injector.invoke(this, fragment, "imgList", ImgListTypeToken().type, MutableList::class, InjectSource.AUTO) as List<String>?)?.let {
            fragment?.imgList = it
        }

        (injector.invoke(this, fragment, "imgUriList", ImgUriListTypeToken().type, MutableList::class, InjectSource.PARCELABLE_LIST) as List<Uri>?)?.let {
            fragment?.imageUriList = it
        }

        (injector.invoke(this, fragment, "position", PositionTypeToken().type, Int::class, InjectSource.AUTO) as Int?)?.let {
            fragment?.position = it
        }

        (injector.invoke(this, fragment, "video_path", VideoPathTypeToken().type, String::class, InjectSource.AUTO) as String?)?.let {
            fragment?.videoPath = it
        }

        (injector.invoke(this, fragment, "from", FromTypeToken().type, Int::class, InjectSource.AUTO) as Int?)?.let {
            fragment?.from = it
        }

        (injector.invoke(this, fragment, "videoImageBgUrl", VideoImageBgUrlTypeToken().type, String::class, InjectSource.AUTO) as String?)?.let {
            fragment?.videoImageBgUrl = it
        }
    }

    /**
     * Each subclass fixes its type argument at compile time, so its type property keeps generics
     * such as List<String> that the raw class argument cannot carry.
     */
    class ImgUrlTypeToken : TypeToken<String>()
    class ImagesTypeToken : TypeToken<String>()
    class ImgListTypeToken : TypeToken<List<String>>()
    class ImgUriListTypeToken : TypeToken<List<out Uri>>()
    class PositionTypeToken : TypeToken<Int>()
    class VideoPathTypeToken : TypeToken<String>()
    class FromTypeToken : TypeToken<Int>()
    class VideoImageBgUrlTypeToken : TypeToken<String>()
}
