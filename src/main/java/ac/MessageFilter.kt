package ac

/** Cleans a chat line before it is sent: surrounding blanks go, and a blank line is not sent (null). */
object MessageFilter {
    fun filter(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }
}
