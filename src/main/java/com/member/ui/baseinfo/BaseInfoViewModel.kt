/*
 * Backs the member's own profile-editing screen. The member comes first from the local member
 * store and is then refreshed from the network; each profile field update is sent to the server
 * and, on success, written into the stored member. The album photos and the video list are kept
 * here. Uploads, deletes and reorders post galleryCount bumps so observers can refresh.
 * loadProfessionTags fills the option lists and video limits that updateEducation,
 * updateProfession, updateTags and uploadVideo read, so until it succeeds those lists stay empty
 * and the limits fall back to defaults.
 */
package com.member.ui.baseinfo

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.core.common.utils.ListUtils
import member.repository.MemberRepository
import member.repository.UserInfoRepository
import session.SessionManager
import com.core.common.bean.member.ChildrenBean
import com.core.common.bean.member.Member
import com.core.common.bean.member.Picture
import com.core.common.bean.member.Tags
import com.core.common.bean.member.Video
import com.core.common.bean.member.request.UpdateUserInfoRequest
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ToastUtils
import api.MemberInfoApiImpl
import java.io.File
import io.reactivex.Observable
import scheduler.DelayedRunner
import t3.StringUtils
import t8.ObservableData
import logging.Logger
import com.oioilive.R
import v3.UriUtils
import base.BaseViewModel

class BaseInfoViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "BaseInfoViewModel"

        /**
         * Default max size of Video, in MB
         */
        private const val DEFAULT_VIDEO_MAX_SIZE = 10
    }

    /**
     * Created only in start(); before that, every infoRepository?.update call is silently skipped.
     */
    private var infoRepository: UserInfoRepository? = null

    /**
     * 视频上传限制
     */
    var videoMaxSize: Int? = null
    /**
     * videoMaxSize, videoMaxDuration and videoMaxTips stay null until loadProfessionTags succeeds.
     */
    var videoMaxDuration: Int? = null
    /**
     * Shown as the upload message when a video exceeds the size limit; blank falls back to a
     * string resource.
     */
    var videoMaxTips: String? = null

    /**
     * 相册
     */
    val pictures = ArrayList<Picture>()
    /**
     * start() seeds this list with a single Video(status = -1); uploadVideo reuses its last entry,
     * setting status -2 while uploading and -3 on success.
     */
    val videos = ArrayList<Video>()

    /**
     * 视频上传中
     */
    val uploading = MutableLiveData<Boolean>(false)

    /**
     * 更新相册
     */
    val galleryCount = MutableLiveData<Int>(0)

    /**
     * 删除了照片
     */
    val deletedPosition = ObservableData<Int>()

    val memberData = MutableLiveData<Member>()

    val nicknameData = MutableLiveData<String>()
    val birthdayData = MutableLiveData<String>()
    val pledgeData = MutableLiveData<String>()

    /**
     * Option lists used to turn a displayed local_lang string into the zh_lang value sent to the
     * server.
     */
    var educations: List<ChildrenBean>? = ArrayList()
    var professions: List<ChildrenBean>? = ArrayList()
    var tagOptions: List<ChildrenBean>? = ArrayList()
    var uploadMessage = MutableLiveData<String>("")
    /**
     * Pairs the picked Uri with the file path resolved from it.
     */
    val uploadedVideo = MutableLiveData<Pair<Uri, String>>()

    /**
     * 先通过本地存储的数据初始化MEMBER 之后通过网络请求更新
     */
    override fun start() {
        super.start()

        // Clearing first keeps exactly one placeholder even if start() runs more than once.
        videos.clear()
        videos.add(Video(status = -1))
        infoRepository = UserInfoRepository()
        // Posts the cached member right away; fetchMember then replaces it with the server copy.
        loadMember(true)
        fetchMember()
    }

    /**
     * 拉取用户信息
     */
    fun fetchMember() {
        // Saves before posting, so later getMember() reads in the update methods see the fetched
        // data.
        MemberInfoApiImpl().getOwnInfo(SessionManager.token()) {
            SessionManager.memberStore().saveMember(it)
            memberData.postValue(it)
        }
    }

    /**
     * 加载会员信息
     */
    fun loadMember(fromCache: Boolean = false) {
        // The cache path reads the store synchronously. The network path shows loading and leaves
        // the store unchanged when the result is null.
        if (fromCache) {
            val member = SessionManager.memberStore().getMember()
            memberData.postValue(member)
        } else {
            loadingData().postValue(true)
            MemberInfoApiImpl().getOwnInfo(SessionManager.token()) {
                loadingData().postValue(false)
                if (it != null) {
                    SessionManager.memberStore().saveMember(it)
                    memberData.postValue(it)
                }
            }
        }
    }

    /**
     * 加载职业标签
     */
    fun loadProfessionTags() {
        loadingData().postValue(true)
        MemberRepository.getProfessionTags({
            loadingData().postValue(false)
            // On a null result nothing changes, so uploadVideo keeps using its 10 MB default.
            if (it != null) {
                educations = it.educations
                professions = it.professions
                tagOptions = it.tags

                videoMaxSize = it.video_max_size
                videoMaxDuration = it.video_max_duration
                videoMaxTips = it.video_max_tips
            }
        }, {
            loadingData().postValue(false)
        })
    }

    /**
     * 设置昵称
     */
    fun loadNickname(nick: String?) {
        if (nick != null) {
            // A null nick is ignored without feedback; a one-character nick gets a toast and sends
            // no request.
            if (nick.length < 2) {
                ToastUtils.showToast(R.string.nickname_too_short)
            } else {
                loadingData().postValue(true)
                infoRepository?.updateUserInfo(UpdateUserInfoRequest(nickname = nick)) { isSuccess, _ ->
                    loadingData().postValue(false)
                    if (isSuccess) {
                        // Re-reads the stored member and changes only this field, so other fields
                        // saved in the meantime are kept.
                        val member = SessionManager.memberStore().getMember()
                        member.nickname = nick
                        SessionManager.memberStore().saveMember(member)
                        nicknameData.postValue(nick)
                    }
                }
            }
        }
    }

    /**
     * 设置生日
     */
    fun updateBirthday(birthday: String?, age: Int) {
        if (birthday != null) {
            loadingData().postValue(true)
            // The caller supplies age; it is sent and stored together with the birthday.
            infoRepository?.updateUserInfo(UpdateUserInfoRequest(birthday = birthday, age = age)) { isSuccess, _ ->
                loadingData().postValue(false)
                if (isSuccess) {
                    val member = SessionManager.memberStore().getMember()
                    member.birthday = birthday
                    member.age = age
                    SessionManager.memberStore().saveMember(member)
                    birthdayData.postValue(birthday)
                }
            }
        }
    }

    /**
     * 设置学历
     */
    fun updateEducation(edu: String) {
        // If several entries match, the last one wins. An entry with a null zh_lang keeps the
        // previous value, and no match sends "". Example: edu "Bachelor" matching an entry whose
        // zh_lang is Z sends Z.
        var ed = ""
        educations?.forEach {
            if (edu == it.local_lang) {
                ed = it.zh_lang ?: ed
            }
        }

        loadingData().postValue(true)
        infoRepository?.updateUserInfo(UpdateUserInfoRequest(education = ed)) { isSuccess, _ ->
            loadingData().postValue(false)
            if (isSuccess) {
                val member = SessionManager.memberStore().getMember()
                // The server receives the zh_lang value, but the stored member keeps the displayed
                // string.
                member.education = edu
                SessionManager.memberStore().saveMember(member)
            }
        }
    }

    /**
     * 设置职业
     */
    fun updateProfession(pro: String) {
        // Same matching as updateEducation, run against professions.
        var p = ""
        professions?.forEach {
            if (pro == it.local_lang) {
                p = it.zh_lang ?: p
            }
        }

        loadingData().postValue(true)
        infoRepository?.updateUserInfo(UpdateUserInfoRequest(profession = p)) { isSuccess, _ ->
            loadingData().postValue(false)
            if (isSuccess) {
                val member = SessionManager.memberStore().getMember()
                member.profession = pro
                SessionManager.memberStore().saveMember(member)
            }
        }
    }

    /**
     * 设置爱情宣言
     */
    fun updatePledge(loveDeclaration: String) {
        // Names only the "pledge" field in the update list. If member.love is null, nothing is
        // stored locally, but pledgeData is still posted.
        infoRepository?.updateUserInfoFields(UpdateUserInfoRequest(pledge = loveDeclaration), listOf("pledge")) { isSuccess, _ ->
            loadingData().postValue(false)
            if (isSuccess) {
                val member = SessionManager.memberStore().getMember()
                member.love?.pledge = loveDeclaration
                SessionManager.memberStore().saveMember(member)
                pledgeData.postValue(loveDeclaration)
            }
        }
    }

    /**
     * 设置语言
     */
    fun updateLanguages(languages: ArrayList<String>?, maps: Map<String, String>?) {

        // maps goes from key to display name. An empty map stops here before any request.
        if (maps == null || maps.isEmpty()) {
            Logger.e(TAG, "updateLanguages :: maps is null or empty##")
            return
        }

        // Collects the keys whose names appear in languages. Example: maps {en: English, fr:
        // French} with languages [English] gives [en]. Null languages sends an empty list.
        val upLanges = ArrayList<String>()
        if (languages != null) {
            for (key in maps.keys) {
                if (languages.contains(maps[key])) {
                    upLanges.add(key)
                }
            }
        }

        Logger.d(TAG, "uploadLangs is $upLanges, languages is $languages")

        loadingData().postValue(true)
        infoRepository?.updateLanguages(upLanges) { isSuccess, _ ->
            loadingData().postValue(false)
            if (isSuccess) {
                val member = SessionManager.memberStore().getMember()
                // The stored member keeps the keys, not the display names.
                member.language = upLanges
                SessionManager.memberStore().saveMember(member)
            }
        }
    }

    /**
     * 设置标签
     */
    fun updateTags(checkedLanguages: ArrayList<String>) {
        loadingData().postValue(true)
        val uploadTags = ArrayList<Tags>()
        val memberTags = ArrayList<String>()
        // For each option whose local_lang was checked, zh_lang goes to the server and local_lang
        // is kept locally as a Tags entry.
        tagOptions?.forEach {
            if (checkedLanguages.contains(it.local_lang)) {
                val zhLang = it.zh_lang
                if (zhLang != null) {
                    memberTags.add(zhLang)
                }
                val localLang = it.local_lang
                if (localLang != null) {
                    val tag = Tags()
                    tag.tag_name = localLang
                    uploadTags.add(tag)
                }
            }
        }
        // The success callback stores uploadTags without further checks; the failure callback only
        // clears loading.
        MemberRepository.saveTags(memberTags, {
            loadingData().postValue(false)
            val member = SessionManager.memberStore().getMember()
            member.tags = uploadTags
            SessionManager.memberStore().saveMember(member)
        }, {
            loadingData().postValue(false)
        })
    }

    /**
     * 删除相片
     * @param position 照片的位置
     */
    fun deletePhoto(position: Int) {
        Logger.i(TAG, "delPhoto::position = $position")
        val deleteItem = ListUtils.getItem(pictures, position)
        // Nothing happens when ListUtils.getItem yields null.
        if (deleteItem != null) {

            loadingData().postValue(true)
            //最新的照片id列表（全量）
            val newIds = ArrayList<Int>()
            // Builds the full id list that remains after the delete, skipping ids of 0 or below.
            // Example: ids [5, 0, 8] with position 0 gives [8].
            pictures.forEachIndexed { index, picture ->
                if (position != index && picture.id > 0) {
                    newIds.add(picture.id)
                }
            }
            MemberRepository.deletePicture(memberData.value?.member_id, deleteItem.id, newIds) { success, ret ->
                loadingData().postValue(false)
                if (success) {
                    // The local list is changed only after the server succeeds; deletedPosition
                    // tells observers which index went away.
                    galleryCount.postValue(galleryCount.value?.plus(1))
                    pictures.removeAt(position)
                    deletedPosition.postValue(position)
                }
            }
        }
    }

    /**
     * 按语言key取出语言名称并拼接后回调
     */
    fun loadLanguages(lang: List<String>, cb: (String?) -> Unit) {
        // The callback is not called when the request fails or returns an empty map. It gets null
        // when no key matches, otherwise the names joined by ",  " in the map's key order.
        // Example: lang [en, fr] gives "English,  French".
        MemberRepository.getLanguages { isSuccess, ret ->
            if (isSuccess) {
                if (ret != null && !ret.isEmpty()) {
                    val keys = ret.keys
                    val cx = ArrayList<String>()
                    for (key in keys) {
                        if (lang.contains(key) && !TextUtils.isEmpty(ret[key])) {
                            cx.add(ret[key]!!)
                        }
                    }
                    if (!cx.isEmpty()) {
                        val langSb = StringBuilder()
                        for ((index, sx) in cx.withIndex()) {
                            if (index != 0) {
                                langSb.append(",  ")
                            }
                            langSb.append(sx)
                        }
                        cb(langSb.toString())
                    } else {
                        cb(null)
                    }
                }
            }
        }
    }

    /**
     * 通过URI读取视频
     */
    fun readVideo(context: Context?, uri: Uri) {
        // Resolves the path on the io scheduler. With RxJava 2, a null path becomes an error that
        // the empty handler swallows, so nothing is posted.
        Observable.create<String> { emitter ->
            emitter.onNext(UriUtils.getPath(context, uri))
            emitter.onComplete()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({
            uploadedVideo.postValue(Pair(uri, it))
        }, {
        })
    }

    /**
     * 通过视频路径删除视频
     */
    fun removeVideo(path: String?) {
        // Removes the last entry whose localPath equals path; if none matches, remove(null)
        // changes nothing.
        var del: Video? = null
        videos.forEach {
            if (path == it.localPath) {
                del = it
            }
        }
        videos.remove(del)
    }

    /**
     * 上传视频
     * @param path 视频路径
     */
    fun uploadVideo(path: String?) {
        Logger.i(TAG, "uploadVideo :: path = $path")
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                Logger.i(TAG, "updateAlbum :: size = ${file.length()}")
                val videoDesc = if (StringUtils.isEmpty(videoMaxTips)) {
                    AppContextHolder.context.resources.getString(R.string.video_size_limit_tips)
                } else {
                    videoMaxTips
                }
                // Sizes are in bytes. Example: videoMaxSize 20 gives 20 × 1024 × 1024 =
                // 20,971,520; null or 0 keeps 10,485,760.
                var videoSize = DEFAULT_VIDEO_MAX_SIZE * 1024 * 1024 //10M
                if (videoMaxSize != null && videoMaxSize!! > 0) {
                    videoSize = videoMaxSize!! * 1024 * 1024
                }

                // 视频大小超过配置的大小
                if (file.length() > videoSize) {
                    uploadMessage.postValue(videoDesc)
                } else {
                    // Requires a non-empty videos list, since last() throws on an empty one; this
                    // is the placeholder seeded by start().
                    val createItem = videos.last()
                    createItem.status = -2
                    createItem.localPath = path
                    uploading.postValue(true)
                    MemberRepository.uploadFile(file) { success, message ->
                        Logger.d(TAG, "uploadBySelect :: success = $success")
                        if (success) {
                            uploadMessage.postValue(AppContextHolder.context.resources.getString(R.string.upload_success))
                            // The gallery refresh signal is posted 1000 ms after success.
                            DelayedRunner.postDelayed(1000) {
                                galleryCount.postValue(galleryCount.value?.plus(1))
                            }
                            // Matches by path because that is how the reused item was tagged
                            // above.
                            videos.forEach {
                                if (it.localPath == path) {
                                    it.status = -3
                                }
                            }
                        } else {
                            // Either way the failed entry is removed by path, which drops the
                            // reused last item; the message is posted only when it is not blank.
                            if (!message.isNullOrBlank()) {
                                uploadMessage.postValue(message)
                                removeVideo(path)
                            } else {
                                removeVideo(path)
                            }
                        }
                        // Cleared on both success and failure.
                        uploading.postValue(false)
                    }
                }
            }
        }
    }

    /**
     * 相册排序
     */
    fun updateGalleryOrder() {
        // Sends the current order of positive picture ids. galleryCount is bumped whatever the
        // result.
        val pictureIds = ArrayList<Int>()
        pictures.forEach {
            if (it.id > 0) {
                pictureIds.add(it.id)
            }
        }
        MemberRepository.removePictures(memberData.value?.member_id, pictureIds) { success, ret ->
            Logger.d(TAG, "upldateGallaryListOrder :: success = $success, ret = $ret")
            galleryCount.postValue(galleryCount.value?.plus(1))
        }
    }

    /**
     * 上传图片
     * @param path 上传的文件路径
     */
    fun uploadBySelect(path: String?, seat: Int) {
        // seat is passed through to uploadAlbum as given. Success shows a toast and a delayed
        // gallery refresh; failure shows a toast only when there is a non-blank message.
        Logger.i(TAG, "uploadBySelect :: path = $path  seat = $seat")
        loadingData().postValue(true)

        MemberRepository.uploadAlbum(path, seat) { success, message ->
            Logger.d(TAG, "uploadBySelect :: success = $success, message = $message")
            loadingData().postValue(false)
            if (success) {
                ToastUtils.showToast(R.string.upload_success)
                DelayedRunner.postDelayed(1000) {
                    galleryCount.postValue(galleryCount.value?.plus(1))
                }
            } else {
                if (!message.isNullOrBlank()) {
                    ToastUtils.showMessage(message)
                }
            }
        }
    }

}
