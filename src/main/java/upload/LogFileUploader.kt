package upload

import android.content.Context
import a5.ApiClient
import network.ErrorMessages
import network.request
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import com.core.common.api.ResponseBaseBean
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import java.io.File

/** Sends a zip of the app's logs to the support service. */
object LogFileUploader {
    interface Api {
        @Multipart
        @POST("support/v1/log_upload")
        fun upload(@Part file: MultipartBody.Part, @Query("code") code: Int?): Call<ResponseBaseBean<String>>
    }

    /** Uploads the file at [path]; [callback] gets success and the server's answer or the error. */
    fun upload(context: Context, path: String, code: Int?, callback: (Boolean, String?) -> Unit) {
        val file = File(path)
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/zip".toMediaTypeOrNull()))
        ApiClient.create(Api::class.java).upload(part, code).request {
            onSuccess { _, data -> callback(true, data) }
            onApiError { _, result -> callback(false, result?.error) }
            onFailure { _, t -> callback(false, ErrorMessages.message(context, t)) }
        }
    }
}
