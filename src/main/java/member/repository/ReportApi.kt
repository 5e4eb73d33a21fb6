package member.repository

import com.core.common.api.ApiResult
import com.core.common.api.ResponseBaseBean
import com.core.common.bean.member.ReportData
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The report endpoints of the report flow (type lists and the report itself). */
interface ReportApi {

    /** The report types (with their sub-types) for reporting target_id; source 1 for rooms, 10 for moments, else 0. */
    @GET("members/v1/report_types")
    fun getReportTypes(@Query("target_id") targetId: String?, @Query("source") source: Int): Call<ResponseBaseBean<ArrayList<ReportData>>>

    @FormUrlEncoded
    @POST("members/v1/report")
    fun report(
        @Field("target_id") targetId: String?,
        @Field("content") content: String?,
        @Field("read") read: String?,
        @Field("anonymous") anonymous: String?,
        @Field("type_first_id") typeFirstId: String?,
        @Field("type_second_id") typeSecondId: String?,
        @Field("type_third_id") typeThirdId: String?,
        @Field("platform") platform: String?,
        @Field("report_source") reportSource: String?,
        @Field("report_source_id") reportSourceId: String?,
        @Field("extend_name") extendName: String?
    ): Call<ResponseBaseBean<ApiResult>>
}
