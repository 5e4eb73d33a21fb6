/*
 * Lists the member's conversations. reload reads all conversations from SyncRepository on the
 * message scope, switches to the main thread and hands them to show, which fills the adapter and
 * toggles the empty text. It runs once when the view is made and again on every
 * SyncListSink.conversations emission, whatever that emission holds.
 */
package com.quabevex.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sync.SyncListSink
import app.sync.SyncRepository
import com.core.uikit.containers.BaseFragment
import com.garsavo.database.bean.ConversationBean
import com.oioilive.R
import com.quabevex.conversation.adapter.ConversationListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.Router
import rp.MessageRuntime

/**
 * The home's message tab: the member's conversations from the local store, the latest first. The
 * store is synced with the server when the tab opens and whenever the IM pushes a message; each
 * sync shows here. A row opens the chat.
 */
class ConversationTabFragment : BaseFragment() {

    /**
     * A row tap goes to open with that row's conversation.
     */
    private val adapter = ConversationListAdapter { open(it) }
    private var emptyView: TextView? = null

    override fun getName(): String = "conversation_list"

    override fun getCnTitle(): String = "消息列表"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.im_conversation_tab_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rv_conversations)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        emptyView = view.findViewById(R.id.tv_empty)
        // Tied to viewLifecycleOwner, so emissions stop reaching reload after the view is
        // destroyed.
        SyncListSink.conversations.observe(viewLifecycleOwner) { reload() }
        reload()
    }

    override fun onDestroyView() {
        emptyView = null
        super.onDestroyView()
    }

    private fun reload() {
        // With no messageScope nothing loads and the list stays as it was.
        MessageRuntime.messageScope?.launch {
            val conversations = SyncRepository.allConversations()
            withContext(Dispatchers.Main) { show(conversations) }
        }
    }

    private fun show(conversations: List<ConversationBean>) {
        // emptyView is null after onDestroyView, so a late result is dropped.
        val empty = emptyView ?: return
        adapter.submit(conversations)
        // The empty text shows only when there are no conversations.
        empty.visibility = if (conversations.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun open(conversation: ConversationBean) {
        Router.build("/msg/conversation_detail")
            .withParam("conversation_id", conversation.conversation_id)
            .withParam("chat_source", "MsgList")
            .go()
    }
}
