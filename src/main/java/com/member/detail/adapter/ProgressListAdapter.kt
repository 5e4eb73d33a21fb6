/*
 * Shows one progress bar per ProgressItem, inflated with the supplied activity's layout inflater.
 */
package com.member.detail.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProgressLayoutBinding
import com.core.common.utils.ListUtils
import fo.ProgressItem

class ProgressListAdapter(
    var activity: Activity?,
    private var items: List<ProgressItem>?
) :
    RecyclerView.Adapter<ProgressListAdapter.ProgressViewHolder>() {

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        // Rows for which safeGet yields nothing keep their previous progress.
        val item = ListUtils.safeGet(items, holder.bindingAdapterPosition)
        if (item != null) {
            // A null progress value draws the bar at 0.
            holder.binding.progressBar.progress = item.progress?.toInt() ?: 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        return ProgressViewHolder(
            ProgressLayoutBinding.inflate(
                LayoutInflater.from(activity),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are shown.
        return items?.size ?: 0
    }

    inner class ProgressViewHolder(val binding: ProgressLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
