package app.sync

import com.core.common.event.msg.EventUnreadCount
import com.core.common.utils.AppContextHolder
import com.garsavo.database.AppDatabase
import com.garsavo.database.bean.ConversationBean
import com.garsavo.database.bean.MsgBean
import com.garsavo.msg.bean.ControlAdditionalMsg
import a5.ApiClient
import bq.MessageApi
import session.SessionManager
import app.message.repo.InitialSyncHelper
import network.ErrorMessages
import eventbus.EventBus
import rp.MessageRuntime
import logging.Logger
import t3.StringUtils
import v3.ObjectDumper
import yp.SyncScope
import app.sync.MessageCodec as ContentCodec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object SyncMessageHelper {
    private val TAG = javaClass.simpleName

    data class SaveMessage(val messages: List<MsgBean>, val maxMessageId: Int)

    private var scope: SyncScope? = null
    private val syncingState = MutableStateFlow(false)

    private fun saveMessage(list: List<MsgBean>, maxMessageId: Int) {
        Logger.i(
            TAG,
            "saveMessage list size = ${list.size} maxMessageId = $maxMessageId"
        )
        val conversationMap = hashMapOf<String, ConversationBean?>()
        val msgMap = hashMapOf<String, MsgBean?>()
        AppDatabase.getInstance(AppContextHolder.get()).runInTransaction {
            for (msg in list) {
                if (msg.sub_type == "ControlCommandUpdateAdditionalDef") {
                    cacheControlMessage(msgMap, msg)
                } else {
                    cacheConversation(conversationMap, msg)
                    cacheMessage(msgMap, msg)
                }
            }
            Logger.i(
                TAG, "QUEUE -> 准备开始数据库操作了 maxMessageId = $maxMessageId"
            )
            val start = System.currentTimeMillis()
            SyncRepository.setMaxMessageId(maxMessageId)
            val conversationBeans =
                conversationMap.filter { !StringUtils.isEmpty(it.value?.conversation_id) }.map { it.value}
                    .filterNotNull()
            SyncListSink.submit(conversationBeans)
            SyncRepository.insertConversations(conversationBeans)

            // 批量写消息（过滤非法 msg_id）
            val messageBeans = msgMap.filter {
                !StringUtils.isEmpty(it.value?.msg_id) && it.value?.msg_id != "0" && it.value?.sub_type != "ControlCommandUpdateAdditionalDef"
            }.map { it.value}.filterNotNull()
            SyncRepository.insertMessages(messageBeans)
            Logger.i(
                TAG,
                "QUEUE -> 消息落库的时间  ${System.currentTimeMillis() - start}"
            )
        }
    }

    private fun cacheControlMessage(msgMap: HashMap<String, MsgBean?>, msg: MsgBean) {
        val fromJson = ObjectDumper.fromJson(
            ContentCodec.decode(msg.content.orEmpty()),
            ControlAdditionalMsg::class.java
        )
        fromJson?.msgId?.let { msgId ->
            var originMsg = msgMap[msgId]
            if (originMsg == null) {
                originMsg = AppDatabase.getInstance(AppContextHolder.get()).messageDao()
                    .findMessage(msgId)
            }
            val encode =
                ContentCodec.encode(SyncRepository.applyControlUpdate(originMsg, fromJson))
            originMsg?.content = encode
            originMsg?.let { msgMap[msgId] = it }
        }
    }

    private fun cacheConversation(
        conversationMap: HashMap<String, ConversationBean?>,
        msg: MsgBean
    ) {
        var conversationBean = conversationMap[msg.conversation_id]
        if (conversationBean == null) {
            val existConversation = SyncRepository.findConversation(msg.conversation_id)

            if (existConversation == null) {
                val response = ApiClient.retrofit.create(MessageApi::class.java)
                    .fetchConversation(msg.conversation_id).execute()
                if (response.isSuccessful) {
                    val requestConversation = response.body()?.data?.list?.firstOrNull()
                    if (requestConversation != null) {
                        conversationMap[requestConversation.conversation_id] =
                            updateConversation(requestConversation, msg)
                    }
                }
            } else {
                conversationMap[existConversation.conversation_id] =
                    updateConversation(existConversation, msg)
            }

        } else {
            conversationMap[conversationBean.conversation_id] =
                updateConversation(conversationBean, msg)
        }
    }

    private fun cacheMessage(msgMap: HashMap<String, MsgBean?>, msg: MsgBean) {
        msgMap[msg.msg_id] = msg
    }

    private fun updateConversation(
        conversationBean: ConversationBean,
        msg: MsgBean
    ): ConversationBean {
        if (SyncRepository.isUnread(
                msg,
                conversationBean.member_read_at,
                SessionManager.currentUserId()
            )
        ) {
            conversationBean.unreadCount = conversationBean.unreadCount + 1
        }
        if (msg.created_at > conversationBean.last_msg_at) {
            conversationBean.last_msg_at = msg.created_at
        }
        conversationBean.preview = msg.msg_preview
        conversationBean.intimacy_level = msg.intimacy_level
        conversationBean.intimacy_value = msg.intimacy_value
        return conversationBean
    }

    suspend fun start(syncScope: SyncScope? = null) {
        Logger.i(TAG, "messageScope = ${MessageRuntime.messageScope}")
        // 已在同步中时直接提交空列表并返回
        if (!syncingState.compareAndSet(false, true)) {
            SyncListSink.submit(mutableListOf())
            return
        }
        scope = syncScope
        MessageRuntime.messageScope?.launch {
            val channel = Channel<SaveMessage>(Channel.BUFFERED)
            launch(Dispatchers.IO) {
                var maxSeq = -1
                var lastSeq = -1
                var requestCount = 0
                AppDatabase.getInstance(AppContextHolder.get()).runInTransaction {
                    maxSeq = SyncRepository.localMaxSeq()
                    lastSeq = SyncRepository.localLastSeq()
                }
                try {
                    while (true) {
                        if (lastSeq == -1) {
                            InitialSyncHelper.sync(1)
                            break
                        }
                        val startTime = System.currentTimeMillis()
                        val response = ApiClient.retrofit.create(MessageApi::class.java)
                            .fetchMessages(20, maxSeq).execute()
                        Logger.i(
                            TAG, "QUEUE -> 网络请求的时间   ${System.currentTimeMillis() - startTime}"
                        )
                        if (!response.isSuccessful) {
                            ErrorMessages.show(AppContextHolder.get(), response)
                            break
                        }
                        val bean = response.body()
                        val messagesBean = bean?.data
                        val beans = messagesBean?.list
                        if (beans.isNullOrEmpty()) {
                            SyncListSink.submit(mutableListOf())
                            break
                        }
                        val seqId = beans.maxByOrNull { it.seq_id }?.seq_id ?: 0
                        if (maxSeq < seqId) {
                            maxSeq = seqId
                        }
                        val saveMessage = SaveMessage(beans.toMutableList(), maxSeq)

                        channel.send(saveMessage)
                        val isOver = messagesBean?.is_over == true
                        if (isOver) {
                            break
                        }
                        requestCount++
                    }
                } catch (e: Exception) {
                    Logger.e(
                        TAG,
                        "REQUEST#$requestCount -> sync msg exception: ${e.message}"
                    )
                    e.printStackTrace()
                    SyncListSink.submit(mutableListOf())
                } finally {
                    channel.close()
                }
            }
            launch(Dispatchers.IO) {
                try {
                    for (saveMessage in channel) {
                        if (!isActive) {
                            break
                        }
                        saveMessage(saveMessage.messages, saveMessage.maxMessageId)
                    }
                    // Counted once the messages are stored.
                    EventBus.post(EventUnreadCount())
                } catch (e: Exception) {
                    Logger.e(TAG, "Consumer exception: ${e.message}")
                } finally {
                    syncingState.value = false
                    scope?.end()
                }
            }
        }
    }

}
