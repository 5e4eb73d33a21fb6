package ac

import java.util.Locale

/** A coin amount for small labels: 999, 1.2K, 3.4M. */
object ConsumeFormatter {
    fun format(consume: Int): String = when {
        consume >= 999_950 -> trim(consume / 1_000_000.0) + "M"
        consume >= 1_000 -> trim(consume / 1_000.0) + "K"
        else -> consume.toString()
    }

    private fun trim(value: Double): String = String.format(Locale.US, "%.1f", value).removeSuffix(".0")
}
