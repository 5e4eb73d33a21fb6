/*
 * Drives the buying view shared by the page and the dialog. Either load or show fills the products
 * and selects one, then fetches the pay methods, and both lists are redrawn from the selection
 * fields below. Buy opens an order for the selected SKU with the scene held in PaySceneHolder,
 * then hands it to GooglePayClient or, for any other method, opens its pay_url in the web page.
 * The paying flag blocks a second buy until the first one ends, whichever way it ends. A paid
 * Google order posts the billing and coin events, calls onPaid and reloads.
 */
package com.zaldanor.business.pay.api.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import a5.ApiClient
import com.core.common.event.EventBillingSuccess
import com.core.common.event.home.EventRefreshCoin
import com.core.common.utils.ToastUtils
import com.oioilive.R
import com.zaldanor.business.pay.PaySceneHolder
import com.zaldanor.business.pay.api.PayApi
import com.zaldanor.business.pay.api.bean.PayFunc
import com.zaldanor.business.pay.api.bean.PayOrder
import com.zaldanor.business.pay.api.bean.Product
import com.zaldanor.business.pay.api.bean.ProductWrapper
import com.zaldanor.business.pay.api.ui.payDialog.PayMethodAdapter
import com.zaldanor.business.pay.api.ui.payDialog.PaySkuDialogAdapter
import com.zaldanor.business.pay.billing.GooglePayClient
import eventbus.EventBus
import logging.Logger
import navigation.NavigationHost
import network.ErrorMessages
import network.request
import router.Router

/**
 * The buying part of the pay page and the pay dialogs (layout pay_panel): the coin balance, the
 * server's products of [category] for [action], the pay methods and the buy button. Buying opens
 * an order on the server and pays it through Google Play, or through the pay method's web checkout.
 */
