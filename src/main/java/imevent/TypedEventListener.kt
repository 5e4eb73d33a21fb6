package imevent

import com.core.im.common.bean.IMMsg

/**
 * Receives IM messages whose custom JSON body is read as T; onRawMessage gets the body as sent
 * (H5 chat-room messages).
 */
interface TypedEventListener<T> {
    fun onEvent(messages: List<IMMsg<T?>>)

    fun onRawMessage(content: String?) {}
}
