/*
 * After a successful result, passes the member to the view model's handleMember with the fixed
 * argument 30. Failures and the data argument are ignored.
 */
package com.quararo.swipe

import com.core.common.bean.member.Member

internal class OnMemberActionDone(
    private val fragment: TabFemaleFragment,
    private val member: Member
) : (Boolean, Any?) -> Unit {
    override fun invoke(success: Boolean, data: Any?) {
        if (success) {
            fragment.mViewModel?.handleMember(member, 30)
        }
    }
}
