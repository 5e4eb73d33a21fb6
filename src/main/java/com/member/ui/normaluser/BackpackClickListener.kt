/*
 * Click handler that opens the /member/backpack_new route. NormalUserFragment attaches it to the
 * infoHobbyItem row.
 */
package com.member.ui.normaluser

import android.view.View
import com.core.common.listeners.NoDoubleClickListener
import router.Router

class BackpackClickListener : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        Router.open("/member/backpack_new")
    }
}
