package giftpanel

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.PageType
import com.core.common.bean.gift.Gift

/** One tab (box) of the gift panel: a page of gifts to pick from. */
interface GiftSubPanel {
    var mPanelType: PageType
    var mOrientation: Orientation

    fun setListener(listener: Listener?)

    /** Shows [gifts] of the box [mode]. */
    fun setData(mode: String?, gifts: List<Gift>?)

    /** Redraws the current gifts (selection, amounts). */
    fun refreshData()

    fun show()

    fun hide()

    enum class Orientation { VERTICAL, HORIZONTAL }

    interface Listener {
        fun <T : Gift> onGiftSelected(gift: T?, position: Int)

        fun onRetryClick(view: View?)

        /** A tap on the empty view retries by default. */
        fun onClick(view: View?) = onRetryClick(view)
    }

    /** The gift list adapter of a sub panel. */
    abstract class Adapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
        protected var context: Context? = null
        protected var data: List<Gift> = emptyList()
        protected var panelType: PageType = PageType.PARTY
        protected var orientation: Orientation = Orientation.VERTICAL
        protected var itemListener: Listener? = null
        protected var resetPending = false

        /** Whether the next data set starts from the first page again. */
        fun setNeedReset(reset: Boolean) {
            resetPending = reset
        }

        fun setData(context: Context?, data: List<Gift>, panelType: PageType, orientation: Orientation) {
            this.context = context
            this.data = data
            this.panelType = panelType
            this.orientation = orientation
        }

        fun setListener(listener: Listener?) {
            this.itemListener = listener
        }
    }
}
