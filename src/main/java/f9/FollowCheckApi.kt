package f9

import network.AsyncBuilder
import retrofit2.http.Body
import retrofit2.http.POST

/** The follow-state check of a chat partner (MessageRepository.queryFollowState): success = followed. */
interface FollowCheckApi {
    @POST("members/v1/follow/check")
    fun report(@Body params: Map<String, @JvmSuppressWildcards Any?>): AsyncBuilder<Any>
}
