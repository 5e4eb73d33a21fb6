/*
 * Both public calls go through fetch, which sends one members/v1/info request with only member_id
 * or only token filled. Each outcome reaches a single callback: the parsed member on success, or
 * null after logging an API error or a transport failure.
 */
package api

import a5.ApiClient
import com.core.common.api.ResponseBaseBean
import com.core.common.bean.member.Member
import logging.Logger
import network.request
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Fetches a member's profile: another member by id, or one's own by the session token. The
 * callback gets null when the request fails.
 */
class MemberInfoApiImpl {
    interface Service {
        @GET("members/v1/info")
        fun info(@Query("member_id") memberId: String?, @Query("token") token: String?): Call<ResponseBaseBean<Member>>
    }

    fun getMemberInfo(memberId: String?, callback: (Member?) -> Unit) = fetch(memberId, null, callback)

    fun getOwnInfo(token: String?, callback: (Member?) -> Unit) = fetch(null, token, callback)

    private fun fetch(memberId: String?, token: String?, callback: (Member?) -> Unit) {
        // The service is created from ApiClient on every fetch, so a new base URL set there
        // applies to the next request.
        ApiClient.create(Service::class.java).info(memberId, token).request {
            onSuccess { _, member -> callback(member) }
            onApiError { _, result ->
                Logger.w("MemberInfoApi", "fetch :: ${result?.code} ${result?.error}")
                callback(null)
            }
            onFailure { _, t ->
                Logger.w("MemberInfoApi", "fetch :: ${t?.message}")
                callback(null)
            }
        }
    }
}
