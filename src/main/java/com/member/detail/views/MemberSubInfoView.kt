/*
 * A compound view that inflates a two-text layout into itself and fills it from the title and
 * content XML attributes. Every constructor goes through init, which creates the binding that the
 * setters rely on. Code can later replace either text or hide one.
 */
package com.member.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.databinding.TextPairItemBinding
import logging.Logger
import base.Styleable

class MemberSubInfoView : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    private var binding: TextPairItemBinding? = null

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        binding = TextPairItemBinding.inflate(LayoutInflater.from(context), this, true)
        // defStyle is passed as the default style attribute with no default style resource. The
        // array is recycled once both strings are applied.
        val array = context.obtainStyledAttributes(
            attrs,
            Styleable.MemberSubInfoView, defStyle, 0
        )
        val title = array.getString(Styleable.MemberSubInfoView_title)
        val content = array.getString(Styleable.MemberSubInfoView_content)
        setTitle(title)
        setContent(content)
        array.recycle()
    }

    /**
     * Content goes into titleText. Null or empty content keeps the text already shown.
     */
    fun setContent(content: String?) {
        Logger.i(TAG, "setContent :: content = $content")
        if (!content.isNullOrEmpty()) {
            binding?.titleText?.let {
                it.text = content
            }
        }
    }

    /**
     * Hides the same titleText view that setContent fills.
     */
    fun setContentGone() {
        binding?.titleText?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * The title goes into subtitleText and is likewise skipped when null or empty.
     */
    fun setTitle(title: String?) {
        Logger.i(TAG, "setTitle :: title = $title")
        if (!title.isNullOrEmpty()) {
            binding?.subtitleText?.let {
                it.text = title
            }
        }
    }

    companion object {
        const val TAG = "MemberSubInfoView"
    }
}
