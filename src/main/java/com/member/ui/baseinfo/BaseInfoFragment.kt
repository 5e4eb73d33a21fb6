/*
 * Lets a member edit their own profile: the photo grid, the uploaded videos, and the text fields
 * for nickname, birthday, signature, languages, education, profession and interests. Each field
 * opens a dialog and hands the result to BaseInfoViewModel. loadData observes the view model's
 * LiveData and writes what changes back into the views, and refreshView copies a fresh Member into
 * the view model's pictures and videos lists. Those same lists are the live backing data of the
 * two RecyclerView adapters. Picking, shooting, cropping and compressing a photo goes through
 * several result callbacks, with the target slot and file paths kept in fields between them.
 */
package com.member.ui.baseinfo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import permission.PermissionManager as PermissionHelper

import app.databinding.MemberFragmentBaseinfoBinding as BaseInfoBinding

import com.core.common.bean.member.Member
import com.core.common.bean.member.Picture
import com.core.common.bean.member.Video
import com.core.common.event.member.MemberRequestEvent
import com.core.common.event.member.MemberVideoDeleteEvent
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ToastUtils
import com.core.common.listeners.NoDoubleClickListener
import com.quararo.login.register.view.dialog.BirthdaySelectDialog
import com.quararo.login.register.view.dialog.NicknameDialog
import com.member.adapter.MemberVideoAdapter
import com.member.common.base.MemberVMFragment
import com.member.common.videoplay.MemberVideoPlayFragment
import com.member.ui.dialog.BottomSelectPhotoDialog

import session.SessionManager

import compress.ImageCompressor
import compress.OnCompressListener

import dateformat.DateFormats

import drag.DragCallback
import drag.DragItemTouchHelper
import drag.DragListener

import java.io.File
import java.text.ParseException
import java.util.Calendar
import java.util.Date

import logging.Logger
import com.oioilive.R

import navigation.NavigationHost

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import eventbus.EventBus as EventBusHelper

import storage.PrefStore as Preferences

import profile.ProfileRouter

import router.Router

import t3.StringUtils

import timeutil.DateUtils

import tracking.EventTracker

import uihelper.CropHelper
import uihelper.TitleBarHelper

/**
 * Created with immersive set to false. The binding and view model types are fixed by the base
 * class generics, and mBinding and mViewModel come from that base.
 */
