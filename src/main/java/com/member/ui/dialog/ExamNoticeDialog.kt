/*
 * Shows a notice dialog with a title, a description and a confirm button, taking these and an
 * optional URL from the arguments written by createInstance. Touches outside the dialog do not
 * cancel it. Confirm notifies NavigationHost, dismisses, and opens the URL in the webview route
 * when one was given, while the close icon only dismisses.
 */
package com.member.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogBinding2
import com.core.common.listeners.NoDoubleClickListener
import com.core.uikit.containers.BaseDialogFragment
import navigation.NavigationHost
import router.Router
import navigation.Navigator

class ExamNoticeDialog : BaseDialogFragment() {

    private var binding: DialogBinding2? = null

    private var title: String? = null
    private var desc: String? = null

    private var url: String? = null


    init {
        setCanceledOnTouchOutside(false)
    }

    private fun initView() {
        binding?.button?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                NavigationHost.notifyConfirm()
                exit()
                // With a null url the confirm only notifies and dismisses; a url containing
                // notitle=true opens the webview with no_title set to true, and any other url
                // opens it with no_title false.
                url?.let { href ->
                    Router.openWithParams(
                        "/webview",
                        "no_title" to href.contains("notitle=true"),
                        "url" to href
                    )
                }
            }
        })
        binding?.icon?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                exit()
            }
        })
    }

    private fun initData() {

        title = arguments?.getString(PARAMS_TITLE)
        desc = arguments?.getString(PARAMS_DESC)
        url = arguments?.getString(PARAMS_URL)

        binding?.titleText?.setText(title)
        binding?.message?.setText(desc)
    }

    private fun exit() {
        if (isAdded && Navigator.isValid(this)) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (binding == null) {
            binding = DialogBinding2.inflate(inflater, container, false)
            // initData runs before initView and only on first inflation, so the texts and the url
            // are read from the arguments once per binding.
            initData()
            initView()
        }

        return binding?.root
    }


    companion object {

        private const val PARAMS_TITLE = "params_title"
        private const val PARAMS_DESC = "params_desc"
        private const val PARAMS_URL = "params_url"

        /**
         * Any of the three values may be null; they are stored under private keys that only
         * initData reads.
         */
        fun createInstance(title: String?, desc: String?, url: String?) =
            ExamNoticeDialog().apply {
                val arg = Bundle()
                arg.putString(PARAMS_TITLE, title)
                arg.putString(PARAMS_DESC, desc)
                arg.putString(PARAMS_URL, url)
                arguments = arg
            }

    }

}
