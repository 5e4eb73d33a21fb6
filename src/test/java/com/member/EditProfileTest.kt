/*
 * Covers the profile editor, reached from the me tab's avatar and then the profile page's edit
 * button: back navigation, nickname saving and its length check, adding and deleting an album
 * picture, and birthday and about edits. Each test reads results both from the editor's views or
 * view model and from server.state.members["1001"], the JSON the server holds for the signed-in
 * member. A check therefore passes only when the client and the server agree.
 */
package com.member

import com.member.ui.baseinfo.BaseInfoFragment
import com.quararo.login.register.view.dialog.BirthdaySelectDialog
import com.quararo.login.register.view.dialog.NicknameDialog
import app.databinding.UserProfileBinding
import com.member.detail.MemberDetailFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer
import session.SessionManager
import java.io.File
import java.util.Calendar

/** The profile editor (BaseInfoFragment), as the own profile page's edit entry opens it. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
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

    /** The editor, from the own profile (the me tab's avatar) and its edit button. */
    private fun openEditor(): BaseInfoFragment {
        // The wait is on the edit button's click listener, not just on the page, because a click
        // made before the listener is set would not open the editor.
        UserProfileBinding.bind(screens.meTab().requireView()).avatarView.performClick()
        screens.await { screens.page<MemberDetailFragment>()?.mBinding?.imageButton?.hasOnClickListeners() == true }
        screens.page<MemberDetailFragment>()!!.mBinding!!.imageButton.performClick()
        screens.await { screens.page<BaseInfoFragment>() != null }
        return screens.page<BaseInfoFragment>()!!
    }

    @Test
    fun theSystemBackFromTheEditorReturnsToTheProfile() {
        openEditor()
        // Back goes through the activity's OnBackPressedDispatcher, the same path a system back
        // press takes.
        screens.activity.onBackPressedDispatcher.onBackPressed()
        screens.await { screens.page<BaseInfoFragment>() == null }
        assertTrue(screens.page<MemberDetailFragment>() != null)
    }

    @Test
    fun editingTheNicknameSavesItOnTheServer() {
        val page = openEditor()
        // Waiting for the loaded nickname makes the edit start from the server's value rather than
        // from an empty field.
        screens.await { page.mBinding!!.tvNickname.text.toString() == "Omar" }
        page.mBinding!!.tvNickname.performClick()
        screens.await { screens.dialog<NicknameDialog>() != null }
        val dialog = screens.dialog<NicknameDialog>()!!
        dialog.input!!.setText("Omar Z")
        dialog.confirm!!.performClick()
        // The session's member changes only after the save, so waiting on it and then reading the
        // server checks both sides.
        screens.await { SessionManager.getMember().nickname == "Omar Z" }
        assertEquals("Omar Z", server.state.members["1001"]!!.get("nickname").asString)
    }

    @Test
    fun aPictureAddedToTheGalleryShowsAndCanBeDeleted() {
        val page = openEditor()
        val model = page.mViewModel!!
        // A three-byte file in the cache dir is enough, because only the upload record and its
        // reference are checked, not the image content.
        val picture = File(screens.activity.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        model.uploadBySelect(picture.path, 0)
        // The editor reloads the member, whose album now holds the picture (the empty places follow).
        screens.await { model.pictures.count { it.id > 0 } == 1 }
        val album = server.state.members["1001"]!!.getAsJsonObject("album").getAsJsonArray("pictures")
        // The first album slot on the client must carry the id the server assigned, and its path
        // must be one the server recorded as uploaded.
        assertEquals(model.pictures[0].id, album[0].asJsonObject.get("id").asInt)
        assertTrue(album[0].asJsonObject.get("path").asString in server.member.uploads)

        model.deletePhoto(0)
        screens.await { model.pictures.none { it.id > 0 } }
        assertEquals(0, album.size())
    }

    @Test
    fun aOneLetterNicknameIsNotSent() {
        val page = openEditor()
        screens.await { page.mBinding!!.tvNickname.text.isNotEmpty() }
        val before = server.state.members["1001"]!!.get("nickname").asString
        page.mBinding!!.tvNickname.performClick()
        screens.await { screens.dialog<NicknameDialog>() != null }
        val dialog = screens.dialog<NicknameDialog>()!!
        dialog.input!!.setText("O")
        dialog.confirm!!.performClick()
        // No request is expected here, so there is nothing to wait for. The test drains the
        // looper, lets 300 ms of real time pass, and drains it again before checking that neither
        // the server nor the session changed.
        screens.idle()
        Thread.sleep(300)
        screens.idle()
        assertEquals(before, server.state.members["1001"]!!.get("nickname").asString)
        assertEquals(before, SessionManager.getMember().nickname)
    }

    @Test
    fun eachEditShowsTheValueTheServerHolds() {
        val views = openEditor().mBinding!!
        // Reads a field of the server's member JSON as a string, or gives null when the field is
        // absent.
        fun saved(field: String) = server.state.members["1001"]!!.get(field)?.asString
        fun pickBirthday(year: Int, month: Int = 5, day: Int = 7) {
            // A second of looper time between taps keeps this click from being taken as a double
            // tap of the previous one.
            screens.idleFor(1)
            views.tvBirthday.performClick()
            screens.await { screens.dialog<BirthdaySelectDialog>()?.picker != null }
            // updateDate takes a zero-based month, as Android's DatePicker does, so the default
            // month 5 is June.
            screens.dialog<BirthdaySelectDialog>()!!.apply { picker!!.updateDate(year, month, day) }.confirm!!.performClick()
            // The wait needs the server's birthday to start with the picked year and the view to
            // show exactly that stored string, so the second pick proves the view follows later
            // edits.
            screens.await { saved("birthday")?.startsWith("$year") == true && views.tvBirthday.text.toString() == saved("birthday") }
        }
        pickBirthday(1995)
        pickBirthday(1996)
        // Born on today's date in a leap year: the age is the whole count of years.
        val today = Calendar.getInstance()
        // Today's month and day mean the birthday has already come this year, so the expected age
        // is simply the current year minus 2000: a current year Y must give Y - 2000.
        pickBirthday(2000, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        assertEquals("${today.get(Calendar.YEAR) - 2000}", saved("age"))
        fun writeAbout(text: String) {
            screens.idleFor(1)
            views.tvSign.performClick()
            screens.await { screens.dialog<NicknameDialog>()?.input != null }
            screens.dialog<NicknameDialog>()!!.apply { input!!.setText(text) }.confirm!!.performClick()
            // The about text is stored under the member's love.pledge object on the server, and
            // the view is checked only after the server holds it.
            screens.await { server.state.members["1001"]!!.getAsJsonObject("love")?.get("pledge")?.asString == text }
            screens.await { views.tvSign.text.toString() == text }
        }
        // Two texts in a row show that the view follows a second edit, not only the first.
        writeAbout("Coffee first")
        writeAbout("Tea later")
    }
}