class BaseInfoFragment :
    MemberVMFragment<BaseInfoBinding, BaseInfoViewModel>(
        immersive = false
    ) {

    companion object {
        const val TAG = "BaseInfoFragment"

        /**
         * Caps passed to the text dialogs, also used as the denominator of the counters, so a
         * 12-character nickname shows "12/30".
         */
        const val MAX_NICKNAME_COUNT = 30
        const val MAX_SIGN_COUNT = 140

        /**
         * REQUEST_CODE_CAMERA is the request code for the camera intent. It and
         * REQUEST_CODE_CHOOSE_PHOTO are also the values BottomSelectPhotoDialog returns to say
         * which source the user picked.
         */
        const val REQUEST_CODE_CAMERA = 19
        const val REQUEST_CODE_CHOOSE_PHOTO = 16

        fun newInstance(): BaseInfoFragment {
            return BaseInfoFragment()
        }
    }

    override fun getCnTitle(): String {
        return "编辑资料页"
    }

    override fun getName(): String {
        return "edit_info_page"
    }

    /**
     * Last Member given to refreshView, or null. Read by the drag rules (isAnchor) and by the
     * preview button for the profile id.
     */
    private var mMember: Member? = null

    /**
     * Gallery slot chosen in showSelectPhoto, read much later when the compressed image is
     * uploaded. A second selection before that upload overwrites it.
     */
    private var mEditPosition: Int = 0

    /**
     * Set by getCameraFile just before the camera launches, and read back when the camera result
     * arrives, because the intent result carries no path when EXTRA_OUTPUT is used.
     */
    private var mTakePhotoPath: String? = null

    /**
     * Set by getOutPutUri each time a crop is started, and then read for the crop result, so it
     * always names the most recently requested crop file.
     */
    private var mImageCropPath: String? = null

    private var galleryAdapter: MemberGalleryAdapter? = null

    private var videoAdapter: MemberVideoAdapter? = null

    /**
     * Registered at construction time, as the Activity Result API requires registration before the
     * fragment is started. A null uri means the picker was cancelled, and nothing happens.
     */
    private val pickMediaVideo = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            mViewModel?.readVideo(context, uri)
        }
    }

    /**
     * A picked image is not uploaded directly: it goes into the crop screen, and the crop result
     * comes back through onActivityResult.
     */
    private val pickMediaImage = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            context?.let {
                CropHelper.startCrop(it, this, uri, getOutPutUri())
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BaseInfoBinding {
        return BaseInfoBinding.inflate(inflater, container, false)
    }

    /**
     * Handles the old-style results: the camera photo (REQUEST_CODE_CAMERA) and the crop result.
     * Any cancelled or failed result is dropped before the request code is looked at.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_CAMERA -> {
                Logger.d(TAG, "onActivityResult :: camera : path = $mTakePhotoPath")
                mTakePhotoPath?.let {
                    // If the camera produced no file at that path, the flow stops silently.
                    // Otherwise the photo is cropped into a new output file, and getOutPutUri
                    // records its path for the next branch.
                    File(it).takeIf { it.exists() }?.also {
                        context?.run {
                            CropHelper.startCrop(this, this@BaseInfoFragment, Uri.fromFile(it), getOutPutUri())
                        }
                    }
                }
            }
            // crop result
            69 -> {
                Logger.d(TAG, "onActivityResult :: CROP : path = $mImageCropPath")
                // Relies on mImageCropPath having been set by the getOutPutUri call that started
                // this crop.
                compressImage(mImageCropPath)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering here and unregistering in onDestroy keeps the two @Subscribe handlers live
        // for the whole fragment lifetime, including while its view is hidden.
        EventBusHelper.register(this)
        // Created before initViews and loadData run, which read mViewModel without waiting for it.
        mViewModel = ViewModelProvider(this)[BaseInfoViewModel::class.java]
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun initViews() {
        mBinding?.apply {
            initTitleBar()

            // Three columns, so the nine empty entries added below fill a 3 by 3 grid.
            pvInfo.layoutManager = GridLayoutManager(context, 3)
            mViewModel?.run {
                val photos = pictures
                photos?.let {
                    // With no photos yet, the grid is seeded with nine Picture(0, "") entries so
                    // it still has cells to tap. The entries go into the view model's own list.
                    if (it.isEmpty()) {
                        repeat(9) {
                            photos.add(Picture(0, ""))
                        }
                    }
                    // photos is the same list object as the view model's pictures, so reorders
                    // here and the clear and addAll in refreshView all reach the adapter without a
                    // copy.
                    galleryAdapter = MemberGalleryAdapter(photos, context, SessionManager.getInstance().getMember()) { type, position, _, _ ->
                        Logger.d(TAG, "MemberGalleryAdapter :: click :: type = $type, position = $position")
                        // Click types from the adapter: 1 selects a photo for that slot, 2 and 3
                        // open the edit dialog with and without the main-cover option, and 4 opens
                        // the browser. Every click, whatever its type, is tracked as an
                        // upload_avatar click.
                        when (type) {
                            1 -> showSelectPhoto(position)
                            2 -> showEditPhotoDialog(true, position)
                            3 -> showEditPhotoDialog(false, position)
                            4 -> {
                                pictures?.let { pictures ->
                                    val imageList = pictures.map { picture -> picture.path }.filter { it.isNotEmpty() }
                                    // The browser gets only the entries with a non-empty path, so
                                    // the empty seeded entries are left out of the list.
                                    Router.open(
                                        "/member/photoBrowse",
                                        "img_list" to ArrayList(imageList),
                                        "pos" to position
                                    )
                                }
                            }
                            else -> {}
                        }
                        EventTracker.trackClick(name, cnTitle, "upload_avatar", "上传头像")
                    }
                    pvInfo.adapter = galleryAdapter

                    DragItemTouchHelper(DragCallback(object : DragListener {

                        override fun getMovementFlags(
                            recyclerView: RecyclerView,
                            viewHolder: RecyclerView.ViewHolder,
                        ): Array<Int> {
                            // For a member whose isAnchor is true, the first cell gets no movement
                            // flags, so it cannot be picked up.
                            val isAnchor = mMember?.isAnchor() ?: false
                            if (isAnchor && viewHolder.bindingAdapterPosition == 0) {
                                return arrayOf()
                            }
                            return super.getMovementFlags(recyclerView, viewHolder)
                        }

                        override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
                            val isAnchor = mMember?.isAnchor() ?: false
                            // Also refuses any move into or out of position 0 for such members, so
                            // the first photo keeps its place even when another cell is dragged
                            // over it.
                            if (isAnchor && (srcPosition == 0 || targetPosition == 0)) {
                                return false
                            }
                            // Moves the item inside the shared list first and only then tells the
                            // adapter, so the list and the display agree. With three photos,
                            // dragging 2 onto 0 gives order [2, 0, 1].
                            if (photos.size > 1 &&
                                srcPosition < photos.size &&
                                targetPosition < photos.size
                            ) {
                                val item = photos.removeAt(srcPosition)
                                photos.add(targetPosition, item)
                                galleryAdapter?.notifyItemMoved(srcPosition, targetPosition)
                                Logger.d(TAG, "srcPosition=$srcPosition < targetPosition=$targetPosition")
                                return true
                            }
                            return false
                        }

                        override fun onClearView(
                            recyclerView: RecyclerView,
                            viewHolder: RecyclerView.ViewHolder,
                        ) {
                            super.onClearView(recyclerView, viewHolder)
                            Logger.d(TAG, "uiOnClearView :: drag done ###")
                            // The server update is delayed 300 ms after the drag settles, which
                            // lets the drop animation finish before onDragDone refreshes the
                            // adapter.
                            recyclerView.postDelayed(
                                {
                                    onDragDone()
                                },
                                300
                            )
                        }
                    })).apply {
                        // Swipe is turned off, so cells can only be reordered by drag, never
                        // removed by swiping.
                        attach(pvInfo)
                        setDragEnabled(true)
                        setSwipeEnabled(false)
                    }
                }
            }

            // An empty video list gets one Video with status -1. The click handler below opens the
            // video picker for that status.
            mViewModel?.videos?.run {
                if (isEmpty()) {
                    add(Video(status = -1))
                }
            }

            mViewModel?.videos?.let { videos ->

                videoAdapter = MemberVideoAdapter(
                    videos,
                    context
                ) { video ->
                    Logger.d(TAG, "MemberVideoAdapter :: click :: type = $video")
                    video.playType = Video.PlatType.MINE
                    // Status -1 launches the system picker for videos only, and the picked uri
                    // goes to readVideo. Any other status, -3 included, opens
                    // MemberVideoPlayFragment on the back stack. playType is set to MINE first, so
                    // that value goes to the player.
                    when (video.status) {
                        -3 -> {
                            NavigationHost.navigate {
                                setFragment(MemberVideoPlayFragment.newInstance(video))
                                setAddToBackStack(true)
                                setAllowStateLoss(false)
                            }
                        }
                        -1 -> {
                            pickMediaVideo.launch(
                                PickVisualMediaRequest(
                                    ActivityResultContracts.PickVisualMedia.VideoOnly
                                )
                            )
                        }
                        else -> {
                            NavigationHost.navigate {
                                setFragment(MemberVideoPlayFragment.newInstance(video))
                                setAddToBackStack(true)
                                setAllowStateLoss(false)
                            }
                        }
                    }
                }

                context?.let {
                    // Two columns. The layout manager is only set while the fragment has a
                    // context, but the adapter is set either way.
                    pvInfoV.layoutManager = GridLayoutManager(it, 2)
                }

                pvInfoV.adapter = videoAdapter
            }

            // nickname
            tvNickname.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    // The dialog starts from whatever the view shows now. Its result goes to
                    // loadNickname, and the view is updated later by the nicknameData observer,
                    // not here.
                    val name: CharSequence? = mBinding?.tvNickname?.text
                    NavigationHost.showDialog(
                        NicknameDialog.newInstance(
                            oldName = name.toString(),
                            maxLength = MAX_NICKNAME_COUNT,
                            listener = { text: String, _: NicknameDialog ->
                                mViewModel?.loadNickname(text)
                            }
                        )
                    )
                }
            })

            tvBirthday.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    // Starts the picker at the session member's stored birthday, or at 1 January
                    // 1997 when there is none or it fails to parse. Month 0 is January in
                    // Calendar.
                    val currentDate = getCurrentDate()
                    Logger.d(TAG, "currentDate  $currentDate")
                    val dialogCalendar = Calendar.getInstance()
                    if (currentDate == null) {
                        dialogCalendar.set(1997, 0, 1)
                    } else {
                        dialogCalendar.time = currentDate
                    }
                    // The chosen date is passed in two forms: the BIRTHDAY format for storage and
                    // the DateUtils description for display.
                    NavigationHost.showDialog(
                        BirthdaySelectDialog.newInstance(dialogCalendar) {
                            // 重新设置数据
                            mViewModel?.updateBirthday(
                                DateFormats.BIRTHDAY.format(it.time),
                                DateUtils.getDateDesc(it.time)
                            )
                        }
                    )
                }
            })

            tvSign.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    // Reuses NicknameDialog in multi-line mode with the larger signature limit.
                    // Its result goes to updatePledge, and pledgeData refreshes the view.
                    val name: CharSequence? = mBinding?.tvSign?.text
                    NavigationHost.showDialog(
                        NicknameDialog.newInstance(
                            oldName = name.toString(),
                            hintText = getString(R.string.member_info_subtitle_signature),
                            maxLength = MAX_SIGN_COUNT,
                            isMultiple = true,
                            isReturn = true,
                            listener = { text: String, _: NicknameDialog ->
                                mViewModel?.updatePledge(text)
                            }
                        )
                    )
                }
            })


            tvLanguage.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    val name: CharSequence? = mBinding?.tvLanguage?.text
                    NavigationHost.showDialog(
                        EditLanguagesDialog.newInstance(
                            name?.toString()?.replace("  ", "")
                        ) { checkedLanguages, map ->
                            mViewModel?.updateLanguages(checkedLanguages, map)
                            // Joins the chosen languages with a separator between items and none
                            // at the end, so ["A","B","C"] becomes "A,  B,  C". The view is set
                            // right away rather than through LiveData.
                            val languages = StringBuilder()
                            for ((index, language) in checkedLanguages.withIndex()) {
                                languages.append(language)
                                if (index < checkedLanguages.size - 1) {
                                    languages.append(",  ")
                                }
                            }
                            mBinding?.tvLanguage?.text = languages
                        }
                    )
                }
            })

            tvEducation.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    // Builds the wheel options from each education entry's local_lang and skips
                    // entries without one. Choosing nothing leaves both the view model and the
                    // view unchanged.
                    val educations = ArrayList<String>()
                    mViewModel?.educations?.forEach { childrenBean ->
                        childrenBean.local_lang?.let {
                            educations.add(it)
                        }
                    }
                    Logger.d(TAG, "educations $educations")
                    val name: CharSequence? = mBinding?.tvEducation?.text
                    NavigationHost.showDialog(
                        EditWheelDialog.newInstance(
                            name?.toString(),
                            educations
                        ) { education ->
                            if (education != null) {
                                mViewModel?.updateEducation(education)
                                mBinding?.tvEducation?.text = education
                            }
                        }
                    )
                }
            })

            tvProfession.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    // Same pattern as education, using the profession options.
                    val professions = ArrayList<String>()
                    mViewModel?.professions?.forEach { childrenBean ->
                        childrenBean.local_lang?.let {
                            professions.add(it)
                        }
                    }
                    Logger.d(TAG, "professions $professions")
                    val name: CharSequence? = mBinding?.tvProfession?.text
                    NavigationHost.showDialog(
                        EditWheelDialog.newInstance(
                            name?.toString(),
                            professions
                        ) { profession ->
                            if (profession != null) {
                                mViewModel?.updateProfession(profession)
                                mBinding?.tvProfession?.text = profession
                            }
                        }
                    )
                }
            })

            tvInterest.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    // The options come from tagOptions. The result goes to updateTags and the view
                    // shows the chosen interests with the same separator rule as languages.
                    val interests = ArrayList<String>()
                    mViewModel?.tagOptions?.forEach { childrenBean ->
                        childrenBean.local_lang?.let {
                            interests.add(it)
                        }
                    }
                    Logger.d(TAG, "professions $interests")
                    val name: CharSequence? = mBinding?.tvInterest?.text
                    NavigationHost.showDialog(
                        EditInterestsDialog.newInstance(
                            name?.toString()?.replace("  ", ""),
                            interests
                        ) { checkedInterests ->
                            mViewModel?.updateTags(checkedInterests)
                            val text = StringBuilder()
                            for ((index, interest) in checkedInterests.withIndex()) {
                                text.append(interest)
                                if (index < checkedInterests.size - 1) {
                                    text.append(",  ")
                                }
                            }
                            mBinding?.tvInterest?.text = text
                        }
                    )
                }
            })
        }
    }

    /**
     * 调整顺序结束
     */
    private fun onDragDone() {
        // Called 300 ms after a drag. It refreshes the adapter's member with the latest memberData
        // and then asks the view model to save the new order held in the shared pictures list.
        galleryAdapter?.apply {
            updateMember(mViewModel?.memberData?.value)
        }
        mViewModel?.updateGalleryOrder()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() {
        super.loadData()
        // Starts loading the option lists used by the education, profession and interest dialogs.
        mViewModel?.loadProfessionTags()

        // A positive count triggers a member reload. Posting 0 afterwards re-arms the observer,
        // and the 0 value itself does nothing.
        mViewModel?.galleryCount?.observe(this) {
            if (it > 0) {
                mViewModel?.fetchMember()
                mViewModel?.galleryCount?.postValue(0)
            }
        }

        // Removes the deleted cell with its animation, then posts -1 so the same position is not
        // handled again. Values below 0 are ignored.
        mViewModel?.deletedPosition?.observe(this) {
            if (it != null && it >= 0) {
                galleryAdapter?.notifyItemRemoved(it)
                galleryAdapter?.apply {
                    updateMember(mViewModel?.memberData?.value)
                }
                mViewModel?.deletedPosition?.postValue(-1)
            }
        }

        mViewModel?.memberData?.observe(this) {
            refreshView(it)
        }

        // Both branches go through post, so the loading view changes on a later main-thread pass,
        // after any layout in progress.
        mViewModel?.loadingData()?.observe(this) {
            if (it) {
                mBinding?.loadingView?.post {
                    mBinding?.loadingView?.visibility = View.VISIBLE
                    mBinding?.loadingView?.show("")
                }
            } else {
                mBinding?.loadingView?.post {
                    mBinding?.loadingView?.hide()
                    mBinding?.loadingView?.visibility = View.GONE
                }
            }
        }

        mViewModel?.nicknameData?.observe(this) {
            mBinding?.tvNickname?.text = it
            // The counter falls back to 0 for a null name, which gives "0/30".
            mBinding?.tvNicknameNum?.text = "%s".format("${(it?.length ?: 0)}/${MAX_NICKNAME_COUNT}")
        }

        mViewModel?.birthdayData?.observe(this) {
            mBinding?.tvBirthday?.text = it
        }

        mViewModel?.pledgeData?.observe(this) {
            mBinding?.tvSign?.text = it
            mBinding?.tvSignNum?.text = "%s".format("${(it?.length ?: 0)}/${MAX_SIGN_COUNT}")
        }

        mViewModel?.uploading?.observe(this) {
            // When uploading becomes true and fewer than ten videos are listed, another status -1
            // entry is appended. The adapter is redrawn on every value, true or false.
            if (it == true) {
                mViewModel?.run {
                    videos?.run {
                        if (size < 10) {
                            add(Video(status = -1))
                        }
                    }
                }
            }
            videoAdapter?.notifyDataSetChanged()
        }

        mViewModel?.uploadMessage?.observe(this) {
            if (!StringUtils.isBlank(it)) ToastUtils.show(it)
        }

        // Each picked video arrives as its uri and path. The duration is checked before anything
        // is uploaded.
        mViewModel?.uploadedVideo?.observe(this) {
            compression(it.first, it.second)
        }
    }

    /**
     * @param member 基本数据刷新
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshView(member: Member?) {
        // mMember is set even to null, so the drag rules and the preview button act on the most
        // recent value. With no member, no views are touched.
        mMember = member
        if (member == null) return
        // Only role 1 shows oll, and the same check below shows groupVideo and rebuilds the video
        // list.
        mBinding?.oll?.isVisible = member.role == 1
        member.album?.let { album ->
            album.pictures?.let { pictures ->
                Logger.d(TAG, "album.pictures is not empty .. size is ${pictures.size}")
                // Replaces the shared pictures list in place instead of swapping it, because the
                // gallery adapter holds this same list. When the album has no pictures, the list
                // is left as it was.
                mViewModel?.pictures?.clear()
                mViewModel?.pictures?.addAll(pictures)
                galleryAdapter?.apply {
                    updateMember(mViewModel?.memberData?.value)
                }
            }
        }
        // Each text field is only overwritten when the member has a value, so an empty field never
        // blanks what the view already shows.
        if (!TextUtils.isEmpty(member.nickname)) {
            mBinding?.tvNickname?.text = member.nickname
            mBinding?.tvNicknameNum?.text = "%s".format("${(member.nickname?.length ?: 0)}/${MAX_NICKNAME_COUNT}")
        }
        if (!TextUtils.isEmpty(member.love?.pledge)) {
            mBinding?.tvSign?.text = member.love?.pledge
            mBinding?.tvSignNum?.text = "%s".format("${(member.love?.pledge?.length ?: 0)}/${MAX_SIGN_COUNT}")
        }
        if (!TextUtils.isEmpty(member.birthday)) {
            mBinding?.tvBirthday?.text = member.birthday
        }

        member.language?.let {
            if (it.isNotEmpty()) {
                // Languages are turned into display text by the view model, and a null result
                // clears the view.
                mViewModel?.loadLanguages(it) { tvLanguage ->
                    mBinding?.tvLanguage?.text = tvLanguage ?: ""
                }
            }
        }

        if (!StringUtils.isBlank(member.education)) {
            mBinding?.tvEducation?.text = member.education
        }

        if (!StringUtils.isBlank(member.profession)) {
            mBinding?.tvProfession?.text = member.profession
        }

        // Tags with a blank tag_name are skipped. The separator test uses the index in the full
        // list, so a blank last tag can leave a separator after the previous name.
        val interests = StringBuilder()
        member.tags?.run {
            for ((index, tag) in withIndex()) {
                if (!StringUtils.isBlank(tag.tag_name)) {
                    interests.append("${tag.tag_name}")
                    if (index < size - 1) {
                        interests.append(",  ")
                    }
                }
            }
        }

        if (interests.isNotEmpty()) {
            mBinding?.tvInterest?.text = interests
        }
        // For role 1 the video list is rebuilt from upload_video. Below ten items a status -1
        // entry is appended, so a full list of ten gets none.
        if (member.role != 1) {
            mBinding?.groupVideo?.isVisible = false
        } else {
            mBinding?.groupVideo?.isVisible = true
            mViewModel?.videos?.clear()
            member.upload_video?.let { videos ->
                Logger.d(TAG, "album.upload_video is not empty .. size is ${videos.size}")
                mViewModel?.videos?.addAll(videos)
            }
            mViewModel?.run {
                videos?.run {
                    if (size < 10) {
                        add(Video(status = -1))
                    }
                }
            }
            videoAdapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.trackPageView(name, cnTitle)
        // FLAG_SECURE is cleared while this page is resumed and set again in onPause, unless the
        // stored flag_secure preference is true, in which case neither call touches it.
        if (!Preferences.getInstance().getBoolean("flag_secure", false)) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onPause() {
        super.onPause()
        if (!Preferences.getInstance().getBoolean("flag_secure", false)) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun initTitleBar() {
        Logger.log(TAG, "initTitleBar::")
        mBinding?.apply {
            // One listener serves both preview views. It opens the profile of the member last
            // given to refreshView and does nothing to navigation if that member or its id is
            // null. The preview click is tracked either way.
            val previewClickListener = object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    when (view?.id) {
                        R.id.preview -> {
                            mMember?.id?.run {
                                ProfileRouter.openProfile(this)
                            }
                            EventTracker.trackClick(name, cnTitle, "preview", "预览")
                        }

                        else -> {}
                    }
                }
            }

            // TitleBarHelper wires the toolbar to this fragment before the preview listeners are
            // set.
            TitleBarHelper.setup(toolbar, this@BaseInfoFragment)

            tvToCheck.setOnClickListener(previewClickListener)
            tvToCheckW.setOnClickListener(previewClickListener)
        }
    }

    /**
     * Writes the photo straight to a file through EXTRA_OUTPUT, so the result Intent is not read
     * for data. The path is kept in mTakePhotoPath.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            context?.let {
                val photoFile = getCameraFile()
                // FileProvider requires this authority to match a provider declared in the
                // manifest, or getUriForFile throws, which the catch below turns into a toast.
                val photoURI =
                    FileProvider.getUriForFile(it, "${it.packageName}.provider", photoFile)
                // The same front-camera request is put under several extra keys. Below API 22 only
                // CAMERA_FACING is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // ask for the front camera
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                    takePictureIntent.putExtra(
                        "android.intent.extras.LENS_FACING_FRONT",
                        1
                    )
                    takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
                } else {
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // the result is handled in onActivityResult
                startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA)
            }
        } catch (e: Exception) {
            // Any failure while building or launching the intent, such as no camera app, only
            // shows a toast, and no result will arrive.
            ToastUtils.show(context?.getString(R.string.member_camera_unavailable))
        }
    }

    /**
     * Each call names a new file from the current time and overwrites mImageCropPath, so it must
     * be called once per crop, right when the crop starts.
     */
    private fun getOutPutUri(): Uri {
        val file = File(
            context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path,
            "crop_${System.currentTimeMillis()}.jpg"
        )
        mImageCropPath = file.absolutePath
        val uri = Uri.fromFile(file)
        return uri
    }

    /**
     * Same naming scheme without the crop_ prefix, in the app's external Pictures directory.
     */
    private fun getCameraFile(): File {
        val file = File(
            context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path,
            "${System.currentTimeMillis()}.jpg"
        )
        mTakePhotoPath = file.absolutePath
        return file
    }

    /**
     * The camera is only launched once the CAMERA permission is granted. A denial ends the flow
     * with no message.
     */
    private fun takePhoto() {
        activity?.let {
            PermissionHelper.requestPermissions(
                it,
                arrayOf(Manifest.permission.CAMERA)
            ) { granted, _ ->
                if (granted) {
                    dispatchTakePictureIntent()
                }
            }
        }
    }

    private fun choosePhoto() {
        try {
            // A failure to launch the picker is swallowed, so the user sees no response.
            pickMediaImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } catch (e: Exception) {
        }
    }

    /**
     * 编辑照片
     */
    private fun showEditPhotoDialog(hasMainCover: Boolean = false, position: Int) {
        // The dialog returns 1 to replace the photo at this position, which goes through the same
        // selection flow, or 2 to delete it. Any other value does nothing.
        NavigationHost.showDialog(
            EditMainPhotoDialog.newInstance(hasMainCover) {
                when (it) {
                    1 -> {
                        showSelectPhoto(position)
                    }
                    2 -> {
                        mViewModel?.deletePhoto(position)
                    }
                }
            },
            childFragmentManager
        )
    }

    private fun showSelectPhoto(position: Int) {
        // Records the slot before the source dialog opens, because the upload happens several
        // callbacks later and reads this field.
        mEditPosition = position
        NavigationHost.showDialog(
            BottomSelectPhotoDialog.newInstance {
                when (it) {
                    REQUEST_CODE_CHOOSE_PHOTO -> choosePhoto()
                    REQUEST_CODE_CAMERA -> takePhoto()
                }
            },
            childFragmentManager
        )
    }

    private fun compressImage(path: String?) {
        Logger.i(TAG, "compress :: path = $path")
        // A blank or null path, for example when no crop path was recorded, ends here without an
        // upload.
        if (StringUtils.isBlank(path)) return
        context?.let {
            ImageCompressor.with(it).load(path).ignoreBy(200)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(source: String?, compressFile: File?) {
                        // Uploads the compressed file when there is one, and the source path when
                        // compressFile is null.
                        mViewModel?.uploadBySelect(compressFile?.absolutePath ?: source, mEditPosition)
                    }

                    override fun onError(source: String?, e: Throwable?) {
                        // If compression fails the original crop file is still uploaded to the
                        // same slot.
                        mViewModel?.uploadBySelect(source, mEditPosition)
                    }
                }).launch()
        }
    }

    /**
     * Reads the video's duration and only uploads it if it is within the limit. If the metadata
     * cannot be read, it is uploaded unchecked.
     */
    private fun compression(videoUri: Uri?, videoPath: String?) {
        context?.let {
            Logger.d(TAG, "videoPath $videoPath")
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(it, videoUri)
                // The duration metadata is in milliseconds, and a missing value counts as 0, which
                // always passes the check.
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                Logger.d(TAG, "duration ${duration / 1000}")
                // Uses the view model's limit in seconds when it is positive, and 30 seconds
                // otherwise.
                val maxDuration = (mViewModel?.videoMaxDuration ?: 0).takeIf {
                    it > 0
                } ?: 30
                // The view model's message is used unless it is blank, and the string resource
                // otherwise.
                val hint = mViewModel?.videoMaxTips?.takeIf {
                    !StringUtils.isBlank(it)
                } ?: AppContextHolder.getAppContext().resources.getString(R.string.member_video_out_of_limit)
                Logger.d(TAG, "maxDuration $maxDuration mViewModel?.videoMaxDuration ${mViewModel?.videoMaxDuration}")
                Logger.d(TAG, "hint $hint mViewModel?.videoMaxTips ${mViewModel?.videoMaxTips}")
                // Whole seconds are compared, so with a 30 second limit a 30999 ms video gives 30
                // and uploads, while 45000 ms gives 45 and only shows the hint.
                if (duration / 1000 > maxDuration) {
                    ToastUtils.show(hint)
                } else {
                    mViewModel?.uploadVideo(videoPath)
                }
            } catch (error: Exception) {
                Logger.e(TAG, "exception ${error.message}")
                // Any exception, from setDataSource to the Long parse, falls through to an upload
                // without the duration check.
                mViewModel?.uploadVideo(videoPath)
            } finally {
                // The retriever is released in every case. A failure to release is only logged.
                try {
                    retriever.release()
                } catch (e: Exception) {
                    Logger.e(TAG, "release ${e.message}")
                }
            }
        }
    }

    /**
     * Reads the birthday from the session's member, not from mMember. It returns null when the
     * birthday is missing or does not match DateFormats.BIRTHDAY.
     */
    private fun getCurrentDate(): Date? {
        val mMember = SessionManager.getInstance().getMember()
        return mMember.birthday?.let {
            try {
                DateFormats.BIRTHDAY.parse(it)
            } catch (e: ParseException) {
                null
            }
        }
    }

    /**
     * Runs on the main thread for each MemberRequestEvent and reloads the member via
     * loadMember(true), whose result arrives through memberData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun memberUpdate(event: MemberRequestEvent?) {
        Logger.d(TAG, "memberUpdate ::")
        mViewModel?.loadMember(true)
    }

    /**
     * Same method name, but overloaded on the event type, so EventBus routes video-delete events
     * here. It refetches the member, and refreshView then rebuilds the video list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun memberUpdate(event: MemberVideoDeleteEvent?) {
        Logger.d(TAG, "memberVideoDeleteEvent :")
        mViewModel?.fetchMember()
    }
}
