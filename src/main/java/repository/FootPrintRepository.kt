package repository

import a5.ApiClient
import com.core.common.api.ResponseBaseBean
import com.core.common.partylive.bean.PartyFootPrintList
import network.request
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** Friends' footprints: the members the signed-in member follows who are in a party room now. */
object FootPrintRepository {

    interface FootPrintApi {
        /** [scene]: the page asking ("mine", "message", "party"). */
        @GET("live/v1/party_room/foot_print")
        fun footPrintList(@Query("scene") scene: String?): Call<ResponseBaseBean<PartyFootPrintList>>
    }

    /** [cb] gets (success, the list). */
    fun getFootPrintList(scene: String?, cb: (Boolean, PartyFootPrintList?) -> Unit) {
        ApiClient.create(FootPrintApi::class.java).footPrintList(scene).request {
            onSuccess { _, data -> cb(true, data) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }
}
