/*
 * Binds a list of profile information rows, each a text with an optional leading icon chosen by
 * the row's type: a sex icon, no icon, a constellation icon worked out from a birthday, or one of
 * three fixed icons. The constellation case parses the birthday as year-month-day and maps month
 * and day to an icon index through a table of per-month cut-off days.
 */
package com.member.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextPairBinding
import com.core.common.bean.member.InformationBean
import com.core.common.utils.ListUtils
import un.DrawableIds
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ConstellationAdapter(private val information: ArrayList<InformationBean>) :
    RecyclerView.Adapter<ConstellationAdapter.ConstellationViewHolder>() {
    private val constellations: ArrayList<Int>
    /**
     * Cut-off day per month, index 0 for January. A day before the cut-off uses the icon at the
     * month's own index, and a day on or after it uses the next index.
     */
    private val constellationDays = intArrayOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)

    init {
        // Thirteen entries so that December dates past the cut-off, which resolve to index 12,
        // wrap back to the first icon.
        constellations = arrayListOf(
            *arrayOf<Int>(
                DrawableIds.constellationIcon0,
                DrawableIds.constellationIcon1,
                DrawableIds.constellationIcon2,
                DrawableIds.constellationIcon3,
                DrawableIds.constellationIcon4,
                DrawableIds.constellationIcon5,
                DrawableIds.constellationIcon6,
                DrawableIds.constellationIcon7,
                DrawableIds.constellationIcon8,
                DrawableIds.constellationIcon9,
                DrawableIds.constellationIcon10,
                DrawableIds.constellationIcon11,
                DrawableIds.constellationIcon0
            )
        )
    }

    override fun onBindViewHolder(holder: ConstellationViewHolder, position: Int) {
        // Rows for which safeGet yields null are left as they were bound before.
        val item = ListUtils.safeGet(information, holder.bindingAdapterPosition)
        if (item != null) {
            when (item.type) {
                1 -> {
                    holder.binding.secondText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        when (item.sex) {
                            // A sex value of 0 (Member.isMale()) shows the male icon. Any other
                            // value shows the female icon.
                            0 -> DrawableIds.sexIconMale
                            else -> DrawableIds.sexIconFemale
                        }, 0, 0, 0
                    )
                }

                2 -> {
                    // Type 2 clears the icon explicitly, because a recycled view could still carry
                    // the icon of a row bound earlier.
                    holder.binding.secondText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }

                3 -> {
                    // The first icon is the fallback when the birthday is null, unparsable or
                    // parses to null; a ParseException is swallowed and leaves it in place.
                    var constellation: Int = constellations.get(0)
                    val birthday: String? = item.birthday
                    if (birthday != null) {
                        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                        try {
                            val parse: Date? = dateFormat.parse(birthday)
                            if (parse != null) {
                                val instance: Calendar = Calendar.getInstance()
                                instance.setTime(parse)
                                // Calendar months count from 0, hence the +1 to get 1 to 12 for
                                // resolveConstellation.
                                constellation = resolveConstellation(
                                    instance.get(Calendar.MONTH) + 1,
                                    instance.get(Calendar.DAY_OF_MONTH)
                                )
                            }
                        } catch (ignore: ParseException) {
                        }
                    }
                    holder.binding.secondText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        constellation,
                        0,
                        0,
                        0
                    )
                }

                4 -> {
                    holder.binding.secondText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableIds.typeIcon4,
                        0,
                        0,
                        0
                    )
                }

                5 -> {
                    holder.binding.secondText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableIds.typeIcon5,
                        0,
                        0,
                        0
                    )
                }

                6 -> {
                    holder.binding.secondText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableIds.typeIcon6,
                        0,
                        0,
                        0
                    )
                }

            }
            // The text is set for every non-null row whatever its type.
            holder.binding.secondText.text = item.message
        }
    }

    /**
     * Example: 1990-03-25 gives month 3, day 25. The cut-off constellationDays[2] is 21, so 25 is
     * not below it and the icon is constellations[3]. For December 25 the cut-off is 22 and the
     * index becomes 12.
     */
    private fun resolveConstellation(month: Int, day: Int): Int {
        return if (day < constellationDays[month - 1]) // day<此月最小的日期
            constellations[month - 1]
        else
            constellations[month]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstellationViewHolder {
        return ConstellationViewHolder(
            TextPairBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return information.size
    }

    inner class ConstellationViewHolder(val binding: TextPairBinding) :
        RecyclerView.ViewHolder(binding.root)
}
