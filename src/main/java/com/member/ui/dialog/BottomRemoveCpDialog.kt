/*
 * Asks the user to confirm ending a couple relationship, in a bottom sheet. newInstance stores a
 * MemberCouple in the arguments. onCreateView inflates the binding once, initData reads the couple
 * back, and initView fills the text and wires the two buttons. When the couple has a positive
 * relieve compensation, the text states the time limit and the confirm button shows the amount
 * beside a coin icon; otherwise plain texts are used. Confirming shows loading and hands a
 * RemoveCpResultCallback to MemberRepository.relieveCp; that callback later calls hideLoading and
 * safeDismiss.
 */
package com.member.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import databinding.RemoveCpBinding
import com.core.common.bean.member.MemberCouple
import com.core.common.bean.member.request.CpRelieveRequest
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.AppContextHolder
import com.core.common.utils.CoinIconUtils
import com.core.uikit.containers.BaseBottomDialogFragment
import member.repository.MemberRepository
import android.text.style.ImageSpan
import base.StringRes
import v3.DensityUtils
import navigation.Navigator

class BottomRemoveCpDialog: BaseBottomDialogFragment() {

    private var binding: RemoveCpBinding? = null
    private var memberCouple: MemberCouple? = null

    init {
        setDraggable(true)
        setHideable(true)
    }

    companion object {

        const val MEMBER_COUPLE = "member_couple"

        /**
         * putSerializable only accepts a Serializable, so MemberCouple is one; initData reads it
         * back with getSerializable.
         */
        @JvmStatic
        fun newInstance(memberCouple: MemberCouple): BottomRemoveCpDialog {
            return BottomRemoveCpDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(MEMBER_COUPLE, memberCouple)
                }
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Build once per view lifetime; onDestroyView clears binding, so a new view runs initData
        // and initView again.
        if (binding == null) {
            binding = RemoveCpBinding.inflate(inflater, container, false)
            initData()
            initView()
        }
        return binding?.root
    }

    private fun initData(){
        // The cast is to a non-null type, so the arguments must hold a MemberCouple under
        // MEMBER_COUPLE, as newInstance ensures, or this line throws.
        memberCouple = arguments?.getSerializable(MEMBER_COUPLE) as MemberCouple
    }

    @SuppressLint("SetTextI18n")
    private fun initView(){
        // A null compensation counts as 0 and takes the plain branch.
        if((memberCouple?.relieve_compensation?:0) > 0){
            binding?.contentText?.apply {
                val stringBuilder = StringBuilder()
                // Example: relieve_seconds_limit 86400 gives 24. Integer division truncates, so
                // 5400 gives 1 and anything under 3600 gives 0.
                stringBuilder.append(AppContextHolder.context.getString(StringRes.REMOVE_CP_TITLE, memberCouple?.couple_name)).append("\n")
                // time limit is given in seconds and shown in hours
                stringBuilder.append(AppContextHolder.context.getString(
                    StringRes.REMOVE_CP_DETAIL,
                    ((memberCouple?.relieve_seconds_limit?:0) / 3600).toString(),
                    memberCouple?.relieve_compensation.toString())
                )
                this?.text =  stringBuilder.toString()
            }


            // The button text is the prefix, the coin icon, a space, the amount in orange, a
            // space, then the suffix. With compensation 50, the colour span covers exactly the two
            // characters of 50.
            val ssBuilder = SpannableStringBuilder()
            ssBuilder.append(AppContextHolder.context.getString(StringRes.COMPENSATION_PREFIX))
            // The icon is left out when the fragment has no context.
            context?.let { ssBuilder.append(drawLevel(it)) }
            ssBuilder.append(" ")
            val ssString = memberCouple?.relieve_compensation.toString()
            val compString = SpannableString(ssString)
            val span2 = ForegroundColorSpan(Color.parseColor("#F98D18"))
            compString.setSpan(span2,0, ssString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssBuilder.append(compString)
            ssBuilder.append(" ")
            ssBuilder.append(AppContextHolder.context.getString(StringRes.COMPENSATION_SUFFIX))
            binding?.relieveButton?.movementMethod = LinkMovementMethod.getInstance()
            binding?.relieveButton?.setText(ssBuilder, TextView.BufferType.SPANNABLE)
        }else{
            // With no compensation, the content is only the title line and the button shows a
            // fixed text.
            binding?.contentText?.text =  AppContextHolder.context.getString(StringRes.REMOVE_CP_TITLE, memberCouple?.couple_name)
            binding?.relieveButton?.text = AppContextHolder.context.getString(StringRes.NO_COMPENSATION_TEXT)
        }

        // The result arrives in RemoveCpResultCallback, which holds this dialog and ends the
        // loading state.
        binding?.relieveButton?.setOnClickListener (object :NoDoubleClickListener(){
            override fun onNoDoubleClick(view: View) {
                showLoading()
                MemberRepository.relieveCp(CpRelieveRequest(memberCouple?.member_couple_id), RemoveCpResultCallback(this@BottomRemoveCpDialog))
            }
        })

        binding?.cancelButton?.setOnClickListener (object :NoDoubleClickListener(){
            override fun onNoDoubleClick(view: View) {
                safeDismiss()
            }
        })
    }

    private fun showLoading(){
        binding?.loadingView?.show()
    }

    /**
     * Internal so RemoveCpResultCallback can call it; after onDestroyView it does nothing because
     * binding is null.
     */
    internal fun hideLoading(){
        binding?.loadingView?.hide()
    }

    /**
     * Dismisses only while the fragment is added and Navigator.isStateSafe accepts it; otherwise
     * it does nothing.
     */
    internal fun safeDismiss(){
        if(isAdded && Navigator.isStateSafe(this)){
            dismissAllowingStateLoss()
        }
    }

    /**
     * Puts an ImageSpan over the whole placeholder text, so the coin icon, sized 14 dp square, is
     * drawn in its place. If the drawable cannot be loaded, the placeholder is returned without a
     * span.
     */
    fun drawLevel(context: Context):SpannableString{
        var mark = "<img>"
        val drawString:SpannableString = SpannableString(mark)
        val start = 0
        val end = mark.length
        val drawable = context.getDrawable(CoinIconUtils.getIconRes(CoinIconUtils.COIN))
        drawable?.let {
            it.setBounds(0, 0, DensityUtils.dpToPx(14), DensityUtils.dpToPx(14))
            val imageSpan = ImageSpan(it)
            drawString.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return drawString
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
