/*
 * Shows a bottom sheet of selectable languages loaded from MemberRepository and reports the
 * checked ones to the caller together with the full language map. newInstance puts the current
 * comma-joined selection in the arguments and keeps the callback on the instance. onCreateView
 * reads the selection with initData before calling initView, because the checked flags depend on
 * it. The rows are built only when the repository reports success with a non-empty map. They are
 * shared with EditLanguagesAdapter, whose clicks change the flags that are read at confirm time.
 */
package com.member.ui.baseinfo

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerPageBinding
import com.core.common.bean.member.LanguageData
import com.core.uikit.containers.BaseBottomDialogFragment
import com.core.common.listeners.NoDoubleClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.oioilive.R
import member.repository.MemberRepository
import router.Router
import logging.Logger
import android.graphics.drawable.ColorDrawable

/**
 * 修改语言弹出框
 */
class EditLanguagesDialog : BaseBottomDialogFragment() {

    private var _binding: RecyclerPageBinding? = null
    /**
     * The second argument is whatever map fullDatas holds at confirm time, or null if none was
     * stored.
     */
    private var callback: ((ArrayList<String>, fullDatas :Map<String, String>?) -> Unit)? = null
    private var language: String? = null
    /**
     * Replaced by the repository result on success; it can also be set from outside through
     * setFullDatas.
     */
    private var fullDatas :LinkedHashMap<String, String>? = null
    private val languages = ArrayList<LanguageData>()

    companion object {
        private const val PARAM_LANGUAGE = "param_language"
        const val TAG = "EditMainPhotoDialog"

        fun newInstance(language: String?, callback: ((ArrayList<String>, fullDatas :Map<String, String>?) -> Unit)?): EditLanguagesDialog {
            val fragment = EditLanguagesDialog()
            val args = Bundle()
            args.putString(PARAM_LANGUAGE, language)
            fragment.arguments = args
            fragment.callback = callback
            return fragment
        }
    }

    private fun getCheckedLanguage(): ArrayList<String> {
        val checkedLanguages = ArrayList<String>()
        for (language in languages) {
            if (language.checked) {
                checkedLanguages.add(language.language)
            }
        }
        return checkedLanguages
    }

    /**
     * Called from onCreateView, so the selection is read again from the arguments each time the
     * view is created.
     */
    private fun initData() {
        language = arguments?.getString(PARAM_LANGUAGE)
    }

    private fun initView() {

        // On failure or an empty map nothing is built: the list gets no adapter, and confirming
        // delivers an empty list along with whatever fullDatas already held.
        MemberRepository.getLanguages { success, datas ->
            if (success && datas != null && datas.isNotEmpty()) {
                languages.clear()

                this.fullDatas = datas

                // Each map value is matched exactly against the comma-split selection, so
                // "English,French" checks those two values, while a space after a comma prevents
                // the match.
                val currentLanguages: List<String> = language?.split(",") ?: listOf()
                // Rows follow the map's iteration order, which for a LinkedHashMap is insertion
                // order.
                datas.values.forEach() {
                    languages.add(LanguageData(it, currentLanguages.contains(it)))
                }
                _binding?.recyclerView?.layoutManager = LinearLayoutManager(this.context)
                _binding?.recyclerView?.adapter = EditLanguagesAdapter(languages)
            }
        }

        _binding?.stateText?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Confirming dismisses straight away, with no canDismiss or isAdded check before
                // it.
                callback?.invoke(getCheckedLanguage(), fullDatas)
                dismissAllowingStateLoss()
            }
        })
        _binding?.imageView?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                window?.setWindowAnimations(R.style.dialog_animation)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }.apply {
            behavior.setDraggable(false)
            behavior.setHideable(true)
            behavior.setSkipCollapsed(true)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (savedInstanceState != null && callback == null) {
            // The callback cannot be restored after recreation, so the dialog closes rather than
            // take a choice that it cannot deliver.
            dismissAllowingStateLoss()
        }
        _binding = RecyclerPageBinding.inflate(inflater, container, false)
        Router.inject(this@EditLanguagesDialog)
        initData()
        initView()
        Logger.i(TAG, "onCreateView")
        return _binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    fun getFullDatas():
            LinkedHashMap<String, String>? {
        return fullDatas
    }

    fun setFullDatas(fullDatas :
                     LinkedHashMap<String, String>?) {
        this.fullDatas = fullDatas
    }
    /**
     * Returns the live list, so a caller that changes it also changes the rows and the confirm
     * result.
     */
    fun getLanguages(): ArrayList<LanguageData> {
        return languages
    }
}
