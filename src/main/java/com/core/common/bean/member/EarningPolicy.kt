package com.core.common.bean.member

import com.core.common.bean.BaseBean

/**
 * Earnings policy of EarningsInfoBean.policy; no caller reads its fields.
 */
class EarningPolicy : BaseBean()
