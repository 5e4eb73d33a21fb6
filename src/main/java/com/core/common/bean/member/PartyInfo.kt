/*
 * Carries party room data as fields with defaults, mostly nullable, nesting a rank record and an
 * RTC server record; every class here extends BaseBean.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

data class PartyInfo(
    var live_id: Int? = null,
    var room_id: Int? = null,
    var mode: Int? = null,
    var source: Int? = null,
    var page: String? = null,
    val is_on_mic: Boolean = false,
    val room_cover:String?=null,
    val total_audience:String?=null,
    val rtc_server:RtcServer? = null,
    val rank_info:RankInfoBean? = null,
    var countdown:Int? = null,
    var join_directly:Int? = null)
    :BaseBean()
{
    data class RankInfoBean(
        val rank:Int =0,
        val rank_icon:String?=null,
        val rank_link:String?=null,
    )
        :BaseBean()
    /**
     * Unlike the data classes here, these fields have no constructor and are set after creation,
     * each starting null.
     */
    class RtcServer :BaseBean(){
        var access_token:String? = null
        var channel_id:String? = null
        var rtc_uid: Int?= null
    }
}
