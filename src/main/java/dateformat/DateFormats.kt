package dateformat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's fixed date formats; each call makes its own formatter, so they are safe on any thread. */
enum class DateFormats(private val pattern: String) {
    /** A member's birthday as the server keeps it, e.g. "1998-04-12". */
    BIRTHDAY("yyyy-MM-dd");

    fun format(date: Date): String = SimpleDateFormat(pattern, Locale.US).format(date)

    /** Throws java.text.ParseException when text does not match. */
    fun parse(text: String): Date? = SimpleDateFormat(pattern, Locale.US).parse(text)
}
