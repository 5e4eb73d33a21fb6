package com.member

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GiftPreviewBinding
import app.databinding.LiveRoomBinding
import app.databinding.UserProfileBinding
import com.member.ui.normaluser.BackpackNewFragment
import com.member.ui.normaluser.PropsNewFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

/** The backpack of the me tab (its backpack row): the member's avatar frames, and putting one in use. */
@RunWith(RobolectricTestRunner::class)
class BackpackTest {
    companion object {
        private val server = ApiServer()

        @BeforeClass
        @JvmStatic
        fun startServer() = MemberScreens.startServer(server)

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val screens = MemberScreens(server)

    @Before
    fun signIn() = screens.start("1001")

    @After
    fun close() = screens.close()

    private fun frames(list: RecyclerView): List<LiveRoomBinding> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { DataBindingUtil.getBinding<LiveRoomBinding>(list.getChildAt(it))!! }
    }

    @Test
    fun usingAnotherAvatarFrameIsSavedOnTheServer() {
        UserProfileBinding.bind(screens.meTab().requireView()).infoHobbyItem.performClick()
        screens.await { screens.page<BackpackNewFragment>() != null }
        val backpack = screens.page<BackpackNewFragment>()!!
        val use = DataBindingUtil.getBinding<GiftPreviewBinding>(backpack.requireView())!!.actionText
        screens.await { backpack.childFragmentManager.fragments.any { it is PropsNewFragment && it.view != null } }
        val page = backpack.childFragmentManager.fragments.first { it is PropsNewFragment }
        val list = screens.find<RecyclerView>(page.view)!!
        screens.await { list.adapter?.itemCount == 2 }
        // The golden frame is in use (it shows its status), the rose one not.
        val rows = frames(list)
        assertEquals(listOf("Golden frame", "Rose frame"), rows.map { it.textContent.text.toString() })
        assertEquals(View.VISIBLE, rows[0].textRoomId.visibility)
        rows[1].contentLayout.performClick()
        use.performClick()
        screens.await { server.state.members["1001"]!!.getAsJsonObject("avatar_frame")?.get("id")?.asInt == 22 }
        // The list reloads with the rose frame in use.
        screens.await { frames(list).let { it.size == 2 && it[1].textRoomId.visibility == View.VISIBLE && it[0].textRoomId.visibility != View.VISIBLE } }
    }
}
