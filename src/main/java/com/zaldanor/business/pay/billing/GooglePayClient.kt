/*
 * Runs one purchase as a chain of callbacks. Pay connects, queryAndLaunch looks up the order's
 * product and opens the purchase sheet, Play reports the outcome to onPurchasesUpdated, and the
 * server verifies the token. Every exit goes through finish, which hands one result to the caller
 * and ends the connection. The order and callback fields carry the state between these steps.
 */
package com.zaldanor.business.pay.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.zaldanor.business.pay.api.PayApi
import com.zaldanor.business.pay.api.bean.PayOrder
import a5.ApiClient
import logging.Logger
import network.request

/**
 * Pays one order through Google Play: connects, looks the product up, opens Play's purchase
 * sheet and has the server verify the purchase. [callback] gets whether the order is paid, or
 * the reason it is not.
 */
class GooglePayClient(private val activity: Activity) {

    private var order: PayOrder? = null
    /**
     * Cleared by finish, so a later disconnect or update can't report a second result.
     */
    private var callback: ((Boolean, String?) -> Unit)? = null

    private val client: BillingClient = BillingClient.newBuilder(activity)
        .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases()
        .build()

    fun pay(order: PayOrder, callback: (Boolean, String?) -> Unit) {
        // Kept for onPurchasesUpdated, which receives only Play's result and needs the order id to
        // verify the purchase.
        this.order = order
        this.callback = callback
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryAndLaunch(order)
                } else {
                    finish(false, result.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {
                // A lost connection ends the purchase as unpaid with no message; if finish has
                // already run, it is ignored.
                finish(false, null)
            }
        })
    }

    private fun queryAndLaunch(order: PayOrder) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(order.product_id.orEmpty())
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        client.queryProductDetailsAsync(params) { result, details ->
            val found = details.firstOrNull()
            // A failed query or a missing product ends the purchase as unpaid with Play's debug
            // message.
            if (result.responseCode != BillingClient.BillingResponseCode.OK || found == null) {
                finish(false, result.debugMessage)
                return@queryProductDetailsAsync
            }
            // The server's order id goes into the purchase's account id field, which ties Play's
            // purchase to that order.
            val flow = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(found).build())
                )
                .setObfuscatedAccountId(order.order_id.orEmpty())
                .build()
            val launched = client.launchBillingFlow(activity, flow)
            // After a successful launch nothing is finished here; the outcome arrives in
            // onPurchasesUpdated.
            if (launched.responseCode != BillingClient.BillingResponseCode.OK) {
                finish(false, launched.debugMessage)
            }
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        Logger.i(TAG, "onPurchasesUpdated :: ${result.responseCode} ${result.debugMessage}")
        // Only the first purchase is verified. A cancel or an error code ends the purchase as
        // unpaid with no message.
        val purchase = purchases?.firstOrNull()
        val orderId = order?.order_id
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchase == null || orderId == null) {
            finish(false, null)
            return
        }
        ApiClient.create(PayApi::class.java)
            .verifyGooglePurchase(orderId, purchase.purchaseToken)
            .request {
                // The order counts as paid only once the server accepts the token; an API error
                // passes its error text and a failure passes its exception message.
                onSuccess { _, _ -> finish(true, null) }
                onApiError { _, error -> finish(false, error?.error) }
                onFailure { _, t -> finish(false, t?.message) }
            }
    }

    private fun finish(paid: Boolean, message: String?) {
        // A second call finds no callback and returns, so each pay reports at most once.
        val cb = callback ?: return
        callback = null
        client.endConnection()
        cb(paid, message)
    }

    companion object {
        private const val TAG = "GooglePayClient"
    }
}
