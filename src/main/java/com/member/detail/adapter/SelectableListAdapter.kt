/*
 * Turns a list of choice items into rows, each drawn and wired by a ChooseViewHolder that receives
 * the adapter, the item, its position, a single-item flag and the selection callback.
 */
package com.member.detail.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemChooseBinding
import viewholder.ChooseViewHolder
import model.ChooseItem

class SelectableListAdapter(
    var activity: Activity?,
    var items: List<ChooseItem>?,
    val onItemSelected: (id: Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns ChooseViewHolder.
        val chooseViewHolder = holder as ChooseViewHolder
        chooseViewHolder.setAdapter(this)
        val item = items?.get(position)
        // The third argument is true only when the list holds exactly one item.
        chooseViewHolder.bindItem(position, item, items?.size == 1, onItemSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemChooseBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ChooseViewHolder(activity, binding)
    }
}
