/*
 * Adds nothing to AppCompatImageView: its three constructors pass straight through, and the class
 * is open so other views can extend it.
 */
package com.core.uikit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The UI kit's image view for images from resources. */
open class UiKitResImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
