/*
 * Lists quick-message contents, each row showing its text and an action button. setContents swaps
 * in a new list and refreshes the whole adapter, and set stores the click callback. The adapter
 * hands that callback to each holder when it binds. A button click reports the bound position,
 * that item and the full list.
 */
package com.quabevex.conversation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.core.common.bean.msg.response.QuickMsgBean.MessageBean.MessageContentBean
import com.core.common.listeners.NoDoubleClickListener
import zu.ItemMsgContentEditBinding

class MsgContentEditAdapter : RecyclerView.Adapter<MsgContentEditAdapter.MyViewHolder>() {

    private var callback: ((Int, MessageContentBean, List<MessageContentBean>) -> Unit)? = null
    private var contents: List<MessageContentBean> = mutableListOf()

    companion object {
        val TAG: String = MsgContentEditAdapter::class.java.simpleName
    }

    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.bindData(position, contents, callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemMsgContentEditBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    /**
     * Exposed to Java as setCallback. Rows already bound keep the callback they had until they are
     * bound again.
     */
    @JvmName("setCallback")
    fun set(callback: (Int, MessageContentBean, List<MessageContentBean>) -> Unit) {
        this.callback = callback
    }

    fun setContents(contents: List<MessageContentBean>?){
        // A null list returns early, keeping the current contents and skipping the refresh.
        this.contents = contents ?: return
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = contents.size

    class MyViewHolder(val binding: ItemMsgContentEditBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The click listener captures position and items, so the callback receives the values from
         * this holder's last bind.
         */
        fun bindData(position: Int,items: List<MessageContentBean>,callback: ((Int, MessageContentBean, List<MessageContentBean>) -> Unit)? = null) {
            val itemData = items[position]
            binding.tvContent.text = itemData.content
            binding.btnAction.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    callback?.invoke(position, itemData, items)
                }
            })
        }
    }
}
