package viewholder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemChooseBinding
import com.member.detail.adapter.SelectableListAdapter
import model.ChooseItem

/**
 * A row of SelectableListAdapter: the item's name and a check mark on the chosen item (a lone item
 * is the chosen one). A tap makes the row's item the only chosen one and reports its id.
 */
class ChooseViewHolder(val activity: Activity?, val binding: ItemChooseBinding) : RecyclerView.ViewHolder(binding.root) {
    private var adapter: SelectableListAdapter? = null

    fun setAdapter(adapter: SelectableListAdapter) {
        this.adapter = adapter
    }

    fun bindItem(position: Int, item: ChooseItem?, single: Boolean, onItemSelected: (id: Long) -> Unit) {
        binding.nameText.text = item?.name
        binding.checkIcon.visibility = if (single || item?.selected == true) View.VISIBLE else View.INVISIBLE
        binding.root.setOnClickListener {
            item ?: return@setOnClickListener
            adapter?.items?.forEach { it.selected = it === item }
            adapter?.notifyDataSetChanged()
            onItemSelected(item.id)
        }
    }
}
