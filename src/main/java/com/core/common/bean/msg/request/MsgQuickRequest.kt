package com.core.common.bean.msg.request

import com.core.common.bean.BaseBean

class MsgQuickRequest : BaseBean()
