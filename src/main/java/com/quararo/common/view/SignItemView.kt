/*
 * A ConstraintLayout whose two constructors both inflate a data-bound sign item layout into this
 * view. The binding is stored for callers that fill in the item.
 */
package com.quararo.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import vb.LayoutBindingIds
import commonbinding.LiveSignDialogItemBinding as SignItemViewBinding

class SignItemView : ConstraintLayout {

    /**
     * Filled in by init during construction. It stays null only if inflation yields no binding.
     */
    var binding: SignItemViewBinding? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    /**
     * The XML attributes go to the superclass only, and init ignores them.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    // Inflates the item layout and attaches it to this view
    private fun init(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutBindingIds.sign_item_view, this, true)
    }

    companion object {
        const val TAG = "SIgnItemView"
    }
}
