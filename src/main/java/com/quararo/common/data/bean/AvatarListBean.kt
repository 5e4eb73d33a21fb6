package com.quararo.common.data.bean

import com.core.common.bean.BaseBean

class AvatarListBean : BaseBean()
