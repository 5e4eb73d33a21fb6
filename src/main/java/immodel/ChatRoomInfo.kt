package immodel

import com.core.common.bean.BaseBean

/** The chat room an IM join answered for. */
class ChatRoomInfo : BaseBean()
