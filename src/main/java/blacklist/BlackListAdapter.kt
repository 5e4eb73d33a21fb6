/*
 * Binds each blocked member to a row that shows the avatar and nickname. Tapping the avatar opens
 * that member's profile, and tapping remove hands the row's current position and member to the
 * onRemove callback.
 */
package blacklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MemberBlackListItemBinding
import com.core.common.bean.member.Member
import com.core.common.listeners.NoDoubleClickListener
import image.ImageLoader
import profile.ProfileRouter
import android.view.View

/**
 * Rows of the black list. The list is the view model's own, so removals show after the page
 * notifies; onRemove gets the row's position and member when its remove button is tapped.
 */
class BlackListAdapter(
    private val members: MutableList<Member>,
    private val onRemove: (Int, Member) -> Unit
) : RecyclerView.Adapter<BlackListAdapter.ViewHolder>() {

    class ViewHolder(val binding: MemberBlackListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(MemberBlackListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val member = members[position]
        ImageLoader.loadAvatar(holder.binding.avatarImage, member.avatar, radius = 100)
        /**
         * A null nickname shows as empty text, so a recycled row never keeps the previous member's
         * name.
         */
        holder.binding.nicknameText.text = member.nickname ?: ""
        holder.binding.avatarImage.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The member captured at bind time is the one opened, so the profile matches the
                // row that was tapped.
                ProfileRouter.openProfile(member.id, source = "black_list")
            }
        })
        holder.binding.removeButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The position is read when the click happens rather than at bind time, because
                // earlier removals shift rows without rebinding them. A row in mid-removal reports
                // NO_POSITION (-1), and the indices check rejects that as well as any index past
                // the list's end.
                val index = holder.bindingAdapterPosition
                if (index in members.indices) onRemove(index, members[index])
            }
        })
    }

    override fun getItemCount(): Int = members.size
}
