package config

import com.core.common.api.ResponseBaseBean
import com.quararo.config.bean.AppConfiguration
import retrofit2.Call
import retrofit2.http.GET

/** The configuration the server sends; ConfigManager keeps the last one. */
interface ConfigApi {
    @GET("config/v1/app")
    fun getAppConfig(): Call<ResponseBaseBean<AppConfiguration>>
}
