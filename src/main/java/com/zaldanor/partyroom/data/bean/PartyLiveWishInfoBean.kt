package com.zaldanor.partyroom.data.bean

import com.core.common.bean.BaseBean

class PartyLiveWishInfoBean : BaseBean()
