package f9

import api.MemberInfoApiImpl
import com.core.common.bean.member.Member

/** Runs a profile request with the session token; the callback gets null when it fails. */
object RequestExecutor {
    fun execute(request: UserInfoRequest, token: String?, tag: Any?, callback: (Member?) -> Unit) =
        MemberInfoApiImpl().getOwnInfo(token, callback)
}
