/*
 * Opens the visitor list route, then tracks the tap. The fragment attaches it to bottomContainer,
 * which is shown only for SVip-enabled members.
 */
package com.member.ui.normaluser

import android.view.View
import com.core.common.listeners.NoDoubleClickListener
import router.Router
import tracking.EventTracker

class VisitorListClickListener : NoDoubleClickListener(){
    override fun onNoDoubleClick(v: View?) {
        Router.open("/member/visitor_list")
        EventTracker.track("my_page", "我的", "followers", "粉丝")
    }
}
