/*
 * Fetches the products first and shows the dialog only when at least one is offered, passing the
 * fetched list along in the arguments so the panel draws it without asking again. The dialog wraps
 * a PayPanel and dismisses itself once an order is paid.
 */
package com.zaldanor.business.pay.api.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import a5.ApiClient
import com.core.uikit.containers.BaseBottomDialogFragment
import com.google.gson.Gson
import com.oioilive.R
import com.zaldanor.business.pay.api.PayApi
import com.zaldanor.business.pay.api.bean.ProductWrapper
import logging.Logger
import navigation.NavigationHost
import network.request

/**
 * The pay dialog that slides up where coins or VIP are needed (/pay/showCommonDialog,
 * /pay/showVipGuideDialog, /pay/showVipExpiredDialog): the PayPanel of the products the server
 * offers for the asking action. It shows only when the server offers something.
 */
class PayDialog : BaseBottomDialogFragment() {

    private var panel: PayPanel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pay_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing category falls back to coin. The products are read back from the JSON written
        // in open, so a recreated dialog redraws the same list.
        panel = PayPanel(this, view, args.getString(ARG_CATEGORY) ?: PayPanel.CATEGORY_COIN, args.getString(ARG_ACTION)).also {
            // Closes the dialog once the order is paid; allowing state loss keeps the dismiss from
            // failing if the result arrives after the activity has saved its state.
            it.onPaid = { dismissAllowingStateLoss() }
            it.show(Gson().fromJson(args.getString(ARG_PRODUCTS), ProductWrapper::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        panel = null
    }

    companion object {
        private const val TAG = "PayDialog"
        private const val ARG_CATEGORY = "category"
        private const val ARG_ACTION = "action"
        private const val ARG_PRODUCTS = "products"

        /** Asks the server what it offers for [action] and shows the dialog if that is anything. */
        fun open(category: String, action: String?) {
            // Products are requested with the same category and action that the panel later shows.
            // An API error or a failure is only logged, so the user sees nothing.
            ApiClient.create(PayApi::class.java).products(category, action).request {
                // A null wrapper or an empty products list counts as nothing offered; SVIP
                // products alone do not make the dialog show.
                onSuccess { _, wrapper ->
                    if (wrapper?.products.isNullOrEmpty()) {
                        Logger.i(TAG, "open :: nothing offered for $action")
                    } else {
                        NavigationHost.show(dialog = PayDialog().apply {
                            arguments = Bundle().apply {
                                putString(ARG_CATEGORY, category)
                                putString(ARG_ACTION, action)
                                putString(ARG_PRODUCTS, Gson().toJson(wrapper))
                            }
                        })
                    }
                }
                onApiError { _, result -> Logger.w(TAG, "open :: ${result?.error}") }
                onFailure { _, t -> Logger.w(TAG, "open :: ${t?.message}") }
            }
        }
    }
}
