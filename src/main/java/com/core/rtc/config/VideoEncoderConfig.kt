package com.core.rtc.config

import androidx.annotation.Keep

@Keep
data class VideoEncoderConfig(
    var bitrate: Int = 0,
    var frame_rate: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var pictureWidth: Int = 640,
    var pictureHeight: Int = 480,
    var net_limit: Int = 0,// “网络不好，只听声音” 是否开启，默认0 不开启，1 开启
    var reduce_audio: Int = 0,// “网络不好，只听声音” 分辨率是否降至最低，默认0 不降低，1 降低
    var auto_resolution: Int = 0,// 是否启用动态分辨率，默认0 不开启，1 开启
    var promote_first_frame: Int =0,// 提前首帧采集时间开关，默认0 关闭，1 打开
    var enable_h265: Int =0, //是否采用h265编码，默认0 不开启，1 开启
    var upload_log : Int = 0,// 是否埋点上传数据，默认0 不上传，1 上传
    var enable_pvc :Int = 0, //是否动态码率，默认0关闭，1开启
    var enable_sr :Int = 0, //是否边缘检测,0:关，1:开
    var agora_config : ArrayList<String>? = null,
    var sw_echo_cancel: Int = 0,
    var audio_scenario: Int = 0,
    var prefer_software: Boolean = false //是否禁用硬编
)
