package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * One entry of RtcServerBean.video_options; no caller reads its fields.
 */
class VideoOption : BaseBean()
