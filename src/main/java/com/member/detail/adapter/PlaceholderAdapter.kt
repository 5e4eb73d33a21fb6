/*
 * Abstract RecyclerView adapter with a generic view holder type and no added members.
 */
package com.member.detail.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class PlaceholderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
