/*
 * Builds the filter sheet in code as a title over a radio group. The group's preselected option
 * comes from the value stored under VideoListViewModel.PREF_KEY_GENDER. Picking another option
 * stores it, posts EventRefreshVideoList and closes the sheet.
 */
package com.quararo.iwee.live.ui.videolist

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.core.common.event.home.EventRefreshVideoList
import com.core.uikit.containers.BaseBottomDialogFragment
import com.oioilive.R
import eventbus.EventBus
import session.SessionManager
import storage.PrefStore
import v3.DensityUtils

/** Who the video list shows (everyone, women, men); a change reloads the list. */
class FilterBottomSheet : BaseBottomDialogFragment() {

    /**
     * Each stored value is paired with its label (0 both, 1 female, 2 male), and the value is kept
     * in the button's tag.
     */
    private val options = listOf(
        0 to R.string.live_filter_both,
        1 to R.string.live_filter_female,
        2 to R.string.live_filter_male
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = DensityUtils.dp2px(16)
        // With nothing stored, a member whose role is 1 starts on 0 and any other role starts on
        // 1.
        val current = PrefStore.getInstance().getInt(
            VideoListViewModel.PREF_KEY_GENDER, if (SessionManager.getMember().role == 1) 0 else 1
        )
        val group = RadioGroup(context).apply { orientation = RadioGroup.VERTICAL }
        options.forEach { (value, text) ->
            group.addView(RadioButton(context).apply {
                // RadioGroup tracks the checked button by id, so each button needs a distinct one.
                id = View.generateViewId()
                tag = value
                setText(text)
                // The preselection is set before the listener below exists, so it does not store,
                // post or dismiss.
                isChecked = value == current
            })
        }
        group.setOnCheckedChangeListener { g, checkedId ->
            val value = g.findViewById<View>(checkedId)?.tag as? Int ?: return@setOnCheckedChangeListener
            PrefStore.getInstance().putInt(VideoListViewModel.PREF_KEY_GENDER, value)
            EventBus.post(EventRefreshVideoList())
            dismissAllowingStateLoss()
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply {
                setText(R.string.live_filter_title)
                gravity = Gravity.CENTER
                textSize = 16f
            })
            addView(group)
        }
    }
}
