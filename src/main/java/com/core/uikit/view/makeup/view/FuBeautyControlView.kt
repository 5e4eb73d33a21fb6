/*
 * Builds a beauty panel in code, stacking a seek bar, a filter row and an item row vertically.
 * Tapping an item only selects it and moves the slider to that item's stored level. Tapping a
 * filter or dragging the slider writes to BeautyPanelManager and notifies the listener. Every
 * change ends in refresh, the one place that repaints the selection colours, shows the filter row
 * only for the FILTER item and sets the slider from the stored level.
 */
package com.core.uikit.view.makeup.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.core.uikit.view.makeup.beautypanel.BeautyPanelManager
import com.core.uikit.view.makeup.beautypanel.FilterType
import com.oioilive.R
import kotlin.math.roundToInt

/**
 * The beauty panel: a level slider over a row of items (filter, smoothing, whitening, slim face,
 * big eyes, chin, forehead); with the filter item chosen a row of filters shows too. Edits go to
 * [BeautyPanelManager] and to the [FuControlListener].
 */
class FuBeautyControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * max is the level at the slider's end: the slider's 0..STEPS maps linearly onto 0..max, so
     * only BLUR, which goes up to MAX_BLUR_LEVEL, differs from the 0..1 items. The declaration
     * order is the order of the item row.
     */
    private enum class Item(@StringRes val label: Int, val max: Float) {
        FILTER(R.string.uikit_beauty_filter, 1f),
        BLUR(R.string.uikit_beauty_blur, BeautyPanelManager.MAX_BLUR_LEVEL),
        COLOR(R.string.uikit_beauty_color, 1f),
        CHEEK(R.string.uikit_beauty_cheek, 1f),
        EYE(R.string.uikit_beauty_eye, 1f),
        CHIN(R.string.uikit_beauty_chin, 1f),
        FOREHEAD(R.string.uikit_beauty_forehead, 1f)
    }

    private var listener: FuControlListener? = null
    /**
     * FILTER is selected at first, so the filter row shows when the panel opens.
     */
    private var selected = Item.FILTER
    private val normalColor = ContextCompat.getColor(context, R.color.uikit_beauty_text)
    private val selectedColor = ContextCompat.getColor(context, R.color.uikit_beauty_selected)
    private val seekBar = SeekBar(context).apply { max = STEPS }
    /**
     * Kept by key so refresh can recolour each label; insertion follows the enum order.
     */
    private val itemViews = LinkedHashMap<Item, TextView>()
    private val filterViews = LinkedHashMap<FilterType, TextView>()
    private val filterRow = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.uikit_beauty_background))
        val spacing = resources.getDimensionPixelSize(R.dimen.uikit_state_spacing)
        setPadding(spacing, spacing, spacing, spacing)
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val filters = LinearLayout(context).apply { orientation = HORIZONTAL }
        FilterType.values().forEach { filter ->
            filters.addView(label(filter.label) { selectFilter(filter) }.also { filterViews[filter] = it })
        }
        filterRow.addView(filters)
        addView(filterRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val items = LinearLayout(context).apply { orientation = HORIZONTAL }
        Item.values().forEach { item ->
            items.addView(label(item.label) { selectItem(item) }.also { itemViews[item] = it })
        }
        addView(HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            addView(items)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are written back. refresh sets progress in code, and that change
                // would otherwise store a rounded level and notify the listener again. Example:
                // BLUR at progress 70 stores 70 / 100 * 6 = 4.2.
                if (fromUser) setLevel(selected, progress / STEPS.toFloat() * selected.max)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        refresh()
    }

    fun setOnFUControlListener(listener: FuControlListener?) {
        this.listener = listener
    }

    /** Puts every setting back to its default and applies them. */
    fun reset() {
        BeautyPanelManager.reset()
        val l = listener
        if (l != null) {
            // The filter callback carries the filter's level, so FILTER is left out of the loop
            // below; the other items are sent in Item order with their default levels.
            l.onFilterSelected(BeautyPanelManager.getCurrentFilter(), BeautyPanelManager.getFilterLevel())
            Item.values().filter { it != Item.FILTER }.forEach { notify(l, it, level(it)) }
        }
        refresh()
    }

    /** Shows the current settings (call when the panel opens). */
    fun onResume() {
        // The manager is a singleton that outlives this view, so the slider and highlights are
        // redrawn from its current values.
        refresh()
    }

    private fun label(@StringRes text: Int, onClick: () -> Unit) = TextView(context).apply {
        setText(text)
        gravity = Gravity.CENTER
        textSize = 13f
        val padding = resources.getDimensionPixelSize(R.dimen.uikit_state_spacing)
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onClick() }
    }

    private fun selectItem(item: Item) {
        selected = item
        refresh()
    }

    private fun selectFilter(filter: FilterType) {
        BeautyPanelManager.setFilter(filter)
        // Sends the level already stored for that filter, or DEFAULT_FILTER_LEVEL when there is
        // none; refresh then moves the slider to it.
        listener?.onFilterSelected(filter, BeautyPanelManager.getFilterLevel(filter))
        refresh()
    }

    private fun level(item: Item): Float = when (item) {
        Item.FILTER -> BeautyPanelManager.getFilterLevel()
        Item.BLUR -> BeautyPanelManager.getBlurLevel()
        Item.COLOR -> BeautyPanelManager.getColorLevel()
        Item.CHEEK -> BeautyPanelManager.getCheekThinLevel()
        Item.EYE -> BeautyPanelManager.getEyeEnlargingLevel()
        Item.CHIN -> BeautyPanelManager.getChinLevel()
        Item.FOREHEAD -> BeautyPanelManager.getForeHeadLevel()
    }

    private fun setLevel(item: Item, level: Float) {
        when (item) {
            // Writes into the manager's own map under the current filter's name, so each filter
            // keeps its own level.
            Item.FILTER -> BeautyPanelManager.getFilterLevels()[BeautyPanelManager.getCurrentFilter().filterName] = level
            Item.BLUR -> BeautyPanelManager.setBlurLevel(level)
            Item.COLOR -> BeautyPanelManager.setColorLevel(level)
            Item.CHEEK -> BeautyPanelManager.setCheekThinLevel(level)
            Item.EYE -> BeautyPanelManager.setEyeEnlargingLevel(level)
            Item.CHIN -> BeautyPanelManager.setChinLevel(level)
            Item.FOREHEAD -> BeautyPanelManager.setForeHeadLevel(level)
        }
        listener?.let { notify(it, item, level) }
    }

    private fun notify(l: FuControlListener, item: Item, level: Float) = when (item) {
        Item.FILTER -> l.onFilterLevelChanged(level)
        Item.BLUR -> l.onBlurLevelChanged(level)
        Item.COLOR -> l.onColorLevelChanged(level)
        Item.CHEEK -> l.onCheekThinLevelChanged(level)
        Item.EYE -> l.onEyeEnlargingLevelChanged(level)
        Item.CHIN -> l.onChinLevelChanged(level)
        Item.FOREHEAD -> l.onForeHeadLevelChanged(level)
    }

    private fun refresh() {
        itemViews.forEach { (item, view) -> view.setTextColor(if (item == selected) selectedColor else normalColor) }
        val current = BeautyPanelManager.getCurrentFilter()
        filterViews.forEach { (filter, view) -> view.setTextColor(if (filter == current) selectedColor else normalColor) }
        filterRow.visibility = if (selected == Item.FILTER) View.VISIBLE else View.GONE
        // Converts the level to a rounded slider position: the default blur 4.2 gives 4.2 / 6 *
        // 100 = 70, and the default filter level 0.4 gives 40.
        seekBar.progress = (level(selected) / selected.max * STEPS).roundToInt()
    }

    private companion object {
        const val STEPS = 100
    }
}
