/*
 * Mutable bean carrying real-time video call settings such as stream size, frame rate, bitrate,
 * push and pull addresses, token and numeric feature switches, all writable after construction.
 */
package com.core.common.bean.member

import androidx.annotation.Keep
import com.core.common.bean.BaseBean

@Keep
class RtcServerBean : BaseBean() {

    var device_score_norm: Int? = null
    var net_quality_norm: Float? = null

    var agora_config: ArrayList<String>? = null
    /**
     * Defaults to 1 when unset, unlike the zero defaults of the other integer fields.
     */
    var rtc_type: Int = 1

    var which: String? = null
    var access_token: String? = null
    var channel_id: String? = null
    var width: Int = 0
    var height: Int = 0
    var frame_rate: Int = 0
    var bitrate: Int = 0
    var auto_resolution: Int = 0
    var push_url: String? = null
    var pull_url: String? = null
    var net_limit: Int = 0
    var reduce_audio: Int = 0
    var promote_first_frame: Int = 0
    var video_options: ArrayList<VideoOption>? = null

    var hd_switch: Int? = 0
    var enable_h265: Int? = 0
    var upload_log: Int? = 0
    var enable_pvc: Int? = 0
    var enable_sr: Int? = 0
    var audio_scenario: Int? = 0
}
