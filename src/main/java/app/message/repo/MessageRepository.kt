/*
 * Wraps a Retrofit client, which is created anew for each request, and the local message store
 * behind callback-based operations: sending text, image and emoji messages; creating, updating,
 * removing and reading quick messages; fetching and saving pages of server messages; and looking
 * up conversations, follow state, member status, relations and read messages. Text and emoji sends
 * go through sendMessageWithMeta, and image sends go through sendFileMessage. Both build multipart
 * parts and pass the result to SendResultCallback together with whatever SyncListener setListener
 * last stored. getMessages rewrites control-command messages inside a page, then drops deleted
 * ids, saves the page and delivers it. getConversation races a local query against a network
 * query, with a Mutex serializing the local store queries.
 */
package app.message.repo

import android.text.TextUtils
import com.apm.core.ApmService
import com.core.common.api.ApiResult
import com.core.common.api.ResponseBaseBean
import com.core.common.bean.msg.request.MsgQuickRequest
import com.core.common.bean.msg.request.ReportStayRequest
import com.core.common.bean.msg.response.QuickMsgBean
import com.core.common.bean.msg.response.RelationBean
import com.core.common.utils.AppContextHolder
import com.garsavo.bean.SendMsgError
import com.garsavo.bean.net.MemberExtendBean
import com.garsavo.bean.net.ReadMsgBean
import com.garsavo.database.AppDatabase
import com.garsavo.database.bean.ConversationBean
import com.garsavo.database.bean.MsgBean
import com.garsavo.msg.bean.ControlAdditionalMsg
import com.garsavo.msg.bean.MsgBeanImpl
import a5.ApiClient
import bq.MsgApi
import f9.FollowCheckApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import network.ApiResultCallback
import network.ErrorMessages
import network.enqueue
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import scheduler.DelayedRunner
import t3.StringUtils
import tp.SendResultCallback
import yp.SendResultListener
import app.sync.MessageCodec
import app.sync.SyncRepository as MessageSync
import app.sync.SyncListener
import rp.MessageRuntime as ScopeHolder
import v3.ObjectDumper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class MessageRepository {
    companion object {
        private val TAG: String = MessageRepository::class.java.simpleName
    }

    /**
     * Only getConversation takes this lock, around each MessageSync.queryConversation call. The
     * local branch and the network branch's fallback queries therefore never run at the same time
     * on one instance.
     */
    private val mutex = Mutex()
    /**
     * Read when each send is enqueued, so calling setListener later does not change the listener
     * already handed to SendResultCallback for an earlier send.
     */
    private var listener: SyncListener? = null
    fun setListener(listener: SyncListener?) {
        this.listener = listener
    }

    /** 发送文字消息，内容编码失败时回调空结果。 */
    fun sendTextMessage(
        memberId: String,
        content: String,
        id: Int?,
        action: (bean: MsgBean?, err: SendMsgError?) -> Unit
    ) {
        val encoded = MessageCodec.encodeText(content)
        if (encoded != null) {
            // The id is forwarded unchanged; sendMessageWithMeta omits it from the request when it
            // is null or 0.
            sendMessageWithMeta(memberId, encoded, "TextDef", action, id)
        } else {
            action(null, null)
        }
    }

    /**
     * Reports true only when the HTTP status is successful, the body is non-null and
     * body.isSuccess is true; any transport failure reports false.
     */
    fun createQuickMsg(
        request: MsgQuickRequest,
        callback: (isSuccess: Boolean) -> Unit
    ) {
        ApiClient.create(MsgApi::class.java).createQuick(
            request
        ).enqueue {
            onSuccess { call, it ->
                var isSuccess = false
                if (it.isSuccessful) {
                    val body = it.body()
                    isSuccess = body != null && body.isSuccess
                }
                callback(isSuccess)
            }
            onFailure { call, t ->
                callback(false)
            }
        }
    }

    /**
     * Uses the same success rule as createQuickMsg: successful status, non-null body and
     * body.isSuccess.
     */
    fun updateQuickMsg(
        request: MsgQuickRequest,
        callback: (isSuccess: Boolean) -> Unit
    ) {
        ApiClient.create(MsgApi::class.java).updateQuick(
            request
        ).enqueue {
            onSuccess { call, it ->
                var isSuccess = false
                if (it.isSuccessful) {
                    val body = it.body()
                    isSuccess = body != null && body.isSuccess
                }
                callback(isSuccess)
            }
            onFailure { call, t ->
                callback(false)
            }
        }
    }

    /** 拉取服务端消息并持久化。 */
    fun getMessages(
        memberId: String?,
        messageId: Int,
        pageSize: Int = 20,
        action: (it: MutableList<MsgBeanImpl>) -> Unit
    ) {
        // If the request fails or the body is missing or not successful, action is not called at
        // all.
        ApiClient.create(MsgApi::class.java).messages(
            memberId,
            messageId,
            pageSize
        ).enqueue {
            onSuccess { call, it ->
                val body = it.body()
                if (body != null && body.isSuccess
                ) {
                    DelayedRunner.post {
                        val msgBeans = body.data?.list?.toMutableList()
                        // A null or empty page returns from the task without calling action.
                        if (msgBeans.isNullOrEmpty()) return@post
                        // Walks the page from last to first. Example: [A, C], where C at index 1
                        // controls A. C's slot is replaced by the rewritten controlled message and
                        // A at index 0 is removed, giving [A'], and index 0 then revisits A'.
                        var index = msgBeans.size - 1
                        while (index >= 0) {
                            val msgBean = msgBeans[index]
                            // Only commands of this sub type are rewritten. Their content is
                            // decoded, parsed as ControlAdditionalMsg and applied to the
                            // controlled message that the command carries.
                            if (msgBean.sub_type == "ControlCommandUpdateAdditionalDef") {
                                val controledMsgId = msgBean.controled_msg?.msg_id
                                val find = msgBeans.firstOrNull { it.msg_id == controledMsgId }
                                val controledMsg = msgBean.controled_msg
                                if (controledMsg != null) {
                                    val content =
                                        ObjectDumper.parse(
                                            MessageCodec.decodeText(msgBean.content ?: ""),
                                            ControlAdditionalMsg::class.java
                                        )
                                    val newContent = MessageSync.applyControl(controledMsg, content)
                                    // The updated content is serialized back into the command's
                                    // embedded message, and that object takes the command's place
                                    // in the page.
                                    controledMsg.content = MessageCodec.serialize(newContent)
                                    msgBeans[index] = controledMsg
                                }
                                // Removed after the write above so that index still points at the
                                // command. If no message in this page has the controlled id, find is
                                // null and nothing is removed.
                                if (find != null) msgBeans.removeAt(msgBeans.indexOfFirst { it === find })
                            }
                            index--
                        }
                        // Deleted ids are filtered after the rewrite, so a rewritten message whose
                        // id is deleted is dropped too; the filtered list is saved before it is
                        // delivered.
                        val filtered =
                            msgBeans.filter { msgBean -> !MessageSync.isDeleted(msgBean.msg_id) }
                        MessageSync.saveMessages(filtered)
                        // Conversion with newMsg and sanitizing happen in a later DelayedRunner
                        // task. Action may receive an empty list if every message was filtered
                        // out.
                        DelayedRunner.postDelayed {
                            val beans = filtered.map { serverMsg ->
                                val newMsg = serverMsg.newMsg()
                                MessageCodec.sanitize(newMsg.data)
                                newMsg
                            }.toMutableList()
                            action(beans)
                        }
                    }
                }
            }
        }
    }
    fun queryFollowState(targetId: String?, callback: (Boolean, error: String?) -> Unit) {
        // A null target calls back (false, null) right away, without any request.
        if (targetId == null) {
            callback.invoke(false, null)
            return
        }
        val map = hashMapOf<String, Any?>()
        map.put("target_id", targetId)
        ApiClient.create(FollowCheckApi::class.java).report(map).async {
            onSuccess { call, response ->
                DelayedRunner.postDelayed {
                    // A true first argument reports (true, null). Otherwise the result is false,
                    // and response.message() is passed as the error only when response.code()
                    // equals 500100.
                    if (call) {
                        callback.invoke(true, null)
                    } else {
                        var errorMessage: String? = null
                        if (response.code() == 500100) {
                            errorMessage = response.message()
                        }
                        callback.invoke(false, errorMessage)
                    }
                }
            }
            // The throwable is turned into a display message by ErrorMessages.message; ApiResult
            // serves only to hold that text before the delayed callback.
            onFailure { t ->
                val result = ApiResult()
                result.error = ErrorMessages.message(
                    AppContextHolder.context,
                    t
                )
                DelayedRunner.postDelayed {
                    callback.invoke(
                        false, result.error
                    )
                }

            }
        }


    }

    /** 竞速查询会话：本地与远端同时发起请求，先到先得。 */
    fun getConversation(
        conversationId: String?,
        memberId: String?,
        action: (ConversationBean?) -> Unit

    ) {
        // A null or empty id calls action(null) synchronously.
        if (StringUtils.isEmpty(conversationId)) {
            action(null)
            return
        }

        val start = System.currentTimeMillis()
        val hasCallback = AtomicBoolean(false)
        // When no scope is available the method returns without ever calling action.
        val currentScope = ScopeHolder.scope() ?: return

        currentScope.launch(Dispatchers.IO) {
            // 本地数据库查询协程
            val dbQueryDeferred = async {
                try {
                    mutex.withLock {
                        MessageSync.queryConversation(conversationId)
                    }
                } catch (e: Exception) {
                    ApmService.getEventService().track("/conversation/getConversation") {
                        this.put("conversationId", conversationId.toString())
                        this.put("error", e.message.toString())
                    }
                    null
                }
            }

            // 网络请求协程，请求失败时回退本地查询
            val networkDeferred = async {
                try {
                    val response =
                        ApiClient.create(MsgApi::class.java).conversation(
                            conversationId,
                            memberId
                        ).execute()
                    if (response.isSuccessful) {
                        response.body()?.data?.toConversation() ?: null
                    } else {
                        mutex.withLock {
                            MessageSync.queryConversation(conversationId)
                        }
                    }
                } catch (e: Exception) {
                    mutex.withLock {
                        MessageSync.queryConversation(conversationId)
                    }
                }
            }
            // Whichever deferred finishes first decides. If the local result wins and is non-null,
            // it is used; if it wins with null, the network result is awaited. If the network
            // result wins with null, the result is null even if the local query would have found
            // the conversation.
            val result = select<ConversationBean?> {
                dbQueryDeferred.onAwait {
                    if (it != null && hasCallback.compareAndSet(false, true)) {
                        it
                    } else {
                        // 本地结果无效，继续等待网络结果
                        networkDeferred.await()
                    }
                }
                networkDeferred.onAwait {
                    // Only the clause that select runs here sets hasCallback. The losing deferred
                    // is not cancelled and keeps running inside the launched coroutine until it
                    // completes.
                    if (it != null && hasCallback.compareAndSet(false, true)) {
                        it
                    } else {
                        // 网络结果无效，返回null
                        null
                    }
                }
            }
            // A null result ends silently, without calling action. A non-null result is tracked
            // with its elapsed milliseconds and delivered on the main dispatcher.
            if (result!=null){
                withContext(Dispatchers.Main){
                    ApmService.getEventService().track("/conversation/getConversation") {
                        this.put("conversationId", conversationId.toString())
                        this.put("costTime", (System.currentTimeMillis() - start).toString())
                    }
                    action(result)
                }
            }

        }
    }

    fun getMemberStatus(
        memberId: String?,
        action: (MemberExtendBean.MemberStatusBean?) -> Unit
    ) {
        // A null member id returns without calling action.
        if (memberId == null) {
            return
        }
        val memberIds: List<String?> = listOf<String>(memberId)
        // Asks for five named fields for a single member. Only the first entry of member_list is
        // delivered, or null when the list is missing or empty.
        val fields = listOf<String?>(
            "OnlineMod",
            "AlbumMod",
            "TagMod",
            "UploadVideoMod",
            "CoinSeller"
        )
        val call: Call<ResponseBaseBean<MemberExtendBean>> = ApiClient.create(MsgApi::class.java).memberStatus(
            memberIds,
            fields
        )
        call.enqueue(object : Callback<ResponseBaseBean<MemberExtendBean>> {
            // Failures and non-successful statuses produce no callback.
            override fun onFailure(call: Call<ResponseBaseBean<MemberExtendBean>>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<ResponseBaseBean<MemberExtendBean>>,
                response: Response<ResponseBaseBean<MemberExtendBean>>
            ) {
                if (response.isSuccessful) {
                    val body: ResponseBaseBean<MemberExtendBean>? =
                        response.body()
                    val data: MemberExtendBean? = body?.data
                    val member_list: MutableList<MemberExtendBean.MemberStatusBean>? =
                        data?.member_list
                    val memberStatusBean: MemberExtendBean.MemberStatusBean? =
                        if (member_list != null && member_list.isNotEmpty()) member_list[0] else null
                    action.invoke(memberStatusBean)
                }
            }
        })
    }

    /**
     * 查询快捷消息，未查到数据也算成功
     */
    fun getQuickMsg(uid: String?, callback: (isSuccess: Boolean, bean: QuickMsgBean?) -> Unit) {
        ApiClient.create(MsgApi::class.java).quickMsg(
            uid
        ).enqueue {
            onSuccess { call, it ->
                var isSuccess = false
                var data: QuickMsgBean? = null
                if (it.isSuccessful) {
                    val body = it.body()
                    isSuccess = body != null && body.isSuccess
                    if (isSuccess)
                        // Data is read only when the response counted as successful, so a failed
                        // response always yields null data.
                        data = it.body()?.data
                }
                callback(isSuccess, data)
            }
            onFailure { call, t ->
                callback(false, null)
            }
        }
    }

    /** 在 IO 线程查询本地会话消息，主线程回调。 */
    fun getMessagesAsync(conversationId: String?, action: (List<MsgBeanImpl>) -> Unit) {
        // Emits one list from inside AppDatabase.withDatabase, with the work done on the io
        // scheduler and the result delivered on the Android main thread. Errors go to the empty
        // handler, so action is not called when the query throws.
        Observable.create<List<MsgBeanImpl>> { observable ->
            AppDatabase.withDatabase {
                val localList = MessageSync.queryMessages(conversationId)
                observable.onNext(localList)
                observable.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            action(it)
        }, {})
    }

    /**
     * Uses the same success rule as createQuickMsg and updateQuickMsg.
     */
    fun removeQuickMsg(
        request: MsgQuickRequest,
        callback: (isSuccess: Boolean) -> Unit
    ) {
        ApiClient.create(MsgApi::class.java).removeQuick(
            request
        ).enqueue {
            onSuccess { call, it ->
                var isSuccess = false
                if (it.isSuccessful) {
                    val body = it.body()
                    isSuccess = body != null && body.isSuccess
                }
                callback(isSuccess)
            }
            onFailure { call, t ->
                callback(false)
            }
        }
    }

    /** 查询用户关系状态。 */
    fun getRelation(uid: String?, action: (relationBean: RelationBean?) -> Unit) {
        // A null or empty uid returns without a callback. Later, only a successful status calls
        // action, possibly with null data, and failures are ignored.
        if (TextUtils.isEmpty(uid)) {
            return
        }
        val relation = ApiClient.create(MsgApi::class.java).relation(uid)
        relation.enqueue(object : Callback<ResponseBaseBean<RelationBean>> {
            override fun onFailure(call: Call<ResponseBaseBean<RelationBean>>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<ResponseBaseBean<RelationBean>>,
                response: Response<ResponseBaseBean<RelationBean>>
            ) {
                if (response.isSuccessful) {
                    action(response.body()?.data)
                }
            }
        })
    }
    fun getReadMessages(msg_id: String?, num: Int, action: (bean: ReadMsgBean) -> Unit) {
        // A null call means nothing is sent and no callback or error display happens.
        val call = ApiClient.create(MsgApi::class.java).readMessages(msg_id, num)
        if (call != null) {
            call.enqueue(object : ApiResultCallback<ReadMsgBean?>() {
                override fun onError(
                    call: Call<ResponseBaseBean<ReadMsgBean?>>,
                    result: ApiResult?
                ) {
                    // Errors and transport failures are shown through ErrorMessages.show instead
                    // of being passed to action, which runs only for a non-null bean.
                    ErrorMessages.show(AppContextHolder.context, result)
                }

                override fun onFailure(call: Call<ResponseBaseBean<ReadMsgBean?>>, t: Throwable) {
                    ErrorMessages.show(AppContextHolder.context, t)
                }

                override fun onSuccess(
                    call: Call<ResponseBaseBean<ReadMsgBean?>>,
                    bean: ReadMsgBean?
                ) {
                    if (bean != null) {
                        action(bean)
                    }
                }
            })
        }
    }

    fun reportStay(memberId: String?, page: Int) {
        // Sent without handling: the empty block ignores both the result and any failure.
        ApiClient.create(MsgApi::class.java).reportStay(
            ReportStayRequest(
                memberId,
                page
            )
        ).async {}
    }

    /** 发送图片消息，封装 multipart 上传。 */
    fun sendImageMessage(memberId: String, file: File, action: (bean: MsgBean?, err: SendMsgError?) -> Unit) {
        // "ImageDef" goes into the parameter named content, which sendFileMessage sends as the
        // message type; no duration is given.
        sendFileMessage(
            memberId, file, "ImageDef", action
        )
    }

    /** 发送带元数据的消息通用方法。 */
    private fun sendMessageWithMeta(
        memberId: String,
        content: String,
        type: String,
        action: (bean: MsgBean?, err: SendMsgError?) -> Unit,
        id: Int? = 0
    ) {
        // Shadows the String parameter with a text/plain request body. The content travels as the
        // plain form field "meta[content]".
        val memberId =
            memberId.toRequestBody("text/plain".toMediaTypeOrNull())
        val typeBody =
            type.toRequestBody("text/plain".toMediaTypeOrNull())
        val contentPart = MultipartBody.Part.createFormData("meta[content]", content)
        // id 为 0 时不传该字段
        val message = ApiClient.create(MsgApi::class.java).sendMessage(
            memberId,
            typeBody,
            contentPart,
            if (id != null && id != 0) {
                // For example, id 42 becomes the text part "42", while null or 0 sends a null
                // part.
                id.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            } else {
                null
            }
        )

        // If sendMessage returns null, nothing is enqueued and action is never called.
        message?.enqueue(
            SendResultCallback(
                listener,
                object : SendResultListener {
                    override fun onResult(bean: MsgBean?, e: SendMsgError?) {
                        action(bean, e)
                    }
                })
        )
    }

    private fun sendFileMessage(
        memberId: String,
        imageFile: File,
        content: String,
        action: (bean: MsgBean?, err: SendMsgError?) -> Unit,
        duration: String? = null
    ) {
        // Each text field becomes a text/plain part. The file is sent as multipart/form-data under
        // "meta[content]" with its own file name, and duration stays null unless a caller supplies
        // it.
        val memberId = memberId.toRequestBody("text/plain".toMediaTypeOrNull())
        val msgType = content.toRequestBody("text/plain".toMediaTypeOrNull())
        val msgDuration = duration?.toRequestBody("text/plain".toMediaTypeOrNull())
        val avatarPart = imageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val imgPart = MultipartBody.Part.createFormData("meta[content]", imageFile.name, avatarPart)
        val message = ApiClient.create(MsgApi::class.java).sendMessage(memberId, msgType, imgPart, msgDuration)
        // As in sendMessageWithMeta, a null call means action is never called.
        message?.enqueue(
            SendResultCallback(
                listener,
                object : SendResultListener {
                    override fun onResult(bean: MsgBean?, e: SendMsgError?) {
                        action(bean, e)
                    }
                })
        )
    }

    /** 发送表情消息。 */
    fun sendImageEmojiMessage(memberId: String, content: String, action: (bean: MsgBean?, err: SendMsgError?) -> Unit) {
        // The content is sent as given under "ImageEmojiDef", without the MessageCodec.encodeText
        // step that sendTextMessage applies.
        sendMessageWithMeta(memberId, content, "ImageEmojiDef", action)
    }
}
