package com.quabevex.conversation

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import a5.ApiClient
import app.sync.SyncRepository
import chat.ChatManager
import com.core.common.bean.member.Member
import com.core.navigation.container.NavHostActivity
import com.oioilive.R
import com.quabevex.conversation.adapter.viewholder.TextLeftViewHolder
import com.quabevex.conversation.adapter.viewholder.TextRightViewHolder
import navigation.NavigationHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import router.Router
import server.ApiServer
import server.ImRelay
import session.SessionManager
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList
import testing.await

/**
 * The messages tab and the chat, signed in as Omar (1001) against the server stand-in, whose seed
 * has his conversations with Lina (2001) and Ana (2002). Lina's side is a second IM client on the
 * relay (or the server sending as her).
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    companion object {
        private const val CONTAINER = 0x7f0a0ffe
    }

    /** A server with the seed's state for each test. */
    private val server = ApiServer()
    private lateinit var activity: NavHostActivity

    @After
    fun stopServer() = server.stop()

    @Before
    fun signedInAsOmar() {
        ApiClient.baseUrl = server.start()
        SessionManager.login(Member().apply {
            id = "1001"
            nickname = "Omar"
            token = "token-1001"
        })
        MsgModule.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = CONTAINER })
        activity.setNavRoot(CONTAINER)
        NavigationHost.setNavigator(activity.navigator)
    }

    private fun top() = NavigationHost.topFragment()

    private fun <T : View> view(id: Int): T = top()!!.requireView().findViewById(id)

    /** The rows the list shows now, laid out. */
    private fun rows(list: RecyclerView): List<RecyclerView.ViewHolder> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    private fun text(holder: RecyclerView.ViewHolder, id: Int) = holder.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun conversationListShowsTheServersConversations() {
        activity.navigator.show(ConversationTabFragment(), false)
        await { top() is ConversationTabFragment && rows(view(R.id.rv_conversations)).size == 2 }
        val rows = rows(view(R.id.rv_conversations))
        assertEquals(listOf("Lina", "Ana"), rows.map { text(it, R.id.tv_name) })
        assertEquals("Great. Call me later?", text(rows[0], R.id.tv_preview))
        assertEquals("1", text(rows[0], R.id.tv_unread))
        assertEquals(View.GONE, view<View>(R.id.tv_empty).visibility)
    }

    @Test
    fun sendingATextStoresItAndTheOtherSideReceivesIt() {
        val lina = CopyOnWriteArrayList<ImRelay.Packet>()
        ImRelay.connect(ImRelay.issueToken("2001")) { lina.add(it) }

        Router.build("/msg/conversation_detail").withParam("conversation_id", "1001_2001").go()
        await { top() is ConversationFragment && rows(view(R.id.rv_messages)).size == 3 && view<TextView>(R.id.tv_title).text.toString() != "2001" }
        assertEquals("Lina", view<TextView>(R.id.tv_title).text.toString())

        view<EditText>(R.id.et_input).setText("See you at eight")
        view<View>(R.id.btn_send).performClick()

        await { rows(view(R.id.rv_messages)).size == 4 }
        val last = rows(view(R.id.rv_messages)).last()
        assertTrue(last is TextRightViewHolder)
        assertEquals("See you at eight", text(last, R.id.tv_content))
        assertEquals("", view<EditText>(R.id.et_input).text.toString())
        assertEquals("See you at eight", SyncRepository.queryMessages("1001_2001").last().data?.msg_preview)
        assertTrue(server.msg.messagesOf("1001_2001").any { it.get("msg_preview").asString == "See you at eight" })
        await { lina.any { String(it.content, StandardCharsets.UTF_8).contains("See you at eight") } }
        assertEquals("1001", lina.last().senderId)
    }

    @Test
    fun aReceivedMessageShowsInTheChatWithItsText() {
        ChatManager.connect()
        await { ImRelay.isConnected("1001") && SyncRepository.localLastSeq() >= 0 }
        Router.build("/msg/conversation_detail").withParam("conversation_id", "1001_2002").go()
        await { top() is ConversationFragment && rows(view(R.id.rv_messages)).size == 1 }

        server.msg.sendText("2002", "1001", "Are you coming tonight?")

        await { rows(view(R.id.rv_messages)).size == 2 }
        val last = rows(view(R.id.rv_messages)).last()
        assertTrue(last is TextLeftViewHolder)
        assertEquals("Are you coming tonight?", text(last, R.id.tv_content))
    }
}
