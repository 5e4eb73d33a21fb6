/*
 * Navigation callback used by the fragment's jumpToLogin. It shows a LoginGuideFragment built with
 * true and asks the builder to clear the stack.
 */
package com.member.ui.normaluser

import com.quararo.login.api.guide.LoginGuideFragment
import navigation.NavigationBuilder

object LoginNavigator : (NavigationBuilder) -> Unit {
    override fun invoke(builder: NavigationBuilder) {
        builder.apply {
            disableAnimation(false)
            showFragment(LoginGuideFragment.newInstance(true))
            clearStack(true)
        }
    }
}
