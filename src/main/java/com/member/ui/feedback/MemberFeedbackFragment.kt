/*
 * Runs the member feedback form. Four tappable labels pick a category. A text box has a live
 * character counter that also enables the submit label. The system photo picker supplies a picture
 * path for the view model to upload. The view model's loading LiveData toggles the loading
 * overlay, and its stage LiveData switches the picture area or leaves the page. The view model is
 * created in onAttach, so it exists before any view or listener uses it.
 */
package com.member.ui.feedback

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.databinding.EditProfileBinding
import com.member.common.base.MemberVMFragment
import com.oioilive.R
import image.ImageLoader
import member.FeedbackViewModel
import navigation.Navigator
import v3.UriUtils

/**
 * The feedback page ("/member/feedback"): a type (problem, suggestion, account, other), the
 * description, an optional contact and an optional picture (uploaded as soon as it is picked).
 * Submitting sends it; once the server has it (stage 2) the page closes.
 */
class MemberFeedbackFragment : MemberVMFragment<EditProfileBinding, FeedbackViewModel>(false) {
    /** 1 problem, 2 suggestion, 3 account, 4 other. */
    private var type = 1

    /**
     * Registered as a property so it exists before the fragment starts, as the Activity Result API
     * requires. A cancelled pick gives a null uri and does nothing. A uri that cannot be turned
     * into a file path is dropped without uploading.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            val path = try {
                UriUtils.getPath(context, uri)
            } catch (e: Exception) {
                null
            }
            path?.let { mViewModel?.uploadPicture(it) }
        }
    }

    override fun getName(): String = "feedback_page"

    override fun getCnTitle(): String = "意见反馈页"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so the stage and picture path last only as long as this page.
        mViewModel = ViewModelProvider(this).get(FeedbackViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EditProfileBinding =
        EditProfileBinding.inflate(inflater)

    /**
     * List order fixes the type mapping: index 0 to 3 means type 1 to 4, so textStars is type 3.
     * The list is empty once the binding is gone, so callers then do nothing.
     */
    private fun typeViews(): List<TextView> = mBinding?.let { listOf(it.textCity, it.textTall, it.textStars, it.textWeight) }.orEmpty()

    /**
     * Example: selectType(3) sets index 2 (textStars) to white text on the accent background, and
     * the other three to grey text on the light background.
     */
    private fun selectType(type: Int) {
        this.type = type
        typeViews().forEachIndexed { index, view ->
            val selected = index + 1 == type
            view.setTextColor(if (selected) Color.WHITE else Color.parseColor("#FF666666"))
            view.setBackgroundColor(if (selected) Color.parseColor("#FFFF4D8F") else Color.parseColor("#FFF5F5F5"))
        }
    }

    private fun refreshSubmit() {
        // textTitle acts as the submit button. A description of only spaces, such as "   ", keeps
        // it disabled.
        mBinding?.textTitle?.isEnabled = !mBinding?.bioEdit?.text.isNullOrBlank()
    }

    override fun initViews() {
        super.initViews()
        mBinding?.titleConstraint?.setMiddleTitle(getString(R.string.member_feedback_title))
            ?.leftImg?.let { Navigator.bindBack(it, this) }
        // Styles the labels for the default type 1 before any tap.
        selectType(type)
        // Same "count/500" format that afterTextChanged writes.
        mBinding?.textWords?.text = "0/500"
        refreshSubmit()
    }

    override fun initListeners() {
        super.initListeners()
        // index + 1 turns the list position back into the type number.
        typeViews().forEachIndexed { index, view -> view.setOnClickListener { selectType(index + 1) } }
        mBinding?.bioEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Counts every character, spaces included, so the counter can differ from the
                // trimmed text that is sent.
                mBinding?.textWords?.text = "${s?.length ?: 0}/500"
                refreshSubmit()
            }
        })
        mBinding?.icon?.setOnClickListener {
            // ImageOnly keeps videos out of the picker.
            pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        // Removing the picture only forgets it; the page goes back to waiting for one.
        mBinding?.image?.setOnClickListener {
            mViewModel?.setPicturePath(null)
            // Stage 0 falls into the stage observer's else branch, which clears the preview and
            // shows the add icon again.
            mViewModel?.getStage()?.value = 0
        }
        mBinding?.textTitle?.setOnClickListener {
            // Sends the current type, the trimmed description and contact, and a one-item list
            // when a picture path is set, otherwise null.
            mViewModel?.submitFeedback(
                type,
                mBinding?.bioEdit?.text?.toString()?.trim(),
                mBinding?.nicknameEdit?.text?.toString()?.trim(),
                mViewModel?.getPicturePath()?.let { arrayListOf(it) }
            )
        }
    }

    override fun normalInitData() {
        super.normalInitData()
        // A null or false value counts as not loading and hides the overlay.
        mViewModel?.loadingData()?.observe(viewLifecycleOwner) { loading ->
            if (loading == true) {
                mBinding?.loadingLayout?.visibility = View.VISIBLE
                mBinding?.loadingLayout?.show()
            } else {
                mBinding?.loadingLayout?.hide()
                mBinding?.loadingLayout?.visibility = View.GONE
            }
        }
        // Stage 1 shows the picture preview. Stage 2 leaves the page. Any other value, including
        // 0, returns to the empty picture slot.
        mViewModel?.getStage()?.observe(viewLifecycleOwner) { stage ->
            when (stage) {
                1 -> {
                    // Loads the preview from the view model's stored path, not from the picker's
                    // uri.
                    ImageLoader.load(mBinding?.face, mViewModel?.getPicturePath())
                    mBinding?.icon?.visibility = View.GONE
                    mBinding?.image?.visibility = View.VISIBLE
                }
                2 -> Navigator.goBack(this)
                else -> {
                    mBinding?.face?.setImageDrawable(null)
                    mBinding?.icon?.visibility = View.VISIBLE
                    mBinding?.image?.visibility = View.GONE
                }
            }
        }
    }
}
