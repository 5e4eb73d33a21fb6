/*
 * Lists the member's moment notifications. onViewCreated wires the back button and the list, then
 * requests the notifications once. A successful reply replaces the contents of items, which the
 * inner adapter reads directly for its count and its rows. The empty view is shown when the reply
 * has no entries or the request fails, and hidden otherwise. Each row's avatar opens the liker's
 * profile, its text names the liker, and a click on the row opens the moment's detail by its id.
 */
package com.quararo.moment.fragment

import a5.ApiClient
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.MomentApi
import com.core.uikit.containers.BaseFragment
import com.oioilive.R
import com.quararo.moment.data.MomentNotification
import image.ImageLoader
import navigation.Navigator
import network.request
import profile.ProfileRouter
import router.Router

/** The member's moment notifications (who liked which moment); a row opens the moment. */
class NotificationListFragment : BaseFragment() {

    companion object {
        fun newInstance(): NotificationListFragment = NotificationListFragment()
    }

    /**
     * Shared by the fragment and the adapter. It is only replaced as a whole in the success
     * callback, and notifyDataSetChanged follows.
     */
    private val items = ArrayList<MomentNotification>()
    private val adapter = Adapter()

    override fun getName(): String = "moments_notification_page"

    override fun getCnTitle(): String = "互动通知页"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.moment_fragment_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Navigator.bindBack(view.findViewById(R.id.moment_notification_back), this)
        view.findViewById<RecyclerView>(R.id.moment_notification_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NotificationListFragment.adapter
        }
        // The request runs on every onViewCreated, so a recreated view loads the list again. The
        // callbacks reach the view through view?, so a reply that arrives after the view is gone
        // changes nothing.
        ApiClient.create(MomentApi::class.java).getNotifications().request {
            onSuccess { _, data ->
                items.clear()
                // Null data or a null list counts as empty, so the empty view is shown.
                items.addAll(data?.list.orEmpty())
                adapter.notifyDataSetChanged()
                this@NotificationListFragment.view?.findViewById<View>(R.id.moment_notification_empty)?.visibility =
                    if (items.isEmpty()) View.VISIBLE else View.GONE
            }
            // An API error and a transport failure both only show the empty view; items and the
            // list keep whatever they held before.
            onApiError { _, _ ->
                this@NotificationListFragment.view?.findViewById<View>(R.id.moment_notification_empty)?.visibility = View.VISIBLE
            }
            onFailure { _, _ ->
                this@NotificationListFragment.view?.findViewById<View>(R.id.moment_notification_empty)?.visibility = View.VISIBLE
            }
        }
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.notification_avatar)
        val text: TextView = view.findViewById(R.id.notification_text)
        val moment: TextView = view.findViewById(R.id.notification_moment)
    }

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.moment_item_notification, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            ImageLoader.load(holder.avatar, item.member_info?.avatar, circle = true)
            holder.avatar.setOnClickListener { ProfileRouter.openProfile(item.member_info?.id) }
            // A missing nickname is formatted as an empty string.
            holder.text.text = getString(R.string.moment_notification_like, item.member_info?.nickname.orEmpty())
            holder.moment.text = item.moment_content
            holder.itemView.setOnClickListener {
                // The row click opens the detail route with only the moment id as its parameter.
                Router.navigate("/moment/detail") { withParam("moment_id", item.moment_id) }
            }
        }
    }
}
