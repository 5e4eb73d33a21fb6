package app.tab

import android.graphics.Color
import androidx.fragment.app.Fragment

/**
 * 标签页配置
 */
data class TabConfig (
    var id: Int,
    var tag: String? = null,
    var name: String? = null,
    var icon: Int = 0,
    var iconSelected: Int = 0,
    var textColor: Int = Color.parseColor("#BCBCBC"),
    var textColorSelected: Int = Color.parseColor("#FF7575"),
    var bgColor: Int = 0,
    var bgColorSelected: Int = 0,
    var textSize: Float = 10f,
    var fragmentClass: Class<out Fragment>,
    var showBadge: Boolean = false,
    var badge: String? = null,
){

}
