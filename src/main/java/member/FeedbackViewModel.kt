/*
 * Backs a feedback screen that first uploads one picture and then submits the feedback form,
 * exposing a stage value the UI observes to switch views. uploadPicture keeps the returned path
 * and moves stage to 1 after a one-second delay. submitFeedback keeps the returned id and moves
 * stage to 2. Both calls raise the shared loading flag, clear it when the repository replies, and
 * show a toast for success or failure.
 */
package member

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.core.common.bean.member.SubmitFeedbackBean
import com.core.common.bean.member.UploadPicBean
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ToastUtils
import logging.Logger
import com.oioilive.R
import member.repository.MemberRepository
import scheduler.DelayedRunner

class FeedbackViewModel : BaseViewModel() {

    // stage参数控制UI 0等待用户选择图片 1上传图片完成，等待提交反馈 2提交完成
    private var stage: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Path returned by a successful upload; stays null until then and is left unchanged by a
     * failed upload.
     */
    private var picturePath: String? = null

    /**
     * Id returned by a successful submit; a failed submit leaves it as it was.
     */
    private var feedbackId: Int? = null

    fun getFeedbackId(): Int? {
        return feedbackId
    }

    fun getPicturePath(): String? {
        return picturePath
    }

    fun getStage(): MutableLiveData<Int> {
        return stage
    }

    fun setFeedbackId(feedbackId: Int?) {
        this.feedbackId = feedbackId
    }

    fun setPicturePath(picturePath: String?) {
        this.picturePath = picturePath
    }

    /**
     * Results are published with postValue, so the callback may run off the main thread.
     */
    fun submitFeedback(type: Int, description: String?, phone: String?, image: ArrayList<String>?) {
        loadingData().postValue(true)
        MemberRepository.submitFeedback(
            type,
            description,
            phone,
            image
        ) { isSuccess: Boolean, submitFeedbackBean: SubmitFeedbackBean? ->
            Logger.d(TAG, "submitFeedback :: success = $isSuccess, id=${submitFeedbackBean?.feedback_id}")
            loadingData().postValue(false)
            // A success flag alone is not enough: a missing feedback_id also counts as failure,
            // and stage does not change.
            if (!isSuccess || (submitFeedbackBean?.feedback_id == null)) {
                ToastUtils.showText(AppContextHolder.getContext().getString(R.string.toast_recharge_operate_failed))
            } else {
                ToastUtils.showRes(R.string.toast_make_appointment_success)
//                设置view model数据
                setFeedbackId(submitFeedbackBean.feedback_id)
//                提交成功 - 切换至页面状态2
                stage.postValue(2)
            }
        }
    }

    fun uploadPicture(path: String?) {
        loadingData().postValue(true)
        MemberRepository.uploadPicture(
            path
        ) { isSuccess: Boolean, uploadPicBean: UploadPicBean? ->
            Logger.d(TAG, "updateFeedback :: success = $isSuccess, url = ${uploadPicBean?.path}")
            loadingData().postValue(false)
            // A missing path likewise counts as failure, so the stored path and stage are left
            // untouched.
            if (!isSuccess || (uploadPicBean?.path == null)) {
                ToastUtils.showText(AppContextHolder.getContext().getString(R.string.toast_recharge_operate_failed))
            } else {
                ToastUtils.showRes(R.string.toast_make_appointment_success)
                // 设置view model数据
                setPicturePath(uploadPicBean.path)
                // 延迟1000ms切换至页面状态1
                DelayedRunner.postDelayed(1000L) {
                    stage.postValue(1)
                }
            }
        }
    }
}
