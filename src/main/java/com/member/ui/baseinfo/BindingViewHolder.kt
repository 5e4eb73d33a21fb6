/*
 * Wraps a data-binding object in a RecyclerView holder whose item view is the binding's root.
 */
package com.member.ui.baseinfo

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
