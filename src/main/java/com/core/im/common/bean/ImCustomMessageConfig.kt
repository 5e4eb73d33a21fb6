package com.core.im.common.bean

import com.core.common.bean.BaseBean

/**
 * 消息对应的自定义配置 (IMMsg.customMessageConfig); no caller reads its fields.
 */
class ImCustomMessageConfig : BaseBean()
