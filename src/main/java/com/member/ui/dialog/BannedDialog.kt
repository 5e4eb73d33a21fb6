/*
 * Shows a non-cancelable ban notice built from the BannedMoment that create puts in the arguments;
 * create also keeps the callback that reports how the dialog ended. onCreate copies the moment's
 * texts and turns its unban time into seconds left. onCreateView inflates the binding once and
 * runs initView, which lays out the title, body, button and countdown. The callback gets true when
 * the countdown runs out and false when the user leaves through the button, back press or a
 * cancel; exit, the timer and onDestroyView share one countdown subscription.
 */
package com.member.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.databinding.DialogBinding
import com.apm.core.ApmService
import com.core.common.bean.member.BannedMoment
import com.core.uikit.containers.BaseDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import navigation.Navigator as FragmentUtil
import t3.StringUtils as StringUtil
import v3.DensityUtils
import v3.DateFormatter as TimeUtil

class BannedDialog : BaseDialogFragment() {

    private var _binding: DialogBinding? = null
    /**
     * Kept only in memory, not in the arguments bundle, so it stays null on an instance not built
     * through create.
     */
    private var mOnCompleteAction: ((Boolean) -> Unit)? = null
    private var mContentText = ""
    private var mTitleText = ""
    private var mTimePrefix = ""
    private var bgResId: Int = 0
    /**
     * Seconds until the ban lifts; zero or less means no countdown is shown.
     */
    private var remainTime = 0L
    private var btnText = ""
    private var disposable: Disposable? = null
    private var bannedMoment: BannedMoment? = null

    companion object {
        private const val PARAMS_BANNED = "params_banned"

        fun create(bannedMoment: BannedMoment, onCompleteAction: (Boolean) -> Unit): BannedDialog {
            val bannedDialog = BannedDialog()
            val bundle = Bundle()
            bundle.putSerializable(PARAMS_BANNED, bannedMoment)
            bannedDialog.arguments = bundle
            bannedDialog.mOnCompleteAction = onCompleteAction
            return bannedDialog
        }
    }

    /**
     * Disposes the countdown first so its completion cannot also fire the callback, dismisses only
     * while attached and active, then reports false.
     */
    private fun exit() {
        disposable?.dispose()
        if (isAdded && FragmentUtil.isActive(this)) {
            dismissAllowingStateLoss()
        }
        mOnCompleteAction?.invoke(false)
    }

    private fun initView() {
        dialog?.window?.setLayout(DensityUtils.dp2px(280), WindowManager.LayoutParams.WRAP_CONTENT)
        setTitleView()
        setButtonView()
        setTimeTask()
        dialog?.setOnCancelListener {
            mOnCompleteAction?.invoke(false)
        }
        // With both cancel options off, the ways out are the button and the back listener set in
        // onViewCreated, and both go through exit.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    private fun setButtonView() {
        if (!StringUtil.isEmpty(btnText)) {
            _binding?.button?.text = btnText
            _binding?.button?.visibility = View.VISIBLE
        }
        if (bgResId != 0) {
            _binding?.button?.setBackgroundResource(bgResId)
        }

        _binding?.button?.let {
            it.setOnClickListener { v ->
                exit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    private fun setTimeTask() {
        // A banned_hour of -1 counts as permanent, so no countdown runs even when remainTime is
        // positive.
        val isPermanent = bannedMoment?.banned_hour == -1L
        if (!isPermanent && remainTime > 0L) {
            _binding?.textView2?.visibility = View.VISIBLE
            if (null == disposable || !disposable!!.isDisposed) {
                disposable?.dispose()
            }

            // Ticks once per second until the remaining seconds run out
            Observable.intervalRange(0L, remainTime, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(t: Long) {
                        // t counts up from 0, so remainTime - t counts down; with remainTime 3 the
                        // label reads the prefix plus 3, 2 and 1, and then onComplete runs.
                        _binding?.textView2?.text = mTimePrefix + TimeUtil.formatSeconds(remainTime - t)
                    }

                    // Errors are only sent to the APM event service; the dialog stays open and the
                    // callback is not called.
                    override fun onError(e: Throwable) {
                        ApmService.getEventService().track("banded_dialog") {
                            put("error", e.message ?: "error message is null")
                        }
                    }

                    // Dismisses under the same attached-and-active check as exit and reports true;
                    // it does not run once exit has disposed the subscription.
                    override fun onComplete() {
                        if (isAdded && FragmentUtil.isActive(this@BannedDialog)) {
                            dismissAllowingStateLoss()
                        }
                        mOnCompleteAction?.invoke(true)
                    }
                })
        } else {
            _binding?.textView2?.visibility = View.GONE
        }
    }

    /**
     * The body is shown only when a title is present, and the title turns bold only when a body is
     * shown too.
     */
    private fun setTitleView() {
        if (!StringUtil.isEmpty(mTitleText)) {
            _binding?.textView3?.text = mTitleText
            _binding?.textView3?.visibility = View.VISIBLE

            if (!StringUtil.isEmpty(mContentText)) {
                _binding?.textView3?.paint?.isFakeBoldText = true
                _binding?.textView1?.visibility = View.VISIBLE
                _binding?.textView1?.text = mContentText
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These values replace anything the setters stored before onCreate. Unban time is in epoch
        // seconds: an unban 600 s from now gives remainTime 600.
        arguments?.getSerializable(PARAMS_BANNED)?.let {
            bannedMoment = it as BannedMoment
            mTitleText = it.title
            mContentText = it.body
            btnText = it.button_content
            mTimePrefix = it.extra
            remainTime = it.unbanned_time - System.currentTimeMillis() / 1000
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding survives onDestroyView, so initView and the countdown run only on the first
        // inflation.
        if (null == _binding) {
            _binding = DialogBinding.inflate(inflater, container, false)
            initView()
        }

        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so no tick or completion callback runs after the view is gone.
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnBackListener {
            exit()
        }
    }

    fun setButton(btText: String): BannedDialog {
        btnText = btText
        return this
    }

    /**
     * The only place bgResId is set; 0 keeps the layout's own button background.
     */
    fun setButtonResource(bgResId: Int): BannedDialog {
        this.bgResId = bgResId
        return this
    }

    fun setContent(content: String): BannedDialog {
        this.mContentText = content
        return this
    }

    /**
     * Takes epoch seconds, like the argument path in onCreate.
     */
    fun setRemainTime(unbannedTime: Long): BannedDialog {
        remainTime = unbannedTime - System.currentTimeMillis() / 1000
        return this
    }

    fun setTitle(title: String): BannedDialog {
        this.mTitleText = title
        return this
    }

}
