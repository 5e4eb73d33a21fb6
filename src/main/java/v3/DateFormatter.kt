package v3

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** A duration in milliseconds as "mm:ss", or "H:mm:ss" from one hour on. */
    fun format(durationMillis: Long): String {
        val seconds = durationMillis / 1000
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds % 60)
        }
    }

    /** A duration in seconds, formatted as [format] does. */
    fun formatSeconds(seconds: Long): String = format(seconds * 1000)

    fun getCurrentTimeString(): String = format(Date(), "yyyy-MM-dd HH:mm:ss")

    fun toMillis(seconds: Number): Long = seconds.toLong() * 1000L

    fun isCurrentYear(millis: Long): Boolean = isSamePeriod(millis, Calendar.YEAR)

    /** Whether [millis] falls on today's date; a null time is not today. */
    fun isToday(millis: Long?): Boolean = millis != null && isSamePeriod(millis, Calendar.DATE)

    /**
     * A time label relative to now. [shortField] and [longField] are Calendar fields (for example
     * Calendar.DATE and Calendar.YEAR): within the same [shortField] period as now only "HH:mm" is
     * shown, within the same [longField] period "MM-dd HH:mm", otherwise "yyyy-MM-dd HH:mm".
     */
    fun formatTime(millis: Long, shortField: Int, longField: Int): String {
        val pattern = when {
            isSamePeriod(millis, shortField) -> "HH:mm"
            isSamePeriod(millis, longField) -> "MM-dd HH:mm"
            else -> "yyyy-MM-dd HH:mm"
        }
        return format(Date(millis), pattern)
    }

    private val periodFields = listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE)

    /** True when [millis] and now agree on every field from the year down to [field]. */
    private fun isSamePeriod(millis: Long, field: Int): Boolean {
        val time = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        return periodFields.subList(0, periodFields.indexOf(field) + 1).all { time.get(it) == now.get(it) }
    }
}
