/*
 * Binds language rows to radio buttons and toggles their checked flags in place on the shared
 * list, capping the selection at ten. Each click counts the rows checked so far, then flips or
 * refuses the change, and then redraws every row.
 */
package com.member.ui.baseinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RadioGroupBinding
import com.core.common.bean.member.LanguageData
import com.core.common.utils.ListUtils
import com.core.common.utils.ToastUtils
import com.core.common.listeners.NoDoubleClickListener
import com.oioilive.R

/**
 * 修改语言适配器
 */
class EditLanguagesAdapter(val datas: List<LanguageData>) : RecyclerView.Adapter<EditLanguagesAdapter.LanguageViewHolder>() {

    inner class LanguageViewHolder(val binding: RadioGroupBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        /**
         * Treated as possibly null, so a missing item shows no text and an unchecked button.
         */
        val item = ListUtils.safeGet(datas, position)
        holder.binding.radioButton.text = item?.language
        holder.binding.radioButton.isChecked = item?.checked ?: false

        holder.binding.radioButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                handleItemClick(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RadioGroupBinding.inflate(inflater, parent, false)
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int = datas.size

    private fun handleItemClick(position: Int) {
        var sum = 0
        datas.forEach {
            if (it.checked) {
                sum++
            }
        }
        // Below ten checked, any row toggles; with nine checked, checking one more brings the
        // count to ten. At ten or more, only unchecking works, and trying to check a new row shows
        // a toast instead.
        if (sum < 10) {
            ListUtils.safeGet(datas, position)?.checked = !(ListUtils.safeGet(datas, position)?.checked ?: false)
        } else {
            val checked = ListUtils.safeGet(datas, position)?.checked ?: false
            if (checked) {
                ListUtils.safeGet(datas, position)?.checked = false
            } else {
                ToastUtils.show(R.string.max_language_count)
            }
        }
        // Rebinds every row so each button shows its data flag again, since a radio button's own
        // click state can differ from it.
        this.notifyDataSetChanged()
    }
}
