// Stand-in for Google Play Billing (com.android.billingclient:billing, not served): the members the app
// calls, under their real names. There is no Play Store behind it: the connection succeeds and product
// details come back without prices, but a purchase flow always ends unpaid (USER_CANCELED, no purchases).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Imitates Play Billing with no store behind it: setup always reports OK, each queried product
 * comes back with no price offer, and every purchase flow ends as USER_CANCELED with no purchases.
 */
class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, details: MutableList<ProductDetails>)
}

/** A purchase as Play reports it; the stand-in never makes one. */
class Purchase(val purchaseToken: String, val products: List<String>, val orderId: String?)

/** A product as Play knows it; the stand-in has no catalogue, so there is no price offer. */
class ProductDetails(val productId: String, val productType: String) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)

    /**
     * Always null here, where Play Billing gives the configured price of an in-app product.
     */
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? get() = null
}

class QueryProductDetailsParams private constructor(val products: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = BillingClient.ProductType.INAPP
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { list = productList }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParams: List<ProductDetailsParams>, val obfuscatedAccountId: String?) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails) {
        class Builder {
            private var details: ProductDetails? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun build() = ProductDetailsParams(details ?: error("product details required"))
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        private var account: String? = null
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = apply { list = productDetailsParamsList }
        fun setObfuscatedAccountId(obfuscatedAccountId: String) = apply { account = obfuscatedAccountId }
        fun build() = BillingFlowParams(list, account)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * Builds even with no listener and no pending-purchase support, where Play Billing's build
         * throws.
         */
        fun build() = BillingClient(listener)
    }

    private val main = Handler(Looper.getMainLooper())
    private var ready = false

    val isReady: Boolean get() = ready

    fun startConnection(listener: BillingClientStateListener) {
        ready = true
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        ready = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        // One entry per requested id, even an unknown one, connected or not; Play Billing lists
        // only products it knows.
        val details = params.products.map { ProductDetails(it.productId, it.productType) }.toMutableList()
        main.post { listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), details) }
    }

    /** Opens no purchase sheet: the flow ends at once as not paid. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // Play Billing answers SERVICE_DISCONNECTED here, not SERVICE_UNAVAILABLE.
        if (!ready) return BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "not connected")
        main.post {
            listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "not paid (billing stand-in)"), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}
