/*
 * Converts and formats dates, and the formatting helpers turn failures into an empty string or
 * null.
 */
package es.valrelor.reparacionKioscos.ui.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun toIsoDate(date: String): String{
    if(date.isBlank())
        return ""

    // Expects a dd?MM?yyyy layout with separators at indexes 2 and 5, so "dd/MM/yyyy" becomes
    // "yyyy-MM-dd". Input shorter than 10 characters throws.
    val day = date.substring(0, 2)
    val month = date.substring(3, 5)
    val year = date.substring(6, 10)

    return "$year-$month-$day"
}

fun String.formatToDate(formatIn: String = "yyyy-MM-dd'T'HH:mm:ss'Z'", formatOut: String = "dd 'de' MMMM 'de' yyyy"): String {
    return try {
        // The quoted 'Z' is matched as a literal, so the parsed time is read in the device's time
        // zone.
        val outputDateString = SimpleDateFormat(formatIn, Locale.getDefault()).parse(this)
        SimpleDateFormat(formatOut, Locale.getDefault()).format(outputDateString)
    } catch (ex: Exception) {
        ""
    }
}

fun getMadridCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Madrid"))

fun formatTimestamp(timestamp: Long, format: String): String? {
    var formattedDate: String? = null
    // A timestamp of zero means no date and returns null, as does an invalid pattern caught below.
    if (timestamp != 0L) {
        try {
            val date = Date(timestamp)
            formattedDate = SimpleDateFormat(
                format,
                Locale(Locale.getDefault().language)
            ).format(date)
        } catch (e: Exception) {
        }
    }
    return formattedDate
}
