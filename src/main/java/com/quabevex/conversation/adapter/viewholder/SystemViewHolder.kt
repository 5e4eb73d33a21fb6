package com.quabevex.conversation.adapter.viewholder

import android.view.View
import com.quabevex.conversation.adapter.MessageListAdapter

/** A chat row; what it shows comes from its layout (see MsgViewHolder). */
class SystemViewHolder(itemView: View, adapter: MessageListAdapter) : MsgViewHolder(itemView, adapter)
