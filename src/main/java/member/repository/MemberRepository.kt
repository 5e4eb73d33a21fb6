package member.repository

import android.text.TextUtils
import com.core.common.bean.member.ProfessionTags
import com.core.common.bean.member.SubmitFeedbackBean
import com.core.common.bean.member.UploadPicBean
import com.core.common.bean.member.request.ChangePropsRequest
import com.core.common.bean.member.request.FeedbackRequest
import com.core.common.bean.member.request.MemberTagsRequest
import com.core.common.bean.member.response.FollowListBean
import com.core.common.bean.member.response.PropsBean
import com.core.common.bean.member.response.VisitorListBean
import com.core.common.bean.msg.request.MsgInsteadRequest
import com.core.common.bean.msg.response.InsteadMsgBean
import com.core.common.utils.ListUtils
import com.core.common.utils.getAppContext
import com.member.bean.SubmitCaptchaRequest
import bq.MessageApi
import logging.Logger
import com.oioilive.R
import network.enqueue
import network.ErrorMessages.message as errorMessage
import network.ErrorMessages.logError
import network.ErrorMessages.show as showError
import network.async
import a5.ApiClient
import config.ConfigManager
import v3.SignHelper
import session.SessionManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

object MemberRepository {
    // 发送验证码
    fun sendCaptcha(
        scene: Int?,
        token: String? = null,
        phone: String? = null,
        areaCode: String? = null,
        code: String? = null,
        cb: (Boolean, String) -> Unit
    ) {
        // The signed string is area code followed by phone, e.g. "86" and "13800000000" give
        // "8613800000000". A null part is rendered as the text "null".
        val message = "${areaCode}${phone}"
        ApiClient.create(MemberApi::class.java).sendCaptcha(
            scene,
            token,
            SignHelper.sign(message, SignHelper.SignType.MEMBER),
            areaCode,
            code
        ).async {
            onSuccess { success, scope ->
                Logger
                    .i(
                        "TabMemberRepository",
                        "sendCaptcha :: onResponse : success = $success, code = ${scope.code()}, error = ${scope.error()}"
                    )

                if (success) {
                    // Success always passes "" rather than null.
                    cb(true, "")
                } else {
                    // Server error text reaches the caller only when the code is above 20000. For
                    // example, 20001 passes its message through, while 400 or 500 yield "", so the
                    // caller shows its own generic text.
                    val error = if (scope.code() > 20000) scope.error() ?: "" else ""
                    cb(false, error)
                }
            }

            onFailure {
                Logger
                    .e("TabMemberRepository", "sendCaptcha :: onFailure : exp = ${it.message}")
                cb(false, "")
            }
        }
    }

    /**
     * 用户登录
     */
    fun login(
        loginType: Int?,
        token: String?,
        phone: String?,
        areaCode: String?,
        code: String?,
        extra: String?,
        cb: (Boolean, String) -> Unit,
        onError: ((String) -> Unit)?
    ) {
        // Signed the same way as in sendCaptcha, so both requests carry the same signature for the
        // same number.
        val message = "${areaCode}${phone}"
        ApiClient.create(MemberApi::class.java).login(
            SubmitCaptchaRequest(
                loginType,
                token,
                SignHelper.sign(message, SignHelper.SignType.MEMBER),
                areaCode,
                code,
                extra
            )
        ).async {
            onSuccess { success, scope ->
                Logger
                    .i(
                        "TabMemberRepository",
                        "login :: onResponse : success = $success, code = ${scope.code()}, error = ${scope.error()}"
                    )

                if (success) {
                    // The answer is the member with the session token: the session starts here
                    // and LoginEvent is posted before the caller hears of the success.
                    scope.data()?.let { SessionManager.login(it) }
                    cb(true, "")
                } else {
                    val error = if (scope.code() > 20000) scope.error() ?: "" else ""
                    cb(false, error)
                }
            }
            onFailure {
                Logger
                    .e("TabMemberRepository", "login :: onFailure : exp = ${it.message}")
                cb(false, "")
                // A transport failure reports twice, first through cb with "" and then through
                // onError with a readable message. Callers must tolerate both firing.
                onError?.invoke(errorMessage(getAppContext(), it))
            }
        }
    }

    fun getFollowList(page: Int, callback: ((Boolean, FollowListBean?) -> Unit)?) {
        // The page size is fixed at 100.
        ApiClient.create(MemberApi::class.java).followList(page, 100).enqueue {
            onSuccess { _, scope ->
                if (scope.isSuccessful && scope.body()?.isSuccess == true) {
                    callback?.invoke(true, scope.body()?.data)
                } else {
                    callback?.invoke(false, null)
                }
            }
            onFailure { _, _ ->
                callback?.invoke(false, null)
            }
        }
    }

    fun getFanList(page: Int, callback: ((Boolean, FollowListBean?) -> Unit)?) {
        ApiClient.create(MemberApi::class.java).fanList(page, 100).enqueue {
            onSuccess { _, scope ->
                if (scope.isSuccessful && scope.body()?.isSuccess == true) {
                    callback?.invoke(true, scope.body()?.data)
                } else {
                    callback?.invoke(false, null)
                }
            }
            onFailure { _, _ ->
                callback?.invoke(false, null)
            }
        }
    }

