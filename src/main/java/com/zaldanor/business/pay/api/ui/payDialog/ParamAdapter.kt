/*
 * Shows a list of key/value parameters as editable text fields, one row per entry, and lets
 * callers read back the field for a given key. setParameters supplies the list that getItemCount
 * and onBindViewHolder read. Each bind fills the row's field and records it in editTexts under its
 * key, so getEditText only finds rows that have been bound.
 */
package com.zaldanor.business.pay.api.ui.payDialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.core.common.utils.ListUtils
import com.core.pay.billing.bean.Parameters
import payres.PayLayouts
import databinding.ParamItemBinding
import androidx.recyclerview.widget.RecyclerView

class ParamAdapter(private val context: Context) :
    RecyclerView.Adapter<ParamAdapter.ParamViewHolder>() {

    private var binding: ParamItemBinding? = null
    private var parameters: List<Parameters>? = null
    /**
     * A null key is a valid entry, and a later bind with the same key replaces the earlier field.
     */
    private var editTexts: MutableMap<String?, EditText?> = mutableMapOf()

    inner class ParamViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Returns null for a key whose row has not been bound yet.
     */
    fun getEditText(key: String?): EditText? = editTexts[key]

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ParamViewHolder, position: Int) {
        binding = ParamItemBinding.bind(holder.itemView)
        // A null list or an index outside it leaves parameter null, which gives an empty hint and
        // text below.
        val parameter = parameters?.let { ListUtils.getSafely(it, position) }

        binding?.input?.hint = if (parameter?.key?.isNotEmpty() == true) parameter.key else ""
        binding?.input?.setText(if (parameter?.value?.isNotEmpty() == true) parameter.value else "")
        editTexts[parameter?.key] = binding?.input
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParamViewHolder {
        val view = LayoutInflater.from(context).inflate(PayLayouts.paramItem, parent, false)
        return ParamViewHolder(view)
    }

    override fun getItemCount(): Int = parameters?.size ?: 0

    /**
     * No change notification is sent here, so the caller must notify the adapter before rows
     * refresh.
     */
    fun setParameters(list: List<Parameters>?) {
        this.parameters = list
    }
}
