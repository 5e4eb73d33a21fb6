/*
 * Shows quick-message contents as a row of tappable items; a tap passes that item's content to the
 * callback stored through set. Binding fills the text and click listener first, then sets the
 * start gap: none for position 0 and 6 dp for the rest.
 */
package com.quabevex.conversation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.core.common.bean.msg.response.QuickMsgBean.MessageBean.MessageContentBean
import com.core.common.listeners.NoDoubleClickListener
import v3.DensityUtils
import zu.ItemQuickMsgBinding

class QuickMsgAdapter(val data: List<MessageContentBean>) : RecyclerView.Adapter<QuickMsgAdapter.MyViewHolder>() {

    private var callback: ((MessageContentBean) -> Unit)? = null

    companion object {
        val TAG: String = QuickMsgAdapter::class.java.simpleName
    }

    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Indexes data directly, so position must be below data.size.
        holder.bindData(data[position], callback)
        if (position == 0) {
            // A recycled holder may still carry the gap from a later item, so clear it.
            val firstParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Only the left margin is cleared; top, right and bottom keep whatever they held.
            firstParams.leftMargin = 0
            holder.itemView.layoutParams = firstParams
            return
        }
        // Every item after the first gets a leading gap
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // setMargins also sets top, right and bottom to 0, so later rows end up with only the 6 dp
        // left gap.
        params.setMargins(
            DensityUtils.dpToPx(6), 0, 0, 0
        )
        holder.itemView.layoutParams = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemQuickMsgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    /**
     * Exposed to Java as setCallback. The callback is read at bind time, so rows already on screen
     * keep the old one until rebound.
     */
    @JvmName("setCallback")
    fun set(callback: (MessageContentBean) -> Unit) {
        this.callback = callback
    }

    override fun getItemCount(): Int = data.size

    class MyViewHolder(val binding: ItemQuickMsgBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(messageBean: MessageContentBean, callback: ((MessageContentBean) -> Unit)? = null) {
            binding.tvContent.text = messageBean.content
            binding.root.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    callback?.invoke(messageBean)
                }
            })
        }
    }

}
