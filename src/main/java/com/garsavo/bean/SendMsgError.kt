package com.garsavo.bean

import com.core.common.bean.BaseBean

class SendMsgError : BaseBean()
