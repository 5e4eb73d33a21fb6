package country

import a5.ApiClient
import com.core.common.api.ResponseBaseBean
import com.core.common.bean.login.CountryListBean
import logging.Logger
import network.async
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

/** The countries a member can sign in from, with the one the server picks for this device. */
class CountryListRepository {

    interface CountryApi {
        @GET("members/v1/country_list")
        fun countryList(@Header("request-header") requestHeader: String): Call<ResponseBaseBean<CountryListBean>>
    }

    /** [callback] gets (success, the list, the error text); it runs on the main thread. */
    fun getCountryList(requestHeader: String, callback: (Boolean, CountryListBean?, String?) -> Unit) {
        ApiClient.create(CountryApi::class.java).countryList(requestHeader).async {
            onSuccess { success, response ->
                callback(success, if (success) response.data else null, response.error)
            }
            onFailure {
                Logger.w("CountryListRepository", "getCountryList :: ${it.message}")
                callback(false, null, it.message)
            }
        }
    }
}
