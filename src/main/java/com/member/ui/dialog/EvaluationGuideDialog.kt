/*
 * Shows a five-star rating prompt tied to a live ID, records exposure and click tracking events,
 * and submits the chosen star count to LiveRepository. onCreate reads the arguments written by
 * createInstance and registers with the event bus, which stays registered until onDestroy, so an
 * EventDismissDialog can close the dialog at any point in between. A star tap goes through
 * starSelected, which repaints the stars and calls submit. The submit callback shows a toast, and
 * on success it dismisses and opens the feedback route for any rating below five. onDestroyView
 * clears the app-wide dialog-showing flag and the binding.
 */
package com.member.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.IconGridBinding
import app.live.api.LiveRepository
import com.core.common.bean.member.Member
import com.core.common.event.EventDismissDialog
import com.core.common.utils.AppContextHolder
import com.core.common.utils.ToastUtils
import com.core.uikit.containers.BaseDialogFragment
import tracking.TrackEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBus as EventBusUtil
import router.Router
import resources.Drawables
import resources.Strings
import navigation.Navigator
import logging.Logger
import service.ServiceLocator
import state.AppState
import tracking.EventTracker

class EvaluationGuideDialog : BaseDialogFragment() {

    private var _binding: IconGridBinding? = null

    private var title: String? = null
    private var titleCn: String? = null

    private var member: Member? = null

    // live ID
    private var liveId: String? = null

    // 来源位置
    private var comeFrom: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration pairs with unregister in onDestroy rather than with the view callbacks, so
        // closeDialog may run while no view exists; safeDismiss then dismisses only if the
        // fragment is still attached.
        EventBusUtil.register(this)
        title = arguments?.getString("title")
        titleCn = arguments?.getString("titleCn")
        // Bundle.getInt yields 0 for a missing key, and createInstance stores 0 for a null
        // comeFrom, so comeFrom stays null only when there are no arguments at all.
        comeFrom = arguments?.getInt("comeFrom")
        liveId = arguments?.getString("liveId")
        member = arguments?.getSerializable("member") as Member?
        //弹窗曝光行为
        val eventExpose = TrackEvent("common_popup_expose")
        eventExpose.put("\$title",title)
        eventExpose.put("title_cn",titleCn)
        eventExpose.put("common_popup_position","center")
        eventExpose.put("common_popup_type","Guide_Google_reviews_pop")
        ServiceLocator.get(EventTracker::class.java)
            ?.track(eventExpose)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation happens only while the binding is null; onDestroyView resets it, so a rebuilt
        // view is inflated and wired again.
        if (_binding == null) {
            _binding = (IconGridBinding.inflate(inflater, container, false))
            initView()
        }
        return _binding?.root
    }


    /**
     * 数据上报
     */
    private fun sensorClick(elementContent: String?,elementContentCn: String?) {
        val eventClick = TrackEvent("AppClickEvent")
        eventClick.put("\$title",title)
        eventClick.put("title_cn",titleCn)
        eventClick.put("\$element_content",elementContent)
        eventClick.put("element_content_cn",elementContentCn)
        eventClick.put("common_popup_type","Guide_Google_reviews_pop")
        ServiceLocator.get(EventTracker::class.java)
            ?.track(eventClick)
    }

    private fun initView() {
        // Each tap submits at once: starSelected repaints and calls submit, and the click is
        // tracked afterwards, before the submission result arrives.
        _binding?.imageView1?.setOnClickListener {
            starSelected(1)
            sensorClick("1_star","1星")
        }
        _binding?.imageView2?.setOnClickListener {
            starSelected(2)
            sensorClick("2_star","2星")
        }
        _binding?.imageView3?.setOnClickListener {
            starSelected(3)
            sensorClick("3_star","3星")
        }
        _binding?.imageView4?.setOnClickListener {
            starSelected(4)
            sensorClick("4_star","4星")
        }
        _binding?.imageView5?.setOnClickListener {
            starSelected(5)
            sensorClick("5_star","5星")
        }
    }

    private fun starSelected(position: Int) {
        // Stars 1 through position show as selected and the rest as normal; for position 3, stars
        // 1 to 3 are selected and 4 and 5 are normal. A value outside 1 to 5 matches no branch and
        // leaves the images unchanged, but submit still runs.
        when (position) {
            1 -> {
                _binding?.imageView1?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView2?.setImageResource(Drawables.ic_star_normal)
                _binding?.imageView3?.setImageResource(Drawables.ic_star_normal)
                _binding?.imageView4?.setImageResource(Drawables.ic_star_normal)
                _binding?.imageView5?.setImageResource(Drawables.ic_star_normal)
            }
            2 -> {
                _binding?.imageView1?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView2?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView3?.setImageResource(Drawables.ic_star_normal)
                _binding?.imageView4?.setImageResource(Drawables.ic_star_normal)
                _binding?.imageView5?.setImageResource(Drawables.ic_star_normal)
            }
            3 -> {
                _binding?.imageView1?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView2?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView3?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView4?.setImageResource(Drawables.ic_star_normal)
                _binding?.imageView5?.setImageResource(Drawables.ic_star_normal)
            }
            4 -> {
                _binding?.imageView1?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView2?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView3?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView4?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView5?.setImageResource(Drawables.ic_star_normal)
            }
            5 -> {
                _binding?.imageView1?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView2?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView3?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView4?.setImageResource(Drawables.ic_star_selected)
                _binding?.imageView5?.setImageResource(Drawables.ic_star_selected)
            }
        }
        submit(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppState.setDialogShowing(false)
        _binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeDialog(event: EventDismissDialog) {
        safeDismiss()
    }

    /**
     * 提交反馈
     */
    private fun submit(startCount: Int?) {
        Logger.i(TAG, "liveId = $liveId starCount = $startCount")
        // The callback decides the outcome: on success it shows a toast, dismisses, and for any
        // count other than 5 opens the feedback route, so a 3-star rating opens it and a 5-star
        // one does not. On failure it only shows a toast, and the dialog stays open with its
        // listeners in place.
        LiveRepository.submitEvaluation(liveId, startCount) { success ->
            if (success) {
                ToastUtils.show(
                    AppContextHolder.get().getString(Strings.evaluation_submit_success)
                )
                safeDismiss()
                if (startCount != 5) {
                    Router.open("/member/feedback")
                }
            } else {
                ToastUtils.show(
                    AppContextHolder.get().getString(Strings.evaluation_submit_failed)
                )
            }
        }

    }

    private fun safeDismiss() {
        // Dismissal with state loss allowed is tried only while attached and accepted by
        // Navigator.isValid, because submit's callback and bus events are not tied to the view's
        // lifetime.
        if (isAdded && Navigator.isValid(this)) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel by back press or outside touch is tracked as a close click; dismissals from
        // safeDismiss do not go through onCancel.
        sensorClick("close","关闭")
    }

    companion object {
        private const val TAG = "EvaluationGuideDialog"
        fun createInstance(title: String, titleCn: String, comeFrom: Int?, liveId: String, member: Member?): EvaluationGuideDialog {
            val fragment = EvaluationGuideDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("titleCn", titleCn)
            args.putInt("comeFrom", comeFrom ?: 0)
            args.putString("liveId", liveId)
            args.putSerializable("member", member)
            fragment.arguments = args
            return fragment
        }
    }

}
