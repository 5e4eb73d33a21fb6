package com.quararo.iwee.live.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quararo.common.livefloat.FloatingMagnetView

/** The call's small window: one side's video, with a dark cover while that side's camera is off. */
class LiveFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FloatingMagnetView(context, attrs) {

    private var preview: View? = null
    private val cameraOffCover = View(context).apply {
        setBackgroundColor(Color.parseColor("#CC1A1A1A"))
        visibility = View.GONE
    }

    init {
        addView(cameraOffCover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows [view] in the window (taken from wherever it was). */
    fun addPreview(view: View) {
        removePreview()
        (view.parent as? ViewGroup)?.removeView(view)
        preview = view
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun removePreview() {
        preview?.let { removeView(it) }
        preview = null
    }

    /**
     * Covers the window when camera state [camera] is "camera_close" and the window shows that side
     * ([isSmall]); otherwise the video shows.
     */
    fun setFloatMicBg(camera: String?, isSmall: Boolean) {
        cameraOffCover.visibility = if (camera == "camera_close" && isSmall) View.VISIBLE else View.GONE
    }
}
