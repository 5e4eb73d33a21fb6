/*
 * Shows each LabelData as a radio button whose checked state mirrors the item's checked flag. A
 * tap flips that flag through toggleChecked, which edits the list in place and redraws every row,
 * so several labels can be checked at once.
 */
package com.member.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.core.common.bean.member.LabelData
import com.core.common.utils.ListUtils
import com.core.common.listeners.NoDoubleClickListener
import app.databinding.RadioGroupBinding

class EditLabelAdapter(val datas: List<LabelData>) : RecyclerView.Adapter<EditLabelAdapter.LabelViewHolder>() {
    private val tag = "EditLabelAdapter"
    /**
     * This is the same list object as datas, so flag changes are visible to whoever passed it in.
     */
    val labels = datas

    /**
     * Only the item at pos changes (checked false becomes true, the others keep theirs). The
     * rebind from notifyDataSetChanged is also what lets a second tap clear a RadioButton, which
     * will not uncheck itself on click.
     */
    private fun toggleChecked(pos: Int){
        labels.forEach { itemData ->
            itemData.checked
        }
        ListUtils.getItem(labels, pos)?.checked =!(ListUtils.getItem(labels, pos)?.checked?:false)
        notifyDataSetChanged()
    }

    inner class LabelViewHolder(val binding: RadioGroupBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        val curPos = holder.bindingAdapterPosition
        val labelData = ListUtils.getItem(labels, curPos)
        holder.binding.radioButton.text = labelData?.label
        holder.binding.radioButton.isChecked = labelData?.checked?:false
        holder.binding.radioButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                toggleChecked(curPos)
            }
        })
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val binding = RadioGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LabelViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return labels.size
    }

}
