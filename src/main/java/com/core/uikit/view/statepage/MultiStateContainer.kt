package com.core.uikit.view.statepage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Shows either its own children (the content, [ContentState]) or the view of another state
 * (loading, empty, error) laid over the whole container.
 */
class MultiStateContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val states = HashMap<Class<out StateConfig>, StateConfig>()
    private val stateViews = HashSet<View>()
    private var current: StateConfig? = null
    /** Content children hidden while another state shows, with the visibility to give back. */
    private val hiddenContent = LinkedHashMap<View, Int>()

    /**
     * Shows the state of class [clazz] and hands its instance to [onNotify]. [needAnim] fades the
     * state in; [offset] moves a state view vertically by that many pixels.
     */
    fun <T : StateConfig> show(
        clazz: Class<T>,
        needAnim: Boolean = false,
        offset: Int? = null,
        onNotify: (T) -> Unit = {}
    ) {
        @Suppress("UNCHECKED_CAST")
        val state = states.getOrPut(clazz) { clazz.newInstance() } as T
        val shown: List<View>
        if (state is ContentState) {
            stateViews.forEach { it.visibility = View.GONE }
            hiddenContent.forEach { (view, visibility) -> view.visibility = visibility }
            hiddenContent.clear()
            shown = contentViews().filter { it.visibility == View.VISIBLE }
        } else {
            val view = state.obtainView(context, this)
            if (view.parent == null) {
                addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                stateViews.add(view)
            }
            contentViews().forEach {
                if (it !in hiddenContent) hiddenContent[it] = it.visibility
                it.visibility = View.GONE
            }
            stateViews.forEach { if (it !== view) it.visibility = View.GONE }
            view.visibility = View.VISIBLE
            view.translationY = (offset ?: 0).toFloat()
            view.bringToFront()
            shown = listOf(view)
        }
        if (needAnim && current !== state) {
            shown.forEach {
                it.alpha = 0f
                it.animate().alpha(1f).setDuration(ANIM_DURATION).start()
            }
        } else {
            shown.forEach { it.animate().cancel(); it.alpha = 1f }
        }
        current = state
        onNotify(state)
    }

    inline fun <reified T : StateConfig> show(
        needAnim: Boolean = false,
        offset: Int? = null,
        noinline onNotify: (T) -> Unit = {}
    ) = show(T::class.java, needAnim, offset, onNotify)

    private fun contentViews(): List<View> =
        (0 until childCount).map { getChildAt(it) }.filter { it !in stateViews }

    private companion object {
        const val ANIM_DURATION = 200L
    }
}
