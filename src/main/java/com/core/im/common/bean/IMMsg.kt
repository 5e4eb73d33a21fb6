/*
 * Holds one instant message in a form that does not depend on the IM backend. It carries text, an
 * image URL, a custom payload of type T, sender, session, time and extension data, and type marks
 * which content applies. returnIMMsg builds a new instance from whichever arguments are non-null
 * and leaves the instance it is called on unchanged.
 */
package com.core.im.common.bean

import com.core.common.bean.BaseBean
import imtype.NotificationType
import imtype.SessionType

/**
 * <pre>
 *   @desc 封装的IM 模型对象,没打算封装的太详细,需要那些自己定义,
 *         不过有一个 是通用的, <T>  在不同场景可能需要扩展的业务
 * </pre>
 */
class IMMsg<T>: BaseBean(){

    /**文本消息内容*/
    var textMsg:String?=null
    /**自定义消息内容*/
    var customMsg:T?=null



    /**
     * 发送图片消息,特有的
     */
    var imageUrl: String?= null


    /**
     * 其他内容通过远程扩展
     */
    var remoteExtension: Map<String, Any>?= null

    /**该消息唯一性标记*/
    var messageId:String?=null

    /**消息的会话ID*/
    var sessionId:String?=null

    /**信息的发送者ID*/
    var fromAccount:String?=null

    /**消息的发送时间*/
    var messageTime:Long?=null

    /**会话类型*/
    var sessionType:SessionType?=null

    /**消息类型*/
    var type:MessageType=MessageType.TEXT

    /**
     *   无定义 0 、文本1、图片2、通知3、自定义4
     */
    enum class MessageType {
        UNDEF,
        TEXT,
        IMAGE,
        NOTIFICATION,
        CUSTOM
    }


    /**  消息来源*/
    var msgFrom:String?=null


    /**会话环境扩展 */
    var chatRoomMessageExtension: ImChatRoomMessageExtension?= null

    /** 消息对应的自定义配置信息*/
    var customMessageConfig: ImCustomMessageConfig?= null



    /**自定义消息扩展*/
    var attachment:String?=null

    /**[通知]的扩展*/
    var notificationType: NotificationType?= null


    /***
     * 用给定的非空字段创建一条新消息
     */
    fun  returnIMMsg(
        textMsg: String?=null,
        customMsg: T?=null,
        fromAccount: String?=null,
        remoteExtension: Map<String, Any>?=null,
        chatRoomMessageExtension: ImChatRoomMessageExtension?=null,
        type:MessageType=MessageType.TEXT):IMMsg<T>{
        // A fresh IMMsg is created on each call, so the receiver is only used as a factory. Fields
        // that are not parameters, such as messageId, sessionId, messageTime and imageUrl, stay
        // null in the result.
        val nIMMsg= IMMsg<T>()
        // Each argument is copied only when it is non-null, so a null argument leaves that field
        // at its null default. For example, returnIMMsg(textMsg = "hi") yields textMsg "hi", type
        // TEXT and every other field null.
        if (textMsg!=null){
            nIMMsg.textMsg=textMsg
        }

        if (customMsg!=null){
            nIMMsg.customMsg= customMsg
        }

        if (fromAccount!=null){
            nIMMsg.fromAccount=fromAccount
        }

        if (remoteExtension!=null){
            nIMMsg.remoteExtension= remoteExtension
        }

        if (chatRoomMessageExtension!=null){
            nIMMsg.chatRoomMessageExtension=chatRoomMessageExtension
        }

        if (type!=null){
            nIMMsg.type=type
        }
        return  nIMMsg

    }

}
