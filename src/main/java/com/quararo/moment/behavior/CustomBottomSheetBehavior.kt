package com.quararo.moment.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behavior of the moment publish page's media picker, set on the sheet in the
 * layout (app:layout_behavior).
 */
class CustomBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs)