    fun getVisitorList(page: Int, callback: ((Boolean, VisitorListBean?) -> Unit)?) {
        // Visitors are paged 10 at a time, unlike the follow and fan lists.
        ApiClient.create(MemberApi::class.java).visitorList(page, 10).enqueue {
            onSuccess { _, scope ->
                if (scope.isSuccessful && scope.body()?.isSuccess == true) {
                    callback?.invoke(true, scope.body()?.data)
                } else {
                    callback?.invoke(false, null)
                }
            }

            onFailure { _, _ ->
                callback?.invoke(false, null)
            }
        }
    }

    fun getInsteadMsg(id: Long, source_id: String?, cb: (InsteadMsgBean?) -> Unit) {
        val _page = "mine"
        val api = ApiClient.create(MessageApi::class.java)
        api.instead(
            MsgInsteadRequest(
                "InsteadSourcePageStay",
                _page,
                source_id,
                id.toInt()
            )
        ).enqueue {
            onSuccess { _, scope ->
                if (scope.isSuccessful) {
                    // cb runs only on an HTTP success, and its data may be null. On a failed
                    // status or a transport failure cb is never called.
                    cb(scope.body()?.data)
                }
            }
            onFailure { _, exp ->
                Logger.d(
                    "TabMemberRepository",
                    "msgInStead :: onFailure ${exp?.message}"
                )
            }
        }
    }

    fun getLanguages(cb: (Boolean, LinkedHashMap<String, String>?) -> Unit) {
        var mLanguages = ConfigManager.get()?.iwee_internationalization
        // The local fallback is used when the config is missing or its map is empty.
        if (mLanguages.isNullOrEmpty()) {
            //不合法数据，本地化实现
            val languages: Array<String> = getAppContext().resources.getStringArray(
                R.array.languages
            )
            val languagesKeys: Array<String> = getAppContext().resources.getStringArray(
                R.array.languages_keys
            )
            val localLanguages = LinkedHashMap<String, String>()
            // The keys array drives the map and LinkedHashMap keeps its order. Extra names are
            // dropped, and a key with no matching name maps to "".
            languagesKeys.forEachIndexed { index, key ->
                localLanguages[key] = ListUtils.getOrNull(languages, index) ?: ""
            }
            mLanguages = localLanguages
        }

        // Always reports true, since there is always either config data or the local table.
        cb(true, mLanguages)
    }

    //提交批量移除
    fun removePictures(memberId: String?, picIds: ArrayList<Int>, cb: (Boolean, Any?) -> Unit) {
        // A null or empty memberId fails at once without a request, and the callback gets null
        // rather than "".
        if (TextUtils.isEmpty(memberId)) {
            Logger.e("TabMemberRepository", "deletePicture::failure::memberId is Empty")
            cb(false, null)
            return
        }

        ApiClient.create(MemberApi::class.java).removePictures(
            memberId!!, picIds
        ).async {
            onSuccess { suc, scope ->
                cb(suc, if (suc) scope.data() as? String else scope.error())
            }
            onFailure { exp ->
                exp.printStackTrace()
                showError(getAppContext(), exp)
                cb(false, "")
            }
        }
    }

    fun deletePicture(memberId: String?, picId: Int, otherPicIds: ArrayList<Int>, cb: (Boolean, String?) -> Unit) {
        if (TextUtils.isEmpty(memberId)) {
            Logger.e("TabMemberRepository", "deletePicture::failure::memberId is Empty")
            cb(false, null)
            return
        }

        ApiClient.create(MemberApi::class.java).deletePicture(
            memberId!!, picId, otherPicIds
        ).enqueue {
            onSuccess { _, scope ->
                if (scope.isSuccessful) {
                    cb(true, "")
                } else {
                    logError(getAppContext(), scope)
                    // The HTTP status message is passed, not a body error.
                    cb(false, scope.message())
                }
            }
            onFailure { _, exp ->
                exp?.printStackTrace()
                showError(getAppContext(), exp)
                cb(false, "")
            }
        }
    }

    fun getProps(callback: ((Boolean, PropsBean?) -> Unit)?) {
        val api = ApiClient.create(MemberApi::class.java)

        api.props().enqueue {
            onSuccess { _, scope ->
                if (scope.isSuccessful && scope.body()?.isSuccess == true) {
                    callback?.invoke(true, scope.body()?.data)
                } else {
                    callback?.invoke(false, null)
                }
            }
            onFailure { _, _ ->
                callback?.invoke(false, null)
            }
        }
    }

    //保存标签
    fun saveTags(interestes: ArrayList<String>, success: () -> Unit, failure: (String?) -> Unit) {
        val api = ApiClient.create(MemberApi::class.java)
        api.saveTags(MemberTagsRequest(interestes)).enqueue {
            onSuccess { _, scope ->
                if (scope.isSuccessful) success() else failure(null)
            }

            onFailure { _, _ ->
                failure(null)
            }
        }
    }

