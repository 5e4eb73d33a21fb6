package com.quabevex.conversation

import a5.ApiClient
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sync.SyncRepository
import com.core.common.bean.member.Member
import com.core.uikit.component.UiKitMediaPreviewFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oioilive.R
import com.quabevex.conversation.adapter.viewholder.GiftRightViewHolder
import com.quabevex.conversation.adapter.viewholder.ImageRightViewHolder
import com.quabevex.conversation.adapter.viewholder.TextLeftViewHolder
import com.quabevex.conversation.adapter.viewholder.TextRightViewHolder
import com.zaldanor.MainActivity
import gift.GiftPanelDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import server.ImRelay
import session.SessionManager
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import testing.await
import testing.closeApp
import testing.topPage

/**
 * The messages tab and the chat from the app's start, signed in as Omar (1001) against the server
 * stand-in, whose seed has his conversations with Lina (2001) and Ana (2002). Lina's side is a
 * second IM client on the relay (or the server sending as her).
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /** A server with the seed's state for each test. */
    private val server = ApiServer()
    private lateinit var controller: ActivityController<MainActivity>
    private val lina = CopyOnWriteArrayList<ImRelay.Packet>()

    @Before
    fun signedInAsOmar() {
        ApiClient.baseUrl = server.start()
        SessionManager.login(Member().apply { id = "1001"; member_id = "1001"; nickname = "Omar"; token = "token-1001" })
        ImRelay.connect(ImRelay.issueToken("2001")) { lina.add(it) }
    }

    /**
     * The app and its server go. The connections kept to the stopped server are dropped, so that a
     * sync still running fails at once, and the main looper runs what it posts: a LiveData value
     * posted but never dispatched (the looper is reset between tests) would keep the store's
     * change notices (SyncListSink) from reaching the next test's screens.
     */
    @After
    fun close() {
        if (::controller.isInitialized) closeApp(controller)
        server.stop()
    }

    private fun top() = topPage(controller.get())

    private fun <T : View> view(id: Int): T = top()!!.requireView().findViewById(id)

    /** The rows the list shows now, laid out. */
    private fun rows(list: RecyclerView): List<RecyclerView.ViewHolder> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    private fun text(holder: RecyclerView.ViewHolder, id: Int) = holder.itemView.findViewById<TextView>(id).text.toString()

    private fun linaGot(text: String) = lina.any { String(it.content, StandardCharsets.UTF_8).contains(text) }

    /** The app starts with the home; a tap on the messages tab shows the conversations. */
    private fun openMessagesTab(): RecyclerView {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        await { controller.get().supportFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.home_tab_bar) != null } }
        val home = controller.get().supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.home_tab_bar) != null }
        home.requireView().findViewById<ViewGroup>(R.id.home_tab_bar).getChildAt(2).performClick()
        await { home.childFragmentManager.fragments.any { it is ConversationTabFragment && it.isVisible } }
        val tab = home.childFragmentManager.fragments.first { it is ConversationTabFragment }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rv_conversations)
        await { rows(list).size == 2 }
        return list
    }

    /** A tap on the conversation with [name] opens the chat once its [count] messages show. */
    private fun openChat(name: String, count: Int) {
        val list = openMessagesTab()
        rows(list).first { text(it, R.id.tv_name) == name }.itemView.performClick()
        await { top() is ConversationFragment && rows(view(R.id.rv_messages)).size == count && view<TextView>(R.id.tv_title).text.toString() == name }
    }

    @Test
    fun conversationListShowsTheServersConversations() {
        val rows = rows(openMessagesTab())
        assertEquals(listOf("Lina", "Ana"), rows.map { text(it, R.id.tv_name) })
        assertEquals("Great. Call me later?", text(rows[0], R.id.tv_preview))
        assertEquals("1", text(rows[0], R.id.tv_unread))
    }

    @Test
    fun sendingATextStoresItAndTheOtherSideReceivesIt() {
        openChat("Lina", 3)
        view<EditText>(R.id.et_input).setText("See you at eight")
        view<View>(R.id.btn_send).performClick()

        await { rows(view(R.id.rv_messages)).size == 4 }
        val last = rows(view(R.id.rv_messages)).last()
        assertTrue(last is TextRightViewHolder)
        assertEquals("See you at eight", text(last, R.id.tv_content))
        assertEquals("", view<EditText>(R.id.et_input).text.toString())
        assertEquals("See you at eight", SyncRepository.queryMessages("1001_2001").last().data?.msg_preview)
        await { linaGot("See you at eight") }
        assertEquals("1001", lina.last().senderId)
    }

    @Test
    fun aReceivedMessageShowsInTheChatWithItsText() {
        openChat("Ana", 1)
        await { ImRelay.isConnected("1001") }
        server.msg.sendText("2002", "1001", "Are you coming tonight?")

        await { rows(view(R.id.rv_messages)).size == 2 }
        val last = rows(view(R.id.rv_messages)).last()
        assertTrue(last is TextLeftViewHolder)
        assertEquals("Are you coming tonight?", text(last, R.id.tv_content))
    }

    @Test
    fun inAChatTheMemberSendsAQuickMessageAPictureAndAGiftAndSeesTheCard() {
        // Lina has tags, and Ravi sent her two Kisses (100 coins), less than Ana's Crown (200).
        server.state.members["2001"]!!.add("tags", JsonArray().apply {
            add(JsonObject().apply { addProperty("tag_id", 1); addProperty("tag_name", "Music") })
            add(JsonObject().apply { addProperty("tag_id", 2); addProperty("tag_name", "Travel") })
        })
        server.commerce.sentGifts += listOf("1002 -> 2001: 102 x 2", "1001 -> 2002: 103 x 1")
        openChat("Lina", 3)

        // The card: her tags and her place on the gift rank.
        await { view<View>(R.id.ll_member_card).visibility == View.VISIBLE }
        assertEquals("Music · Travel", view<TextView>(R.id.tv_card_tags).text.toString())
        assertEquals("Gift rank No. 2", view<TextView>(R.id.tv_card_rank).text.toString())
        assertEquals("x2", text(rows(view(R.id.rv_card_price)).single(), R.id.tv_count))

        // A quick message goes with its id.
        await { rows(view(R.id.rv_quick_msg)).size == 3 }
        rows(view(R.id.rv_quick_msg))[1].itemView.performClick()
        await { linaGot("How is your day going?") }
        assertEquals(2, server.msg.messagesOf("1001_2001").last().get("quick_msg_id").asInt)

        // A picture from the system's picker.
        view<View>(R.id.btn_picture).performClick()
        val picker = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val picture = File(controller.get().cacheDir, "beach.png").apply { writeBytes(byteArrayOf(7, 7, 7)) }
        shadowOf(controller.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        await { rows(view(R.id.rv_messages)).lastOrNull() is ImageRightViewHolder }
        assertEquals("ImageDef", server.msg.messagesOf("1001_2001").last().get("sub_type").asString)
        await { linaGot("[Image]") }

        // A tap on the picture shows it full screen; back to the chat.
        rows(view(R.id.rv_messages)).last().itemView.findViewById<View>(R.id.iv_image).performClick()
        await { top() is UiKitMediaPreviewFragment }
        assertTrue((top() as UiKitMediaPreviewFragment).imgList!!.single().endsWith("beach.png"))
        controller.get().onBackPressedDispatcher.onBackPressed()
        await { top() is ConversationFragment }

        // A Rose (10 coins) from the chat's gift panel.
        val coins = server.commerce.coins["1001"]!!
        view<View>(R.id.btn_gift).performClick()
        val dialog = { top()!!.childFragmentManager.fragments.filterIsInstance<GiftPanelDialog>().firstOrNull() }
        val panel = { dialog()?.panel?.view }
        await { panel()?.findViewById<TextView>(R.id.rose_amount_view)?.text?.toString() == "$coins >" }
        await { panel()?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0) != null }
        dialog()!!.panel!!.requireView().findViewById<View>(R.id.send_gift_btn).performClick()
        await { synchronized(server.state) { server.commerce.coins["1001"] == coins - 10 } }
        await { linaGot("GiftDef") }
        await { rows(view(R.id.rv_messages)).lastOrNull() is GiftRightViewHolder }
        assertEquals("Rose x1", text(rows(view(R.id.rv_messages)).last(), R.id.tv_gift_name))
    }

    @Test
    fun theCardShowsGiftsJustUnderAMillionCoinsAsOneM() {
        // Ravi sent Lina 19,999 Kisses (50 coins each): 999,950 coins.
        server.commerce.sentGifts += "1002 -> 2001: 102 x 19999"
        openChat("Lina", 3)
        await { rows(view(R.id.rv_card_consume)).size == 1 }
        assertEquals("1M", text(rows(view(R.id.rv_card_consume)).single(), R.id.tv_consume))
    }

    @Test
    fun theMembersOwnQuickMessagesAreAddedEditedAndRemoved() {
        openChat("Lina", 3)
        val quick = { rows(view(R.id.rv_quick_msg)).map { text(it, R.id.tv_content) } }
        await { quick().size == 3 }
        view<View>(R.id.btn_quick_edit).performClick()
        view<EditText>(R.id.et_quick).setText("Coffee later?")
        view<View>(R.id.btn_quick_save).performClick()
        // Once the member has one of their own, their tab is the one offered.
        await { quick() == listOf("Coffee later?") }

        rows(view(R.id.rv_quick_edit)).single().itemView.findViewById<View>(R.id.btn_action).performClick()
        assertEquals("Coffee later?", view<EditText>(R.id.et_quick).text.toString())
        view<EditText>(R.id.et_quick).setText("Coffee at five?")
        view<View>(R.id.btn_quick_save).performClick()
        await { quick() == listOf("Coffee at five?") }
        assertEquals(listOf("Coffee at five?"), server.msg.quickMsgs["1001"]!!.map { it.get("content").asString })

        rows(view(R.id.rv_quick_edit)).single().itemView.findViewById<View>(R.id.btn_action).performClick()
        view<View>(R.id.btn_quick_delete).performClick()
        await { quick().size == 3 }
        assertTrue(server.msg.quickMsgs["1001"]!!.isEmpty())
    }

    @Test
    fun aMemberWhoBlockedTheMemberGetsNothingFromTheChat() {
        server.member.blocks.add("2001" to "1001")
        // The chat's first ask for the relation is lost: Send comes before the chat knows of the block.
        val relation = server.routes.getValue("GET /msg/v1/relation")
        val asks = AtomicInteger()
        server.routes["GET /msg/v1/relation"] = { if (asks.getAndIncrement() == 0) error("lost") else relation(it) }
        openChat("Lina", 3)
        // The card offers no way to the profile of a member who blocked him.
        await { view<View>(R.id.ll_member_card).visibility == View.VISIBLE }
        assertEquals(View.GONE, view<View>(R.id.tv_card_detail).visibility)
        await { ImRelay.isConnected("1001") }
        view<EditText>(R.id.et_input).setText("Hello?")
        view<View>(R.id.btn_send).performClick()
        await { ShadowToast.getTextOfLatestToast() == "This user has blocked you" }
        view<View>(R.id.btn_gift).performClick()
        await { ShadowToast.showedToast("This user has blocked you") && top()!!.childFragmentManager.fragments.none { it is GiftPanelDialog } }
        assertEquals(3, server.msg.messagesOf("1001_2001").size)
    }
}
