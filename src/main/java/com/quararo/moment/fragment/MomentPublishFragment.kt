/*
 * Lets a logged-in user write a moment, attach up to six images or one video picked in a picture
 * selector embedded in a bottom sheet, and publish it as a multipart upload. initViews wires the
 * media grid to the shared mFileUriList, restores any saved draft from PublishStorage, then opens
 * the selector; selector results pass through setSelectedPictures into either setVideo or
 * converterImagesToUri and setImage, which keep mFileUriList, mSelectedImages and mPostVideoPath
 * in step. Publishing goes through upLoadMoment: images and text are sent at once, while a video
 * first runs a job on a single-thread executor that posts back to the main thread into
 * onPostExecute and upLoadVideo. All three requests end in one shared callback, which sets the
 * status banner, clears the draft, posts a refresh event and closes the page. Leaving goes through
 * exitFragment, which collapses an expanded sheet first and otherwise offers to save a draft.
 */
package com.quararo.moment.fragment

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.core.common.api.ResponseBaseBean
import com.core.common.bean.member.UploadPicBean
import com.core.common.bean.member.Video
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ProgressRequestBody
import com.core.common.utils.ToastUtils
import com.core.common.utils.setOnViewClick
import com.core.uikit.view.ConfirmQuitDialog
import com.quararo.moment.adapter.MomentMediaAdapter
import com.quararo.moment.behavior.CustomBottomSheetBehavior
import com.quararo.moment.data.EventRefreshMoment
import com.quararo.moment.data.MomentMediaBean
import com.quararo.moment.data.PublishStorageBean
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.adapter.OnCustomCameraSelectListener
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.member.common.base.MemberVMFragment
import com.member.common.videoplay.MemberVideoPlayFragment

import navigation.NavigationHost

import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

import image.ImageLoader

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

import logging.Logger
import com.oioilive.R

import eventbus.EventBus as EventBusUtil

import api.MomentApi

import databinding.MomentPublishBinding

import storage.PublishStorage

import router.Router

import scheduler.DelayedRunner

import viewmodel.MomentPublishViewModel

import t3.StringUtils

import v3.DensityUtils
import utils.FileUtils
import utils.FragmentUtils
import keyboard.KeyboardUtils
import v3.StatusBarUtils

import navigation.Navigator

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import tracking.EventTracker

import media.FilePathValidator

import a5.ApiClient

/**
 * Passes itself to the picture selector as its custom camera listener in selectMedia, and asks the
 * base fragment for a logged-in user.
 */
