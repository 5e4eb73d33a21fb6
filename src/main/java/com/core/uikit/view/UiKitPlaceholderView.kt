/*
 * Shows an empty or error state inside this FrameLayout: an image, a title, a description and an
 * optional button, all held in one layout that is inflated into the view and reached through a
 * binding. The init block reads XML attributes, applies a preset type first, and then lets
 * explicit attributes override it. setPlaceholderType picks the preset texts and takes the image
 * from the current theme through fetchAttr. Every setter writes to the same child views, so the
 * last call on a given child wins.
 */
package com.core.uikit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import logging.Logger
import da.PlaceholderAttrs
import da.PlaceholderDimens
import da.PlaceholderDrawables
import da.PlaceholderLayouts
import da.PlaceholderStrings
import da.UiKitStyleable
import ja.PlaceholderBinding
import t3.StringUtils

class UiKitPlaceholderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Used only as the Logger tag in fetchAttr.
     */
    private val TAG = UiKitPlaceholderView::class.java.simpleName
    /**
     * Inflating with this as the root attaches the layout to the view. The first access is
     * setPlaceholderBackgroundColor in init, so the layout is inflated once, before any other
     * setter runs.
     */
    private val binding by lazy {
        PlaceholderBinding.bind(View.inflate(context, PlaceholderLayouts.LAYOUT_PLACEHOLDER, this))
    }

    /**
     * These are the integer values read from the TYPE attribute. Any other value falls to the else
     * branch of setPlaceholderType.
     */
    companion object {
        const val PLACEHOLDER_EMPTY = 0
        const val PLACEHOLDER_NETWORK_ERROR = 1
        const val PLACEHOLDER_REQUEST_ERROR = 2
        const val PLACEHOLDER_NO_PERMISSION = 3
    }

    init {
        val t = context.obtainStyledAttributes(attrs, UiKitStyleable.PLACEHOLDER_VIEW)
        // The default of 0 is skipped by setPlaceholderBackgroundColor, so the layout's own
        // background stays.
        setPlaceholderBackgroundColor(t.getColor(UiKitStyleable.BACKGROUND_COLOR, 0))
        // Every branch of setPlaceholderType sets title and description, so it runs first and the
        // XML values read below replace them when set; the default 0 selects PLACEHOLDER_EMPTY.
        setPlaceholderType(t.getInt(UiKitStyleable.TYPE, 0))
        t.getString(UiKitStyleable.TITLE)?.let { setPlaceholderTitle(it) }
        t.getString(UiKitStyleable.DESCRIPTION)?.let { setPlaceholderDescription(it) }
        // A missing attribute yields null, which setPlaceholderDrawable ignores, so the image
        // chosen by the type stays.
        setPlaceholderDrawable(t.getDrawable(UiKitStyleable.DRAWABLE))
        val shouldShowLoadMoreButton = t.getBoolean(UiKitStyleable.BUTTON_ENABLE, false)
        setPlaceholderButtonEnable(shouldShowLoadMoreButton)
        // The button text is set even when the button is hidden, falling back to the shared string
        // resource.
        t.getString(UiKitStyleable.BUTTON_TEXT)?.let {
            setPlaceholderButtonText(it)
        } ?: kotlin.run {
            setPlaceholderButtonText(PlaceholderStrings.BUTTON_TEXT)
        }
        // Recycled after the last read; t must not be used below this.
        t.recycle()
        // The minimum height follows only the XML button flag. Later calls to
        // setPlaceholderButtonEnable do not change it.
        minimumWidth = resources.getDimensionPixelSize(PlaceholderDimens.MIN_WIDTH)
        minimumHeight = resources.getDimensionPixelSize(
            if (!shouldShowLoadMoreButton) PlaceholderDimens.MIN_HEIGHT
            else PlaceholderDimens.MIN_HEIGHT_WITH_BUTTON
        )
        // In the layout editor preview, a fixed sample image and fixed texts replace whatever the
        // XML set.
        if (isInEditMode) {
            setPlaceholderResource(PlaceholderDrawables.EMPTY_IMAGE)
            setPlaceholderButtonText("没有数据")
            setPlaceholderDescription("多发一些动态吧～")
        }
    }

    /** Reads a single attribute from the current theme; only Drawable is supported. */
    private inline fun <reified T> fetchAttr(@AttrRes attr: Int): T? {
        // A one-element attribute array makes index 0 that attribute, resolved against this view's
        // context theme.
        return context.obtainStyledAttributes(intArrayOf(attr)).run {
            when (T::class.java) {
                // Yields null when the theme does not define the attribute or it has no drawable.
                Drawable::class.java -> getDrawable(0) as? T
                else -> {
                    Logger.e(TAG, "fetchAttr :: unable to find target attr from theme, " +
                            "id = $attr, check if your theme implement from @style/Uikit.Light")
                    null
                }
            }.apply {
                recycle()
            }
        }
    }

    /**
     * A null bitmap leaves the current image in place.
     */
    fun setPlaceHolderBitmap(bitmap: Bitmap?) {
        bitmap?.let {
            binding?.placeholderImage?.setImageBitmap(it)
        }
    }

    fun setPlaceholderBackground(@DrawableRes drawableResId: Int) {
        binding?.placeholderContainer?.setBackgroundResource(drawableResId)
    }

    /**
     * Zero is treated as unset and ignored.
     */
    fun setPlaceholderBackgroundColor(@ColorInt color: Int) {
        if (color != 0) {
            binding?.placeholderContainer?.setBackgroundColor(color)
        }
    }

    fun setPlaceholderButtonBackground(@DrawableRes drawableResId: Int) {
        binding?.placeholderButton?.setBackgroundResource(drawableResId)
    }

    /**
     * False makes the button GONE, not INVISIBLE, so it takes no space.
     */
    fun setPlaceholderButtonEnable(enable: Boolean) {
        binding?.placeholderButton?.isVisible = enable
    }

    fun setPlaceholderButtonListener(listener: OnClickListener?) {
        binding?.placeholderButton?.setOnClickListener(listener)
    }

    /**
     * Wraps the lambda in a click listener that passes through the clicked view.
     */
    fun setPlaceholderButtonListener(listener: (View) -> Unit) {
        binding?.placeholderButton?.setOnClickListener {
            listener(it)
        }
    }

    fun setPlaceholderButtonText(text: String?) {
        // Null shows an empty label; the button's visibility is not changed.
        binding?.placeholderButton?.text = text ?: ""
    }

    fun setPlaceholderButtonText(@StringRes textResId: Int) {
        binding?.placeholderButton?.text = resources.getString(textResId)
    }

    fun setPlaceholderButtonTextColor(@ColorInt textColor: Int) {
        binding?.placeholderButton?.setTextColor(textColor)
    }

    fun setPlaceholderDescription(desc: String?) {
        // Text that StringUtils.isEmpty reports as empty hides the description instead of showing
        // a blank line. setPlaceholderType passes null or "" here for the types that have no
        // description.
        if (StringUtils.isEmpty(desc)) {
            binding?.placeholderDescription?.isVisible = false
        } else {
            binding?.placeholderDescription?.isVisible = true
            binding?.placeholderDescription?.text = desc ?: ""
        }
    }

    fun setPlaceholderDescription(@StringRes descResId: Int) {
        setPlaceholderDescription(resources.getString(descResId))
    }

    fun setPlaceholderDrawable(drawable: Drawable?) {
        drawable?.let {
            binding?.placeholderImage?.setImageDrawable(drawable)
        }
    }

    fun setPlaceholderResource(@DrawableRes resId: Int) {
        binding?.placeholderImage?.setImageResource(resId)
    }

    fun setPlaceholderTitle(title: String?) {
        if (StringUtils.isEmpty(title)) {
            binding?.placeholderTitle?.isVisible = false
        } else {
            binding?.placeholderTitle?.isVisible = true
            binding?.placeholderTitle?.text = title ?: ""
        }
    }

    fun setPlaceholderTitle(@StringRes titleResId: Int) {
        setPlaceholderTitle(resources.getString(titleResId))
    }

    /**
     * Each branch sets the image only if the theme supplies one, so otherwise the previous image
     * stays; each branch also sets the title, description and button visibility. Only the two
     * error types reset the button text. For example, type 5 takes the else branch: empty-state
     * image, title and description hidden, button gone.
     */
    fun setPlaceholderType(type: Int) {
        when (type) {
            PLACEHOLDER_NETWORK_ERROR -> {
                fetchAttr<Drawable>(PlaceholderAttrs.ERROR_ATTR)?.let {
                    setPlaceholderDrawable(it)
                }
                setPlaceholderTitle(PlaceholderStrings.NETWORK_ERROR_TITLE)
                setPlaceholderDescription(PlaceholderStrings.NETWORK_ERROR_DESCRIPTION)
                setPlaceholderButtonEnable(true)
                setPlaceholderButtonText(PlaceholderStrings.BUTTON_TEXT)
            }
            PLACEHOLDER_REQUEST_ERROR -> {
                fetchAttr<Drawable>(PlaceholderAttrs.ERROR_ATTR)?.let {
                    setPlaceholderDrawable(it)
                }
                setPlaceholderTitle(PlaceholderStrings.REQUEST_ERROR_TITLE)
                setPlaceholderDescription(PlaceholderStrings.REQUEST_ERROR_DESCRIPTION)
                setPlaceholderButtonEnable(true)
                setPlaceholderButtonText(PlaceholderStrings.BUTTON_TEXT)
            }
            PLACEHOLDER_NO_PERMISSION -> {
                fetchAttr<Drawable>(PlaceholderAttrs.PERMISSION_ATTR)?.let {
                    setPlaceholderDrawable(it)
                }
                setPlaceholderTitle(PlaceholderStrings.NO_PERMISSION_TITLE)
                setPlaceholderDescription("")
                setPlaceholderButtonEnable(false)
            }
            PLACEHOLDER_EMPTY -> {
                fetchAttr<Drawable>(PlaceholderAttrs.EMPTY_ATTR)?.let {
                    setPlaceholderDrawable(it)
                }
                // Resolved to a String first, which has the same effect as the @StringRes
                // overload.
                setPlaceholderTitle(resources.getString(PlaceholderStrings.EMPTY_TITLE))
                setPlaceholderDescription(null)
                setPlaceholderButtonEnable(false)
            }
            else -> {
                fetchAttr<Drawable>(PlaceholderAttrs.EMPTY_ATTR)?.let {
                    setPlaceholderDrawable(it)
                }
                setPlaceholderTitle(null)
                setPlaceholderDescription(null)
                setPlaceholderButtonEnable(false)
            }
        }
    }

}
