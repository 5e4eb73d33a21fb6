/*
 * Runs one chat screen. onCreate reads the conversation id and derives the other member's id, and
 * onViewCreated wires the views and starts the loads. Every data source (the store's change feed,
 * the server history, the conversation lookup, a finished send) ends in reload or show, which
 * rebuild the whole row list from stored messages through MessageUIMapper. show also moves the
 * read mark, so rows reaching the screen are what gets marked read. Every send path (text, quick
 * message, picture, gift, call) goes through unlessBlocked, which fetches the relation once and
 * then keeps it.
 */
package com.quabevex.conversation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.api.LiveRepository
import app.message.repo.MessageRepository
import app.model.PageType
import app.model.PlatformType
import app.sync.MessageCodec
import app.sync.SyncListSink
import app.sync.SyncRepository
import call.CallManager
import com.business.gift.panel.panel.GiftMsgPanel
import com.core.common.bean.member.InformationBean
import com.core.common.bean.member.Member
import com.core.common.bean.msg.request.MsgQuickRequest
import com.core.common.bean.msg.response.QuickMsgBean.MessageBean.MessageContentBean
import com.core.common.bean.msg.response.RelationBean
import com.core.common.event.msg.EventUnreadCount
import com.core.common.utils.ToastUtils
import com.core.uikit.containers.BaseFragment
import com.garsavo.bean.net.MemberExtendBean
import com.garsavo.database.bean.ConversationBean
import com.garsavo.database.bean.MsgBean
import com.garsavo.msg.bean.MsgBeanImpl
import com.oioilive.R
import com.quabevex.conversation.adapter.ConstellationAdapter
import com.quabevex.conversation.adapter.GiftConsumeAdapter
import com.quabevex.conversation.adapter.GiftPriceAdapter
import com.quabevex.conversation.adapter.MessageListAdapter
import com.quabevex.conversation.adapter.MsgContentEditAdapter
import com.quabevex.conversation.adapter.QuickMsgAdapter
import common.LiveContext
import convert.toLiveMember
import eventbus.EventBus
import gift.GiftPanelDialog
import kotlinx.coroutines.launch
import member.repository.FollowManager
import model.SceneType
import navigation.Navigator
import profile.ProfileRouter
import router.Router
import rp.MessageRuntime
import session.SessionManager
import v3.ChatIdUtils
import java.io.File

/**
 * The chat with one member (route "/msg/conversation_detail", arguments conversation_id and
 * chat_source): the stored messages, the server's history, messages the IM pushes while open;
 * sending text, quick messages (and editing the member's own), pictures and gifts; the other
 * member's card (online status, tags, gift rank), follow state and relation. What the member sees
 * is marked read. A row's click does what the row is: a picture opens it full screen, a call hint
 * or appointment starts a call, a card or welcome opens the profile, a gift opens the gift panel.
 */
class ConversationFragment : BaseFragment() {

    private val repository = MessageRepository()
    private val adapter = MessageListAdapter()
    /**
     * Read from the arguments in onCreate; null makes reload, markRead and the gift panel work
     * without an id.
     */
    private var conversationId: String? = null
    private var chatSource: String? = null
    /**
     * Derived by ChatIdUtils from the conversation id and the signed-in member's id; each send
     * path returns early while it is null.
     */
    private var targetId: String? = null
    /**
     * Null until getConversation answers. Until then show has no target avatar, and targetMember
     * has no nick name or avatar.
     */
    private var conversation: ConversationBean? = null
    /**
     * created_at of the newest incoming message already marked read. Starting at 0 means the first
     * incoming message shown is always marked.
     */
    private var readUpTo = 0L
    /**
     * The list last shown, kept so the conversation lookup can redraw with the target avatar
     * without reading the store again.
     */
    private var messages: List<MsgBeanImpl> = emptyList()

