package com.quabevex.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.message.repo.MessageRepository
import app.sync.SyncListSink
import app.sync.SyncRepository
import com.core.common.event.msg.EventUnreadCount
import com.core.common.utils.ToastUtils
import com.core.uikit.containers.BaseFragment
import com.garsavo.database.bean.ConversationBean
import com.garsavo.msg.bean.MsgBeanImpl
import com.oioilive.R
import com.quabevex.conversation.adapter.MessageListAdapter
import eventbus.EventBus
import kotlinx.coroutines.launch
import navigation.Navigator
import rp.MessageRuntime
import session.SessionManager
import v3.ChatIdUtils

/**
 * The chat with one member (route "/msg/conversation_detail", arguments conversation_id and
 * chat_source): the stored messages, the server's history, messages the IM pushes while open, and
 * sending text. What the member sees is marked read.
 */
class ConversationFragment : BaseFragment() {

    private val repository = MessageRepository()
    private val adapter = MessageListAdapter()
    private var conversationId: String? = null
    private var chatSource: String? = null
    private var targetId: String? = null
    private var conversation: ConversationBean? = null
    private var readUpTo = 0L
    private var messages: List<MsgBeanImpl> = emptyList()

    private var titleView: TextView? = null
    private var listView: RecyclerView? = null
    private var inputView: EditText? = null

    override fun getName(): String = "conversation_detail"

    override fun getCnTitle(): String = "聊天详情"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationId = arguments?.getString("conversation_id")
        chatSource = arguments?.getString("chat_source")
        targetId = ChatIdUtils.targetId(conversationId, SessionManager.currentUserId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.im_conversation_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.tv_title)
        inputView = view.findViewById(R.id.et_input)
        listView = view.findViewById<RecyclerView>(R.id.rv_messages).also {
            it.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.iv_back).setOnClickListener { Navigator.goBack(this) }
        view.findViewById<View>(R.id.btn_send).setOnClickListener { send() }
        titleView?.text = targetId

        SyncListSink.conversations.observe(viewLifecycleOwner) { changed ->
            if (changed.isEmpty() || changed.any { it.conversation_id == conversationId }) reload()
        }
        repository.getConversation(conversationId, targetId) { found ->
            if (found == null || titleView == null) return@getConversation
            conversation = found
            titleView?.text = found.target_nick_name ?: found.target_uid
            show(messages)
        }
        repository.getMessages(targetId, 0) { reload() }
        reload()
    }

    override fun onDestroyView() {
        titleView = null
        listView = null
        inputView = null
        super.onDestroyView()
    }

    private fun reload() {
        repository.getMessagesAsync(conversationId) { show(it) }
    }

    private fun show(list: List<MsgBeanImpl>) {
        val rows = listView ?: return
        messages = list
        val memberId = SessionManager.currentUserId()
        val beans = MessageUIMapper.map(
            list.mapNotNull { it.data }, memberId, SessionManager.getMember().avatar, conversation?.target_avatar_url
        )
        adapter.dataList.clear()
        adapter.dataList.addAll(beans)
        adapter.notifyDataSetChanged()
        if (beans.isNotEmpty()) rows.scrollToPosition(beans.size - 1)
        markRead(list)
    }

    /** The newest message from the other side is read (locally and at the server). */
    private fun markRead(list: List<MsgBeanImpl>) {
        val id = conversationId ?: return
        val last = list.lastOrNull { it.data?.send_uid != SessionManager.currentUserId() }?.data ?: return
        if (last.created_at <= readUpTo) return
        readUpTo = last.created_at
        MessageRuntime.messageScope?.launch {
            SyncRepository.markRead(id, last.created_at)
            EventBus.post(EventUnreadCount())
            SyncRepository.findConversation(id)?.let { SyncListSink.submit(listOf(it)) }
        }
        repository.getReadMessages(last.msg_id, 1) {}
    }

    private fun send() {
        val input = inputView ?: return
        val target = targetId ?: return
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        repository.sendTextMessage(target, text, 0) { bean, _ ->
            if (bean != null) {
                inputView?.setText("")
                reload()
            } else {
                ToastUtils.show(R.string.im_send_failed)
            }
        }
    }
}
