package com.core.common.bean.member.response

import com.core.common.bean.BaseBean

/**
 * Member entry of ProductWrapper.coin_seller_list; no caller reads its fields.
 */
class CommonMemberBean : BaseBean()