    private var titleView: TextView? = null
    private var listView: RecyclerView? = null
    private var inputView: EditText? = null
    /**
     * Null means not known yet; unlessBlocked then asks the server before acting.
     */
    private var relation: RelationBean? = null
    private val quickEditAdapter = MsgContentEditAdapter()
    /**
     * The custom quick message open in the edit panel; null means the save button creates a new
     * one.
     */
    private var editing: MessageContentBean? = null
    /**
     * Kept so a second gift tap reshows the same dialog and panel instead of stacking another.
     */
    private var giftDialog: GiftPanelDialog? = null

    override fun getName(): String = "conversation_detail"

    override fun getCnTitle(): String = "聊天详情"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationId = arguments?.getString("conversation_id")
        chatSource = arguments?.getString("chat_source")
        // Both ids are needed before onViewCreated, which passes targetId to every repository
        // call.
        targetId = ChatIdUtils.targetId(conversationId, SessionManager.currentUserId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.im_conversation_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.tv_title)
        inputView = view.findViewById(R.id.et_input)
        listView = view.findViewById<RecyclerView>(R.id.rv_messages).also {
            // stackFromEnd keeps a short chat pinned to the bottom, where the newest row is.
            it.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.iv_back).setOnClickListener { Navigator.goBack(this) }
        view.findViewById<View>(R.id.btn_send).setOnClickListener { send() }
        view.findViewById<View>(R.id.btn_picture).setOnClickListener {
            // The picked picture comes back in onActivityResult under REQUEST_PICTURE.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE)
        }
        view.findViewById<View>(R.id.btn_gift).setOnClickListener { showGiftPanel() }
        // onRowClick looks the row up in adapter.dataList by this position.
        adapter.itemClickListener = { position, type -> onRowClick(position, type) }
        // The raw id shows until the conversation lookup puts the nick name in its place.
        titleView?.text = targetId
        initQuickMessages(view)
        loadMember(view)

