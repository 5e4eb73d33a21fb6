package contract

import androidx.fragment.app.Fragment
import com.quararo.common.data.bean.AvatarListItem

/** The video list page as the random-match presenter sees it. */
interface VideoListView {
    /** The invite type of calls made from this page. */
    val comefrom: Int

    val fragment: Fragment

    /** Anchors' avatars to show while matching. */
    fun getAnchorAvatars(list: ArrayList<AvatarListItem>)
}
