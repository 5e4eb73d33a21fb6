/*
 * Shows a bottom sheet list of countries read straight from the list passed to show, so changes
 * the caller makes to that list appear only after notifyData. A row tap hands its country to
 * onSelected and then dismisses. Every dismissal, by tap or otherwise, runs onDismiss. show only
 * builds and configures the fragment; the caller still has to display it.
 */
package com.quararo.login.captcha.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.core.common.bean.login.CountryBean
import com.core.uikit.containers.BaseBottomDialogFragment
import com.oioilive.R

/**
 * The country picker of the phone sign-in: lists [countries] (the caller's list, which may still
 * be filling; [notifyData] shows what it holds now), hands the tapped one to onSelected and
 * closes. onDismiss runs whenever it closes.
 */
class SelectCountryDialog : BaseBottomDialogFragment() {

    companion object {
        fun show(
            countries: ArrayList<CountryBean>,
            onSelected: (CountryBean?) -> Unit,
            onDismiss: () -> Unit
        ): SelectCountryDialog = SelectCountryDialog().apply {
            // The caller's ArrayList is kept as the same object, not copied, which is what lets
            // notifyData show entries added to it later.
            this.countries = countries
            this.onSelected = onSelected
            this.onDismiss = onDismiss
        }
    }

    private var countries: List<CountryBean> = emptyList()
    private var onSelected: ((CountryBean?) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    /**
     * Created with the fragment, so notifyData can be called at any time; before the list view is
     * attached there is nothing for it to refresh.
     */
    private val adapter = CountryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.login_dialog_select_country, container, false)
        view.findViewById<RecyclerView>(R.id.login_country_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SelectCountryDialog.adapter
        }
        return view
    }

    fun notifyData() {
        adapter.notifyDataSetChanged()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This is the onDismiss property, not the overridden method; it runs after the base class
        // has handled the dismissal.
        onDismiss?.invoke()
    }

    private inner class CountryAdapter : RecyclerView.Adapter<CountryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryHolder =
            CountryHolder(LayoutInflater.from(parent.context).inflate(R.layout.login_item_country, parent, false))

        override fun getItemCount(): Int = countries.size

        override fun onBindViewHolder(holder: CountryHolder, position: Int) {
            // Read from the live list on each bind; the position stays in range because
            // getItemCount reads the same list.
            val country = countries[position]
            holder.flag.text = country.national_flag
            holder.name.text = country.name
            holder.code.text = country.area_code
            holder.itemView.setOnClickListener {
                // The selection is delivered before dismissing, so onSelected runs before
                // onDismiss.
                onSelected?.invoke(country)
                dismissAllowingStateLoss()
            }
        }
    }

    private class CountryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: TextView = view.findViewById(R.id.login_country_flag)
        val name: TextView = view.findViewById(R.id.login_country_name)
        val code: TextView = view.findViewById(R.id.login_country_code)
    }
}
