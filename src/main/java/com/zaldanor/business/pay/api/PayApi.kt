package com.zaldanor.business.pay.api

import com.core.common.api.ResponseBaseBean
import com.zaldanor.business.pay.api.bean.PayFunc
import com.zaldanor.business.pay.api.bean.PayOrder
import com.zaldanor.business.pay.api.bean.ProductWrapper
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Coin and VIP products, pay methods and orders of the signed-in member. */
interface PayApi {

    /** category "coin", "vip" or "svip"; action names the place that asks (e.g. "press_coin"). */
    @GET("pay/v1/products")
    fun products(
        @Query("category") category: String,
        @Query("action") action: String?
    ): Call<ResponseBaseBean<ProductWrapper>>

    @GET("pay/v1/pay_funcs")
    fun payFuncs(): Call<ResponseBaseBean<ArrayList<PayFunc>>>

    @FormUrlEncoded
    @POST("pay/v1/order")
    fun createOrder(
        @Field("sku") sku: String,
        @Field("pay_func") payFunc: String,
        @Field("scene") scene: String?,
        @Field("refer_scene") referScene: String?
    ): Call<ResponseBaseBean<PayOrder>>

    @FormUrlEncoded
    @POST("pay/v1/google/verify")
    fun verifyGooglePurchase(
        @Field("order_id") orderId: String,
        @Field("purchase_token") purchaseToken: String
    ): Call<ResponseBaseBean<Any>>
}
