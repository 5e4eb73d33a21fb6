/*
 * Renders purchasable products as selectable rows and reports selection and exposure to an
 * OnSkuActionListener. setData supplies the products and the price-source flag that
 * onBindViewHolder reads. Each bind fills a row's count, price, original price, tilted tag,
 * purchase-limit state, bonus and default selection. onViewAttachedToWindow reports a product
 * whenever its row is attached, and a click reports the bound product through onItemSelected.
 */
package com.zaldanor.business.pay.api.ui.payDialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.core.common.utils.ListUtils
import com.core.common.listeners.NoDoubleClickListener
import com.core.common.utils.DrawableUtils
import com.zaldanor.business.pay.api.bean.Product
import java.util.Locale
import payres.PayDrawables
import payres.PayLayouts
import databinding.SkuItemBinding
import locale.LayoutDirectionUtils
import androidx.recyclerview.widget.RecyclerView
import t3.StringUtils

class PaySkuDialogAdapter(private val context: Context, private var listener: OnSkuActionListener?) :
    RecyclerView.Adapter<PaySkuDialogAdapter.SkuViewHolder>() {

    private var binding: SkuItemBinding? = null
    /**
     * A null list counts as empty in getItemCount.
     */
    private var products: ArrayList<Product>? = null

    // When true, the currency prices are shown instead of the Google prices
    private var googlePriceFlag: Boolean? = null

    inner class SkuViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

    override fun onViewAttachedToWindow(holder: SkuViewHolder) {
        super.onViewAttachedToWindow(holder)
        /**
         * This runs on every attach, so a product can be reported again as it scrolls back into
         * view. The check skips holders no longer in the adapter and positions beyond the current
         * list.
         */
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && holder.bindingAdapterPosition < (products?.size
                ?: 0)
        ) {
            listener?.onItemExpose(products?.get(holder.bindingAdapterPosition))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
        binding = SkuItemBinding.bind(holder.itemView)
        val product = products?.let { ListUtils.getSafely(it, position) }

        binding?.skuCount?.text = product?.sku_count.toString()
        // Example: googlePrice "$0.99" with the flag null or false shows "$0.99"; with the flag
        // true, or an empty googlePrice, currency_price is shown. If the chosen value is null,
        // toString yields the text "null".
        val googlePrice =
            if (!StringUtils.isEmpty(product?.googlePrice) && googlePriceFlag != true) product?.googlePrice else product?.currency_price
        binding?.price?.text = googlePrice.toString()

        // A direction value of 1 tilts the tag to -15 degrees; any other value gives 15 degrees.
        if (LayoutDirectionUtils.getLayoutDirection(Locale.getDefault()) == 1) {
            binding?.desc?.rotation = -15f
        } else {
            binding?.desc?.rotation = 15f
        }
        if (StringUtils.isEmpty(product?.desc)) {
            // INVISIBLE keeps the tag's space, so rows keep the same layout with or without a tag.
            binding?.desc?.visibility = View.INVISIBLE
        } else {
            binding?.desc?.visibility = View.VISIBLE
            binding?.desc?.text = product?.desc.toString()
        }

        // Example: an 8-character tag is drawn at 8sp and a 7-character one at 14sp.
        binding?.desc?.textSize = if ((product?.desc?.length ?: 0) > 7) 8f else 14f

        // Each branch sets enabled state and alpha explicitly because views are recycled.
        // Otherwise a row dimmed for a limit-reached product would stay dimmed for the next
        // product bound to it.
        if (StringUtils.isEmpty(product?.limit_desc)) {
            binding?.limitGroup?.visibility = View.GONE
            binding?.root?.isEnabled = true
            binding?.desc?.alpha = 1f
            binding?.skuContainer?.alpha = 1f
        } else {
            binding?.limitGroup?.visibility = View.VISIBLE
            binding?.limitDesc?.text = product?.limit_desc.toString()
            if (product?.reach_limit == true) {
                // A disabled root view does not deliver clicks, so onItemSelected is not reported
                // for this product.
                binding?.root?.isEnabled = false
                binding?.desc?.alpha = 0.4f
                binding?.skuContainer?.alpha = 0.4f
                binding?.limitDesc?.setBackgroundResource(PayDrawables.limitReachedBackground)
                binding?.limitIcon?.setImageResource(PayDrawables.limitReachedIcon)
            } else {
                binding?.root?.isEnabled = true
                binding?.desc?.alpha = 1f
                binding?.skuContainer?.alpha = 1f
                binding?.limitDesc?.setBackgroundResource(PayDrawables.limitBackground)
                binding?.limitIcon?.setImageResource(PayDrawables.limitIcon)
            }
        }

        // The row is hidden only when both original-price sources are empty. Otherwise the flag
        // picks the source by the same rule as the main price.
        if (StringUtils.isEmpty(product?.googleInitPrice) && StringUtils.isEmpty(product?.currency_origin_price)) {
            binding?.originPrice?.visibility = View.GONE
        } else {
            binding?.originPrice?.visibility = View.VISIBLE
            val googleFlag =
                if (!StringUtils.isEmpty(product?.googleInitPrice) && googlePriceFlag != true) product?.googleInitPrice else product?.currency_origin_price
            binding?.originPrice?.text = googleFlag.toString()
        }

        if (product?.present_map.isNullOrEmpty()) {
            binding?.present?.visibility = View.INVISIBLE
            binding?.presentIcon?.visibility = View.INVISIBLE
        } else {
            binding?.present?.visibility = View.VISIBLE
            binding?.presentIcon?.visibility = View.VISIBLE
            // Only the first present key is shown, checked as coin, then exp_card, then vip. For
            // example, a map holding both coin and vip shows only the coin amount.
            if (product?.present_map?.containsKey("coin") == true) {
                binding?.present?.text = product.present_map?.get("coin").toString()
                binding?.present?.let { DrawableUtils.setStartDrawable(it, DrawableUtils.getDefaultDrawable()) }
            } else if (product?.present_map?.containsKey("exp_card") == true) {
                binding?.present?.text = product.present_map?.get("exp_card").toString()
                binding?.present?.let { DrawableUtils.setStartDrawable(it, DrawableUtils.getDrawableById(54)) }
            } else if (product?.present_map?.containsKey("vip") == true) {
                // No space is inserted, so a value of 7 shows as "7days".
                binding?.present?.text = product.present_map?.get("vip").toString() + "days"
                binding?.present?.let { DrawableUtils.setStartDrawable(it, PayDrawables.vipIcon) }
            }
        }

        binding?.skuContainer?.isSelected = product?.default == true

        // The listener captures this bind's product, so a click reports the product the row
        // currently shows.
        binding?.root?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                listener?.onItemSelected(product)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
        val view = LayoutInflater.from(context).inflate(PayLayouts.skuItem, parent, false)
        return SkuViewHolder(view)
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    /**
     * The list and flag are stored without notifying the adapter, so the caller must notify it
     * before rows redraw.
     */
    fun setData(data: ArrayList<Product>?, flag: Boolean?) {
        this.products = data
        this.googlePriceFlag = flag
    }

    interface OnSkuActionListener {
        fun onItemSelected(product: Product?)
        fun onItemExpose(product: Product?)
    }
}
