/*
 * Shows payment methods as RecyclerView rows, each with an icon, name, price, optional discount
 * text and a selection mark. setData stores the method list, the product and the key of the
 * selected method, but it does not notify the adapter, so rows change only after the caller
 * refreshes it. onBindViewHolder builds each row from those three stored values and sets a click
 * handler that passes the row's PayFunc to the listener. The row count follows the list size.
 */
package com.zaldanor.business.pay.api.ui.payDialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.core.common.utils.ListUtils
import androidx.recyclerview.widget.RecyclerView
import com.core.common.listeners.NoDoubleClickListener
import com.zaldanor.business.pay.api.bean.PayFunc
import com.zaldanor.business.pay.api.bean.Product
import image.ImageLoader
import payres.DrawableRes
import payres.LayoutRes
import paybinding.PayMethodBinding
import t3.StringUtils

class PayMethodAdapter(
    private val mContext: Context,
    private var listener: OnItemSelectedListener?
) : RecyclerView.Adapter<PayMethodAdapter.PayMethodViewHolder>() {
    private var payFuncs: List<PayFunc>? = null
    private var binding: PayMethodBinding? = null
    private var product: Product? = null
    /**
     * Compared with each PayFunc's pay_func key to decide which row shows the selection mark.
     */
    private var selectedPayFunc: String? = null
    fun setData(payFuncs: List<PayFunc>?, product: Product?, selectedPayFunc: String?) {
        this.payFuncs = payFuncs
        this.product = product
        this.selectedPayFunc = selectedPayFunc
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PayMethodViewHolder, position: Int) {
        // The binding field is reassigned on every bind, so it only ever refers to the most
        // recently bound row.
        binding = PayMethodBinding.bind(holder.itemView)
        // payFunc is null when no list has been set, and every later step accepts a null entry.
        val payFunc: PayFunc? = payFuncs?.let {
            ListUtils.safeGet(
                it,
                position
            )
        }
        // The "google_play" image key uses a bundled drawable, and any other value goes to
        // ImageLoader as the image source.
        if (payFunc?.image == "google_play") {
            if (binding != null && binding!!.payIcon != null) {
                binding!!.payIcon.setImageResource(DrawableRes.ic_google_play)
            }
        } else {
            ImageLoader.loadImage(
                if (binding != null) binding!!.payIcon else null,
                payFunc?.image
            )
        }
        if (binding != null && binding!!.payName != null) {
            binding!!.payName.text = payFunc?.name
        }
        // For example, a Google Play row always hides the discount, even when the product has a
        // discount description.
        if (!StringUtils.isEmpty(product?.pay_method_discount_desc) &&
            (payFunc != null && payFunc.isGooglePlay.not())
        ) {
            if (binding != null && binding!!.discountDesc != null) {
                binding!!.discountDesc.visibility = View.VISIBLE
            }
            if (binding != null && binding!!.discountDesc != null) {
                binding!!.discountDesc.text = product?.pay_method_discount_desc.toString()
            }
        } else {
            if (binding != null && binding!!.discountDesc != null) {
                binding!!.discountDesc.visibility = View.GONE
            }
        }
        // Kotlin's == treats two nulls as equal, so a null pay_func matches a null selection.
        if (payFunc?.pay_func == selectedPayFunc) {
            if (binding != null && binding!!.selectedMark != null) {
                binding!!.selectedMark.visibility = View.VISIBLE
            }
        } else {
            if (binding != null && binding!!.selectedMark != null) {
                binding!!.selectedMark.visibility = View.GONE
            }
        }
        // For example, with googlePrice "9.99", a Google Play row shows "9.99" and any other row
        // shows currency_price.
        if (binding != null && binding!!.priceText != null) {
            // The Google price is used only when it is set and the method is not a non-Google-Play one
            binding!!.priceText.text =
                (if (StringUtils.isEmpty(product?.googlePrice) || (payFunc != null && payFunc.isGooglePlay.not())) product?.currency_price else product?.googlePrice).toString()
        }
        // The highlight follows the method's default flag, not selectedPayFunc.
        binding?.root?.isSelected = payFunc != null && payFunc.default
        if (binding != null && binding!!.root != null) {
            binding!!.root.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    listener?.onItemSelected(payFunc)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayMethodViewHolder {
        val inflater = LayoutInflater.from(mContext)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view: View = inflater.inflate(LayoutRes.item_pay_method, parent, false)
        return PayMethodViewHolder(view)
    }

    override fun getItemCount(): Int {
        return payFuncs?.size ?: 0
    }

    inner class PayMethodViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    interface OnItemSelectedListener {
        fun onItemSelected(payFunc: PayFunc?)
    }
}