class PayPanel(
    private val fragment: Fragment,
    root: View,
    private val category: String,
    private val action: String?,
) {
    private val balanceText: TextView = root.findViewById(R.id.pay_balance)
    private val emptyText: TextView = root.findViewById(R.id.pay_empty)
    private val skuList: RecyclerView = root.findViewById(R.id.pay_sku_list)
    private val methodList: RecyclerView = root.findViewById(R.id.pay_method_list)
    private val buyButton: View = root.findViewById(R.id.pay_buy)

    /** Called after an order is paid. */
    var onPaid: (() -> Unit)? = null

    /**
     * Holds the shown products and is rebuilt by each show; on the VIP page, the SVIP products are
     * appended after the regular ones.
     */
    private val products = ArrayList<Product>()
    private var selected: Product? = null
    private var payFuncs: List<PayFunc> = emptyList()
    /**
     * Holds the pay_func key of the chosen method. It starts as the server's last used method and
     * is corrected once the methods arrive.
     */
    private var selectedPayFunc: String? = null
    /**
     * True from a buy tap until its order fails, goes to the web checkout or gets Google Play's
     * answer.
     */
    private var paying = false

    private val skuAdapter = PaySkuDialogAdapter(root.context, object : PaySkuDialogAdapter.OnSkuActionListener {
        override fun onItemSelected(product: Product?) {
            select(product)
        }

        override fun onItemExpose(product: Product?) {
        }
    })

    private val methodAdapter = PayMethodAdapter(root.context, object : PayMethodAdapter.OnItemSelectedListener {
        override fun onItemSelected(payFunc: PayFunc?) {
            // A null method clears the choice, and buy then falls back to Google Play.
            selectedPayFunc = payFunc?.pay_func
            showPayFuncs()
        }
    })

    init {
        skuList.layoutManager = GridLayoutManager(root.context, 3)
        skuList.adapter = skuAdapter
        methodList.layoutManager = LinearLayoutManager(root.context)
        methodList.adapter = methodAdapter
        buyButton.setOnClickListener { buy() }
    }

    private fun api() = ApiClient.create(PayApi::class.java)

    /** Asks the server for the products and pay methods. */
    fun load() {
        api().products(category, action).request {
            onSuccess { _, wrapper -> show(wrapper) }
            onApiError { _, result -> ErrorMessages.show(fragment.context, result) }
            onFailure { _, t -> Logger.w(TAG, "load :: ${t?.message}") }
        }
    }

    /** Shows [wrapper]'s balance and products (plus its SVIP products on the VIP page). */
    fun show(wrapper: ProductWrapper?) {
        balanceText.text = fragment.getString(R.string.pay_balance, (wrapper?.coin_count ?: 0).toString())
        products.clear()
        wrapper?.products?.let { products.addAll(it) }
        // Only the vip category adds svip_products; the svip and coin categories show their
        // products alone.
        if (category == CATEGORY_VIP) wrapper?.svip_products?.let { products.addAll(it) }
        emptyText.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
        selectedPayFunc = wrapper?.last_pay_func
        // The first default product not at its limit wins, else the first product not at its
        // limit, else null. For example, [A default at limit, B, C default] selects C.
        select(products.firstOrNull { it.default == true && it.reach_limit != true } ?: products.firstOrNull { it.reach_limit != true })
        loadPayFuncs()
    }

    private fun loadPayFuncs() {
        api().payFuncs().request {
            onSuccess { _, list ->
                payFuncs = list.orEmpty()
                // A remembered method that is not among those offered is replaced by the first
                // default one, else the first one. For example, a last method of card with
                // [google_play, wallet default] offered gives wallet.
                if (payFuncs.none { it.pay_func == selectedPayFunc }) {
                    selectedPayFunc = (payFuncs.firstOrNull { it.default } ?: payFuncs.firstOrNull())?.pay_func
                }
                showPayFuncs()
            }
            onApiError { _, result -> Logger.w(TAG, "loadPayFuncs :: ${result?.error}") }
            onFailure { _, t -> Logger.w(TAG, "loadPayFuncs :: ${t?.message}") }
        }
    }

    private fun select(product: Product?) {
        // A product at its limit can't be picked, and the previous selection stays.
        if (product?.reach_limit == true) return
        selected = product
        // The default flag doubles as the selected mark that the adapter draws, so only the chosen
        // product carries it; with null, no product does.
        products.forEach { it.default = it === product }
        skuAdapter.setData(products, null)
        skuAdapter.notifyDataSetChanged()
        showPayFuncs()
    }

    private fun showPayFuncs() {
        methodAdapter.setData(payFuncs, selected, selectedPayFunc)
        methodAdapter.notifyDataSetChanged()
    }

    private fun buy() {
        val product = selected
        val sku = product?.sku
        if (sku == null) {
            ToastUtils.showRes(R.string.pay_choose_product)
            return
        }
        // Ignores taps while an order is open or being paid, so one tap makes at most one order.
        if (paying) return
        paying = true
        val payFunc = selectedPayFunc ?: GOOGLE_PLAY
        // Scene and referScene are whatever the last scene route recorded; they may be null or
        // left over from an earlier page.
        api().createOrder(sku, payFunc, PaySceneHolder.scene, PaySceneHolder.referScene).request {
            onSuccess { _, order -> pay(order, payFunc) }
            onApiError { _, result ->
                paying = false
                ErrorMessages.show(fragment.context, result)
            }
            onFailure { _, t ->
                paying = false
                ErrorMessages.show(fragment.context, t)
            }
        }
    }

    private fun pay(order: PayOrder?, payFunc: String) {
        val activity = fragment.activity
        // With no order or no activity left, nothing is paid and buying is enabled again.
        if (order == null || activity == null) {
            paying = false
            return
        }
        if (payFunc != GOOGLE_PLAY) {
            paying = false
            // A pay dialog closes first, with the dialogs under it, so that the checkout opens over
            // the page the user came from.
            if (fragment is DialogFragment) NavigationHost.closeOverlays()
            // The checkout address from the order is passed to the web page as its url argument.
            Router.navigate("/webview", "url" to order.pay_url)
            return
        }
        // Creates a fresh client for each order; the callback clears paying whichever way the
        // purchase ends.
        GooglePayClient(activity).pay(order) { paid, message ->
            paying = false
            Logger.i(TAG, "pay :: order ${order.order_id} paid = $paid ($message)")
            if (paid) {
                ToastUtils.showRes(R.string.pay_success)
                EventBus.post(EventBillingSuccess())
                EventBus.post(EventRefreshCoin())
                onPaid?.invoke()
                // Reloading redraws the balance and the products after a purchase.
                load()
            } else {
                ToastUtils.showRes(R.string.pay_not_completed)
            }
        }
    }

    companion object {
        private const val TAG = "PayPanel"
        const val CATEGORY_COIN = "coin"
        const val CATEGORY_VIP = "vip"
        const val CATEGORY_SVIP = "svip"
        private const val GOOGLE_PLAY = "google_play"
    }
}
