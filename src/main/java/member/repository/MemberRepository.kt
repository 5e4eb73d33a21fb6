/*
 * A singleton that gives member-facing screens callback-based access to server endpoints: captcha
 * and login, follow, fan, visitor and black lists, profile and relation lookups, pictures and
 * album uploads, props, tags, feedback, daily sign-in, anchor status, gifts, CP relations and push
 * switches. Each method obtains a MemberApi (or, for substitute messages, a MessageApi) from
 * ApiClient.create, sends one call and turns the outcome into a callback. Calls are sent through
 * one of three helpers: async (success flag plus a scope with data, code and error), enqueue (the
 * raw HTTP response) or request (separate success, API-error and failure branches). The only
 * session state touched is in login, which hands the returned member to SessionManager before
 * reporting success.
 */
package member.repository

import android.text.TextUtils
import com.core.common.bean.commom.OperationPositionBean
import com.core.common.bean.live.DailyDialogBean
import com.core.common.bean.live.LiveAnchorStatus
import com.core.common.bean.member.CoinCount
import com.core.common.bean.member.Member
import com.core.common.bean.member.MemberRelationBean
import com.core.common.bean.member.PushSwitchBean
import com.core.common.bean.member.ProfessionTags
import com.core.common.bean.member.SignDataItem
import com.core.common.bean.member.SubmitFeedbackBean
import com.core.common.bean.member.UploadPicBean
import com.core.common.bean.member.request.ChangePropsRequest
import com.core.common.bean.member.request.FeedbackRequest
import com.core.common.bean.member.request.CpRelieveRequest
import com.core.common.bean.member.request.MemberTagsRequest
import com.core.common.bean.member.response.MemberItemBean
import com.core.common.bean.member.response.FollowListBean
import com.core.common.bean.member.response.GiftSendResponse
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
import network.request
import a5.ApiClient
import config.ConfigManager
import v3.SignHelper
import session.SessionManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Holds no fields, so calls are independent of each other. Each method asks ApiClient.create for
 * its API at call time.
 */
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
        // Kotlin string templates print a null as the text "null", so a missing part still goes
        // into the signed text. For example, areaCode "1" and phone "5550100" sign "15550100".
        val message = "${areaCode}${phone}"
        // The positional order must match MemberApi.sendCaptcha: scene, token, signature, area
        // code, code. The raw phone number is not passed here; only its signature together with
        // areaCode is.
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
                    cb(true, "")
                } else {
                    // Only codes above 20000 forward the server's error text. For example, code
                    // 20001 with error "x" passes "x", while code 500 or exactly 20000 passes "".
                    // A null error also becomes "".
                    val error = if (scope.code() > 20000) scope.error() ?: "" else ""
                    cb(false, error)
                }
            }

            onFailure {
                Logger
                    .e("TabMemberRepository", "sendCaptcha :: onFailure : exp = ${it.message}")
                // A transport failure gives (false, "") just like a refusal without text, so
                // callers cannot tell the two apart from cb alone.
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
        // This is the same signed text as sendCaptcha, so the phone and area code sent here must
        // match the ones the captcha was requested with for the signature to agree.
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
                    // This follows the same above-20000 rule as sendCaptcha for whether the server
                    // text reaches the caller.
                    val error = if (scope.code() > 20000) scope.error() ?: "" else ""
                    cb(false, error)
                }
            }
            onFailure {
                Logger
                    .e("TabMemberRepository", "login :: onFailure : exp = ${it.message}")
                // cb fires first with an empty message; then onError, if given, receives the
                // localized text built from the exception. Only this failure path reaches onError,
                // not a server refusal.
                cb(false, "")
                onError?.invoke(errorMessage(getAppContext(), it))
            }
        }
    }

    fun getFollowList(page: Int, callback: ((Boolean, FollowListBean?) -> Unit)?) {
        // Requests 100 entries per page. Page numbering is whatever the caller passes.
        ApiClient.create(MemberApi::class.java).followList(page, 100).enqueue {
            // Success needs both an HTTP 2xx and the body's isSuccess flag. Even then the data may
            // be null while the flag passed is true.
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
        // This mirrors getFollowList with the same page size of 100 and the same success rule.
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
        // The visitor list uses a page size of 10, unlike the 100 of the follow and fan lists.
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
        // The page name "mine" and the source type "InsteadSourcePageStay" are fixed, so every
        // request from here reports the same page.
        val _page = "mine"
        val api = ApiClient.create(MessageApi::class.java)
        // id is narrowed with toInt, which keeps only the low 32 bits of the Long.
        api.instead(
            MsgInsteadRequest(
                "InsteadSourcePageStay",
                _page,
                source_id,
                id.toInt()
            )
        ).enqueue {
            // On a non-2xx response cb is never invoked. On success it may receive null data.
            onSuccess { _, scope ->
                if (scope.isSuccessful) {
                    cb(scope.body()?.data)
                }
            }
            // A failure is only logged, so callers waiting on cb get no call in this case either.
            onFailure { _, exp ->
                Logger.d(
                    "TabMemberRepository",
                    "msgInStead :: onFailure ${exp?.message}"
                )
            }
        }
    }

    fun getLanguages(cb: (Boolean, LinkedHashMap<String, String>?) -> Unit) {
        // Server config takes precedence. The bundled resources are used only when the config or
        // its map is null or empty.
        var mLanguages = ConfigManager.get()?.iwee_internationalization
        if (mLanguages.isNullOrEmpty()) {
            //不合法数据，本地化实现
            val languages: Array<String> = getAppContext().resources.getStringArray(
                R.array.languages
            )
            val languagesKeys: Array<String> = getAppContext().resources.getStringArray(
                R.array.languages_keys
            )
            val localLanguages = LinkedHashMap<String, String>()
            // Keys and labels are paired by index, and the key order is kept by LinkedHashMap. For
            // example, three keys and two labels give the third key an empty label.
            languagesKeys.forEachIndexed { index, key ->
                localLanguages[key] = ListUtils.getOrNull(languages, index) ?: ""
            }
            mLanguages = localLanguages
        }

        // This runs synchronously and always reports true, whichever source supplied the map.
        cb(true, mLanguages)
    }

    //提交批量移除
    fun removePictures(memberId: String?, picIds: ArrayList<Int>, cb: (Boolean, Any?) -> Unit) {
        // A null or empty memberId fails at once with (false, null) and sends nothing.
        // deletePicture applies the same guard.
        if (TextUtils.isEmpty(memberId)) {
            Logger.e("TabMemberRepository", "deletePicture::failure::memberId is Empty")
            cb(false, null)
            return
        }

        ApiClient.create(MemberApi::class.java).removePictures(
            memberId!!, picIds
        ).async {
            // On success the data is passed only if it is a String, otherwise null. On refusal the
            // server's error text is passed instead.
            onSuccess { suc, scope ->
                cb(suc, if (suc) scope.data() as? String else scope.error())
            }
            // A transport failure shows the error to the member and then passes (false, "").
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
            // Only the HTTP status decides success here; the body is not inspected. A non-2xx logs
            // the response and passes its HTTP status message.
            onSuccess { _, scope ->
                if (scope.isSuccessful) {
                    cb(true, "")
                } else {
                    logError(getAppContext(), scope)
                    cb(false, scope.message())
                }
            }
            // exp may be null in this callback, which is why the safe call is used before
            // printing.
            onFailure { _, exp ->
                exp?.printStackTrace()
                showError(getAppContext(), exp)
                cb(false, "")
            }
        }
    }

    fun getProps(callback: ((Boolean, PropsBean?) -> Unit)?) {
        val api = ApiClient.create(MemberApi::class.java)

        // This follows the same success rule as the list methods: HTTP 2xx plus body isSuccess,
        // with possibly null data.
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
            // Only the HTTP status is checked, and failure never carries a message, whether the
            // server refused or the transport failed.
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
            // An HTTP 2xx counts as success even if the body's data is null, so success may
            // receive null.
            onSuccess { _, scope ->
                if (scope.isSuccessful) {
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
            // Only a transport failure is shown to the member; a server refusal just passes false.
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
        // The whole file becomes the body under the form field "path", with the original file
        // name. No size check or compression happens here.
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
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
            // A null exception yields a null message; otherwise the message is the localized text
            // for the exception.
            onFailure { _, exp ->
                if (exp != null) {
                    callback(false, errorMessage(getAppContext(), exp))
                } else {
                    callback(false, null)
                }
            }
        }
    }

    fun uploadPicture(path: String?, callback: (Boolean, UploadPicBean?) -> Unit) {
        Logger.i("TabMemberRepository", "updateAlbum :: albumFile = $path")
        // A null path is not an error here; see below.
        val albumFile = if (path == null) null else File(path)
        // An existing path that points to no file fails with (false, null) before any upload.
        if (albumFile != null && !albumFile.exists()) {
            Logger.d("TabMemberRepository", "获取图片失败，请重新选择或选择其他图片")
            // 文件不存在
            callback(false, null)
            return
        }

        // With a null path neither branch runs, so callback is never invoked and the caller must
        // not wait for it.
        if (albumFile != null) {
            val requestFile = albumFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The image goes under the form field "file", in contrast to "path" in uploadFile and
            // "picture" in uploadAlbum.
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

        val albumFile = if (path == null) null else File(path)
        // A missing file fails with (false, ""), while a null path, as in uploadPicture, leads to
        // no callback at all.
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
            // seat is sent as a text form field; for example, 3 becomes "3".
            val seatBody = MultipartBody.Part.createFormData("seat", seat.toString())
            // With the default uploadType the field is still sent, just empty.
            val typeBody = MultipartBody.Part.createFormData("upload_type", uploadType)

            ApiClient.create(MemberApi::class.java)
                .uploadAlbum(body, seatBody, typeBody).async {
                    onSuccess { success, scope ->
                        if (success) {
                            // Success passes the data as the string result. Refusal passes the
                            // server's error, and a transport failure passes a localized message.
                            callback(true, scope.data())
                        } else callback(false, scope.error())
                    }
                    onFailure {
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
        // Named arguments keep the fields right whatever FeedbackRequest's parameter order is.
        // pictures may be null.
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

    /** A member's profile as the detail page shows it; null when it can't be loaded. */
    fun getProfile(memberId: String?, scene: String?, cb: (Member?) -> Unit) {
        // request splits outcomes into success with decoded data, an API-level refusal with its
        // result, and a transport failure. Here the latter two are logged with the code, error or
        // message and both give null.
        ApiClient.create(MemberApi::class.java).profile(memberId, scene).request {
            onSuccess { _, member -> cb(member) }
            onApiError { _, result ->
                Logger.w("TabMemberRepository", "getProfile :: ${result?.code} ${result?.error}")
                cb(null)
            }
            onFailure { _, t ->
                Logger.w("TabMemberRepository", "getProfile :: ${t?.message}")
                cb(null)
            }
        }
    }

    /** The current member's relation to memberId; null when it can't be loaded. */
    fun getRelation(memberId: String?, cb: (MemberRelationBean?) -> Unit) {
        ApiClient.create(MemberApi::class.java).relation(memberId).request {
            onSuccess { _, relation -> cb(relation) }
            // A refusal and a network failure both give null, so callers cannot tell them apart.
            onApiError { _, _ -> cb(null) }
            onFailure { _, _ -> cb(null) }
        }
    }

    fun getSignList(cb: (Boolean, DailyDialogBean?) -> Unit) {
        // This uses the same three-way request pattern, folded to a boolean plus data that is null
        // on any failure.
        ApiClient.create(MemberApi::class.java).signList().request {
            onSuccess { _, data -> cb(true, data) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }

    /** Takes today's daily award; a refusal is shown to the member and [cb] gets false. */
    fun sign(cb: (Boolean, SignDataItem?) -> Unit) {
        // Only sign, relieveCp and setPushSwitch in this object pass showError = true to request.
        ApiClient.create(MemberApi::class.java).sign().request(showError = true) {
            onSuccess { _, day -> cb(true, day) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }

    fun getAnchorStatus(
        ids: List<String?>,
        source: String? = null,
        scene: String? = null,
        target: Int? = null,
        cb: (Boolean, List<LiveAnchorStatus>?) -> Unit
    ) {
        // Null ids are dropped and the rest are comma-joined. For example, ["a", null, "b"]
        // becomes "a,b", and an empty or all-null list becomes "".
        ApiClient.create(MemberApi::class.java).anchorStatus(ids.filterNotNull().joinToString(","), source, scene, target).request {
            onSuccess { _, list -> cb(true, list) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }

    /** Ends a CP relation; a failure shows the server's or the network's message. */
    fun relieveCp(request: CpRelieveRequest, cb: (Boolean) -> Unit) {
        ApiClient.create(MemberApi::class.java).relieveCp(request).request(showError = true) {
            onSuccess { _, _ -> cb(true) }
            onApiError { _, _ -> cb(false) }
            onFailure { _, _ -> cb(false) }
        }
    }

    fun getMemberItem(cb: (Boolean, MemberItemBean?) -> Unit) {
        // This has the same shape as getSignList: true with data on success, (false, null)
        // otherwise.
        ApiClient.create(MemberApi::class.java).memberItem().request {
            onSuccess { _, data -> cb(true, data) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }

    fun getOperationPosition(cb: (Boolean, OperationPositionBean?) -> Unit) {
        // This follows the same pattern as getMemberItem.
        ApiClient.create(MemberApi::class.java).operationPosition().request {
            onSuccess { _, data -> cb(true, data) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }

    /** The signed-in member's coins and cards; [cb] gets false and null when the request fails. */
    fun getCoinCount(cb: (Boolean, CoinCount?) -> Unit) {
        ApiClient.create(MemberApi::class.java).coinCount().request {
            onSuccess { _, data -> cb(true, data) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }

    /**
     * Sends [count] of gift [gift_id] to each of [target_ids], paid with coins or, with [have] 1,
     * taken from the backpack. A refusal gives the server's message.
     */
    fun sendGift(
        target_ids: List<String>,
        gift_id: Int,
        room_id: String?,
        from: String?,
        count: Int,
        have: Int,
        callback: (Boolean, String?, GiftSendResponse?) -> Unit
    ) {
        // The targets are comma-joined, so ["7", "9"] is sent as "7,9". The message slot is null
        // on success.
        ApiClient.create(MemberApi::class.java)
            .sendGift(target_ids.joinToString(","), gift_id, room_id, from, count, have)
            .request {
                onSuccess { _, data -> callback(true, null, data) }
                onApiError { _, result -> callback(false, result?.error, null) }
                // A transport failure gives a localized message built from the throwable, while an
                // API refusal gives the server's error, which may be null.
                onFailure { _, t -> callback(false, errorMessage(getAppContext(), t), null) }
            }
    }

    fun getBlackList(cb: (Boolean, FollowListBean?) -> Unit) {
        // The black list reuses FollowListBean and takes no page argument, unlike the follow and
        // fan lists.
        ApiClient.create(MemberApi::class.java).blackList().request {
            onSuccess { _, data -> cb(true, data) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }

    /** The notification switches; a failure passes false and null. */
    fun getPushSwitch(cb: (Boolean, PushSwitchBean?) -> Unit) {
        ApiClient.create(MemberApi::class.java).pushSwitch().request {
            onSuccess { _, data -> cb(true, data) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }

    /** Changes the switches the bean carries (null fields stay as they are). */
    fun setPushSwitch(bean: PushSwitchBean, cb: (Boolean, Any?) -> Unit) {
        // On success cb receives whatever data the server returns, typed only as Any?.
        ApiClient.create(MemberApi::class.java).setPushSwitch(bean).request(showError = true) {
            onSuccess { _, data -> cb(true, data) }
            onApiError { _, _ -> cb(false, null) }
            onFailure { _, _ -> cb(false, null) }
        }
    }
}