class MomentPublishFragment :
    MemberVMFragment<MomentPublishBinding, MomentPublishViewModel>(
        needLogin = true
    ),
    OnCustomCameraSelectListener {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): MomentPublishBinding {
        return MomentPublishBinding.inflate(layoutInflater)
    }

    private var hasInit = false

    // 区分对PictureSelectorFragment点击屏幕事件回调
    private var mIsFirstCome = true

    // 是否在压缩中
    private var mIsCompress: Boolean = false

    // 显示选择控件
    private var mSelectFragment: PictureSelectorFragment? = null

    /**
     * Created lazily in chooseMorePhotos by casting the behavior of flBottomSheet, so the layout
     * must attach a CustomBottomSheetBehavior to that view, or the cast throws ClassCastException.
     */
    private var mBottomSheetBehavior: CustomBottomSheetBehavior<FrameLayout>? =
        null
    /**
     * The collapsed sheet always uses peekHeight + mExtraPeekHeight, so 300dp + 48dp = 348dp
     * converted to pixels.
     */
    private var peekHeight = DensityUtils.dp2px(300)
    private var mExtraPeekHeight = DensityUtils.dp2px(48)

    /**
     * Single thread, so video jobs run one after another; it is shut down in onDestroy and cannot
     * take jobs after that.
     */
    private val compressExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var compressFuture: Future<*>? = null
    /**
     * Counts the image parts that have reported 100 percent, so each later part's progress is
     * added on top of the finished ones.
     */
    private var currProgress: Int = 0

    // 草稿数据
    private var mPublishStorageBean: PublishStorageBean? = null
    /**
     * The adapter gets this same list instance, so every change here needs a notifyDataSetChanged;
     * it holds either image URIs, at most MAX_IMAGES_COUNT of them, or exactly one video URI.
     */
    private val mFileUriList: ArrayList<Uri> = arrayListOf()
    /**
     * Refreshed only in notifyPublishButtonState; the publish requests send this snapshot, not the
     * live text field.
     */
    private var editTextContent: String? = null

    /**
     * Picks the video branch in upLoadMoment and changes how grid deletes and taps behave.
     */
    private var mIsVideo = false

    // 多媒体Adapter
    private var mAdapter: MomentMediaAdapter? = null

    // 用于展示选择的图片/视频路径（用于视频）
    private var mPostVideoPath: String? = null

    // 压缩后的视频路径
    private var mCompressVideoPath: String? = null

    // 上传中的Loading状态标识
    private var mIsLoading: Boolean = false

    // 用于上传的参数
    private val mPostMultiPartList: ArrayList<MultipartBody.Part> = ArrayList()
    /**
     * Cleared and refilled on each image upload, with one entry per file that became a part.
     */
    private val mFilesList: ArrayList<File> = ArrayList()

    /**
     * PictureSelector里的已选择的文件集
     */
    private var mSelectedImages: ArrayList<LocalMedia> = arrayListOf()
    /**
     * Runs the delayed bottom-sheet steps on the main looper.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    /**
     * Order matters: the adapter must exist before restoreView, because restoring calls setImage
     * or setVideo, which notify it; restoreView must run before chooseMorePhotos, so that the
     * selector's delayed setup can bind the restored mSelectedImages.
     */
    override fun initViews() {
        super.initViews()

        EventTracker.trackPageView(name, cnTitle)

        context?.let { ctx ->
            mAdapter = MomentMediaAdapter(
                ctx,
                mFileUriList
            )
            mAdapter?.onAddImageClick {
                chooseMorePhotos()
            }
            // Deleting while in video mode clears the video path first. The index is checked
            // against each list separately, because the lists can differ in length; after a video
            // pick, for example, mFileUriList holds one URI while mSelectedImages holds the picked
            // media.
            mAdapter?.onDeleteImageClick { index ->
                if (mIsVideo) {
                    mIsVideo = false
                    setMPostVideoPath(null)
                }

                if (index >= 0 && index < mFileUriList.size) {
                    mFileUriList.removeAt(index)
                    notifyPublishButtonState()
                    mAdapter?.notifyDataSetChanged()
                }

                if (index >= 0 && index < mSelectedImages.size) {
                    mSelectedImages.removeAt(index)
                    // Rebinds the selector so its checked items match the shortened list.
                    mSelectFragment?.setBindSelectImages(mSelectedImages)
                }
            }
            // A video tile opens the player on the back stack with the local path; an image tile
            // opens the photo browser with every grid path and the tapped position.
            mAdapter?.onImageClick { position ->
                if (mIsVideo) {
                    mPostVideoPath?.let { path ->
                        NavigationHost.navigate {
                            fragment(
                                MemberVideoPlayFragment.newInstance(
                                    Video(
                                        localPath = path,
                                        playType = Video.PlatType.MOMENT
                                    )
                                )
                            )

                            addToBackStack(true)

                            animated(false)
                        }
                    }
                } else {
                    val imgList = mFileUriList.map { it.path }
                    Router.open(
                        "/member/photoBrowse",
                        "img_list" to imgList,
                        "pos" to position,
                        "showTitle" to true
                    )
                }
            }
            // Three columns, scrolling vertically.
            val gridLayoutManager = GridLayoutManager(
                context,
                3,
                GridLayoutManager.VERTICAL,
                false
            )
            mBinding?.rvMedia?.layoutManager = gridLayoutManager
            mBinding?.rvMedia?.itemAnimator = null
            mBinding?.rvMedia?.adapter = mAdapter
        }

        restoreView()

        chooseMorePhotos()

        mBinding?.tvPublish?.run {
            val layoutParams = this.layoutParams
            // Moves the publish button down by 20dp plus the status bar height, so it sits below
            // the status bar.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // 发布按钮位置
                layoutParams.topMargin =
                    DensityUtils.dp2px(20) + StatusBarUtils.getStatusBarHeight()
            }

            this.setOnViewClick {
                EventTracker.trackClick(
                    title = name,
                    titleCn = cnTitle,
                    elementId = "publish",
                    elementName = "发布"
                )
                KeyboardUtils.hideKeyboard(mBinding?.etContent)
                upLoadMoment()
            }
        }

        mBinding?.ivClose?.run {
            this.setOnViewClick {
                exitFragment()
            }
        }

        mBinding?.etContent?.run {
            // Only afterTextChanged does work: it updates editTextContent and the button's enabled
            // state on every edit.
            this.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    notifyPublishButtonState()
                }
            })
        }

        // A system back press takes the same route as the close button.
        setOnBackListener {
            exitFragment()
        }
    }

    /**
     *  选择更多照片
     */
    private fun chooseMorePhotos() {
        // The first call only creates the behavior. If the selector already exists, the sheet is
        // shown and expanded; otherwise showSelectorView builds the selector.
        if (mBottomSheetBehavior == null) {
            mBottomSheetBehavior =
                mBinding?.flBottomSheet!!.run {
                    BottomSheetBehavior.from(this)
                } as CustomBottomSheetBehavior<FrameLayout>
        }
        if (mSelectFragment != null) {
            KeyboardUtils.hideKeyboard(mBinding?.etContent)
            // The expand is posted 100 ms after the keyboard is hidden, and it is skipped when the
            // sheet is already expanded.
            mHandler.postDelayed({
                if (mBottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior?.state =
                        BottomSheetBehavior.STATE_EXPANDED
                }
            }, 100)
            mBinding?.flBottomSheet?.visibility = View.VISIBLE
            // Resets the peek height only when it differs from the combined collapsed height.
            if (mBottomSheetBehavior?.peekHeight != (peekHeight + mExtraPeekHeight)) {
                mBottomSheetBehavior?.setPeekHeight(peekHeight + mExtraPeekHeight)
            }
        } else {
            showSelectorView()
        }
    }

    /**
     * 对外部选择图片进行转换，以便进行数据的预览和处理
     */
    private fun converterImagesToUri(
        selectImages: List<LocalMedia>
    ) {
        // Each picked item uses its compressPath when the picker compressed it, or its original
        // path otherwise, wrapped as a file URI.
        val uriList = mutableListOf<Uri>()
        for (i in selectImages.indices) {
            if (selectImages[i].isCompressed) {
                Uri.fromFile(File(selectImages[i].compressPath))
                    ?.let {
                        uriList.add(
                            it
                        )
                    }
            } else {
                Uri.fromFile(File(selectImages[i].path))
                    ?.let {
                        uriList.add(
                            it
                        )
                    }
            }
        }

        // The cast holds because mutableListOf returns a java.util.ArrayList on the JVM.
        setImage(uriList as ArrayList<Uri>?)
    }

    /**
     * Hides the sheet and the mask, and resets the mask alpha to 0 so a later slide starts from
     * transparent.
     */
    private fun hideSelectView() {
        mBinding?.flBottomSheet?.visibility = View.GONE
        mBinding?.viewMask?.visibility = View.GONE
        mBinding?.viewMask?.alpha = 0f
    }

    /**
     * 设置上传按钮状态
     */
    private fun notifyPublishButtonState() {
        editTextContent = mBinding?.etContent?.text?.toString()
        val isCanPublish = (!editTextContent.isNullOrEmpty() && !editTextContent.isNullOrBlank())
                || mFileUriList.isNotEmpty()
                || !mPostVideoPath.isNullOrEmpty() && !mPostVideoPath.isNullOrBlank()
        // The enable change is posted through DelayedRunner.runOnMain, while editTextContent is
        // updated at once on the calling thread.
        DelayedRunner.runOnMain {
            mBinding?.tvPublish?.isEnabled = isCanPublish
        }
    }

    /**
     * Does nothing without a saved draft. Images are restored before the video, and setVideo
     * clears mFileUriList, so a draft holding both ends with only the video in the grid, although
     * mSelectedImages still holds the images.
     */
    private fun restoreView() {
        val publishStorageBean = PublishStorage.load() ?: return
        mPublishStorageBean = publishStorageBean

        // 恢复输入的文字内容
        if (!TextUtils.isEmpty(mPublishStorageBean?.textContent)) {
            mBinding?.etContent?.setText(mPublishStorageBean?.textContent)
        }
        // 恢复选择的图片内容
        if (!mPublishStorageBean?.imageLists.isNullOrEmpty()) {
            mPublishStorageBean?.imageLists?.let { mSelectedImages.addAll(it) }
            converterImagesToUri(mSelectedImages)
        }
        // 恢复选择的视频内容，并绑定到页面上
        if (!TextUtils.isEmpty(mPublishStorageBean?.videoPath)) {
            setMPostVideoPath(mPublishStorageBean?.videoPath)
            setVideo(mPostVideoPath)
        }

        notifyPublishButtonState()
    }

    /**
     * 存储View的数据
     */
    private fun storeViewData() {
        if (mPublishStorageBean == null) {
            mPublishStorageBean = PublishStorageBean()
        }
        mPublishStorageBean?.run { textContent = mBinding?.etContent?.text.toString() }
        mPublishStorageBean?.videoPath = mPostVideoPath
        mPublishStorageBean?.imageLists = mSelectedImages

        PublishStorage.save(
            mPublishStorageBean
        )
    }

    private fun showExitDialog() {
        // onConfirm gets a nullable Boolean: true saves the draft, false clears it, and null
        // leaves storage untouched. In every case the keyboard is hidden and the page closes.
        val dialogBean = ConfirmQuitDialog.create(
            title = AppContextHolder.getContext()
                .getString(R.string.moment_exit_dialog_title),
            confirm = AppContextHolder.getContext()
                .getString(R.string.moment_save_draft),
            onConfirm = {
                    // 只有点击存草稿才存数据
                it?.let { isClickSubmit ->
                    if (isClickSubmit) {
                        storeViewData()
                    } else {
                        PublishStorage.clear()
                    }
                }
                KeyboardUtils.hideKeyboard(mBinding?.etContent)
                Navigator.close(this)
            }
        )

        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        NavigationHost.showDialog(
            dialogBean,
            childFragmentManager
        )
    }

    /**
     * If the selector already exists, this only builds a fresh selection model and returns.
     * Otherwise it embeds the selector, shows the sheet collapsed and not hideable, and registers
     * the slide callback.
     */
    private fun showSelectorView() {
        if (mSelectFragment != null) {
            selectMedia()
            return
        }
        // 创建PictureSelectorFragment fragment
        mSelectFragment = buildPictureFragment() ?: return

        val transaction = childFragmentManager.beginTransaction()

        // 将选择器fragment放入容器
        transaction.replace(
            R.id.fl_picture_container,
            mSelectFragment!!,
            "select_fragment"
        )
            .commit()

        mBinding?.flBottomSheet?.visibility = View.VISIBLE

        mBottomSheetBehavior?.setPeekHeight(peekHeight + mExtraPeekHeight)
        mBottomSheetBehavior?.setHideable(false)
        mBottomSheetBehavior?.state =
            BottomSheetBehavior.STATE_COLLAPSED
        // Mask alpha follows slideOffset, from 0 when collapsed to 1 when expanded. When
        // collapsed, the sheet content is pinned to the peek height; at any other offset it
        // becomes MATCH_PARENT. For example, offset 0.5 gives alpha 0.5 and full height.
        mBottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Logger.run {
                    i(TAG, "onSlide :: slideOffset -> $slideOffset")
                }
                notifyBackgroundAnimWithSlide(slideOffset)
                val layoutParams = mBinding?.bottomSheetContent?.layoutParams
                if (slideOffset == 0f) {
                    layoutParams?.height = (peekHeight + mExtraPeekHeight)
                } else if (layoutParams?.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Logger.run {
                    i(TAG, "onStateChanged:: newState -> $newState")
                }
            }
        }
        )

        // After 200 ms this resets the mask and content height, binds the restored selections, and
        // only then clears mIsFirstCome. Selector callbacks fired before that are ignored by the
        // lambda in buildPictureFragment.
        mHandler.postDelayed({
            notifyBackgroundAnimWithSlide(0f)

            val layoutParams = mBinding?.bottomSheetContent?.layoutParams
            layoutParams?.height = (peekHeight + mExtraPeekHeight)

            mBottomSheetBehavior?.setPeekHeight(peekHeight + mExtraPeekHeight)

            if (mSelectedImages.isNotEmpty()) {
                mSelectFragment?.setBindSelectImages(mSelectedImages)
            }

            mIsFirstCome = false
        }, 200)
    }

    /**
     * The mask is made visible even at alpha 0, and the selector's title animation follows the
     * same value.
     */
    private fun notifyBackgroundAnimWithSlide(alpha: Float) {
        mBinding?.viewMask?.visibility = View.VISIBLE
        mBinding?.viewMask?.alpha = alpha
        mSelectFragment?.notifyTitleAnimWithSlide(alpha, false)
    }

    /**
     * 创建嵌入页面的图片选择fragment
     */
    private fun buildPictureFragment(): PictureSelectorFragment? {
        val bundle = Bundle()
        bundle.putBoolean("show_title_slide_anim", true)
        bundle.putBoolean("show_title_close_button", true)
        bundle.putBoolean("is_checked_data_callback", true)
        val pictureSelectorFragment =
            selectMedia().buildPictureFragment(bundle) { intent, isCheckingCallback, isFastSlide ->
                if (!mIsFirstCome) {
                    setSelectedPictures(intent, isCheckingCallback)
                    if (isFastSlide) {
                        KeyboardUtils.showKeyboard(
                            activity,
                            mBinding?.etContent
                        )

                        mBottomSheetBehavior?.state =
                            BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }
        return pictureSelectorFragment
    }

    /**
     * 压缩结束，绑定视频路径并上传
     */
    private fun onPostExecute(videoPath: String?) {
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }
        Logger.run {
            i(TAG, "onPostExecute: compressedFilePath: $videoPath mPostVideoPath: $mPostVideoPath")
        }
        setMPostVideoPath(videoPath)

        upLoadVideo()
    }

    /**
     * 照片选择回调，刷新页面
     */
    private fun setSelectedPictures(
        intent: Intent?,
        isCheckingCallback: Boolean = false
    ) {
        Logger.run {
            i(TAG, "setSelectedPictures :: intent = $intent isCheckingCallback = $isCheckingCallback")
        }
        intent ?: return

        val selectList = PictureSelector.obtainMultipleResult(intent)
        Logger.run {
            i(TAG, "setSelectedPictures :: selectList size = ${selectList?.size}")
        }

        if (isCheckingCallback) {
            mFileUriList.clear()
            mSelectedImages.clear()
            if (selectList.isNullOrEmpty()) {
                setMPostVideoPath(null)
                notifyPublishButtonState()
                mAdapter?.notifyDataSetChanged()
                return
            }
        }
        if (selectList.isNullOrEmpty()) {
            return
        }

        mSelectedImages.addAll(selectList)

        // Only the first picked item decides the type: it is a video if the intent type contains
        // "video" or its path passes FilePathValidator; otherwise every item is treated as an
        // image.
        val videoUri = Uri.fromFile(File(selectList[0].path))

        val selectType = intent.type
        if (selectType?.contains("video") == true ||
            FilePathValidator.isVideoFile(videoUri.path)
        ) {
            // 当前选择的为视频
            setMPostVideoPath(videoUri.path)
            setVideo(mPostVideoPath)
        } else {
            converterImagesToUri(selectList)
        }
    }

    /**
     * Appends the URIs and switches the grid to image mode, then trims the list to
     * MAX_IMAGES_COUNT. For example, 4 existing plus 4 new makes 8, so the URIs at indexes 6 and 7
     * are collected and removed, leaving 6.
     */
    private fun setImage(uriList: ArrayList<Uri>?) {
        Logger.run {
            i(TAG, "setImage :: uriList = $uriList")
        }
        if (uriList.isNullOrEmpty()) {
            return
        }

        mIsVideo = false
        mAdapter?.setVideoMode(false)

        mFileUriList.addAll(uriList)

        // 处理超过最大数量图片的情况
        if (mFileUriList.size > MAX_IMAGES_COUNT) {
            val removeList = arrayListOf<Uri>()
            for (i in MAX_IMAGES_COUNT until mFileUriList.size) {
                removeList.add(mFileUriList[i])
            }

            if (!removeList.isNullOrEmpty()) {
                mFileUriList.removeAll(removeList)
            }
        }

        mFileUriList.map {
                uri ->
            MomentMediaBean(
                uri = uri
            )
        }

        notifyPublishButtonState()

        mAdapter?.notifyDataSetChanged()
    }

    /**
     * A null path only stores null. A blank path shows the invalid-video toast. A valid path
     * replaces the whole grid with a single video URI in video mode.
     */
    private fun setVideo(path: String?) {
        setMPostVideoPath(path)

        Logger.run {
            i(TAG, "setVideo :: mPostVideoPath = $mPostVideoPath")
        }

        path?.let {
            if (!StringUtils.isBlank(it)) {
                mIsVideo = true
                mAdapter?.setVideoMode(true)

                mFileUriList.clear()
                mFileUriList.add(Uri.fromFile(File(path)))
                mAdapter?.notifyDataSetChanged()
            } else {
                ToastUtils.show(
                    AppContextHolder.getContext().getString(R.string.moment_video_invalid)
                )
            }
        }
    }

    /**
     * The only setter for mPostVideoPath, so every change also re-checks the publish button.
     */
    private fun setMPostVideoPath(path: String?) {
        mPostVideoPath = path

        notifyPublishButtonState()
    }

    /**
     * Shows the uploading banner with the video path as its cover.
     */
    private fun onPreExecute() {
        updatePublishStatus(mPostVideoPath, 1)
    }

    /**
     * For video, a null path stops here; otherwise the uploading banner is shown and an executor
     * job is queued. For images, each URI with an existing file becomes a part; with no parts,
     * text alone is published. The loading LiveData is set to true before either branch.
     */
    private fun upLoadMoment() {
        Logger.run {
            i(TAG, "editTextContent = $editTextContent")
        }

        mViewModel?.loadingData()?.postValue(true)

        mPostMultiPartList.clear()

        val sizeArr = JsonArray()

        if (mIsVideo) {
            if (mPostVideoPath == null) {
                mIsLoading = false
                return
            }

            onPreExecute()

            // The single-thread executor runs compression jobs one at a time. onPostExecute, and
            // with it upLoadVideo, runs on the main thread, as it updates the page.
            compressFuture = compressExecutor.submit {
                val filePath = mPostVideoPath
                val compressFilePath = mCompressVideoPath
                if (filePath != null && compressFilePath != null) {
                    if (!StringUtils.isBlank(filePath)) {
                        StringUtils.isBlank(compressFilePath)
                    }
                }
                // The path is read on the executor thread and captured, so onPostExecute gets the
                // value from that moment.
                val path = mPostVideoPath
                DelayedRunner.runOnMain { onPostExecute(path) }
            }
        } else {
            if (mFileUriList.size > 0) {
                mFilesList.clear()
                currProgress = 0
                Logger.run {
                    i(TAG, "upLoadMoment :: mFileUriList size = ${mFileUriList.size}")
                }

                if (mFileUriList.isNotEmpty()) {
                    for (i in 0 until mFileUriList.size) {
                        mFileUriList[i].path?.let {
                            if (!StringUtils.isBlank(it)) {
                                // Only the first usable image supplies the cover for the uploading
                                // banner.
                                if (i == 0) {
                                    updatePublishStatus(it, 1)
                                }
                                val file = File(it)
                                if (file.exists()) {
                                    val mediaType =
                                        "multipart/form-data".toMediaTypeOrNull()
                                    mediaType?.let { mediaTypeData ->
                                        val requestFile = ProgressRequestBody(
                                            mediaTypeData,
                                            file,
                                            object : ProgressRequestBody.ProgressListener {
                                                // Overall progress uses integer division. With 3
                                                // files, currProgress 1 and progress 50: 100/3*1 =
                                                // 33, plus 50/3 = 16, giving 49. The bar is capped
                                                // at 90, leaving room for the 95 the success handler
                                                // sets.
                                                override fun onProgress(progress: Int) {
                                                    if (mFileUriList.size > 0) {
                                                        DelayedRunner.runOnMain {
                                                            Logger.run {
                                                                i(TAG, "onUpdateProgress :: mFileUriList size = ${mFileUriList.size}, currProgress = $currProgress, progress = $progress")
                                                            }
                                                            val updateProgress =
                                                                100 / mFileUriList.size * currProgress + progress / mFileUriList.size
                                                            Logger.run {
                                                                i(TAG, "onUpdateProgress :: updateProgress = $updateProgress")
                                                            }
                                                            mBinding?.progressBar?.progress =
                                                                if (updateProgress >= 90) 90 else updateProgress
                                                            // A part that reports 100 moves currProgress on, so
                                                            // the next part's share is added on top.
                                                            if (progress == 100) {
                                                                currProgress++
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        )
                                        // The field name uses the index in mFileUriList, so
                                        // skipped files leave gaps; if the file at index 1 is
                                        // missing, the parts are files[0] and files[2].
                                        val body =
                                            MultipartBody.Part.createFormData(
                                                "files[$i]",
                                                file.name,
                                                requestFile
                                            )
                                        mPostMultiPartList.add(body)
                                        mFilesList.add(file)

                                        // A size entry is added only for files that became parts,
                                        // in the same order, so sizeArr lines up with the parts.
                                        setImageSizes(file.path, sizeArr)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            KeyboardUtils.hideKeyboard(mBinding?.etContent)
            mBinding?.loading?.show()

            // If no file could be read, for example when none exists, the request falls back to
            // text only.
            if (mPostMultiPartList.isNotEmpty()) {
                ApiClient
                    .instance
                    .create(
                        MomentApi::class.java
                    )
                    .publishWithImages(
                        editTextContent,
                        mPostMultiPartList,
                        sizeArr.toString()
                    )
                    .enqueue(callback)
            } else {
                ApiClient
                    .instance
                    .create(
                        MomentApi::class.java
                    )
                    .publishText(editTextContent)
                    .enqueue(callback)
            }

            Logger.run {
                i(TAG, "upLoadMoment :: arr = $sizeArr")
            }
        }
    }

    /**
     * 上传视频
     */
    private fun upLoadVideo() {
        val videoPath = mPostVideoPath
        if (videoPath == null) {
            mIsLoading = false
            return
        }

        mPostMultiPartList.clear()

        val file = File(videoPath)
        Logger.run {
            i(TAG, "upLoadVideo :: file exists = ${file.exists()}, length = ${file.length()}")
        }
        if (file.exists() && file.length() > 0L) {
            val mediaType =
                "multipart/form-data".toMediaTypeOrNull()
            mediaType?.let { mediaTypeData ->
                val requestFile = ProgressRequestBody(
                    mediaTypeData,
                    file,
                    object : ProgressRequestBody.ProgressListener {
                        override fun onProgress(progress: Int) {
                            Logger.run {
                                i(TAG, "upLoadVideo :: progress = $progress, mIsCompress = $mIsCompress")
                            }
                            // While mIsCompress is set, upload progress fills the second half of
                            // the bar: progress 40 gives 40/2 + 50 = 70. Either way the bar stops
                            // at 90.
                            if (mIsCompress) {
                                // 压缩占前半段进度
                                val compressProgress = progress / 2 + 50
                                mBinding?.progressBar?.progress =
                                    if (compressProgress < 90) compressProgress else 90
                            } else {
                                mBinding?.progressBar?.progress =
                                    if (progress >= 90) 90 else progress
                            }
                        }
                    }
                )
                val body =
                    MultipartBody.Part.createFormData(
                        "video",
                        file.name,
                        requestFile
                    )
                mPostMultiPartList.add(body)

                KeyboardUtils.hideKeyboard(mBinding?.etContent)
                mBinding?.loading?.show()

                if (mPostMultiPartList.isNotEmpty()) {
                    ApiClient
                        .instance
                        .create(
                            MomentApi::class.java
                        )
                        .publishWithVideo(editTextContent, body)
                        .enqueue(callback)
                } else {
                    ApiClient
                        .instance
                        .create(
                            MomentApi::class.java
                        )
                        .publishText(editTextContent)
                        .enqueue(callback)
                }
            }
        } else {
            mIsLoading = false
            updatePublishStatus(null, 3)
            ToastUtils.show(AppContextHolder.getContext().getString(R.string.moment_publish_fail))
        }
    }

    /**
     * Reads only the image bounds, without loading pixels. An EXIF orientation that turns the
     * image by 90 or 270 degrees, including transpose and transverse, swaps width and height; for
     * example, a 4000x3000 file tagged ROTATE_90 is sent as width 3000 and height 4000. A missing
     * file adds whatever bounds the decode left.
     */
    private fun setImageSizes(filePath: String?, jsonArray: JsonArray) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)

        if (!filePath.isNullOrEmpty() && File(filePath).exists()) {
            val orientation =
                ExifInterface(filePath).getAttribute(ExifInterface.TAG_ORIENTATION)
                    ?.toInt() ?: ExifInterface.ORIENTATION_NORMAL
            when (orientation) {
                ExifInterface.ORIENTATION_TRANSPOSE,
                ExifInterface.ORIENTATION_ROTATE_270,
                ExifInterface.ORIENTATION_TRANSVERSE,
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    JsonObject().run {
                        addProperty("width", options.outHeight)
                        addProperty("height", options.outWidth)
                        jsonArray.add(this)
                    }
                }
                else -> {
                    JsonObject().run {
                        addProperty("width", options.outWidth)
                        addProperty("height", options.outHeight)
                        jsonArray.add(this)
                    }
                }
            }
        } else {
            JsonObject().run {
                addProperty("width", options.outWidth)
                addProperty("height", options.outHeight)
                jsonArray.add(this)
            }
        }
    }

    /**
     * Shared by the image, text and video requests. A failure shows a toast, hides loading and
     * hides the status banner, unless the activity is already gone.
     */
    private val callback = object : Callback<ResponseBaseBean<UploadPicBean>> {
        override fun onFailure(call: Call<ResponseBaseBean<UploadPicBean>>, t: Throwable) {
            if (!FragmentUtils.isActivityAlive(activity)) {
                return
            }
            Logger.run {
                e(TAG, "onFailure :: publish fail")
            }
            ToastUtils.show(AppContextHolder.getContext().getString(R.string.moment_publish_fail))
            mIsLoading = false
            mBinding?.loading?.hide()
            updatePublishStatus(null, 3)
        }

        override fun onResponse(
            call: Call<ResponseBaseBean<UploadPicBean>>,
            response: Response<ResponseBaseBean<UploadPicBean>>
        ) {
            if (!FragmentUtils.isActivityAlive(activity)) {
                return
            }
            if (!FragmentUtils.isFragmentAlive(this@MomentPublishFragment)) {
                return
            }
            mIsLoading = false
            mBinding?.loading?.hide()
            // Disables publishing on any response, success or not.
            mBinding?.tvPublish?.isEnabled = false
            if (response.isSuccessful) {
                val bean = response.body()
                // Success needs both an HTTP success and isSuccess in the body. It then clears the
                // draft and deletes the compressed video file.
                if (bean?.isSuccess == true) {
                    mBinding?.progressBar?.progress = 95

                    PublishStorage.clear()

                    FileUtils.deleteFile(mCompressVideoPath)

                    // A video success shows the success view, then after 200 ms fills the bar to
                    // 100, shows the toast, posts the refresh event and closes. Image and text
                    // posts wait 100 ms, and show the success view only if the grid has items.
                    if (mIsVideo) {
                        updatePublishStatus(null, 2)
                        DelayedRunner.runDelayed(200) {
                            mBinding?.progressBar?.progress = 100
                            ToastUtils.show(AppContextHolder.getContext().getString(R.string.moment_publish_success))
                            // 通知上一页刷新数据
                            EventBusUtil.post(EventRefreshMoment())
                            Navigator.close(this@MomentPublishFragment)
                        }
                    } else {
                        if (mFileUriList.isNotEmpty()) {
                            updatePublishStatus(null, 2)
                        }
                        DelayedRunner.runDelayed(100) {
                            ToastUtils.show(AppContextHolder.getContext().getString(R.string.moment_publish_success))
                            EventBusUtil.post(EventRefreshMoment())
                            Navigator.close(this@MomentPublishFragment)
                        }
                    }
                } else {
                    updatePublishStatus(null, 3)
                    // An application-level failure shows the error text from the response body.
                    ToastUtils.show(response.body()?.error)
                }
            } else {
                updatePublishStatus(null, 3)
                ToastUtils.show(AppContextHolder.getContext().getString(R.string.moment_publish_fail))
            }
        }
    }

    /**
     * 更新页面状态：1 上传中，2 上传成功，3 上传失败
     */
    private fun updatePublishStatus(path: String? = null, state: Int = 0) {
        mBinding?.publishStatusLayout?.visibility = View.VISIBLE
        mBinding?.groupUploading?.visibility = View.GONE
        mBinding?.publishSuccessView?.visibility = View.GONE
        mBinding?.ivUploading?.visibility = View.GONE
        when (state) {
            1 -> {
                mBinding?.groupUploading?.visibility = View.VISIBLE
                mBinding?.ivUploading?.visibility = View.VISIBLE
                ImageLoader.load(mBinding?.ivPublishCover, path)
            }
            3 -> {
                mBinding?.publishStatusLayout?.visibility = View.GONE
            }
            2 -> {
                mBinding?.publishSuccessView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The ViewModel is scoped to this fragment and created on attach.
        mViewModel = ViewModelProvider(this).get(
            MomentPublishViewModel::class.java
        )
    }

    override fun onCameraSelect(context: Context): Boolean {
        return true
    }

    /**
     * With at most one grid item, the gallery offers every media type, so a video can be picked;
     * with two or more, it offers images only. The selection is capped at MAX_IMAGES_COUNT,
     * compression is on, and video length is limited to 60 seconds.
     */
    private fun selectMedia(): PictureSelectionModel {
        val onlyImage = mFileUriList.size <= 1

        return PictureSelector.create(this)
            .openGallery(
                if (onlyImage) {
                    PictureMimeType.ofAll()
                } else {
                    PictureMimeType.ofImage()
                }
            )
            .maxSelectNum(
                MAX_IMAGES_COUNT
            )
            .imageSpanCount(4)
            .selectionMode(
                2
            )
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(false)
            .isCamera(false)
            .setCameraIcRes(R.drawable.moment_ic_camera)
            .setCameraBgColor(
                Color.parseColor("#f3f3f3")
            )
            .imageFormat(".png")
            .isZoomAnim(true)
            .sizeMultiplier(0.5f)
            .setOutputCameraPath("/CustomPath")
            .enableCrop(false)
            .compress(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .showCropFrame(true)
            .showCropGrid(true)
            .openClickSound(false)
            .previewEggs(true)
            .cropCompressQuality(98)
            .minimumCompressSize(0)
            .synOrAsy(true)
            .rotateEnabled(true)
            .scaleEnabled(true)
            .videoMaxSecond(60)
            .recordVideoSecond(30)
            .isDragFrame(true)
            .setOnCustomCameraSelectListener(this)
            .theme(
                R.style.picture_default_style
            )
    }

    /**
     * Text is trimmed, so whitespace alone does not trigger the save-draft prompt; images are
     * counted from mSelectedImages, not from the grid list.
     */
    private fun isShowStorageHintDialog(): Boolean {
        val textContent = mBinding?.etContent?.text?.trim()

        return !TextUtils.isEmpty(textContent) ||
            mSelectedImages.isNotEmpty() ||
            !TextUtils.isEmpty(mPostVideoPath)
    }

    /**
     * If the sheet is expanded, this only collapses it and uses up the back press. Otherwise it
     * asks about saving a draft when there is content, or clears the draft and closes.
     */
    private fun exitFragment() {
        if (mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior?.state =
                BottomSheetBehavior.STATE_COLLAPSED
            return
        }

        if (isShowStorageHintDialog()) {
            showExitDialog()
        } else {
            PublishStorage.clear()
            KeyboardUtils.hideKeyboard(mBinding?.etContent)
            Navigator.close(this)
        }
    }

    override fun onResume() {
        super.onResume()
        setLightStatus(true)
    }

    /**
     * Cancelling interrupts a running video job and shutdownNow stops the executor. Any result
     * already posted is dropped by the alive check in onPostExecute.
     */
    override fun onDestroy() {
        super.onDestroy()
        compressFuture?.cancel(true)
        compressExecutor.shutdownNow()
    }

    companion object {
        private val TAG = MomentPublishFragment::class.java.simpleName
        const val REQUEST_CODE_CAMERA = 100
        const val REQUEST_CODE_CHOOSE_PHOTO = 101
        /**
         * Caps both the picker selection and the grid list in setImage.
         */
        const val MAX_IMAGES_COUNT = 6
        const val TYPE_PIC = 1
    }

    /**
     * The page name used for page-view and click tracking.
     */
    override fun getName(): String =
        "moments_edit_page"
    override fun getCnTitle(): String =
        "动态编辑页"
}
