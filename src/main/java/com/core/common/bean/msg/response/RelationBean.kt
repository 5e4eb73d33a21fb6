package com.core.common.bean.msg.response

import com.core.common.bean.BaseBean

class RelationBean : BaseBean()
