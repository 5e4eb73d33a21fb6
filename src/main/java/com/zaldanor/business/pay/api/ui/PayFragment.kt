/*
 * Reads its category and action from the arguments set by newInstance and names the page and its
 * title after that category. It then hands the panel area to a PayPanel, which loads the products
 * itself.
 */
package com.zaldanor.business.pay.api.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.core.uikit.containers.BaseFragment
import com.oioilive.R
import navigation.Navigator

/**
 * The coin / VIP purchase page (/pay/buy_coin_new, /pay/buy_vip, /pay/buy_vip_new): a title bar
 * over the PayPanel of the page's category.
 */
class PayFragment : BaseFragment() {

    private var panel: PayPanel? = null

    /**
     * Any category other than coin, svip included, counts as a VIP page for the name and the
     * titles below.
     */
    private val category: String
        get() = arguments?.getString(ARG_CATEGORY) ?: PayPanel.CATEGORY_COIN

    override fun getName(): String = if (category == PayPanel.CATEGORY_COIN) "buy_coins_page" else "buy_vip_page"

    override fun getCnTitle(): String = if (category == PayPanel.CATEGORY_COIN) "购买金币" else "购买会员"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pay_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.pay_title).setText(
            if (category == PayPanel.CATEGORY_COIN) R.string.pay_title_coins else R.string.pay_title_vip
        )
        Navigator.bindBack(view.findViewById(R.id.pay_back), this)
        // Unlike the dialog, the page fetches its products here, through load, once the views
        // exist.
        panel = PayPanel(this, view.findViewById(R.id.pay_panel), category, arguments?.getString(ARG_ACTION)).also { it.load() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        panel = null
    }

    companion object {
        private const val ARG_CATEGORY = "category"
        private const val ARG_ACTION = "action"

        /**
         * A null action is stored as null and read back as null, so Retrofit sends the products
         * request without that query parameter.
         */
        fun newInstance(category: String, action: String? = null) = PayFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CATEGORY, category)
                putString(ARG_ACTION, action)
            }
        }
    }
}
