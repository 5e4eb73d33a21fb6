package com.member

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GiftPreviewBinding
import app.databinding.LiveRoomBinding
import app.databinding.UserProfileBinding
import com.member.ui.normaluser.BackpackNewFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pager.TabPagerAdapter
import server.ApiServer

/** The backpack of the me tab (its backpack row): a tab per category of props, and putting a prop in use. */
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

    /** Opens the backpack from the me tab: its Use button. */
    private fun openBackpack(): View {
        UserProfileBinding.bind(screens.meTab().requireView()).infoHobbyItem.performClick()
        screens.await { screens.page<BackpackNewFragment>()?.view != null }
        return DataBindingUtil.getBinding<GiftPreviewBinding>(screens.page<BackpackNewFragment>()!!.requireView())!!.actionText
    }

    /** Taps the backpack's tab [title] and gives the list of the page it shows. */
    private fun tab(title: String): RecyclerView {
        val binding = DataBindingUtil.getBinding<GiftPreviewBinding>(screens.page<BackpackNewFragment>()!!.requireView())!!
        screens.idleFor(1) // a tap soon after the last one is not taken
        screens.find<ClipPagerTitleView>(binding.tabIndicator) { it.text == title }!!.performClick()
        val page = (binding.viewPager.adapter as TabPagerAdapter).getItem(binding.viewPager.currentItem)
        screens.await { page.view != null }
        return screens.find<RecyclerView>(page.view)!!
    }

    @Test
    fun usingAnotherAvatarFrameIsSavedOnTheServer() {
        val use = openBackpack()
        val list = tab("Avatar frames")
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

    @Test
    fun eachCategoryHasItsTabAndUsePutsTheShownTabsPropInUse() {
        val use = openBackpack()
        val cards = tab("Free cards")
        screens.await { cards.adapter?.itemCount == 1 }
        assertEquals("Free call card", frames(cards)[0].textContent.text.toString())
        // The titles in turn: the pager lets go of the pages two or more away from the one shown.
        listOf("Avatar frames", "Chat bubbles", "Entrance banners").forEach { tab(it) }
        val cars = tab("Entrance effects")
        screens.await { cars.adapter?.itemCount == 1 }
        assertEquals("Sports car", frames(cars)[0].textContent.text.toString())
        frames(cars)[0].contentLayout.performClick()
        use.performClick()
        val car = server.member.props["1001"]!!.getAsJsonArray("enter_car_list")[0].asJsonObject
        screens.await { car.get("status")?.asString == "using" }
        // The first tab, its page built again, still shows its card.
        val cardsAgain = tab("Free cards")
        screens.await { cardsAgain.adapter?.itemCount == 1 }
        assertEquals("Free call card", frames(cardsAgain)[0].textContent.text.toString())
    }
}
