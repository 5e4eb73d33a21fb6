package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * One 1v1 call price rule of EarningsInfoBean.video_costs; no caller reads its fields.
 */
class VideoCost : BaseBean()