        // An empty change list is taken as "anything may have changed" and reloads; otherwise only
        // a change naming this conversation_id reloads. markRead's own resubmit comes back here
        // too, and the reload it causes stops at readUpTo.
        SyncListSink.conversations.observe(viewLifecycleOwner) { changed ->
            if (changed.isEmpty() || changed.any { it.conversation_id == conversationId }) reload()
        }
        // A lookup answered after onDestroyView finds titleView null and is dropped.
        repository.getConversation(conversationId, targetId) { found ->
            if (found == null || titleView == null) return@getConversation
            conversation = found
            titleView?.text = found.target_nick_name ?: found.target_uid
            // Redraws the current rows so they pick up the target avatar.
            show(messages)
        }
        // Fetches the server history from 0; the callback ignores its result and re-reads the
        // store.
        repository.getMessages(targetId, 0) { reload() }
        // Shows the stored messages at once, without waiting for the server.
        reload()
        repository.reportStay(targetId, 1)
    }

    /**
     * Clearing the views is what the late callbacks test, so answers after the view is gone stop
     * there.
     */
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
        // Returns before updating messages when the view is gone.
        val rows = listView ?: return
        messages = list
        val memberId = SessionManager.currentUserId()
        // Entries without data are dropped. Own rows get the session member's avatar, the other
        // side's rows get the conversation's, which is null until loaded.
        val beans = MessageUIMapper.map(
            list.mapNotNull { it.data }, memberId, SessionManager.getMember().avatar, conversation?.target_avatar_url
        )
        // The whole list is replaced on each call, so any change redraws every row.
        adapter.dataList.clear()
        adapter.dataList.addAll(beans)
        adapter.notifyDataSetChanged()
        // Scrolls to the newest row.
        if (beans.isNotEmpty()) rows.scrollToPosition(beans.size - 1)
        markRead(list)
    }

    /** The newest message from the other side is read (locally and at the server). */
    private fun markRead(list: List<MsgBeanImpl>) {
        val id = conversationId ?: return
        // Only the other side's messages count; with none of them nothing is marked.
        val last = list.lastOrNull { it.data?.send_uid != SessionManager.currentUserId() }?.data ?: return
        // For example, with readUpTo 1000 a newest incoming message at 1000 returns here, and one
        // at 1500 marks up to 1500.
        if (last.created_at <= readUpTo) return
        // Set before the launch, so a reload during the coroutine does not mark the same message
        // again.
        readUpTo = last.created_at
        // With no messageScope the local mark, the unread event and the list resubmit are all
        // skipped, but the server report below still goes out.
        MessageRuntime.messageScope?.launch {
            SyncRepository.markRead(id, last.created_at)
            EventBus.post(EventUnreadCount())
            // Resubmitting the conversation lets lists observing SyncListSink, such as the message
            // tab, redraw its unread count.
            SyncRepository.findConversation(id)?.let { SyncListSink.submit(listOf(it)) }
        }
        // Reports the read to the server by msg_id; the callback ignores the answer.
        repository.getReadMessages(last.msg_id, 1) {}
    }

    private fun send() {
        val input = inputView ?: return
        val target = targetId ?: return
        val text = input.text.toString().trim()
        // Blank or whitespace-only text sends nothing.
        if (text.isEmpty()) return
        unlessBlocked {
            repository.sendTextMessage(target, text, 0) { bean, _ ->
                if (bean != null) inputView?.setText("")
                sent(bean)
            }
        }
    }

    private fun sent(bean: MsgBean?) {
        // A null bean counts as a failed send.
        if (bean != null) reload() else ToastUtils.show(R.string.im_send_failed)
    }

    /** A block either way keeps the chat from sending (the profile's rule for opening a chat). */
    private fun blocked(): Boolean {
        // Relation types 4 and 8 show one toast and 5 another; any other type, or a null relation,
        // lets the send through.
        when (relation?.type) {
            4, 8 -> ToastUtils.show(R.string.common_311)
            5 -> ToastUtils.show(R.string.common_312)
            else -> return false
        }
        return true
    }

    /** Runs [action] unless a block keeps the chat from sending; while the relation is unknown, it is asked for first. */
    private fun unlessBlocked(action: () -> Unit) {
        if (relation != null) {
            if (!blocked()) action()
            return
        }
        repository.getRelation(targetId) {
            relation = it
            // A null relation from the server lets the action run, and the next call asks again.
            // An answer after the view is gone is dropped.
            if (listView != null && !blocked()) action()
        }
    }

    /** The quick messages of the current tab (else the system's); a tap sends one with its id. */
    private fun initQuickMessages(view: View) {
        val quickList = view.findViewById<RecyclerView>(R.id.rv_quick_msg)
        quickList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val editPanel = view.findViewById<View>(R.id.ll_quick_edit)
        val editInput = view.findViewById<EditText>(R.id.et_quick)
        val saveButton = view.findViewById<TextView>(R.id.btn_quick_save)
        val deleteButton = view.findViewById<View>(R.id.btn_quick_delete)
        view.findViewById<RecyclerView>(R.id.rv_quick_edit).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = quickEditAdapter
        }
        // edit(null) puts the panel in add mode: empty input, the add label, and no delete button.
        fun edit(item: MessageContentBean?) {
            editing = item
            editInput.setText(item?.content)
            saveButton.setText(if (item == null) R.string.im_quick_add else R.string.im_quick_save)
            deleteButton.visibility = if (item == null) View.GONE else View.VISIBLE
        }
        quickEditAdapter.set { _, item, _ -> edit(item) }
        val load = {
            repository.getQuickMsg(SessionManager.currentUserId()) { ok, bean ->
                val tabs = bean?.msg_tabs.orEmpty()
                // The current tab's list wins; when no tab is current, or its list is null, the
                // system list is used.
                val shown = tabs.firstOrNull { it.is_current }?.list ?: bean?.system_list
                if (ok && listView != null) {
                    // A new adapter is set on each load; nothing changes on failure or after the
                    // view is gone.
                    quickList.adapter = QuickMsgAdapter(shown.orEmpty()).apply { set { sendQuick(it) } }
                    // The edit list is the first tab that isCustomMessage, or empty when there is
                    // none.
                    quickEditAdapter.setContents(tabs.firstOrNull { it.isCustomMessage() }?.list.orEmpty())
                }
            }
        }
        // After any create, update or delete: success resets the panel to add mode and failure
        // toasts. Both reload the lists.
        val changed: (Boolean) -> Unit = { ok ->
            if (ok) edit(null) else ToastUtils.show(R.string.im_send_failed)
            load()
        }
        view.findViewById<View>(R.id.btn_quick_edit).setOnClickListener {
            editPanel.visibility = if (editPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        saveButton.setOnClickListener {
            val text = editInput.text.toString().trim()
            if (text.isEmpty()) return@setOnClickListener
            val item = editing
            // A new quick message goes out with id 0; an edit keeps its own id.
            if (item == null) repository.createQuickMsg(MsgQuickRequest(0, text), changed)
            else repository.updateQuickMsg(MsgQuickRequest(item.id, text), changed)
        }
        // Acts only while a message is being edited, matching the button being hidden in add mode.
        deleteButton.setOnClickListener { editing?.let { repository.removeQuickMsg(MsgQuickRequest(it.id, it.content), changed) } }
        load()
    }

    private fun sendQuick(item: MessageContentBean) {
        val target = targetId ?: return
        val text = item.content ?: return
        // Passes the quick message's id where send passes 0.
        unlessBlocked { repository.sendTextMessage(target, text, item.id) { bean, _ -> sent(bean) } }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        val target = targetId
        // Any other request, a cancel, or a missing uri or target ends here.
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || uri == null || target == null) return
        // The picked picture is copied to a file under its name, which the upload sends.
        val file = File(requireContext().cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "picture.jpg")
        // If the content cannot be opened, nothing is sent.
        requireContext().contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        unlessBlocked { repository.sendImageMessage(target, file) { bean, _ -> sent(bean) } }
    }

    /** The gift panel of the chat (SceneType.CONVERSATION), sending to the other member. */
    private fun showGiftPanel(): Unit = unlessBlocked {
        val shown = giftDialog
        // Reuses the open dialog's panel; otherwise makes one set to the conversation page type.
        val panel = shown?.panel ?: GiftMsgPanel().apply { setConfig { it.panelType = PageType.CONVERSATION } }
        // Called on every show, so the panel gets the target as it is now, with the nick name once
        // the conversation has loaded.
        panel.getFragment(targetMember(), conversationId, SceneType.CONVERSATION, PlatformType.IWEE, chatSource, null)
        // A dialog that was dismissed is replaced by a new one that keeps the old panel.
        if (shown != null && shown.isAdded) {
            shown.reshow()
            return@unlessBlocked
        }
        giftDialog = GiftPanelDialog().also {
            it.panel = panel
            it.show(childFragmentManager, "GiftPanelDialog")
        }
    }

    private fun targetMember(): Member = Member().apply {
        id = targetId
        member_id = targetId
        nickname = conversation?.target_nick_name
        avatar = conversation?.target_avatar_url
    }

    private fun onRowClick(position: Int, type: Int) {
        // Rows without a raw message do nothing.
        val msg = adapter.dataList.getOrNull(position)?.rawMsg ?: return
        when (type) {
            // Types 7 and 8 are the image rows in MessageUIMapper; without a url field, nothing
            // opens.
            7, 8 -> MessageCodec.field(msg, "url")?.let { Router.navigate("/member/photoBrowse", "img_list" to arrayListOf(it), "pos" to 0) }
            // 17 and 18 are MessageUIMapper's video-call rows.
            17, 18, 29 -> startCall()
            // 9 and 10 are MessageUIMapper's gift rows.
            9, 10 -> showGiftPanel()
            // Opens the member named in the message, else the other member.
            13, 26, 27 -> ProfileRouter.openUserDetail(MessageCodec.field(msg, "member_id") ?: targetId, true, "msg_detail")
        }
    }

    /** A video call to the other member, from the chat (come-from 0, "msg_invite"). */
    private fun startCall(): Unit = unlessBlocked {
        val member = targetMember()
        LiveRepository.startVideoCall(System.currentTimeMillis().toString(), 1, 0, 0, targetId, memberId = targetId) { ok, room, _ ->
            if (!ok || !CallManager.canCall()) return@startVideoCall
            // join_directly 1 starts the room straight away; any other value, or a null room,
            // opens the waiting page.
            if (room?.join_directly == 1) {
                LiveContext.setSource(0, 0, 0)
                Router.launchWith("/live/live_service/start", "videoroom" to room, "showWaiting" to true)
            } else {
                Router.build("/live/waiting").qp("source", 0).qp("member", member.toLiveMember()).qp("comefrom", 0)
                    .qp("userType", 0).qp("roomInfo", room).go()
            }
        }
    }

    /** The other member's card, whether the member follows them, and the relation between them. */
    private fun loadMember(view: View) {
        val follow = view.findViewById<TextView>(R.id.tv_follow)
        repository.queryFollowState(targetId) { followed, _ ->
            follow.visibility = if (followed) View.GONE else View.VISIBLE
        }
        follow.setOnClickListener {
            FollowManager.follow(targetId) { ok, error, _ ->
                if (ok) follow.visibility = View.GONE else ToastUtils.showToast(error)
            }
        }
        // Prefetches the relation so the first send usually need not wait for it.
        repository.getRelation(targetId) { relation = it }
        // The card is drawn only for a known status and a live view.
        repository.getMemberStatus(targetId) { status -> if (status != null && listView != null) showCard(view, status) }
    }

    private fun showCard(view: View, status: MemberExtendBean.MemberStatusBean) {
        view.findViewById<View>(R.id.ll_member_card).visibility = View.VISIBLE
        // Age and constellation always show; the nationality entry is added only when
        // national_name is present.
        val info = arrayListOf(
            InformationBean(1, getString(R.string.im_card_age, status.age), status.sex),
            InformationBean(3, status.constellation.orEmpty(), status.sex, status.birthday)
        )
        status.national_name?.let { info.add(InformationBean(2, it)) }
        view.findViewById<RecyclerView>(R.id.rv_card_info).also {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = ConstellationAdapter(info)
        }
        view.findViewById<TextView>(R.id.tv_card_tags).text = status.tags.orEmpty().joinToString(" · ") { it.tag_name }
        val rank = status.party_room_rank
        view.findViewById<TextView>(R.id.tv_card_rank).text =
            rank?.rank?.takeIf { it > 0 }?.let { getString(R.string.im_card_rank, it) }
        // The same gift list feeds both the consume list and the price list.
        val gifts = rank?.gifts.orEmpty()
        view.findViewById<RecyclerView>(R.id.rv_card_consume).also {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = GiftConsumeAdapter(gifts)
        }
        view.findViewById<RecyclerView>(R.id.rv_card_price).also {
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.adapter = GiftPriceAdapter(gifts)
        }
        view.findViewById<View>(R.id.tv_card_detail).apply {
            // Only an explicit true shows the detail link; null hides it.
            visibility = if (status.is_show_conversation_card == true) View.VISIBLE else View.GONE
            setOnClickListener { ProfileRouter.openUserDetail(targetId, true, "msg_detail") }
        }
    }

    companion object {
        /**
         * The request code the picture picker is started with and that onActivityResult checks
         * for.
         */
        private const val REQUEST_PICTURE = 1801
    }
}
