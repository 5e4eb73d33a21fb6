/*
 * Binds InformationBean rows into ItemConstellationBinding views. Each row shows the bean's
 * message with a leading icon chosen by the bean's type. onBindViewHolder looks the bean up by the
 * holder's adapter position, sets a start drawable for types 1 to 6, then sets the text. For type
 * 3 the birthday string is parsed as yyyy-MM-dd and split into month and day through a Calendar.
 * getConstellation then maps that to a sign icon using the constellations and cutoffDays tables.
 */
package com.quabevex.conversation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.core.common.utils.ListUtils
import com.core.common.bean.member.InformationBean
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import yu.DrawableIds
import zu.ItemConstellationBinding

class ConstellationAdapter(info: ArrayList<InformationBean>): RecyclerView.Adapter<ConstellationAdapter.ConstellationViewHolder>() {

    companion object {

    }

    /**
     * Holds the caller's list itself, not a copy, so getItemCount and binding see whatever that
     * list contains at the time.
     */
    private val information = info
    // Sign icons by month, starting and ending with the sign that spans the new year
    private val constellations = arrayListOf(
        DrawableIds.iconCapricorn,
        DrawableIds.iconAquarius,
        DrawableIds.iconPisces,
        DrawableIds.iconAries,
        DrawableIds.iconTaurus,
        DrawableIds.iconGemini,
        DrawableIds.iconCancer,
        DrawableIds.iconLeo,
        DrawableIds.iconVirgo,
        DrawableIds.iconLibra,
        DrawableIds.iconScorpio,
        DrawableIds.iconSagittarius,
        DrawableIds.iconCapricorn
    );
    // First day of each month on which the next sign begins
    private val cutoffDays = intArrayOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)

    /**
     * Picks constellations[month - 1] for a day before that month's cutoff, else
     * constellations[month]. For example, 3/20 has cutoff 21 and gives index 2, Pisces, while 3/21
     * gives index 3, Aries. 12/25 reaches cutoff 22 and gives index 12, the second Capricorn
     * entry. month must be 1 to 12 or the lookups throw.
     */
    fun getConstellation(month: Int, day: Int):Int {
        return when {
            day < cutoffDays[month - 1] -> constellations[month - 1]
            else -> constellations[month]
        }
    }

    override fun onBindViewHolder(holder: ConstellationViewHolder, position: Int) {
        // Skips the whole bind, text included, when no bean is found at bindingAdapterPosition.
        val bean = ListUtils.getOrNull(information, holder.bindingAdapterPosition) ?: return
        when(bean.type){
            1 -> {
                // Sex 0 picks the male icon; any other value picks the female one.
                val res = if(bean.sex == 0) DrawableIds.iconMale else DrawableIds.iconFemale
                holder.getBinding().tvInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
            }
            2 -> {
                // Zeros clear any drawable a recycled holder may still show.
                holder.getBinding().tvInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            3 -> {
                // Falls back to index 0, Capricorn, when the birthday is null, fails to parse or
                // parses to null.
                var res = constellations[0]
                bean.birthday?.let {
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    // A ParseException is caught below and leaves the fallback icon in place.
                    try {
                        val parse = simpleDateFormat.parse(it)
                        parse?.let {
                            val calendar = Calendar.getInstance()
                            calendar.setTime(parse);
                            val day = calendar.get(Calendar.DAY_OF_MONTH)
                            // Calendar.MONTH counts from 0, so 1 is added to match
                            // getConstellation's 1-based month.
                            val month = calendar.get(Calendar.MONTH) + 1
                            res = getConstellation(month, day)
                        }
                    } catch (e: ParseException) {

                    }
                }
                holder.getBinding().tvInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
            }

            4 ->{
                val res = DrawableIds.iconTypeFour
                holder.getBinding().tvInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
            }

            5 ->{
                val res = DrawableIds.iconTypeFive
                holder.getBinding().tvInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
            }

            6 -> {
                val res = DrawableIds.iconTypeSix
                holder.getBinding().tvInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0)
            }

        }
        // Runs for every type, including values the when does not match.
        holder.getBinding().tvInfo.setText(bean.message)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstellationViewHolder {
        val binding = ItemConstellationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConstellationViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return information.size
    }

    inner class ConstellationViewHolder(private val binding: ItemConstellationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): ItemConstellationBinding {
            return binding
        }
    }
}
