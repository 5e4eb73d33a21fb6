/*
 * Shows the titles from a list of ReportData, one row per report, and binds each inflated row
 * through CardItemBinding. setReports replaces the list without notifying the adapter, so the
 * caller has to refresh it. Tapping a row passes that row's position to the listener.
 */
package com.member.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding
import com.core.common.bean.member.ReportData
import un.LayoutIds

class ReportAdapter(private val context: Context, private val listener: OnItemClickListener?) :
    RecyclerView.Adapter<ReportAdapter.ReportViewHolder>() {

    /**
     * While null, getItemCount returns 0 and nothing is bound.
     */
    private var reports: ArrayList<ReportData>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_report_select_type, parent, false)
        return ReportViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val binding = CardItemBinding.bind(holder.view)
        val report = reports?.get(position)
        binding.label.text = report?.title ?: ""
        // Only the last row hides its divider. With three reports, position 2 hides it, and
        // positions 0 and 1 show it.
        if (position == (reports?.size?.minus(1) ?: 0)) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
        binding.contentLayout.setOnClickListener {
            listener?.onItemClick(position)
        }
    }

    fun setReports(reports: ArrayList<ReportData>?) {
        // Keeps the caller's list rather than a copy, and calls no notify method.
        this.reports = reports
    }

    override fun getItemCount(): Int {
        return reports?.size ?: 0
    }

    class ReportViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
