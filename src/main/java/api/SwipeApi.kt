package api

import com.core.common.api.ResponseBaseBean
import com.zaldanor.bean.FemaleListBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The female list of the home's femaleList tab. */
interface SwipeApi {
    /** A page (from 1) of the female members to swipe through, online ones first. */
    @GET("members/v1/female_list")
    fun getFemaleList(@Query("page") page: Int): Call<ResponseBaseBean<FemaleListBean>>
}
