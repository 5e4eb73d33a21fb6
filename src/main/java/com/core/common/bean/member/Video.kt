/*
 * Data bean describing one video by its addresses, cover, review status, playback type and
 * download state.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean
import t3.StringUtils

/**
 * 视频
 */
data class Video(
    val id: Int = -1, // 相册中的视频id
    var url: String = "", // cdn的原始地址，不带鉴权
    val path: String = "", // oss的原始地址，不带鉴权
    var localPath: String = "", // 本地的缓存地址
    var preview: String = "", // 封面
    var m3u8_url: String = "", // hls格式视频
    var status: Int = -10, // 审核状态
    var playType: PlatType? = null, // 视频播放的类型
    var is_download: Boolean? = null, // 下载状态
) : BaseBean() {

    /**
     * The result depends on path alone; url, localPath and id play no part in it.
     */
    fun isAlbumsVideo(): Boolean {
        return StringUtils.isNotEmpty(path)
    }

    enum class PlatType(val platType: String) {
        MINE("mine"),
        MESSAGE("message"),
        MOMENT("moment")
    }
}
