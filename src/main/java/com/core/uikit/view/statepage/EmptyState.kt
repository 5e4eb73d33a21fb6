/*
 * Builds the empty-state view, a picture above a message in a vertical layout. It keeps the chosen
 * picture and text so they can be set before or after the view exists; apply copies them onto the
 * views once those are built.
 */
package com.core.uikit.view.statepage

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.oioilive.R

/** An optional picture and a message in the middle of the container. */
class EmptyState : StateConfig() {
    /**
     * These stay null until onCreateView runs, and apply returns early until then.
     */
    private var imageView: ImageView? = null
    private var textView: TextView? = null
    @DrawableRes
    private var imageRes = 0
    private var text: String? = null

    override fun onCreateView(context: Context, container: ViewGroup): View {
        val res = context.resources
        val image = ImageView(context)
        val label = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.uikit_state_text))
            textSize = 14f
        }
        imageView = image
        textView = label
        // Applies whatever the setters stored before the view was built.
        apply()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // A clickable root consumes taps, so they do not pass through to views beneath it.
            isClickable = true
            addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = res.getDimensionPixelSize(R.dimen.uikit_state_spacing)
            })
        }
    }

    fun setImage(@DrawableRes resId: Int) {
        imageRes = resId
        apply()
    }

    fun setText(text: String?) {
        this.text = text
        apply()
    }

    fun setMessage(text: String?) = setText(text)

    fun setEmptyText(text: String?) = setText(text)

    private fun apply() {
        val image = imageView ?: return
        // A value of 0 means no picture, so the image is hidden rather than left blank.
        if (imageRes != 0) {
            image.setImageResource(imageRes)
            image.visibility = View.VISIBLE
        } else {
            image.visibility = View.GONE
        }
        // A null text falls back to the no-data placeholder string.
        textView?.text = text ?: image.context.getString(R.string.uikit_placeholder_no_data)
    }
}
