/*
 * Serves a fixed list of views as pager pages. Each page object is the view itself, so
 * isViewFromObject compares by identity and destroyItem only detaches the view.
 */
package com.quararo.iwee.live.ui.live

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** Pages that are ready-made views (the call screen's blank page and bottom panel). */
class ViewListPagerAdapter(private val views: List<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
