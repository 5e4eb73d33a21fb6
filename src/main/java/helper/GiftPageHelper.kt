package helper

import com.core.common.bean.gift.Gift

/**
 * Orders gifts for the paged two-row grid. The grid fills column by column (top, bottom, next
 * column ...) while gifts read row by row on a page of two rows of four, so each page is
 * interleaved and a short last page is padded with empty cells (gifts of id 0).
 */
object GiftPageHelper {
    private const val COLUMNS = 4
    private const val PER_PAGE = COLUMNS * 2

    fun arrange(list: List<Gift>): List<Gift> {
        val result = ArrayList<Gift>()
        list.chunked(PER_PAGE).forEach { page ->
            for (column in 0 until COLUMNS) {
                result.add(page.getOrNull(column) ?: Gift())
                result.add(page.getOrNull(column + COLUMNS) ?: Gift())
            }
        }
        return result
    }
}
