package a5

import android.os.Handler
import android.os.Looper
import interceptor.NetworkInterceptor
import interceptor.SessionTokenInterceptor
import network.AsyncCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one HTTP client: Retrofit over OkHttp with Gson. The server address comes from the
 * system property "oioilive.api.base" unless the app sets [baseUrl] before its first request.
 * Callbacks are delivered on the main thread.
 */
object ApiClient {

    /** Server address, ending with "/". Setting it rebuilds the Retrofit instance. */
    var baseUrl: String = System.getProperty("oioilive.api.base") ?: ""
        set(value) {
            field = value
            current = null
        }

    private val interceptors = CopyOnWriteArrayList<NetworkInterceptor>(listOf(SessionTokenInterceptor()))

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                var request = chain.request()
                interceptors.forEach { request = it.onRequest(request) }
                var response = chain.proceed(request)
                interceptors.forEach { response = it.onResponse(response) }
                response
            }
            .build()
    }

    private var current: Retrofit? = null

    val retrofit: Retrofit
        @Synchronized get() = current ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addCallAdapterFactory(AsyncCallAdapterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { current = it }

    /** Other spellings callers reach the client by (ApiClient.instance.create, ApiClient.client.create). */
    val instance: ApiClient get() = this
    val client: ApiClient get() = this

    fun <S> create(service: Class<S>): S = retrofit.create(service)

    /** Adds a header interceptor; it applies to every request sent from now on. */
    fun addInterceptor(interceptor: NetworkInterceptor) {
        interceptors.add(interceptor)
    }
}
