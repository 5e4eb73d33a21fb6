/*
 * Null-safe text checks, where null counts as both empty and blank.
 */
package t3

object StringUtils {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
