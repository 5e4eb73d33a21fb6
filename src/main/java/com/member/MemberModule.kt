package com.member

import android.app.Application
import com.core.uikit.component.UiKitMediaPreviewFragment
import com.member.detail.MemberDetailFragment
import com.member.ui.dialog.BottomMoreDialog
import com.member.ui.dialog.ReportSelectTypeFirstDialog
import com.member.ui.feedback.MemberFeedbackFragment
import com.member.ui.normaluser.BackpackNewFragment
import com.member.ui.normaluser.FollowListFragment
import com.member.ui.normaluser.VisitorListFragment
import logging.Logger
import router.Router

/**
 * The member module: the routes of the profile page and its picture viewer, the "me" side's lists
 * and the report flow.
 * Each screen reads its route parameters from its arguments (MemberDetailFragment and
 * ReportSelectTypeFirstDialog through their Injection classes).
 */
object MemberModule {
    private const val TAG = "MemberModule"

    fun init(app: Application) {
        Logger.i(TAG, "init :: ${app.packageName}")
        Router.register("/member/detail") { MemberDetailFragment() }
        // The pictures full screen: img_list (their paths), opened at pos.
        Router.register("/member/photoBrowse") { params ->
            UiKitMediaPreviewFragment().apply {
                imgList = (params.getParam("img_list") as? List<*>)?.filterIsInstance<String>()
                position = params.getParam("pos") as? Int ?: 0
            }
        }
        Router.register("/member/follow_list") { FollowListFragment() }
        Router.register("/member/visitor_list") { VisitorListFragment() }
        Router.register("/member/backpack_new") { BackpackNewFragment() }
        Router.register("/member/feedback") { MemberFeedbackFragment() }
        Router.register("/report/more") { BottomMoreDialog() }
        Router.register("/feedback/report_center") { ReportSelectTypeFirstDialog() }
    }
}
