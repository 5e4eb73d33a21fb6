/*
 * Tracks the settings tap under the my_page name, then shows a new MemberSettingFragment through
 * NavigationHost, passing true as the second argument.
 */
package com.member.ui.normaluser

import android.view.View
import com.core.common.listeners.NoDoubleClickListener
import com.member.setting.MemberSettingFragment
import navigation.NavigationHost
import tracking.EventTracker

class SettingsClickListener : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        EventTracker.track("my_page", "我的", "settings", "设置")
        NavigationHost.show(MemberSettingFragment.newInstance(), true)
    }
}
