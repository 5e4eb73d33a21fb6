package com.member

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LiveGiftBinding
import com.member.ui.normaluser.BackPackFragment
import com.member.ui.normaluser.PropsFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import router.Router
import server.ApiServer

/** The backpack page of the me tab: the member's props, and putting one in use. */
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

    private fun frames(list: RecyclerView): List<LiveGiftBinding> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { DataBindingUtil.getBinding<LiveGiftBinding>(list.getChildAt(it))!! }
    }

    @Test
    fun usingAnotherAvatarFrameIsSavedOnTheServer() {
        Router.open("/member/backpack_new")
        screens.await { screens.top() is BackPackFragment }
        val backpack = screens.top() as BackPackFragment
        // The first tab lists the avatar frames: the golden one in use, the rose one not.
        screens.await { backpack.childFragmentManager.fragments.any { it is PropsFragment && it.isResumed } }
        val tab = backpack.childFragmentManager.fragments.first { it is PropsFragment && it.isResumed }
        val list = screens.find<RecyclerView>(tab.view)!!
        screens.await { list.adapter?.itemCount == 2 }
        val rows = frames(list)
        assertEquals(listOf("Golden frame", "Rose frame"), rows.map { it.textView3.text.toString() })
        assertFalse(rows[0].stateText.isEnabled)
        rows[1].stateText.performClick()
        screens.await { server.state.members["1001"]!!.getAsJsonObject("avatar_frame")?.get("id")?.asInt == 22 }
        // The list reloads with the rose frame in use.
        screens.await { frames(list).let { it.size == 2 && !it[1].stateText.isEnabled && it[0].stateText.isEnabled } }
        assertTrue(frames(list)[0].stateText.isEnabled)
    }
}
