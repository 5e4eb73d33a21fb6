package ea

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A RecyclerView adapter over [data] whose rows are view bindings of type [B]. The subclass names
 * the row layout per position ([getLayoutId], also the view type) and fills a row in [onBindItem];
 * the binding is made by B's static inflate(LayoutInflater, ViewGroup, boolean).
 */
abstract class BaseListAdapter<T, B : ViewBinding>(
    val context: Context,
    val data: ObservableArrayList<T>
) : RecyclerView.Adapter<BaseListAdapter.BindingHolder<B>>() {

    class BindingHolder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    abstract fun getLayoutId(position: Int): Int

    /** [isHot] is true for a partial rebind (notifyItemChanged with a payload). */
    abstract fun onBindItem(binding: B, item: T, position: Int, isHot: Boolean)

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = getLayoutId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<B> {
        @Suppress("UNCHECKED_CAST")
        val binding = bindingClass().getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(context), parent, false) as B
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder<B>, position: Int) {
        onBindItem(holder.binding, data[position], position, false)
    }

    override fun onBindViewHolder(holder: BindingHolder<B>, position: Int, payloads: MutableList<Any>) {
        onBindItem(holder.binding, data[position], position, payloads.isNotEmpty())
    }

    /** The class given for B by the subclass that extends this one. */
    private fun bindingClass(): Class<*> {
        var type: Class<*> = javaClass
        while (type.superclass != BaseListAdapter::class.java) {
            type = type.superclass
        }
        return (type.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
    }
}