    /**
     * 获取职业标签
     */
    fun getProfessionTags(success: (ProfessionTags?) -> Unit, failure: () -> Unit) {
        val call =
            ApiClient.create(MemberApi::class.java).professionTags()
        call.enqueue {
            onSuccess { _, scope ->
                if (scope.isSuccessful) {
                    // An HTTP success still hands over possibly null data.
                    success(scope.body()?.data)
                } else {
                    failure()
                }
            }
            onFailure { _, _ -> failure() }
        }
    }

    fun changeProps(request: ChangePropsRequest?, callback: ((Boolean) -> Unit)?) {
        ApiClient.create(MemberApi::class.java).changeProps(request).enqueue {
            onSuccess { _, scope ->
                if (scope.isSuccessful && scope.body()?.isSuccess == true) {
                    callback?.invoke(true)
                } else {
                    callback?.invoke(false)
                }
            }
            onFailure { _, exp ->
                showError(getAppContext(), exp)
                callback?.invoke(false)
            }
        }
    }

    /**
     * 文件上传
     */
    fun uploadFile(file: File, callback: (Boolean, String?) -> Unit) {
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The server expects the part under the field name "path".
        val filePart = MultipartBody.Part.createFormData("path", file.name, requestBody)

        val call = ApiClient.create(MemberApi::class.java).uploadFile(filePart)
        call.enqueue {
            onSuccess { _, scope ->
                if (scope.isSuccessful) {
                    callback(true, scope.body()?.data)
                } else {
                    callback(false, scope.body()?.error)
                }
            }
            onFailure { _, exp ->
                if (exp != null) {
                    // With no exception there is no message to derive, so null is passed.
                    callback(false, errorMessage(getAppContext(), exp))
                } else {
                    callback(false, null)
                }
            }
        }
    }

    fun uploadPicture(path: String?, callback: (Boolean, UploadPicBean?) -> Unit) {
        Logger.i("TabMemberRepository", "updateAlbum :: albumFile = $path")
        // A null path skips both the request and the callback entirely.
        val albumFile = if (path == null) null else File(path)
        if (albumFile != null && !albumFile.exists()) {
            Logger.d("TabMemberRepository", "获取图片失败，请重新选择或选择其他图片")
            // 文件不存在
            callback(false, null)
            return
        }

        if (albumFile != null) {
            val requestFile = albumFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The field name here is "file", unlike uploadFile and uploadAlbum.
            val body = MultipartBody.Part.createFormData("file", albumFile.name, requestFile)
            ApiClient.create(MemberApi::class.java).uploadPicture(body).async {
                onSuccess { success, scope ->
                    if (success) {
                        callback(true, scope.data())
                    } else {
                        callback(false, null)
                    }
                }
                onFailure {
                    callback(false, null)
                }
            }
        }
    }

    // 更新用户相册
    fun uploadAlbum(
        path: String?,
        seat: Int,
        uploadType: String = "",
        callback: (Boolean, String?) -> Unit
    ) {
        Logger
            .i("TabMemberRepository", "updateAlbum :: albumFile = $path, seat = $seat")

        // As in uploadPicture, a null path makes no request and never calls back.
        val albumFile = if (path == null) null else File(path)
        if (albumFile != null && !albumFile.exists()) {
            Logger.d("TabMemberRepository", "获取图片失败，请重新选择或选择其他图片")
            // 文件不存在
            callback(false, "")
            return
        }

        // 图片文件
        if (albumFile != null) {
            val imageFile = albumFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val body = MultipartBody.Part.createFormData("picture", albumFile.name, imageFile)
            // The seat is sent as decimal text. An empty uploadType still sends an empty
            // "upload_type" field.
            val seatBody = MultipartBody.Part.createFormData("seat", seat.toString())
            val typeBody = MultipartBody.Part.createFormData("upload_type", uploadType)

            ApiClient.create(MemberApi::class.java)
                .uploadAlbum(body, seatBody, typeBody).async {
                    onSuccess { success, scope ->
                        if (success) {
                            callback(true, scope.data())
                        } else callback(false, scope.error())
                    }
                    onFailure {
                        // A transport failure passes a readable message built from the exception.
                        callback(false, errorMessage(getAppContext(), it))
                    }
                }
        }
    }

    // 提交反馈
    fun submitFeedback(
        type: Int,
        content: String?,
        contact: String?,
        pictures: ArrayList<String>?, callback: (Boolean, SubmitFeedbackBean?) -> Unit
    ) {
        val request = FeedbackRequest(
            type = type,
            content = content,
            contact = contact,
            pictures = pictures
        )

        ApiClient.create(MemberApi::class.java).submitFeedback(
            request
        ).async {
            onSuccess { success, scope ->
                if (success) {
                    callback(true, scope.data())
                } else callback(false, null)
            }
            onFailure {
                callback(false, null)
            }
        }
    }
}
