package androidx.databinding

import android.view.LayoutInflater
import app.databinding.MemberFollowListFragmentBinding
import app.databinding.MemberFollowListFragmentBindingImpl
import com.quararo.common.view.SignItemView
import commonbinding.LiveSignDialogItemBindingImpl
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Screens inflate their data-binding layouts through the app's mapper, which hands each layout to
 * its module's mapper: the follow-list page (member module) and a sign-in day cell (common module)
 * come back bound, with their views found.
 */
@RunWith(RobolectricTestRunner::class)
class DataBinderMapperTest {
    @Test
    fun layoutsInflateThroughTheirModuleMappers() {
        val context = RuntimeEnvironment.getApplication()
        val page = MemberFollowListFragmentBinding.inflate(LayoutInflater.from(context))
        assertTrue(page is MemberFollowListFragmentBindingImpl)
        assertSame(page.refreshLayout, page.recyclerView.parent)
        assertSame(page.stateContainer, page.refreshLayout.parent)
        assertSame(page, DataBindingUtil.getBinding<ViewDataBinding>(page.root))

        val dayCell = SignItemView(context)
        assertTrue(dayCell.binding is LiveSignDialogItemBindingImpl)
        assertSame(dayCell, dayCell.binding?.root?.parent)
    }
}
